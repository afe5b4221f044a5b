package z.td.component.view;

import android.content.Context;
import android.widget.ListView;

/**
 * 测量全部条目的 ListView, 嵌在 ScrollView 中时显示完整高度
 */
public class MeasureListView extends ListView {

    public MeasureListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height lets the list measure every row instead of one.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
