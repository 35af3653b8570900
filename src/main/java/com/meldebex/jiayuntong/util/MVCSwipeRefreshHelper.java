/*
 * Connects a SwipeRefreshLayout and its ListView to an IAsyncDataSource and an IDataAdapter.
 * refresh and loadMore each create a Sender and hand it to the data source; when that Sender
 * delivers data or an error, it updates the adapter, clears the in-flight state and stops the
 * spinner. Only the latest Sender is honored, so replies to a superseded request are dropped. The
 * swipe gesture triggers refresh. Scrolling to the bottom triggers loadMore when nothing is in
 * flight and the source reports more.
 */
package com.meldebex.jiayuntong.util;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.OnRefreshStateChangeListener;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

public class MVCSwipeRefreshHelper<DATA> {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private IAsyncDataSource<DATA> dataSource;
    private IDataAdapter<DATA> adapter;
    private OnRefreshStateChangeListener<DATA> listener;
    private RequestHandle requestHandle;
    /**
     * The Sender of the request in flight, or null when idle; it is used to reject stale replies
     * and to block overlapping loadMore calls.
     */
    private Sender current;

    public MVCSwipeRefreshHelper(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        // The ListView must be a direct child; with none, listView stays null and setting the
        // scroll listener below throws. If there are several, the last one is used.
        for (int i = 0; i < swipeRefreshLayout.getChildCount(); i++) {
            if (swipeRefreshLayout.getChildAt(i) instanceof ListView) {
                listView = (ListView) swipeRefreshLayout.getChildAt(i);
            }
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible row 10, 5 rows visible and 15 in total give 15 >= 15, so
                // the last row is on screen and more is requested.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && current == null && dataSource != null && dataSource.hasMore()) {
                    loadMore();
                }
            }
        });
    }

    public void setDataSource(IAsyncDataSource<DATA> dataSource) {
        this.dataSource = dataSource;
    }

    public void setAdapter(IDataAdapter<DATA> adapter) {
        this.adapter = adapter;
        // The adapter must also be a ListAdapter for this cast to succeed.
        listView.setAdapter((ListAdapter) adapter);
    }

    public void setOnStateChangeListener(OnRefreshStateChangeListener<DATA> listener) {
        this.listener = listener;
    }

    public void refresh() {
        // Cancels the running request, whether it is a refresh or a load-more, before starting
        // over.
        if (requestHandle != null) {
            requestHandle.cancel();
            requestHandle = null;
        }
        swipeRefreshLayout.setRefreshing(true);
        if (listener != null) {
            listener.onStartRefresh(adapter);
        }
        current = new Sender(true);
        try {
            requestHandle = dataSource.refresh(current);
        } catch (Exception e) {
            // A data source that throws is handled like a delivered error and ends the refresh
            // right away.
            current.sendError(e);
        }
    }

    private void loadMore() {
        current = new Sender(false);
        try {
            requestHandle = dataSource.loadMore(current);
        } catch (Exception e) {
            current.sendError(e);
        }
    }

    private class Sender implements ResponseSender<DATA> {
        private final boolean isRefresh;

        Sender(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void sendData(DATA data) {
            if (current != this) {
                return;
            }
            // Passes isRefresh along, so the adapter can tell a fresh load from an appended page.
            adapter.notifyDataChanged(data, isRefresh);
            end(data);
        }

        @Override
        public void sendError(Exception exception) {
            if (current != this) {
                return;
            }
            end(null);
        }

        private void end(DATA data) {
            current = null;
            requestHandle = null;
            swipeRefreshLayout.setRefreshing(false);
            // Listeners hear only about the end of a refresh, not of a load-more; data is null
            // when the request failed.
            if (isRefresh && listener != null) {
                listener.onEndRefresh(adapter, data);
            }
        }
    }
}
