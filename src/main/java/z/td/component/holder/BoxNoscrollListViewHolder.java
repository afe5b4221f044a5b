/*
 * Holds a ListView inflated from the no-scroll list layout and created once by initView.
 * setAdapter does nothing until then, and reclaimViews clears the list's internal recycler through
 * reflection.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import z.td.R;
import z.td.component.holder.base.BaseListViewAdapter;
import z.td.component.utils.ReflectHelper;

public class BoxNoscrollListViewHolder extends BoxAdapterHolder {

    private ListView listview;
    public BoxNoscrollListViewHolder(Context context) {
        super(context);
    }
    @Override
    public void setAdapter(BaseListViewAdapter<?> adapter) {
        if(listview != null) {
            listview.setAdapter(adapter);
            listview.setRecyclerListener(adapter);
        }
    }
    
	@Override
	public void reclaimViews(List<View> scrapViews) {
		try {
			// Failures of the reflective field read or of the clear call are ignored.
			Object recycler = ReflectHelper.getInstanceField(listview, "mRecycler");
			ReflectHelper.invokeInstanceMethod(recycler, "clear");
		} catch (Throwable e) {
			// ignore
		}
	}
    
    @Override
    protected View initView() {
        if(listview == null) {
            listview = (ListView) inflate(R.layout.my_news_main_noscrolllistview);
        }
        return listview;
    }
    
    public ListView getListview() {
        // Goes through initView, so calling this creates the list on first use.
        return (ListView) initView();
    }
}
