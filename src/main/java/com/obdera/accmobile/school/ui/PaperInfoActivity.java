/*
 * Shows the details of one exam paper, identified by the "paperID" intent extra, fetched from
 * SchoolApi.SCHOOL_GET_PAPER_INFOR into a list. Retry hides the error view and calls loadData
 * again, which reuses the request built on the first load. The screen title is taken from the
 * paper name of the first entry returned.
 */
package com.obdera.accmobile.school.ui;

import android.view.View;
import android.widget.ListView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.home.entity.gson.PaperInfo;
import com.obdera.accmobile.school.adapter.PaperInfoAdapter;
import com.obdera.accmobile.school.net.api.SchoolApi;
import com.obdera.accmobile.school.net.request.SchoolRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;

import java.util.List;

public class PaperInfoActivity<S> extends BaseModelActivity {

	private SchoolRequest<S> paperRequest;
	private PaperInfoAdapter paperAdapter;

	private ListView paperList;
	private String paperId;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_paper_infor);
	}

	@Override
	protected void initData() {
		// The same key MyRankActivity uses when it starts this screen.
		paperId = getIntent().getStringExtra("paperID");
	}

	@Override
	protected void findViews() {

		paperList = (ListView) findViewById(R.id.lv_paper_infor);

	}

	@Override
	protected void setListeners() {
		titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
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
		if (paperRequest == null) {
			paperRequest = new SchoolRequest<S>(SchoolApi.SCHOOL_GET_PAPER_INFOR, new ResponseCallback() {
				@Override
				public void onResponse(ResponseData response) {
					hideLoadingView();
					if (response.isSuccess()) {
						List list = response.getList();
						if (list != null && list.size() > 0) {
							List<PaperInfo.PaperInforEntity> paperInfor = ((PaperInfo) list.get(0)).getPaperInfor();
							// A failed response, a missing first item, or an empty entry list all
							// lead to the error view.
							if(paperInfor!=null&&paperInfor.size()>0){
								titleBar.getTitleView().setText(paperInfor.get(0).getPaperName());
								showPaperInfo(paperInfor);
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
		// The paper ID is added on every run of loadData, retries included, to the same reused
		// request.
		paperRequest.getRequestParams().addParam("paperID",paperId);
		paperRequest.execute();
	}

	private void showPaperInfo(List<PaperInfo.PaperInforEntity> paperInfor) {
		paperAdapter = new PaperInfoAdapter(paperInfor,this);
		paperList.setAdapter(paperAdapter);
	}
}
