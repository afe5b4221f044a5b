/*
 * Controls retries with a counter and three flags. A caller sets need-retry or force-retry, then
 * calls performRetry. That runs the executor's onRetry only if isNeedRetry holds, counts the
 * attempt, and clears the flags, so each further retry has to be requested again. initRetry resets
 * the counter and all flags for a new call.
 */
package z.td.component.protocol.publics.widget;

import z.td.component.utils.LogUtil;

public class DefaultRetry implements ICallRetry {

    private IRetryExecutor mExecutor;
    private int mRetryCount = 0;
    private boolean mIsNeedRetry = false;
    /**
     * Stored, reset and shown in toString, but isNeedRetry does not read it.
     */
    private boolean mOutsideRetry = false;
    private boolean mForceRetry = false;

    @Override
    public void setRetryExecutor(IRetryExecutor executor) {
        this.mExecutor = executor;
    }

    @Override
    public IRetryExecutor getRetryExecutor() {
        return mExecutor;
    }

    @Override
    public boolean isNeedRetry() {
        // Reads as (need && count < max) || force; with MAX_RETYR_COUNT at 0, the check 0 < 0 is
        // false, so only a force retry passes.
        return mIsNeedRetry && mRetryCount < MAX_RETYR_COUNT || mForceRetry;
    }

    @Override
    public void setNeedRetry(boolean isNeedRetry) {
        this.mIsNeedRetry = isNeedRetry;
    }

    @Override
    public void setOutsideRetry(boolean outsideRetry) {
        this.mOutsideRetry = outsideRetry;
    }

    @Override
    public boolean isOutsideRetry() {
        return mOutsideRetry;
    }

    @Override
    public void setForceRetry(boolean forceRetry) {
        this.mForceRetry = forceRetry;
    }

    @Override
    public boolean isForceRetry() {
        return mForceRetry;
    }

    @Override
    public void initRetry() {
        this.mRetryCount = 0;
        this.mIsNeedRetry = false;
        this.mOutsideRetry = false;
        this.mForceRetry = false;
    }

    @Override
    public void performRetry() {
        // With no executor, or when no retry is due, nothing happens and the flags stay as they
        // are.
        if (mExecutor != null && isNeedRetry()) {
            LogUtil.$_sys("url___", "重试次数" + mRetryCount);
            mExecutor.onRetry(this);
            // The count goes up and the flags are cleared after onRetry returns, so flags set
            // during onRetry are wiped.
            this.mRetryCount++;
            this.mIsNeedRetry = false;
            this.mOutsideRetry = false;
            this.mForceRetry = false;
        }
    }

    @Override
    public String toString() {
        return "DefaultRetry{" +
                "mExecutor=" + mExecutor +
                ", mRetryCount=" + mRetryCount +
                ", mIsNeedRetry=" + mIsNeedRetry +
                ", mOutsideRetry=" + mOutsideRetry +
                ", mForceRetry=" + mForceRetry +
                '}';
    }
}
