/*
 * Shows a pull-to-refresh list of row titles fetched page by page, with page 1 first and 10 rows
 * per page. Each response's titles are added to an accumulated list, and the whole list is handed
 * to the holder. The base activity's hooks set the order: the holder is created in
 * `getContentViewInternal` before `initContentView` wires the paging protocol to it, and
 * `onCreateAfter` starts the first load once the listeners are set.
 */
package z.td.example;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import z.td.component.base.BaseActivity;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;

/**
 * The example app's page: a pull-to-refresh list filled page by page from the address in the
 * "url" extra; a tap on a row shows it in a toast.
 */
public class RowsPage extends BaseActivity {

    public static final String EXTRA_URL = "url";

    /**
     * Package-private so the example run can reach the list view through it.
     */
    RowsHolder rows;
    private IProtPageAble<JSONArray> pages;

    /**
     * A row is a padded `TextView` whose text is the row's string data.
     */
    static class RowHolder extends BaseHolder<String> {
        RowHolder(Context context) {
            super(context);
        }

        @Override
        protected View initView() {
            TextView view = new TextView(mContext);
            view.setPadding(24, 24, 24, 24);
            view.setTextSize(18);
            return view;
        }

        @Override
        protected void refreshView() {
            ((TextView) getRootView()).setText(getData());
        }
    }

    static class RowsHolder extends PullListViewHolder<String> {
        RowsHolder(Context context) {
            super(context);
        }

        @Override
        protected BaseHolder<String> getHolder(int position) {
            return new RowHolder(mContext);
        }
    }

    @Override
    protected void onCreatePre(Bundle savedInstanceState) {
        // `ContextManager` is bound to this activity before any view or holder is built.
        ContextManager.init(this);
    }

    @Override
    protected View getContentViewInternal() {
        rows = new RowsHolder(this);
        return rows.getRootView();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The request URL, start page and page size are set before the listener is attached and
        // before the first load.
        pages = ProtocolEngine.get().getUnionPageNetProtocol(this);
        pages.setReqUrl(getIntent().getStringExtra(EXTRA_URL)).setPageStartPage(1).setPageLimitNum(10);
        pages.setListener(new ZPageCallImpl<JSONArray>(this, pages, JSONArray.class, rows, 0) {
            // Holds every title received since the last first-page load, across pages.
            private final List<String> shown = new ArrayList<>();

            @Override
            public void onResponse(JSONArray response, int startPage, int currentPage, int limit) {
                // A response for the start page begins a fresh list, so reloading page 1 replaces
                // the rows instead of appending to them.
                if (currentPage == startPage) {
                    shown.clear();
                }
                for (int i = 0; i < response.length(); i++) {
                    shown.add(response.optJSONObject(i).optString("title"));
                }
                // The holder gets a new list on each response, separate from `shown`.
                rows.setData(new ArrayList<>(shown));
            }

            @Override
            protected int curDataSize(JSONArray response, int startPage, int currentPage, int limit) {
                return response.length();
            }
        });
    }

    @Override
    protected void initViewListener() {
        // The tapped position indexes the holder's current data, and the title at that position is
        // shown in a toast.
        rows.setOnItemClickListener((parent, view, position, id) -> ToastEngine.$(rows.getData().get(position)));
    }

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        // Runs last among the creation hooks, after the click listener is set.
        pages.LoadFirstPageData();
    }
}
