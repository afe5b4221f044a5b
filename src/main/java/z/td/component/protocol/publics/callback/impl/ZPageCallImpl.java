/*
 * Connects a paging protocol to a pull-to-refresh list. Pull gestures and reaching the last row
 * call the protocol's first, previous or next page loads. Request callbacks then update the list's
 * refresh mode, the holder's loading, empty, error or no-network state and, in mode 2, a footer
 * row. currIsReqIng, which is true from onRequestPre to onRequestAfter, and currHasMoreData, taken
 * from the last response, together gate the auto-load at the bottom. An optional IPerformPull is
 * asked first on every pull and can take it over.
 */
package z.td.component.protocol.publics.callback.impl;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshAdapterViewBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.pulltorefreshbaseinterface.OnLastItemVisibleListener;

import java.util.ArrayList;

import z.td.R;
import z.td.component.holder.BoxPAdapterHolder;
import z.td.component.holder.base.BaseViewHolder;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.protocol.publics.callback.IPerformPull;
import z.td.component.protocol.publics.protocol.IProtPageAble;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ReflectHelper;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TdZ;
import z.td.component.utils.TimeUtils;

/**
 * 基于协议的分页,需要协议实现{@link IProtPageAble}接口
 */
public class ZPageCallImpl<T> extends ZBaseCallImpl<T> implements PullToRefreshBase.OnRefreshListener2, OnLastItemVisibleListener {

    /**
     * Supplies the page numbers and load calls. It is used without a null check in the pull
     * handlers and responses, so it must be set before any pull or response arrives.
     */
    protected IProtPageAble<T> mPageProtocol;
    /**
     * Only assigned by the four- and five-argument constructors. The shorter ones leave it at 0
     * with no holder, so no list is wired.
     */
    protected int mMode;

    private Context mContext;
    private PullToRefreshAdapterViewBase<? extends AbsListView> refreshBase;
    private boolean showSearchLogo;
    private BaseViewHolder<?, ? extends BoxPAdapterHolder> mHolder;
    /**
     * Set by each response to whether its size reached the page limit. onLastItemVisible loads
     * nothing while it is false.
     */
    private boolean currHasMoreData = false;
    /**
     * Blocks a second bottom auto-load while a request started by onRequestPre has not yet reached
     * onRequestAfter.
     */
    private boolean currIsReqIng = false;
    /**
     * When false, the state setters leave the holder alone, but the footer search logo is still
     * toggled.
     */
    private boolean mAutoControlAnimation = true;
    protected IPerformPull iPerformPull;

    /**
     * Leaves mHolder null, so refreshBase and footViewHolder stay null and every holder and footer
     * call below is skipped.
     */
    public ZPageCallImpl(Context context, IProtPageAble<T> pageProtocol) {
        this.mContext = context;
        this.mPageProtocol = pageProtocol;
    }


    public ZPageCallImpl(Context context, IProtPageAble<T> pageProtocol, Class<T> clz) {
        super(clz);
        this.mContext = context;
        this.mPageProtocol = pageProtocol;
    }

    /**
     * @param baseViewHolder 若有布局缺省页,则执行
     * @param mode           刷新模式(0:双向, 1:头部加载, 2:底部自动加载),刷新布局为BoxPAdapterHolder
     */
    public ZPageCallImpl(Context context, IProtPageAble<T> pageProtocol, BaseViewHolder<?, ? extends BoxPAdapterHolder> baseViewHolder, int mode) {
        // mHolder and mMode must be assigned before initViewHolder, which reads both.
        this(context, pageProtocol);
        this.mHolder = baseViewHolder;
        this.mMode = mode;
        initViewHolder();
    }

    public ZPageCallImpl(Context context, IProtPageAble<T> pageProtocol, Class<T> clz, BaseViewHolder<?, ? extends BoxPAdapterHolder> baseViewHolder, int mode) {
        this(context, pageProtocol, clz);
        this.mHolder = baseViewHolder;
        this.mMode = mode;
        initViewHolder();
    }

    /**
     * Read when the footer view is inflated, and by setStateLoading and setStateEmpty to toggle
     * the footer's search logo.
     */
    public void showSearchLogo() {
        this.showSearchLogo = true;
    }

    public void setProtPageAble(IProtPageAble<T> iProtPageAble) {
        this.mPageProtocol = iProtPageAble;
    }

    public void setAutoControlAnimation(boolean autoControl) {
        this.mAutoControlAnimation = autoControl;
    }

    /**
     * Does nothing unless a footer exists, which needs mode 2 and a ListView.
     */
    public void setFooterViewVisibility(int visibility) {
        if (footViewHolder != null)
            footViewHolder.getRootView().setVisibility(visibility);
    }

    public View getFooterView() {
        return footViewHolder != null ? footViewHolder.getRootView() : null;
    }

    private FootViewHolder footViewHolder;

    /**
     * Registers this object for both pull and last-item events. Mode 2 also allows only
     * pull-from-start, because its bottom loading comes from onLastItemVisible and the footer
     * rather than a pull-up gesture. A mode outside 0 to 2 leaves the view's mode untouched.
     */
    private void initViewHolder() {
        if (mHolder != null) {
            BoxPAdapterHolder baseHolder = mHolder.getViewHolderIntance();
            refreshBase = baseHolder.getPullTorefreshListView();
            refreshBase.setOnRefreshListener(this);
            refreshBase.setOnLastItemVisibleListener(this);
            switch (mMode) {
                case 0:// 双向
                    refreshBase.setMode(PullToRefreshBase.Mode.BOTH);
                    break;
                case 1:// 头部加载
                    refreshBase.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    break;
                case 2:// 底部自动加载
                    refreshBase.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    if (refreshBase.getRefreshableView() instanceof ListView) {
                        // For a refreshable view that is not a ListView, footViewHolder stays null
                        // and all footer updates are skipped.
                        footViewHolder = new FootViewHolder(mContext, (ListView) refreshBase.getRefreshableView());
                    }
                    break;

            }
        }
    }

    /**
     * 向前偏移
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // onPull(MODE_DOWN) returning true means the IPerformPull took the pull-down, so the
        // protocol load is skipped. In mode 1 a pull from the top moves to the previous page rather
        // than reloading page one.
        if (iPerformPull == null || !iPerformPull.onPull(IPerformPull.MODE_DOWN)) {
            // A mode value other than 0, 1 or 2 loads nothing.
            switch (mMode) {
                case 0:
                case 2:
                    mPageProtocol.LoadFirstPageData();
                    break;
                case 1:
                    mPageProtocol.LoadPrePageData();
                    break;
            }
        }
    }

    /**
     * 向后偏移
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The pull-up counterpart passes MODE_UP to onPull. Mode 1 reloads the first page here,
        // while modes 0 and 2 move to the next page.
        if (iPerformPull == null || !iPerformPull.onPull(IPerformPull.MODE_UP)) {
            switch (mMode) {
                case 0:
                case 2:
                    mPageProtocol.LoadNextPageData();
                    break;
                case 1:
                    mPageProtocol.LoadFirstPageData();
                    break;
            }
        }
    }

    @Override
    public void onLastItemVisible() {
        // Example: with limit 20, a last response of 20 items allows the next load, while a
        // response of 12 items stops auto-loading at the bottom.
        if (currHasMoreData && mMode == 2 && !currIsReqIng) {
            // The footer spinner is shown before IPerformPull is asked, so it appears even when
            // the pull is taken over.
            if (footViewHolder != null)
                footViewHolder.setRefreshing();
            if (iPerformPull == null || !iPerformPull.onPull(IPerformPull.MODE_UP)) {
                mPageProtocol.LoadNextPageData();
            }
        }
    }

    @Override
    public void onRequestPre() {
        super.onRequestPre();
        // Runs before the in-flight flag is raised, so the holder shows loading for every request,
        // including page loads after the first.
        setStateLoading();
        currIsReqIng = true;
    }

    @Override
    public void onRequestAfter() {
        super.onRequestAfter();
        // Ends the pull header or footer animation whether the request succeeded or failed.
        if (refreshBase != null)
            refreshBase.onRefreshComplete();
        currIsReqIng = false;
    }

    @Override
    public void onRequestCancel() {
        super.onRequestCancel();
    }

    @Override
    public void onErrorResponse(@NonNull String msg) {
        super.onErrorResponse(msg);
        // The isFirstPage checks here and below run before restoreCurrentPage, so they see the
        // page number of the failed request.
        setUpdateTime(isFirstPage());
        // A failure on the start page replaces the whole view with an error or no-network state. A
        // failure on a later page keeps the loaded rows and marks only the footer.
        if (mPageProtocol.getCurrentPage() == mPageProtocol.getPageStartPage()) {
            if (TdZ.isNetworkConnected())
                setStateError(msg);
            else
                setStateNoNetwork();
            if (mMode == 2) {
                if (footViewHolder != null) footViewHolder.hidFootView(true);
            }
        } else {
            if (mMode == 2) {
                if (footViewHolder != null) footViewHolder.setError();
            }
        }
        mPageProtocol.restoreCurrentPage();
    }

    @Override
    public final void onResponseClass(@NonNull T response) {
        super.onResponseClass(response);
        // The page numbers are read from the protocol at response time and passed on to the
        // subclass hooks.
        onResponseZ(response, mPageProtocol.getPageStartPage(), mPageProtocol.getCurrentPage(), mPageProtocol.getPageLimitNum());
    }

    /**
     * The subclass hook onResponse runs before curDataSize, so it can record the data that
     * curDataSize then measures. Example: with limit 20, a size of 20 means more pages, 5 means
     * the last page, 0 on the start page means empty, and -1 marks a parse failure. With the
     * default curDataSize the size equals limit, so more data is always reported.
     */
    public final void onResponseZ(T response, int startPage, int currentPage, int limit) {
        onResponse(response, startPage, currentPage, limit);
        int curDataSize = curDataSize(response, startPage, currentPage, limit);
        currHasMoreData = curDataSize >= limit;
        boolean currNoData = curDataSize == 0;
        // Without a holder there is no refresh view. Only currHasMoreData is updated, and no state
        // changes.
        if (refreshBase != null) {
            // A size of -1 is also below any non-negative limit, so currHasMoreData becomes false
            // and the bottom auto-load stops.
            if (curDataSize == -1) {//数据解析异常
                setStateError(ResourceUtil.getString(R.string.my_main_data_exception));
            } else {
                switch (mMode) {
                    // Pull-up stays available only while a full page came back. An empty start
                    // page switches to the empty state.
                    case 0: {
                        setStateSuccess();
                        if (currHasMoreData) {
                            refreshBase.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            refreshBase.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            if (currNoData && isFirstPage()) {
                                setStateEmpty();
                            }
                        }
                        setUpdateTime(isFirstPage());
                    }
                    break;
                    // Mode 1 pulls from the start for earlier pages and disables pulling entirely
                    // once a short page arrives.
                    case 1: {
                        setStateSuccess();
                        if (currHasMoreData) {
                            refreshBase.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            refreshBase.setMode(PullToRefreshBase.Mode.DISABLED);
                            if (currNoData && isFirstPage()) {
                                setStateEmpty();

                            }
                        }
                        // Passes the opposite flag from modes 0 and 2, so a different loading
                        // layout receives the update label.
                        setUpdateTime(!isFirstPage());
                    }
                    break;
                    // Mode 2 reports progress through the footer. A full page keeps the spinner
                    // showing for the next auto-load, and an empty start page collapses the footer
                    // and shows the empty state.
                    case 2: {
                        setUpdateTime(isFirstPage());
                        setStateSuccess();
                        if (currHasMoreData) {
                            if (footViewHolder != null) footViewHolder.setRefreshing();
                        } else {
                            if (currNoData && isFirstPage()) {
                                if (footViewHolder != null) footViewHolder.hidFootView(true);
                                setStateEmpty();
                            } else {
                                // A short, non-empty page, or an empty page after the first,
                                // ends the list with the footer's finish text.
                                if (!currHasMoreData)
                                    if (footViewHolder != null) footViewHolder.setNoMoreData();
                            }
                        }
                    }
                    break;
                }
            }
        }
    }


    public void onResponse(T response, int startPage, int currentPage, int limit) {
        // 留给子类使用
    }

    /**
     * 返回实际上的数据总条数
     */
    protected int curDataSize(T response, int startPage, int currentPage, int limit) {
        // The default size equals limit, which makes every response count as a full page. A
        // subclass overrides this to return the real count, or -1 on a parse error.
        return limit;
    }

    public boolean isFirstPage() {
        // Compares the protocol's current page with its start page, for example 1 == 1 on the
        // first load.
        return mPageProtocol.getCurrentPage() == mPageProtocol.getPageStartPage();
    }

    /**
     * Also hides the footer search logo when showSearchLogo was enabled.
     */
    protected void setStateEmpty() {
        if (mHolder != null && mAutoControlAnimation)
            mHolder.setStateEmpty();
        if (footViewHolder != null && showSearchLogo)
            footViewHolder.showSearchLogo(false);
    }

    protected void setStateError(String errorInfo) {
        if (mHolder != null && mAutoControlAnimation)
            mHolder.setStateError(errorInfo);
    }

    protected void setStateNoNetwork() {
        if (mHolder != null && mAutoControlAnimation)
            mHolder.setStateNoNetwork();
    }

    protected void setStateLoading() {
        if (mHolder != null && mAutoControlAnimation)
            mHolder.setStateLoading();
        if (footViewHolder != null && showSearchLogo)
            footViewHolder.showSearchLogo(true);
    }

    protected void setStateSuccess() {
        if (mHolder != null && mAutoControlAnimation)
            mHolder.setStateSuccess();
    }

    /**
     * Chooses the start-side loading layout when isFirst is true and the end-side one otherwise.
     * It sets that layout's label to the last-load prefix followed by TimeUtils.getUpdateTime().
     */
    private void setUpdateTime(boolean isFirst) {
        if (refreshBase != null) {
            String label = TimeUtils.getUpdateTime();
            refreshBase.getLoadingLayoutProxy(isFirst,
                    !isFirst)
                    .setLastUpdatedLabel(
                            TdZ._Str(R.string.my_main_pull_lastloaddesc)
                                    + label);
        }
    }

    /**
     * The footer row for mode 2, with a progress view, a label and an optional search logo. isAdd
     * tracks whether it is attached, so adding or removing it twice has no effect.
     */
    private class FootViewHolder extends BoxBaseHolder {

        private View footView;
        private View progress;
        private TextView label;
        private ImageView searchLogo;
        private boolean isAdd = false;
        private ListView mListView;

        FootViewHolder(Context context, ListView listView) {
            super(context);
            mListView = listView;
            // Clears any footers already on the list, so only this holder's row is added later.
            removeAllFootView();
        }

        @SuppressWarnings("unchecked")
        private void removeAllFootView() {
            ArrayList<ListView.FixedViewInfo> list = null;
            try {
                // Reads the ListView's private footer list by reflection. On failure the error is
                // logged, the list stays null and nothing is removed.
                list = (ArrayList<ListView.FixedViewInfo>) ReflectHelper.getInstanceField(mListView, "mFooterViewInfos");
            } catch (Throwable e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
            }
            if (list != null && !list.isEmpty()) {
                int size = list.size();
                // Iterates from the end, because ListView.removeFooterView removes entries from
                // this same list, and removing from the back keeps the remaining indices valid.
                for (int i = size - 1; i >= 0; i--) {
                    mListView.removeFooterView(list.get(i).view);
                }
            }
        }

        @Override
        protected View initView() {
            // The search logo is made visible here only if showSearchLogo was already set when
            // this runs.
            View rootView = ResourceUtil.inflate(mContext, R.layout.my_main_pull_footview);
            footView = rootView.findViewById(R.id.fl_footview);
            progress = rootView.findViewById(R.id.pb_load);
            label = (TextView) rootView.findViewById(R.id.tv_label);
            searchLogo = (ImageView) rootView.findViewById(R.id.search_logo);
            if (showSearchLogo)
                searchLogo.setVisibility(View.VISIBLE);
            return rootView;
        }

        void addFootView() {
            if (!isAdd) {
                mListView.addFooterView(getRootView());
                // Once attached, the inner view starts invisible and keeps its space until a state
                // method shows it.
                footView.setVisibility(View.INVISIBLE);
            }
            isAdd = true;
        }

        void removeFootView() {
            if (isAdd)
                mListView.removeFooterView(getRootView());
            isAdd = false;
        }

        /**
         * true collapses the row with GONE, while false keeps its space with INVISIBLE. Both cases
         * attach the footer first.
         */
        void hidFootView(boolean currNoData) {
            addFootView();
            footView.setVisibility(currNoData ? View.GONE : View.INVISIBLE);
        }

        void showSearchLogo(boolean show) {
            if (searchLogo != null)
                searchLogo.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        public void setRefreshing() {
            addFootView();
            footView.setVisibility(View.VISIBLE);
            label.setText(TdZ._Str(R.string.my_main_pull_loading));
            ((AnimationDrawable) (progress.getBackground())).start();
            progress.setWillNotDraw(false);
            progress.setVisibility(View.VISIBLE);
        }

        void setError() {
            addFootView();
            footView.setVisibility(View.VISIBLE);
            // Hides the search logo so the error label stands alone.
            searchLogo.setVisibility(View.GONE);
            // With no connection this shows the network error string, and otherwise the pull error
            // string.
            if (!TdZ.isNetworkConnected())
                label.setText(TdZ._Str(R.string.my_main_network_exception));
            else
                label.setText(TdZ._Str(R.string.my_main_pull_error));
            progress.setVisibility(View.INVISIBLE);
        }

        public void setNoMoreData() {
            addFootView();
            footView.setVisibility(View.VISIBLE);
            label.setText(TdZ._Str(R.string.my_main_pull_finish));
            progress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public ZPageCallImpl<T> setIPerformPull(IPerformPull iPerformPull) {
        this.iPerformPull = iPerformPull;
        return this;
    }

}
