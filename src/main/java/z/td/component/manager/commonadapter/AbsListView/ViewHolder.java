/*
 * Holds one inflated item view that is stored in its own tag. `get` inflates a new holder when no
 * recycled view is given, and otherwise takes the holder back from that view's tag.
 */
package z.td.component.manager.commonadapter.AbsListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用 ViewHolder: convertView 为空时按布局创建, 并把自己存入 tag 复用
 */
public class ViewHolder {

    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // The item is inflated against the parent for its layout params but not attached, as the
        // list attaches it itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // A recycled view must carry a `ViewHolder` in its tag, or this cast fails.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }
}
