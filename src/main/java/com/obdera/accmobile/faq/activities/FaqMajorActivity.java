/*
 * Shows all majors grouped in an expandable list and opens the answer categories of a tapped
 * major's board. initData creates a MajorPresenter with this activity as its callback, and
 * loadData checks the network before starting the request. onResponse stores the groups in majors,
 * which the child click listener indexes. It then either installs a new adapter or shows the error
 * view.
 */
package com.obdera.accmobile.faq.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.faq.adapter.FaqMajorAdapter;
import com.obdera.accmobile.faq.entity.FaqBoard;
import com.obdera.accmobile.faq.entity.FaqMajorGroup;
import com.obdera.accmobile.faq.entity.FaqMajorItem;
import com.obdera.accmobile.faq.request.presenter.MajorPresenter;
import com.obdera.accmobile.faq.request.url.FaqUrlConfig;
import com.obdera.baseui.widget.EListView;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.utils.NetworkUtil;
import com.obdera.framework.utils.ToastUtil;

import java.util.List;

/**
 * 全部专业列表页
 * 
 */
public class FaqMajorActivity extends BaseModelActivity implements ResponseCallback<FaqMajorGroup> {

	/**
	 * 列表
	 */
	private EListView majorList;

	/**
	 * 适配器
	 */
	private FaqMajorAdapter adapter;

	/**
	 * 分组列表
	 */
	private List<FaqMajorGroup> majors;

	private RequestParams majorRequest;
	private MajorPresenter presenter;
	@Override
	protected void initContentView() {
		setContentView(R.layout.faq_major_activity);
	}

	@Override
	protected void findViews() {
		majorList = (EListView) findViewById(R.id.faq_all_major);
	}
	
	@Override
	protected void initData() {
		// loadData calls startRequest on the presenter created here.
		majorRequest = FaqUrlConfig.MAJOR;
		presenter = new MajorPresenter(majorRequest, this);
	}

	@Override
	protected void setListeners() {

		// 列表item点击事件
		majorList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

				// The position pair indexes the majors list last set by onResponse.
				FaqMajorItem majorItem = majors.get(groupPosition).getItems().get(childPosition);
				FaqBoard board = new FaqBoard();
				// A major without a board id gets a toast instead of navigation; otherwise a
				// FaqBoard carrying only the name and id is passed to FaqCategoryActivity.
				if (TextUtils.isEmpty(majorItem.getBoardId())) {
					ToastUtil.showToast(FaqMajorActivity.this, "该课程暂不提供答疑");
				} else {
					board.setBoardName(majorItem.getBoardName());
					board.setBoardId(majorItem.getBoardId());

					Intent intent = new Intent(context, FaqCategoryActivity.class);
					intent.putExtra("board", board);
					startActivity(intent);
				}

				// Returning false tells ExpandableListView that the click was not consumed.
				return false;
			}
		});

		// 点击重新加载
		errorView.setRetryListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry and pull-to-refresh both go through loadData, so both repeat its network
				// check.
				loadData();
			}
		});

		// 下拉刷新
		majorList.setRefreshListener(new EListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData();
			}

			@Override
			public void onLoadMore() {
				// noop
			}
		});

		// 返回按钮
		titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void loadData() {
		if(NetworkUtil.isNetworkAvailable(this)){
		    showLoadingView();
	        presenter.startRequest();
		}else{
		    // When offline, no request is made and the error view is shown instead; its retry runs
		    // this method again.
		    errorView.setErrorText("获取数据失败，请检查网络");
            showErrorView();
		}	
	}

    @Override
    public void onResponse(ResponseData<FaqMajorGroup> response) {
        hideErrorView();
        hideLoadingView();
        // Error, loading and refresh indicators are all cleared first, because this runs after the
        // initial load, a retry and a pull-to-refresh alike.
        majorList.stopRefresh();
        majors = response.getList();
        if ((majors != null) && (majors.size() > 0)) {
            adapter = new FaqMajorAdapter(this, majors);
            majorList.setAdapter(adapter);
        } else {
            // A null or empty list shows the same network message as the offline case in loadData.
            errorView.setErrorText("获取数据失败，请检查网络");
            showErrorView();
        }
    }
}
