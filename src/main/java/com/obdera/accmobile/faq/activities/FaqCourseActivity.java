/*
 * Lists the answer boards for one subject and opens a board's categories when an item is tapped.
 * initData registers with EventBus and builds a BoardPresenter from the subjectID extra, with this
 * activity as its callback. loadData, pull-to-refresh (only when online) and the error view's
 * retry all call presenter.startRequest. onResponse either binds the returned boards or shows an
 * empty-state message. The boards field is replaced on every response and is what item clicks
 * index into; an EventBus event tagged FAQ_UPLOAD_SECC closes the screen.
 */
package com.obdera.accmobile.faq.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.faq.adapter.FaqBoardAdapter;
import com.obdera.accmobile.faq.entity.FaqBoard;
import com.obdera.accmobile.faq.request.presenter.BoardPresenter;
import com.obdera.accmobile.faq.request.url.FaqUrlConfig;
import com.obdera.baseui.widget.XListView;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.utils.NetworkUtil;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 答疑板块列表页面
 *
 */
public class FaqCourseActivity<S> extends BaseModelActivity implements ResponseCallback<S> {
	/**
	 * 课程适配器
	 */
	private FaqBoardAdapter adapter;
	/**
	 * 列表
	 */
	private XListView listView;
	/**
	 * 数据
	 */
	private List<FaqBoard> boards;

	/**
	 * Taken straight from FaqUrlConfig.FAQ_BORAD, so addParam in initData writes subjectID into
	 * the object FaqUrlConfig holds, not into a local copy.
	 */
	private RequestParams boardRequest;
	private BoardPresenter presenter;
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_faq_list);		
	}

	@Override
	protected void findViews() {
		listView = (XListView) findViewById(R.id.xlv_faq_course);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);		
	}

	@Override
	protected void initData() {
		EventBus.getDefault().register(this);
		String subjectId = getIntent().getStringExtra("subjectID");
		boardRequest = FaqUrlConfig.FAQ_BORAD;
        boardRequest.addParam("subjectID", subjectId);
        // loadData, refresh and retry all call startRequest on this presenter, so it must exist
        // before they run; results come back through onResponse.
        presenter = new BoardPresenter<>(boardRequest, this);
	}

	@Override
	protected void setListeners() {
		// 列表item点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position is shifted down by one before indexing, so position 1 opens boards[0];
				// boards is whatever the latest onResponse stored.
				FaqBoard board = boards.get(position - 1);
				Intent intent = new Intent(context, FaqCategoryActivity.class);
				intent.putExtra("board", board);
				startActivity(intent);
			}
		});
		// 点击加载
		errorView.setRetryListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				hideListAndReload();				
			}			
		});		
		// 下拉刷新
		listView.setRefreshListener(new XListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
			    // Without a network the request is skipped and only the refresh indicator is
			    // stopped, so the current list stays as it is.
			    if(NetworkUtil.isNetworkAvailable(context)){
			        showLoadingView();
		            presenter.startRequest();
			    }else{
			        listView.stopRefresh();
			    }
				
			}

			@Override
			public void onLoadMore() {
				// noop
			}
		}, new String[] { "200000" + UserSession.getUid() });
	}

	@Override
	protected void release() {
		// noop
	}

	@Override
	protected void loadData() {
		titleBar.getTitleView().setText("提问");
		titleBar.getRightButton().setVisibility(View.INVISIBLE);
		listView.setVisibility(View.GONE);
		showLoadingView();
		presenter.startRequest();
		titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	}
	
	@Subscriber(tag = "FAQ_UPLOAD_SECC")
    private void update(Bundle bundle) {
	    // Closes this screen whenever a FAQ_UPLOAD_SECC event is posted; the Bundle payload is not
	    // read.
	    finishActivity();
    }

	// 销毁的绑定
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in initData, so the destroyed activity stops receiving events.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Unlike loadData, this neither shows the loading view nor checks the network before
	 * requesting; the list becomes visible again only when onResponse gets a non-empty result.
	 */
	public void hideListAndReload() {
		listView.setVisibility(View.GONE);
	     presenter.startRequest();
	}

	public void finishActivity() {
		finish();
	}
    
    private void bindAdapter() {
        adapter = new FaqBoardAdapter(this, boards);
        listView.setAdapter(adapter);			
    }

	@Override
	public void onResponse(ResponseData<S> response) {
	    // The generic list is cast to FaqBoard entries; a null list and an empty list both take
	    // the empty-state branch below.
	    boards=(List<FaqBoard>) response.getList();
	    // Stopped whatever the outcome, which ends a pull-to-refresh started in onRefresh.
	    listView.stopRefresh();
	    if(boards!=null&&boards.size()>0){
	        hideLoadingView();
	        listView.setVisibility(View.VISIBLE);
	        bindAdapter();
	    }else{
	        listView.setVisibility(View.GONE);
	        hideLoadingView();
	        errorView.setErrorText("暂无答疑数据");
	        errorView.setRetryVisible(false);
	        showErrorView();
	    }
	}
}
