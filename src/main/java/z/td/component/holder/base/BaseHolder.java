/*
 * Base for view holders that build a root view lazily, keep one data object and redraw through
 * refreshView. getRootView calls initView once, registers attach listening and tags the view with
 * the holder. List adapters use that tag to recover and reuse the holder. setData stores non-null
 * data and always triggers refreshView. An optional IHolderViewHandler receives view events under
 * a string key.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import z.td.component.holder.listener.IHolderViewHandler;
import z.td.component.utils.ResourceUtil;

public abstract class BaseHolder<Data> implements View.OnAttachStateChangeListener {

    /**
     * 样式渲染封装模板，核心处理渲染相关的加载样式
     * <p>
     * Data 代表数据的类型
     */
    protected final String TGA = getClass().getSimpleName();

    /**
     * Marks a holder not yet bound to an adapter position.
     */
    public static final int POSITION_NONE = -1;

    /**
     * Built once by getRootView and never replaced.
     */
    protected View mRootViewZ;

    protected Context mContext;

    private Data mData;

    /**
     * Set by BaseListViewAdapter.notifyDataSetChangedForce; while true, the list adapter will not
     * reuse this holder for a recycled row.
     */
    public boolean invalidate = false;

    /**
     * Written by the list and pager adapters each time the holder is bound.
     */
    private int currentPosition = POSITION_NONE;

    private IHolderViewHandler<Data> iHolderViewHandler;

    public BaseHolder(Context context) {
        super();
        this.mContext = context;
    }

    public BaseHolder(Context context, boolean isInitThis) {
        super();
        this.mContext = context;
        if (isInitThis) {
            // Building the view here runs initView before any subclass constructor body, so
            // subclass fields are still unset at that point.
            getRootView();
        }
    }

    /**
     * 获取安卓系统解析的布局对象
     */
    protected View inflate(int layoutId) {
        return ResourceUtil.inflate(mContext, layoutId);
    }

    public void replaceContext(Context context) {
        // Affects only later inflates; a root view already built keeps its original context.
        this.mContext = context;
    }

    /**
     * 初始化并且返回根视图
     */
    public View getRootView() {
        if (mRootViewZ == null) {
            // initListener needs mRootViewZ to be set, and the tag lets adapters find this holder
            // again from a recycled view.
            mRootViewZ = initView();
            initListener();
            mRootViewZ.setTag(this);
        }

        return mRootViewZ;
    }

    protected abstract View initView();

    protected abstract void refreshView();

    protected void initListener() {
        // Subclasses that override this must call super to keep the attach and detach callbacks.
        mRootViewZ.addOnAttachStateChangeListener(this);
    }

    public BaseHolder<Data> setData(Data data) {
        // Null data is ignored entirely. Equal data keeps the old reference but still redraws, so
        // setData(sameList) refreshes the view.
        if (data != null) {
            if (mData == null || !mData.equals(data)) {
                mData = data;
            }
            refreshView();// 加载数据
        }
        return this;
    }

    public BaseHolder<Data> addSelf2View(ViewGroup parent) {
        parent.addView(getRootView());
        return this;
    }

    public BaseHolder<Data> addSelf2View(ViewGroup parent, ViewGroup.LayoutParams params) {
        parent.addView(getRootView(), params);
        return this;
    }

    public BaseHolder<Data> addSelf2View(ViewGroup parent, int index) {
        parent.addView(getRootView(), index);
        return this;
    }

    // 刷新数据
    public BaseHolder<Data> performRefresh() {
        // Redraws with the current data; does nothing while the data is null.
        setData(getData());
        return this;
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @Deprecated
    public <V extends View> V findViewById(int id) {
        // An id of 0 returns the root view itself.
        return id == 0 ? (V) getRootView() : (V) getRootView().findViewById(id);
    }

    public View inflateByLayoutId(int layoutId) {
        // Inflated with no parent, so the layout's root layout params are not applied.
        return View.inflate(mContext, layoutId, null);
    }

    public Data getData() {
        return mData;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    /**
     * Called by BaseListViewAdapter when this holder's row moves to the list's scrap heap.
     */
    public void onRecycle() {

    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    // ***************** handle

    public void attachHolder(String key, BaseHolder<?> holder) {

    }

    public void setHolderViewHandler(IHolderViewHandler<Data> iHolderViewHandler) {
        this.iHolderViewHandler = iHolderViewHandler;
    }

    public void requestPerformHolderViewHandle(String key, final IHolderViewHandler<Data> iHolderViewHandler) {
    }

    public void requestPerformHolderViewHandle(final IHolderViewHandler<Data> iHolderViewHandler) {
    }

    protected boolean performHolderViewHandle(View view) {
        // Handlers can use the "none" key to tell these calls apart from keyed ones.
        return performHolderViewHandle("none", view);
    }

    protected boolean performHolderViewHandle(String key, View view) {
        if (iHolderViewHandler != null) {
            // Returns the handler's result, or false when no handler is set.
            return iHolderViewHandler.onHolderViewHandle(key, this, getData(), view);
        }
        return false;
    }

}
