// Stand-in for the design library's paging helper: pull to refresh and load-more at the end of a RecyclerView.
package com.fenvolin.lib.design.utils.loader.page;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PageLoader {

    private final RecyclerView recyclerView;
    private final SwipeRefreshLayout refreshView;
    private final OnPageLoaderListener listener;
    /** True while the end of the list should ask for the next page; one request per setLoading(true). */
    private boolean loading;
    private int page = 1;

    public static Builder newBuilder(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    private PageLoader(Builder builder) {
        recyclerView = builder.recyclerView;
        refreshView = builder.refreshView;
        listener = builder.listener;
        refreshView.setOnRefreshListener(() -> {
            page = 1;
            listener.onRefresh();
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (loading && !rv.canScrollVertically(1)) {
                    loading = false;
                    page++;
                    listener.onLoad(page);
                }
            }
        });
    }

    public void setRefreshing(boolean refreshing) {
        refreshView.setRefreshing(refreshing);
    }

    /** true: more pages may follow, the end of the list loads the next one; false: no more. */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private SwipeRefreshLayout refreshView;
        private OnPageLoaderListener listener;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder setRefreshView(SwipeRefreshLayout refreshView) {
            this.refreshView = refreshView;
            return this;
        }

        public Builder setOnPageLoaderListener(OnPageLoaderListener listener) {
            this.listener = listener;
            return this;
        }

        public PageLoader build() {
            return new PageLoader(this);
        }
    }
}
