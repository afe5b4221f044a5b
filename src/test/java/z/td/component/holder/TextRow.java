/*
 * Supplies the row holder that the holder tests share: it shows its String in a TextView and
 * passes each click on through performHolderViewHandle.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import z.td.component.holder.base.BaseHolder;

/** A caller's row: shows its text and reports clicks to the holder's view handler. */
public class TextRow extends BaseHolder<String> {
    /**
     * Counts every TextRow constructed; being static, it is shared by all tests in the run.
     */
    public static int built;

    public TextRow(Context context) {
        super(context);
        built++;
    }

    @Override
    protected View initView() {
        TextView view = new TextView(mContext);
        view.setMinHeight(40);
        view.setOnClickListener(v -> performHolderViewHandle(v));
        return view;
    }

    @Override
    protected void refreshView() {
        ((TextView) getRootView()).setText(getData());
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
