/*
 * Runs a paged list screen: findViews wires pull-to-refresh to load the first page and load-more
 * to load the next one, and every page response comes back to onResponse because this activity is
 * the request callback. The field page holds the page number of the request in flight, so
 * onResponse knows whether to replace or append to dataList, which the adapter from createAdapter
 * reads directly. dataList must exist before findViews, which initData ensures when subclasses
 * call super first.
 */
package com.obdera.accmobile.app.base.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.base.adapter.BaseListAdapter;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表界面基类：下拉刷新、加载更多的列表，数据由createRequest()给出的请求分页取得。
 * 子类在initData()里（先调super）设置标题和分页参数，createAdapter()以dataList建适配器。
 * 第一页取不到时显示出错视图（可重试），列表为空时显示emptyTip。
 */
public abstract class BaseModelListActivity extends BaseModelActivity implements ResponseCallback {

    protected static final String TAG = "BaseModelListActivity";

    protected List dataList;
    protected BaseRequest request;
    protected LRecyclerView recyclerView;
    protected LRecyclerViewAdapter recyclerAdapter;
    /** 页码的参数名，为null时不分页 */
    protected String pageStartKey;
    /** 第一页的页码 */
    protected int pageStart = 1;
    protected boolean canLoadMore = true;
    /** 列表为空时的提示 */
    protected String emptyTip;
    /**
     * Page number of the latest request; set in load and stepped back when a later page fails.
     */
    private int page;

    protected abstract BaseListAdapter createAdapter();

    /** 取一页数据的请求，页码参数由基类加上 */
    protected abstract BaseRequest createRequest();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_base_list);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList();
        emptyTip = getString(R.string.data_empty);
    }

    @Override
    protected void findViews() {
        recyclerView = (LRecyclerView) findViewById(R.id.base_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // createAdapter runs here, after initData, so the adapter can be built on the already
        // created dataList.
        recyclerAdapter = new LRecyclerViewAdapter(createAdapter());
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLoadMoreEnabled(canLoadMore);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(pageStart);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With pageStart 1 and two pages loaded, page is 2 and this requests page 3.
                load(page + 1);
            }
        });
        errorView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideErrorView();
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        showLoadingView();
        load(pageStart);
    }

    private void load(int page) {
        // Recorded before sending so onResponse can tell a first-page reload from a next-page
        // load; a newer call overwrites it while an earlier response may still be pending.
        this.page = page;
        BaseRequest pageRequest = createRequest();
        // Without pageStartKey no page parameter is added, so refresh and load-more send the same
        // request.
        if (pageStartKey != null) {
            pageRequest.getRequestParams().addParam(pageStartKey, String.valueOf(page));
        }
        pageRequest.setCallback(this);
        pageRequest.execute();
    }

    @Override
    public void onResponse(ResponseData data) {
        hideLoadingView();
        // An unsuccessful response is handled exactly like a missing list.
        List list = data.isSuccess() ? data.getList() : null;
        // Ends the refresh or load-more indicator in every case, passing the number of items
        // received, 0 on failure.
        recyclerView.refreshComplete(list == null ? 0 : list.size());
        if (list == null) {
            // A failed first page shows a retryable error; a failed later page rolls page back,
            // e.g. page 3 fails, page returns to 2 and the next load-more asks for 3 again.
            if (page == pageStart) {
                errorView.setErrorText(getString(R.string.load_failed));
                errorView.setRetryVisible(true);
                showErrorView();
            } else {
                page--;
            }
            return;
        }
        // A first-page response replaces the old rows, so a pull-to-refresh starts the list over.
        if (page == pageStart) {
            dataList.clear();
        }
        dataList.addAll(list);
        recyclerAdapter.notifyDataSetChanged();
        // An empty page ends load-more.
        recyclerView.setNoMore(list.isEmpty());
        // Checked after merging, so an empty later page does not show emptyTip while earlier rows
        // remain.
        if (dataList.isEmpty()) {
            errorView.setErrorText(emptyTip);
            errorView.setRetryVisible(false);
            showErrorView();
        } else {
            hideErrorView();
        }
    }
}
