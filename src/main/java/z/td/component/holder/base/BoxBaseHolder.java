/*
 * Base holder whose view refresh is optional: getRootView runs refreshView on every call unless
 * auto-refresh was turned off in the constructor, while performRefresh always runs refreshView and
 * returns this for chaining.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.view.View;

/**
 * <p>
 * 持有View的BaseHolder
 * <p/>
 */
public abstract class BoxBaseHolder extends BaseHolder {

    /**
     * Defaults to true, so the one-argument constructor keeps auto-refresh on.
     */
    private boolean isAutoRefreshView = true;

    public BoxBaseHolder(Context context) {
        super(context);
    }

    public BoxBaseHolder(Context context, boolean isAutoRefreshView) {
        super(context);
        this.isAutoRefreshView = isAutoRefreshView;
    }

    @Override
    protected void refreshView() {
    }

    @Override
    public View getRootView() {
        View root = super.getRootView();
        if (isAutoRefreshView) {
            refreshView();
        }
        return root;
    }

    @Override
    public BaseHolder performRefresh() {
        refreshView();
        return this;
    }
}
