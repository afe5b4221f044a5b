/*
 * A holder that passes each IZShowable call to a delegate, given in the constructor or through
 * setIzShowable. initView uses the delegate's root view as this holder's view. getRootViewZshow
 * and getContentView return a new blank View when no delegate is set. All other state and display
 * calls go straight to the delegate.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;

import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.holder.base.IZShowable;

public class ZShowViewWapper extends BoxBaseHolder implements IZShowable {

    private IZShowable izShowable;

    public ZShowViewWapper(Context context) {
        super(context);
    }

    /**
     * Supplying the delegate here ensures it exists before initView needs it.
     */
    public ZShowViewWapper(Context context, IZShowable izShowable) {
        super(context);
        this.izShowable = izShowable;
    }

    public void setIzShowable(IZShowable izShowable) {
        // Calls made after this go to the new delegate.
        this.izShowable = izShowable;
    }

    @Override public View initView() {
        // The delegate's own view, built once, so state calls drive what is on screen.
        return izShowable.getRootViewZshow();
    }

    @Override public View getRootViewZshow() {
        // The fallback builds a fresh blank View on every call.
        return  izShowable!=null? izShowable.getRootViewZshow():new View(mContext);
    }

    @Override public View getContentView() {
        return izShowable!=null?izShowable.getContentView():new View(mContext);
    }

    @Override public void onDisModeChangeZ(boolean isDay) {
        // From here on, calls have no null check, so a delegate must be set first.
        izShowable.onDisModeChangeZ(isDay);
    }

    @Override public void setEmptyDesString(String emptyDesStr) {
        izShowable.setEmptyDesString(emptyDesStr);
    }

    @Override public int getCurrentState() {
        // The state reported is the delegate's own; this wrapper keeps none.
        return izShowable.getCurrentState();
    }

    @Override public void setStateNone() {
        izShowable.setStateNone();
    }

    @Override public void setStateLoading(boolean isShowLoadView) {
        izShowable.setStateLoading(isShowLoadView);
    }

    @Override public void setStateEmpty() {
        izShowable.setStateEmpty();
    }

    @Override public void setStateNoNetwork() {
        izShowable.setStateNoNetwork();
    }

    @Override public void setStateError(String error) {
        izShowable.setStateError(error);
    }

    @Override public void setStateSuccess() {
        izShowable.setStateSuccess();
    }

    @Override public void onErrorRetry() {
        // Retry is handled entirely by the delegate.
        izShowable.onErrorRetry();
    }

}
