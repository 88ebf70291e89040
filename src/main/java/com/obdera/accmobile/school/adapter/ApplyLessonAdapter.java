/*
 * A ListView adapter for lesson rows drawn from two lists, the apply list first and the no-sign
 * list after it. Each row shows a date and time range, the class name and a status chosen by the
 * entry's audit code. Rows are recycled through an ItemHolder tag, so getView first clears click
 * handlers a reused row may carry and then sets only those its status needs. Code "1" offers an
 * action reported to ApplyClickListener with the row's entry and position, and "4" makes the whole
 * row open WareListActivity for its class. Codes "3" and "5" only show a label.
 */
package com.obdera.accmobile.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.school.entity.gson.ApplyLesson;
import com.obdera.accmobile.school.ui.WareListActivity;
import com.obdera.framework.util.DateUtil;
import com.obdera.framework.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ApplyLessonAdapter  extends BaseAdapter{

	private List<ApplyLesson.NoSignListEntity> noSignList;
	/**
	 * The pattern prints month and day separated by a slash and drops the year.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
	private List<ApplyLesson.ApplyListEntity> applyList;
	private Context context;
	/**
	 * The listener is optional; while it is null, apply taps do nothing.
	 */
	private ApplyClickListener listener;
	public void setListener(ApplyClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Both lists are kept by reference, so changes the caller makes to them appear after
	 * notifyDataSetChanged.
	 */
	public ApplyLessonAdapter(List<ApplyLesson.NoSignListEntity> noSignList, List<ApplyLesson.ApplyListEntity> applyList, Context context) {
		this.noSignList = noSignList;
		this.applyList = applyList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Rows are applyList's entries followed by noSignList's (see getItem).
		int noSignSize = noSignList == null ? 0 : noSignList.size();
		int applySize = applyList == null ? 0 : applyList.size();
		return noSignSize + applySize;
	}

	@Override
	public ApplyLesson.ApplyListEntity getItem(int position) {
		int applySize = applyList == null ? 0 : applyList.size();
		// Positions past the apply list map into the no-sign list: with 3 apply entries, position
		// 4 returns the no-sign entry at index 1.
		return position < applySize ? applyList.get(position) : noSignList.get(position - applySize);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.make_up_lesson_item,null);
			holder = new ItemHolder();
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			holder.subjectText = (TextView) convertView.findViewById(R.id.tv_subject_name);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
			holder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.ll_background);
			holder.videoIcon = (ImageView) convertView.findViewById(R.id.iv_video);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
			convertView.setTag(holder);
		}else {
			holder = (ItemHolder) convertView.getTag();
		}
		if (getCount() > 0){
			final  ApplyLesson.ApplyListEntity entity = getItem(position);
			// classDate is parsed with the pattern year-month-day and then reprinted by
			// dateFormat, followed by beginTime~endTime.
			final Date date = DateUtil.parse(entity.getClassDate(), "yyyy-MM-dd");
			holder.dateText.setText(dateFormat.format(date) + " " + entity.getBeginTime() + "~" + entity.getEndTime());
			holder.subjectText.setText(entity.getClassName());
			// The background and text colour are reset before the switch. Codes other than "1",
			// "3", "4" and "5" change nothing further.
			holder.backgroundLayout.setBackground(context.getResources().getDrawable(R.drawable.make_up_lesson_status_shape));
			holder.statusText.setTextColor(context.getResources().getColor(R.color.main_color));
			// A recycled row may still carry the "申请补课" click on its status text; only case "1"
			// sets it again.
			holder.statusText.setOnClickListener(null);
			holder.statusText.setClickable(false);
			switch (entity.getIsAudit()){
				case "1":
					// Clears any row click listener left from a recycled "看课" row.
					convertView.setOnClickListener(null);
					// The click handler reads the position back from the tag, which is rewritten
					// each time this row is bound.
					holder.statusText.setTag(position);
					Date date1 = DateUtil.parse(entity.getClassDate(), "yyyy-MM-dd");
					holder.dateText.setText(dateFormat.format(date1) + " " + entity.getBeginTime() + "~" + entity.getEndTime());
					holder.subjectText.setText(entity.getClassName());
					holder.statusText.setText("申请补课");
					holder.statusText.setGravity(Gravity.CENTER);
					holder.videoIcon.setVisibility(View.GONE);
					holder.statusText.setTextColor(context.getResources().getColor(R.color.main_color));
					holder.backgroundLayout.setBackground(context.getResources().getDrawable(R.drawable.my_rank_item_applying_background));
					holder.statusText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int pos = (int) v.getTag();
							if (listener != null) {
								// getItem resolves the position across both lists, so the listener
								// can receive a no-sign entry.
								listener.onApplyClick(getItem(pos), pos);
							}
						}
					});
					break;
				case "3":
					holder.statusText.setText("审核中");
					// This clears a whole-row click that a recycled "4" row may still carry.
					convertView.setOnClickListener(null);
					holder.videoIcon.setVisibility(View.GONE);
					holder.backgroundLayout.setBackground(context.getResources().getDrawable(R.drawable.my_rank_item_applying_background));
					holder.statusText.setTextColor(context.getResources().getColor(R.color.main_color));
					break;
				case "4":
					holder.statusText.setText("看课");
					holder.statusText.setTextColor(context.getResources().getColor(R.color.button_bg_warn_color));
					holder.backgroundLayout.setBackground(context.getResources().getDrawable(R.drawable.my_rank_item_background));
					holder.videoIcon.setVisibility(View.VISIBLE);
					// The whole row becomes tappable, and the handler captures this bind's entry.
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// An entry with an empty class id makes the tap do nothing.
							if (!StringUtil.isEmpty(entity.getClassID())) {
								// 跳转到看课页面
								Intent toWare = new Intent(context, WareListActivity.class);
								toWare.putExtra("classID", entity.getClassID());
								context.startActivity(toWare);
							}
						}
					});
					break;
				case "5":
					holder.statusText.setText("未通过");
					holder.statusText.setGravity(Gravity.CENTER);
					convertView.setOnClickListener(null);
					holder.videoIcon.setVisibility(View.GONE);
					holder.backgroundLayout.setBackground(context.getResources().getDrawable(R.drawable.my_rank_item_applying_background));
					holder.statusText.setTextColor(context.getResources().getColor(R.color.main_color));
					break;
			}
		}
		return convertView;
	}

	public interface ApplyClickListener{
		void onApplyClick(ApplyLesson.ApplyListEntity lesson,int position);
	}
	class ItemHolder{
		
		TextView dateText;
		TextView subjectText;
		TextView statusText;
		ImageView videoIcon;
		LinearLayout backgroundLayout;
		LinearLayout itemLayout;
		
	}
}
