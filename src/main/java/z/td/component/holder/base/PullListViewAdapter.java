/*
 * List adapter that also satisfies StickyGridHeadersSimpleAdapter with one shared header: every
 * position reports header id 0 and no header view, while row holders still come from subclasses
 * through getHolder.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.StickyGridHeadersSimpleAdapter;

import java.util.List;

public abstract class PullListViewAdapter<Data> extends BaseListViewAdapter<Data> implements StickyGridHeadersSimpleAdapter{

	public PullListViewAdapter(Context context, List<Data> list) {
		super(context, list);
	}

	@Override
	protected abstract BaseHolder<Data> getHolder(int position);

	@Override
	public long getHeaderId(int position) {
		return 0;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
