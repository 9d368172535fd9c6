// Stand-in for the maker's base library: a page that loads a list by pages,
// with pull-to-refresh and load-more from the served refresh layout (id refreshLayout).
package com.yc.basis.base;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yc.basis.R;
import com.yc.basis.http.BaseHttpListener;

public abstract class BaseRefreshFragment extends BaseFragment {

    protected int pageIndex = 1;
    private SmartRefreshLayout refreshLayout;

    protected BaseHttpListener httpListener = new BaseHttpListener() {
        @Override
        public void success(Object data) {
            onSuccess(pageIndex == 1, data);
            finish();
        }

        @Override
        public void error(String msg) {
            if (pageIndex > 1) {
                pageIndex--;
            }
            onFailure(msg);
            finish();
        }
    };

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> autoRefresh());
        refreshLayout.setOnLoadMoreListener(layout -> {
            pageIndex++;
            getData();
        });
        super.onViewCreated(view, savedInstanceState);
    }

    private void finish() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    protected void autoRefresh() {
        pageIndex = 1;
        getData();
    }

    protected abstract void getData();

    protected abstract void onSuccess(boolean isRefresh, Object data);

    protected abstract void onFailure(String msg);
}
