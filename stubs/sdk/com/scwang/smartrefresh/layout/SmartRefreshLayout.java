package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout v1's name (v1 is not served): the served v2 layout
 * (com.scwang.smart.refresh.layout.SmartRefreshLayout) under its old name. Everything else,
 * finishRefresh, finishLoadMore, finishLoadMoreWithNoMoreData and so on, is v2's own.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout
        implements RefreshLayout {

    // v1 gave every layout a default header and footer; v2's kernel has none, and without them
    // a load-more or refresh never leaves its Loading/Refreshing state. Plain blank ones here.
    static {
        setDefaultRefreshHeaderCreator(new com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator() {
            @Override
            public com.scwang.smart.refresh.layout.api.RefreshHeader createRefreshHeader(Context context,
                    com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                return new Edge(context);
            }
        });
        setDefaultRefreshFooterCreator(new com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator() {
            @Override
            public com.scwang.smart.refresh.layout.api.RefreshFooter createRefreshFooter(Context context,
                    com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                return new Edge(context);
            }
        });
    }

    private static class Edge extends com.scwang.smart.refresh.layout.simple.SimpleComponent
            implements com.scwang.smart.refresh.layout.api.RefreshHeader, com.scwang.smart.refresh.layout.api.RefreshFooter {
        Edge(Context context) {
            super(context, null, 0);
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            return true;
        }
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hands v2's refresh and load-more calls on to the v1 listener, passing this layout. */
    public RefreshLayout setOnRefreshLoadMoreListener(final OnRefreshLoadMoreListener listener) {
        setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }

            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onLoadMore(SmartRefreshLayout.this);
            }
        });
        return this;
    }
}
