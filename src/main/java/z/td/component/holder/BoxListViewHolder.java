/*
 * Wraps a ListView inflated from a layout. initView creates the list once and reuses it,
 * setAdapter attaches an adapter only after the list exists, and reclaimViews empties the list's
 * internal recycler through reflection.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import z.td.R;
import z.td.component.holder.base.BaseListViewAdapter;
import z.td.component.utils.ReflectHelper;

public class BoxListViewHolder extends BoxAdapterHolder {
    private ListView listview;
    public BoxListViewHolder(Context context) {
        super(context);
    }
    @Override
    public void setAdapter(BaseListViewAdapter<?> adapter) {
        // Before initView has run, the list is null and the adapter is silently dropped.
        if(listview != null) {
            listview.setAdapter(adapter);
            listview.setRecyclerListener(adapter);
        }
    }
    @Override
    protected View initView() {
        if(listview == null) {
            listview = (ListView) inflate(R.layout.my_news_main_listview);
        }
        return listview;
    }

    @Override
    public void reclaimViews(List<View> scrapViews) {
        try {
            // Any Throwable from the reflective lookup or call is swallowed, so a list without
            // this field is left as it is.
            Object recycler = ReflectHelper.getInstanceField(listview, "mRecycler");
            ReflectHelper.invokeInstanceMethod(recycler, "clear");
        } catch (Throwable e) {
            // ignore
        }
    }
}
