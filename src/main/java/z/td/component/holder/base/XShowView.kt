/*
 * Shows a view in one of several states (none, loading, empty, error, no network, success) by
 * toggling overlay panels around a content container. initView inflates the layout, finds the
 * panels and places an optional custom content view inside the content container. Each setState
 * method records currentState, then most call onSetZShowPre to hide loading, error and empty and
 * show the content, before revealing the one panel for that state. The retry and empty panels call
 * overridable hooks, and reattaching to a window restarts the spinner while the state is still
 * loading.
 */
package z.td.component.holder.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.TextView
import z.td.R
import z.td.component.utils.ResourceUtil

/**
 * 可以多状态展示view
 *  默认显示
 * */
open class XShowView : BoxBaseHolder, IZShowable {

    /**
     * Holds the IZShowable.State value returned by getCurrentState and checked on attach.
     */
    private var currentState = IZShowable.State.NONE_Z

    private lateinit var fl_content_z: ViewGroup// 主view -- 内容view
    private lateinit var fl_empty_z: View// 数据为空的View
    private lateinit var fl_loading_z: View // loadingView
    private lateinit var ll_error: View// 网络error的View
    private lateinit var pb_loading_ani: View// loadingView
    private lateinit var tv_zzm_error_des: TextView// 网络error描述
    private lateinit var tv_zzm_error_retry: View   // 网络error 重试

    private var emptyDesStr = ""
    private var mContentView: View? = null// 自定义内容view


    constructor(context: Context) : super(context) {}
    /**
     * The view stored here is added to the content container by initView when it is not null.
     */
    constructor(context: Context, contentView: View) : this(context) {
        this.mContentView = contentView
    }

    override fun initView(): View {
        val rootView = inflateByLayoutId(R.layout.my_main_p___xxx)
        fl_content_z = rootView.findViewById(R.id.fl_content_z)
        fl_loading_z = rootView.findViewById(R.id.fl_loading_z)
        pb_loading_ani = rootView.findViewById(R.id.pb_load)
        fl_empty_z = rootView.findViewById(R.id.fl_empty_z)
        ll_error = rootView.findViewById(R.id.ll_error_z)
        tv_zzm_error_des = rootView.findViewById(R.id.tv_zzm_error_des)
        tv_zzm_error_retry = rootView.findViewById(R.id.tv_zzm_error_retry)


        if (null != mContentView) {
            fl_content_z.addView(mContentView)
        }
        return rootView
    }

    override fun initListener() {
        super.initListener()
        // Subclasses override onErrorRetry and onEmptyRetry to reload; both do nothing by default.
        tv_zzm_error_retry.setOnClickListener { onErrorRetry() } //网络异常 重试
        fl_empty_z.setOnClickListener { onEmptyRetry() } // 空为空 重试
    }


    override fun onDisModeChangeZ(isDay: Boolean) {}

    override fun getContentView(): View = fl_content_z

    override fun getRootViewZshow(): View = rootView


    /**
     * A null keeps the previous text; setStateEmpty shows the text when one was given.
     */
    override fun setEmptyDesString(emptyDesStr: String?) {
        if (emptyDesStr != null) {
            this.emptyDesStr = emptyDesStr
        }
    }

    override fun getCurrentState(): Int = currentState

    override fun setStateNone() {
        currentState = IZShowable.State.NONE_Z
        onSetZShowPre()
    }

    override fun setStateLoading(isShowLoadView: Boolean) {
        currentState = IZShowable.State.LOADING_Z
        // Without the loading view, only the spinner is hidden; content, error and empty panels
        // stay as the previous state left them.
        if (!isShowLoadView) {
            setLoadingInVisibility()
            return
        }
        onSetZShowPre()
        setLoadingVisibility()

    }

    override fun setStateEmpty() {
        currentState = IZShowable.State.EMPTY_Z
        onSetZShowPre()
        // The empty panel is treated as a TextView, and its text is replaced only when a non-empty
        // description was set; otherwise the layout's own text stays.
        if (emptyDesStr.isNotEmpty()) (fl_empty_z as TextView).text = emptyDesStr
        fl_empty_z.visibility = View.VISIBLE
    }

    override fun setStateNoNetwork() {
        currentState = IZShowable.State.NONETWORK_Z
        onSetZShowPre()
        setErrorVisibility()
        // No-network uses the same error panel as setStateError, with a fixed string resource
        // instead of caller text.
        tv_zzm_error_des.text = ResourceUtil.getString(R.string.my_main_network_exception)
    }

    override fun setStateError(errorInfo: String?) {
        currentState = IZShowable.State.ERROR_Z
        onSetZShowPre()
        setErrorVisibility()
        tv_zzm_error_des.text = errorInfo
    }

    /**
     * The content panel is not touched, so it stays visible as earlier states left it, while the
     * overlays are hidden.
     */
    override fun setStateSuccess() {
        currentState = IZShowable.State.SUCCESS
        setLoadingInVisibility()
        setErrorInVisibility()
        fl_empty_z.visibility = View.INVISIBLE // 空view
    }


    /** 错误多状态下的重试 */
    override fun onErrorRetry() {}

    /** 空数据状态下的重试 */
    open fun onEmptyRetry() {}

    private fun onSetZShowPre() {
        setLoadingInVisibility()
        setErrorInVisibility()

        fl_content_z.visibility = View.VISIBLE // 内容view
        fl_empty_z.visibility = View.INVISIBLE // 空view
    }

    private fun setErrorInVisibility() {
        ll_error.visibility = View.INVISIBLE// 网络view
    }

    private fun setErrorVisibility() {
        ll_error.visibility = View.VISIBLE
    }

    private fun setLoadingInVisibility() {
        fl_loading_z.visibility = View.INVISIBLE// loading view
        pb_loading_ani.clearAnimation()// 旋转动画的取消
    }

    private fun setLoadingVisibility() {
        fl_loading_z.visibility = View.VISIBLE// loading view
        pb_loading_ani.startAnimation(rotationAnimation)// 旋转动画的开启
    }

    // region 辅助方法
    private val rotationAnimation: Animation
        get() = RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                .apply {
                    duration = 1000
                    repeatCount = Animation.INFINITE
                    startOffset = -1
                    interpolator = LinearInterpolator()
                }

    override fun onViewAttachedToWindow(v: View?) {
        super.onViewAttachedToWindow(v)
        // While still loading, the old animation is cleared and a new one started, so the spinner
        // runs again after the view is attached to a window.
        if (currentState == IZShowable.State.LOADING_Z) {
            pb_loading_ani.clearAnimation()// 动画的取消
            pb_loading_ani.startAnimation(rotationAnimation)// 旋转动画的开启
        }
    }
    //endregion
}
