/*
 * Shows the student's exam scores in a grid fetched from SchoolApi.SCHOOL_GET_SCORE_STUDENT, and
 * both pull-to-refresh and error retry run loadRank again. The request is built once and reused;
 * its callback reads the score list from the first response item, and it shows the error view when
 * the response fails or holds no scores. Tapping a cell opens PaperInfoActivity for that score's
 * paper ID.
 */
package com.obdera.accmobile.school.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.school.adapter.MyRankAdapter;
import com.obdera.accmobile.school.net.api.SchoolApi;
import com.obdera.accmobile.school.net.request.SchoolRequest;
import com.obdera.accmobile.school.entity.gson.StudentRank;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;

import java.util.List;

public class MyRankActivity<S> extends BaseModelActivity {


	private SchoolRequest<S> rankRequest;
	private MyRankAdapter rankAdapter;
	/**
	 * Set only by showRank; the click handler indexes into it by grid position, so it has to be
	 * the same list the adapter shows.
	 */
	private List<StudentRank.ScoreListEntity> scoreList;
	/**
	 * 下拉刷新的view
	 */
	private SwipeRefreshLayout refreshLayout;
	/**
	 * 成绩单展示的grid
	 */
	private GridView rankGrid;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_my_rank);
	}
	
	@Override
	protected void initData() {
	}
	
	@Override
	protected void findViews() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_root_latyout);
		rankGrid = (GridView) findViewById(R.id.gv_my_rank_list);
		titleBar.getTitleView().setText("我的成绩");
	}

	@Override
	protected void setListeners() {
		rankGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 试卷详情
				Intent intent = new Intent(MyRankActivity.this, PaperInfoActivity.class);
				// Passed under the key "paperID", which PaperInfoActivity reads.
				intent.putExtra("paperID", scoreList.get(position).getPaperID());
				startActivity(intent);
			}
		});
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadRank();
			}
		});
		errorView.setRetryListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadRank();
			}
		});
		titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void loadData() {
					loadRank();
	}

	/**
	 * 请求成绩单列表
	 */
	private void loadRank() {
		// Shows loading and clears any earlier error before each request, whether it comes from
		// the first load, a refresh or a retry.
		showLoadingView();
		hideErrorView();
		if (rankRequest == null) {
			rankRequest = new SchoolRequest<S>(SchoolApi.SCHOOL_GET_SCORE_STUDENT, new ResponseCallback() {
				@Override
				public void onResponse(ResponseData response) {
					hideLoadingView();
					// Stops the pull-to-refresh spinner on every response, whether or not it
					// succeeded.
					refreshLayout.setRefreshing(false);
					if (response.isSuccess()) {
						List list = response.getList();
						if (list != null && list.size() > 0) {
							// This local variable shadows the field; the field is assigned only
							// when showRank receives a non-empty list.
							List<StudentRank.ScoreListEntity> scoreList = ((StudentRank) list.get(0)).getScoreList();
							if(scoreList!=null&&scoreList.size()>0){
								showRank(scoreList);
							}else{
								showErrorView();
							}
						} else {
							showErrorView();
						}
					} else {
						showErrorView();
					}
				}

			});
		}
		rankRequest.execute();
	}

	private void showRank(List<StudentRank.ScoreListEntity> scoreList) {
		this.scoreList = scoreList;
		rankAdapter = new MyRankAdapter(scoreList,this,rankGrid);
		rankGrid.setAdapter(rankAdapter);
	}
	
}
