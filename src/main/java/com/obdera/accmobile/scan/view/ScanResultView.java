/*
 * Builds a scrollable scan-result page from an inflated layout and fills it from a ScanResult. The
 * constructor inflates the layout, looks up the views, then attaches click handlers to the
 * question and point lists. showScanResult can run afterwards, more than once, to refill the count
 * banner, page number, progress ring, chapter names and both lists. The click handlers read the
 * scanQuestions, scanPoints and scanResult fields that showScanResult sets, so a tap resolves to
 * the same data the adapters were given. A tap opens a detail screen when the user is logged in,
 * and the phone login screen with the same extras otherwise.
 */
package com.obdera.accmobile.scan.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.login.activities.LoginPhoneActivity;
import com.obdera.accmobile.scan.adapter.ScanPointAdapter;
import com.obdera.accmobile.scan.adapter.ScanQuestionAdapter;
import com.obdera.accmobile.scan.entity.ScanChapter;
import com.obdera.accmobile.scan.entity.ScanPoint;
import com.obdera.accmobile.scan.entity.ScanQuestion;
import com.obdera.accmobile.scan.entity.ScanResult;
import com.obdera.accmobile.scan.ui.ScanPointDetailActivity;
import com.obdera.accmobile.scan.ui.ScanQuestionDetailActivity;
import com.obdera.startup.config.AppTheme;

import java.util.List;

public class ScanResultView {
	
	private Context context;
	private View rootView;
	/**
	 * The view is inflated without a parent, so the caller must attach it to its own container.
	 */
	public View getRootView() {
		return rootView;
	}
	private ScrollView scrollView;// 滚动的scrollview
	private TextView scanCountText;// 学员的扫描次数
	private TextView pageIndexText;// 页面序号文本
	private CycleBgView progressView;// 进度条
	
	private LinearLayout chapterNameLayout;// 获取章节名容器
	private ListView scanQuestionList;// 该页面所对应的试题的列表
	private ScanQuestionAdapter scanQuestionAdapter;// 试题的适配器
	/**
	 * This is the same list object handed to the question adapter, and the click handler indexes
	 * it by row position, so it must stay in step with what the adapter shows.
	 */
	private List<ScanQuestion> scanQuestions;// 试题的列表
	private LinearLayout scanQuestionTitle;// 试题列表的标题
	
	private ListView scanPointList;// 该页面所对应的知识点的列表
	private ScanPointAdapter scanPointAdapter;// 知识点的适配器
	private List<ScanPoint> scanPoints;//知识点的列表
	private LinearLayout scanPointTitle;// 知识点列表的标题
	
	/**
	 * Holds only the chapters from the latest showScanResult call, and at most the first three are
	 * drawn.
	 */
	private List<ScanChapter> chapterNames;
	
	private ScanResult scanResult;// 扫描结果实体
	
	/**
	 * initViews must run before bindListeners, because the listeners are set on the list views
	 * that initViews looks up.
	 */
	public ScanResultView(Context context) {
		this.context = context;
		initViews();
		bindListeners();
	}

	private void initViews(){
		rootView = LayoutInflater.from(context).inflate(R.layout.view_scan_data, null);
		scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
		// 滚到最上面
		scrollView.smoothScrollTo(0, 20);
		scanCountText = (TextView) rootView.findViewById(R.id.scanCountView);
		pageIndexText = (TextView) rootView.findViewById(R.id.page_index_txt);
		
		chapterNameLayout = (LinearLayout) rootView.findViewById(R.id.chapterNameLay);// 更多或则无章节名
		
		scanQuestionList = (ListView) rootView.findViewById(R.id.scan_question_listView);
		progressView = (CycleBgView) rootView.findViewById(R.id.pageProgress);
		
		scanQuestionTitle = (LinearLayout) rootView.findViewById(R.id.scan_question_title);
		
		scanPointTitle = (LinearLayout) rootView.findViewById(R.id.scan_point_title);
		
		scanPointList =  (ListView) rootView.findViewById(R.id.scan_point_listView);
		
	}
	private void bindListeners(){
		// 扫描试题列表点击事件
		scanQuestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes scanQuestions directly, which relies on the ListView
				// having no header rows in front of the questions.
				ScanQuestion scanQuestion = scanQuestions.get(position);
				// Both branches below send this same bundle, so the login screen also receives the
				// question and the scan result.
				Bundle scanQuestionBundle = new Bundle();
				scanQuestionBundle.putSerializable("scanQuestion", scanQuestion);
				scanQuestionBundle.putSerializable("scanResult", scanResult);
				if (UserSession.isLogin()) {
					// If the tapped row's tag holds a TagHolder with a title, that title is
					// recoloured with scan_result_question_item, marking the row the user opened.
					ScanResultView.TagHolder holder = (ScanResultView.TagHolder) view.getTag();
					if(holder != null && holder.titleText != null){
						holder.titleText.setTextColor(context.getResources().getColor(R.color.scan_result_question_item));
					}
					Intent scanQuestionIntent = new Intent(context, ScanQuestionDetailActivity.class);
					scanQuestionIntent.putExtras(scanQuestionBundle);
					context.startActivity(scanQuestionIntent);
				} else {
					// When not logged in, LoginPhoneActivity gets the detail screen's class under
					// "classStr", the value 6 under "login" and the question bundle.
					Intent loginIntent = new Intent(context,
							LoginPhoneActivity.class);
					loginIntent.putExtra("classStr",
							ScanQuestionDetailActivity.class);
					loginIntent.putExtra("login", 6);
					loginIntent.putExtras(scanQuestionBundle);
					context.startActivity(loginIntent);
				}
			}
		});
		
		// 扫描知识点列表点击事件
		scanPointList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle scanPointBundle = new Bundle();
				// The point list follows the same position-to-list rule as the question list, but
				// rows are not recoloured on a tap.
				ScanPoint scanPoint =  scanPoints.get(position);
				scanPointBundle.putSerializable("scanPoint", scanPoint);
				scanPointBundle.putSerializable("scanResult", scanResult);
				if (UserSession.isLogin()) {
					Intent scanPointIntent = new Intent(context, ScanPointDetailActivity.class);
					scanPointIntent.putExtras(scanPointBundle);
					context.startActivity(scanPointIntent);
				} else {
					Intent loginIntent = new Intent(context,
							LoginPhoneActivity.class);
					loginIntent.putExtra("classStr",
							ScanPointDetailActivity.class);
					loginIntent.putExtra("login", 6);
					loginIntent.putExtras(scanPointBundle);
					context.startActivity(loginIntent);
				}
				
			}
		});
		
		
	}
	
	/**
	 * A null result returns at once and leaves whatever the page showed before. Any other result
	 * overwrites the stored result and every section.
	 */
	public void showScanResult(ScanResult scanResult){
		if(scanResult == null){
			return;
		}
		this.scanResult = scanResult;
		// 设置学员次数
		String scanCount = "您是第" + scanResult.getScanCount()
				+ "次扫描的学员，继续加油！";
		SpannableStringBuilder style = new SpannableStringBuilder(scanCount);
		// The colour span runs from just after "第" to just before "次". For a count of 12 the text
		// reads "您是第12次…", "第" sits at index 2, and the span [3,5) covers exactly "12".
		style.setSpan(new ForegroundColorSpan(AppTheme.mainColor), scanCount.indexOf("第") + 1,
				scanCount.indexOf("次"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		scanCountText.setText(style);
		// 设置页码数
		pageIndexText.setText(scanResult.getPageIndex() + "");
		// 设置进度条
		if (scanResult.getPageCount()!=0) {
			progressView.setProgress((float) scanResult.getPageIndex() / scanResult.getPageCount());
		}
		// 获取章节名的列表
		chapterNames = scanResult.getChapters();
		// The layout is cleared first, so a second call replaces the chapter names instead of
		// appending to them.
		chapterNameLayout.removeAllViews();
		if (null != chapterNames && chapterNames.size() > 0) {
			// The loop draws min(count, 3) rows: five chapters give three rows, two chapters give
			// two.
			int size = 3;// 最多显示3个
			if (chapterNames.size() > 3) {
				size = 3;
			} else {
				size = chapterNames.size();
			}
			for (int i = 0; i < size; i++) {
				TextView chapterNameText = new TextView(context);
				chapterNameText.setSingleLine(true);
				chapterNameText.setEllipsize(TextUtils.TruncateAt.END);
				chapterNameText.setTextSize(15);
				chapterNameText.setTextColor(context.getResources().getColor(R.color.black));
				chapterNameText.setText(chapterNames.get(i).getChapterName());
				chapterNameLayout.addView(chapterNameText);
			}
		} else {
			// 无章节名显示
			TextView chapterNameText = new TextView(context);
			chapterNameText.setSingleLine(true);
			chapterNameText.setEllipsize(TextUtils.TruncateAt.END);
			chapterNameText.setTextSize(12);
			chapterNameText.setTextColor(context.getResources().getColor(R.color.black));
			chapterNameText.setText(scanResult.getTitle());
			chapterNameLayout.addView(chapterNameText);
		}
		// 获取扫描题目列表
		// 初始化题列表的结果
		scanQuestions = scanResult.getQuestions();
		updateQuestionList();
		// 获取知识点列表
		scanPoints = scanResult.getPoints();
		updatePointList();
	}
	private void updateQuestionList(){
		
		// A null or empty list hides both the title and the list. Any adapter already created
		// keeps its old data but is not visible.
		if (null == scanQuestions || scanQuestions.size() == 0) {
			scanQuestionTitle.setVisibility(View.GONE);
			scanQuestionList.setVisibility(View.GONE);
		} else {
			scanQuestionList.setVisibility(View.VISIBLE);
			scanQuestionTitle.setVisibility(View.VISIBLE);
			// The adapter is created on the first non-empty list. Later calls swap in the new list
			// through setData and notifyDataSetChanged, so the ListView keeps the same adapter
			// object.
			if (null == scanQuestionAdapter) {
				scanQuestionAdapter = new ScanQuestionAdapter(scanQuestions, context);
				scanQuestionList.setAdapter(scanQuestionAdapter);
			} else {
				scanQuestionAdapter.setData(scanQuestions);
				scanQuestionAdapter.notifyDataSetChanged();
			}
		}
	}
	
	private void updatePointList(){
		// Follows the same show, hide and reuse rules as updateQuestionList, for the point list.
		if (null == scanPoints || scanPoints.size() == 0) {
			scanPointTitle.setVisibility(View.GONE);
			scanPointList.setVisibility(View.GONE);
		} else {
			scanPointTitle.setVisibility(View.VISIBLE);// 显示知识点的标题
			scanPointList.setVisibility(View.VISIBLE);
			if (null == scanPointAdapter) {
				scanPointAdapter = new ScanPointAdapter(scanPoints, context);
				scanPointList.setAdapter(scanPointAdapter);
			} else {
				scanPointAdapter.setData(scanPoints);
				scanPointAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * The question click handler expects this type as a row's tag and reads only its title.
	 */
	public static class TagHolder {
		public TextView titleText;
	}
}
