/*
 * A RecyclerView adapter that lists class names, each paired with one of three icons that cycle by
 * position. onCreateViewHolder and onBindViewHolder hand off to createHolder and bindItem. Clicks
 * and long clicks go to an optional ItemClickListener together with the holder's position at the
 * moment of the click.
 */
package com.obdera.accmobile.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.school.entity.gson.TeacherClassList;

import java.util.ArrayList;
import java.util.List;

public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ClassViewHolder> {

	/**
	 * The list starts empty. setClassList replaces it with the caller's list and sends no change
	 * notification, so the caller must call notifyDataSetChanged.
	 */
	private List<TeacherClassList.ClassListEntity> classList = new ArrayList<TeacherClassList.ClassListEntity>();
	private Context context;
	private ItemClickListener listener;
	public ClassListAdapter(Context context) {
		this.context = context;
	}

	public void setClassList(List<TeacherClassList.ClassListEntity> classList) {
		this.classList = classList;
	}

	public void bindItem(final ClassViewHolder holder, final int position) {
		holder.classNameText.setText(classList.get(position).getClassName());
		// Icons cycle every three rows: position 4 gives 4 % 3 = 1 and the jjf image, while
		// positions 0, 3 and 6 share the first image.
		if (position%3 == 0) {
			holder.classIcon.setBackgroundResource(R.drawable.msb_bjkm_image_cwgl);
		}else if (position%3 == 1) {
			holder.classIcon.setBackgroundResource(R.drawable.msb_bjkm_image_jjf);
		}else if (position%3 == 2){
			holder.classIcon.setBackgroundResource(R.drawable.msb_bjkm_image_zjkjsw);
		}
		// Listeners are attached only when setClickListener was called before this row was bound.
		// Rows bound earlier get them only after they are bound again.
		if (listener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read at click time so that it reflects later inserts and
					// moves. It can be RecyclerView.NO_POSITION (-1) while the item is being
					// removed.
					int pos = holder.getAdapterPosition();
					listener.onItemClick(holder.itemView,pos);
				}
			});
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					int pos = holder.getAdapterPosition();
					listener.onItemLongClick(holder.itemView,pos);
					// Returning false reports the long press as not handled.
					return false;
				}
			});
		}
	}

	public ClassViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_class_item, parent, false);
		return new ClassViewHolder(view);
	}
    

	@Override
	public int getItemCount() {
		// A null list from setClassList counts as zero items.
		return classList == null ? 0 : classList.size();
	}

	@Override
	public void onBindViewHolder(ClassViewHolder holder, int position) {
		bindItem(holder, position);
	}

	@Override
	public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}
	
	public class ClassViewHolder extends RecyclerView.ViewHolder {
		public final ImageView classIcon;
		public final TextView classNameText;
		public ClassViewHolder(View itemView) {
			super(itemView);
			classIcon = (ImageView) itemView.findViewById(R.id.iv_class_ic);
			classNameText = (TextView) itemView.findViewById(R.id.tv_class_name);
		}
		
	}
	public void setClickListener(ItemClickListener listener){
		this.listener = listener;
	}
	public interface ItemClickListener{
		void onItemClick(View view, int position);
		void onItemLongClick(View view,int position);
	}
}
