/*
 * Concrete list adapter whose rows are each a new holder around an empty View set to GONE, so
 * items take up no visible space.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.view.View;

import java.util.List;

public class SimpleAdapter<Data> extends BaseListViewAdapter<Data>{

	public SimpleAdapter(Context context, List<Data> list) {
		super(context, list);
	}

	@Override
	protected BaseHolder<Data> getHolder(int position) {
		return new BoxBaseHolder(mContext) {
			@Override
			protected View initView() {
				View v = new View(mContext);
				v.setVisibility(View.GONE);
				return v;
			}
		};
	}

}
