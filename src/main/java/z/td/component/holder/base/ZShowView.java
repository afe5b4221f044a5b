/*
 * Wraps an optional content view in an inflated layout that holds panels for the none, loading,
 * empty, no-network and error states, plus a night-mode overlay. initView inflates the layout,
 * caches every panel and wires the retry and network-setting buttons, and it must run before any
 * state or mode method, because those use the cached views. Each state method first records its
 * code in currentState. Every non-success state calls onSetZShowPre to hide all panels and clear
 * their images, then shows its own panel. setStateSuccess hides every panel and, in night mode,
 * removes the overlay.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.R;
import z.td.component.utils.TdZ;

/**
 * <p>
 * 基于BoxBaseHolder的ZShow实现
 * <p/>
 */
public class ZShowView extends BoxBaseHolder implements IZShowable {

    /**
     * Caller-supplied view that initView adds into content; when null, content stays empty.
     */
    private View mContentView;
    private String emptyDesStr;
    /**
     * Holds one of the State codes and starts at NONE_Z.
     */
    private int currentState = State.NONE_Z;

    /**
     * Night-mode overlay, shown by onDisModeChangeZ(false) and by onSetZShowPre while isDay is
     * false, and hidden again on success.
     */
    private View zzz;
    private FrameLayout content;
    private View none;
    private View loading;
    private View loadingImgv;
    private View nonetwork;
    private View nonetworkImgv;
    private View empty;
    private View emptyImgv;
    private TextView emptyDes;
    private View error;
    private View errorImgv;
    private TextView errorDes;
    /**
     * Day/night flag that onSetZShowPre and setZShowAfter read to decide whether to toggle zzz.
     */
    private boolean isDay = true;

    public ZShowView(Context context) {
        super(context);
    }

    public ZShowView(Context context, View contentView) {
        super(context);
        this.mContentView = contentView;
    }

    @Override
    public void onDisModeChangeZ(boolean nowDay) {
        // Requires initView to have run, since zzz stays null until then.
        isDay = nowDay;
        if (isDay) {
            zzz.setVisibility(View.GONE);
        } else {
            zzz.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.my_main_p___zzz);
        zzz = view
                .findViewById(R.id.fl_zzz);
        content = (FrameLayout) view
                .findViewById(R.id.fl_content_z);


        none = view
                .findViewById(R.id.fl_none_z);

        loading = view
                .findViewById(R.id.fl_loading_z);
        loadingImgv = view
                .findViewById(R.id.iv_loading_z);

        nonetwork = view
                .findViewById(R.id.fl_nonetwork_z);
        nonetworkImgv = view
                .findViewById(R.id.iv_nonetwork_z);
        View nonetwork_setting = view
                .findViewById(R.id.tv_nonetwork_setting);
        // When the network is connected, a tap retries through onErrorRetry; otherwise mContext is
        // handed to TdZ.skipNetworkSetting.
        nonetwork_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (TdZ.isNetworkConnected()) {
                    onErrorRetry();
                } else {
                    TdZ.skipNetworkSetting(mContext);
                }
            }
        });

        empty = view
                .findViewById(R.id.fl_empty_z);
        emptyImgv = view
                .findViewById(R.id.iv_no_data_z);
        emptyDes = (TextView) view
                .findViewById(R.id.tv_zzm_no_data_des);

        error = view
                .findViewById(R.id.fl_error_z);
        errorImgv = view
                .findViewById(R.id.iv_error_z);
        errorDes = (TextView) view
                .findViewById(R.id.tv_zzm_error_des);
        View error_retry = view
                .findViewById(R.id.tv_zzm_error_retry);
        error_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                onErrorRetry();
            }
        });

        // The content view is attached only here, so a ZShowView built with the one-argument
        // constructor never has content.
        if (mContentView != null) {
            content.addView(mContentView);
        }
        return view;
    }

    @Override
    public View getRootViewZshow() {
        return getRootView();
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    private String getEmptyDesString() {
        // Falls back to the my_main_p_zzm_empty_des string resource when the text is null or
        // empty.
        return TextUtils.isEmpty(this.emptyDesStr) ? mContext.getResources().getString(R.string.my_main_p_zzm_empty_des) : this.emptyDesStr;
    }

    @Override
    public void setEmptyDesString(String emptyDesStr) {
        this.emptyDesStr = emptyDesStr;
    }

    @Override
    public int getCurrentState() {
        return currentState;
    }

    @Override
    public void setStateNone() {
        currentState = State.NONE_Z;
        onSetZShowPre();
        this.none.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStateLoading(boolean isShowLoadView) {
        currentState = State.LOADING_Z;
        // With isShowLoadView false, only the loading panel is hidden, while the other panels and
        // the overlay keep their visibility, so the previous state stays on screen during a silent
        // load.
        if (isShowLoadView) {
            onSetZShowPre();
            setLoadingVisibility();
        } else {
            setLoadingInVisibility();
        }
    }

    @Override
    public void setStateEmpty() {
        currentState = State.EMPTY_Z;
        onSetZShowPre();
        this.empty.setVisibility(View.VISIBLE);
        // The image is set again on each call because onSetZShowPre clears it whenever any panel
        // switches.
        setBackground(emptyImgv, R.drawable.my_main_zshow_emptry);
        emptyDes.setText(getEmptyDesString());
    }

    @Override
    public void setStateNoNetwork() {
        currentState = State.NONETWORK_Z;
        onSetZShowPre();
        this.nonetwork.setVisibility(View.VISIBLE);
        setBackground(nonetworkImgv, R.drawable.my_main_zshow_nonetwork);
    }

    @Override
    public void setStateError(String errorInfo) {
        currentState = State.ERROR_Z;
        onSetZShowPre();
        setErrorVisibility();
        // errorInfo is shown exactly as passed.
        errorDes.setText(errorInfo);
    }

    @Override
    public void setStateSuccess() {
        // Follows the same reset as onSetZShowPre but shows no panel and leaves zzz alone before
        // setZShowAfter.
        currentState = State.SUCCESS;
        setLoadingInVisibility();
        setErrorInVisibility();
        if (mContentView != null) {
            this.content.setVisibility(View.VISIBLE);
        }
        this.none.setVisibility(View.INVISIBLE);
        this.empty.setVisibility(View.INVISIBLE);
        cleanBackground(emptyImgv);
        this.nonetwork.setVisibility(View.INVISIBLE);
        cleanBackground(nonetworkImgv);
        setZShowAfter();
    }

    /**
     * Shared reset before a state panel is shown. In night mode it first shows zzz. It then hides
     * the loading, error, none, empty and no-network panels and clears their images, keeping
     * content visible whenever a content view exists.
     */
    private void onSetZShowPre() {
        if (!isDay) {
            this.zzz.setVisibility(View.VISIBLE);
        }
        setLoadingInVisibility();
        setErrorInVisibility();
        if (mContentView != null) {
            this.content.setVisibility(View.VISIBLE);
        }
        this.none.setVisibility(View.INVISIBLE);
        this.empty.setVisibility(View.INVISIBLE);
        cleanBackground(emptyImgv);
        this.nonetwork.setVisibility(View.INVISIBLE);
        cleanBackground(nonetworkImgv);
    }

    private void setZShowAfter() {
        if (!isDay) {
            this.zzz.setVisibility(View.GONE);
        }
    }

    private void setErrorInVisibility() {
        this.error.setVisibility(View.INVISIBLE);
        // The animation is stopped before its background is cleared; the cast relies on the only
        // background ever set here being the error animation.
        if (errorImgv.getBackground() != null) {
            ((AnimationDrawable) errorImgv.getBackground()).stop();
        }
        cleanBackground(errorImgv);
    }

    private void setErrorVisibility() {
        this.error.setVisibility(View.VISIBLE);
        // The animation drawable must be the background before start() can be called on it.
        setBackground(errorImgv, R.drawable.ani_my_main_zshow_error);
        ((AnimationDrawable) errorImgv.getBackground()).start();
    }

    private void setLoadingInVisibility() {
        this.loading.setVisibility(View.INVISIBLE);
        if (loadingImgv.getBackground() != null) {
            ((AnimationDrawable) loadingImgv.getBackground()).stop();
        }
        cleanBackground(loadingImgv);
    }

    private void setLoadingVisibility() {
        this.loading.setVisibility(View.VISIBLE);
        // Same pattern as setErrorVisibility: set the animation background first, then start it.
        setBackground(loadingImgv, R.drawable.ani_my_main_zshow_loading);
        ((AnimationDrawable) loadingImgv.getBackground()).start();
    }

    private void cleanBackground(View view) {
        // Resource id 0 removes the background on every API level; on API 16 and above,
        // setBackground(null) is also called.
        view.setBackgroundResource(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(null);
        }
    }

    private void setBackground(View view, int imgDrawRes) {
        view.setBackgroundResource(imgDrawRes);
    }

    /**
     * Empty here, although the error-retry button and the network-setting button (when connected)
     * both call it, so a subclass overrides it to reload.
     */
    @Override
    public void onErrorRetry() {

    }
}
