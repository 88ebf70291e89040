/*
 * A GridView adapter that shows one score, rank and paper name per entry. Recycled rows are
 * reached through a ScoreHolder tag. Each row is sized from the grid's current width so that two
 * rows fit side by side.
 */
package com.obdera.accmobile.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.school.entity.gson.StudentRank;
import com.obdera.framework.util.DensityUtil;

import java.util.List;

public class MyRankAdapter extends BaseAdapter{

	/**
	 * A null list gives an empty grid.
	 */
	private List<StudentRank.ScoreListEntity> scoreList;
	private Context context;
	private GridView gridView;
	public MyRankAdapter(List<StudentRank.ScoreListEntity> scoreList, Context context,GridView gridView) {
		this.scoreList = scoreList;
		this.context = context;
		this.gridView = gridView;
	}
	@Override
	public int getCount() {
		return scoreList == null ? 0 : scoreList.size();
	}

	@Override
	public Object getItem(int position) {
		// No item objects are exposed, so callers must work from the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ScoreHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_rank_item, null);	
			holder = new ScoreHolder();
			holder.scoreText = (TextView) convertView.findViewById(R.id.tv_score);
			holder.rankText = (TextView) convertView.findViewById(R.id.tv_rank);
			holder.paperNameText = (TextView) convertView.findViewById(R.id.tv_paper_name);
			convertView.setTag(holder);
		}else {
			holder = (ScoreHolder) convertView.getTag();
		}
		StudentRank.ScoreListEntity entity = scoreList.get(position);
		holder.scoreText.setText(entity.getUserScore());
		holder.rankText.setText(entity.getRank());
		holder.paperNameText.setText(entity.getPaperName());
		// Each row is half the grid's width minus 5dp wide and 150dp tall. For a 720px grid where
		// DensityUtil.dp2px(5) returns 10, the row is 720/2 − 10 = 350px wide. The width is read
		// anew on every bind, so a resized grid resizes rows as they are rebound.
		convertView.setLayoutParams(new AbsListView.LayoutParams(gridView.getWidth()/2- DensityUtil.dp2px(5), DensityUtil.dp2px(150)));
		return convertView;
	}
	class ScoreHolder {
		TextView scoreText;
		TextView rankText;
		TextView paperNameText;
	}
}
