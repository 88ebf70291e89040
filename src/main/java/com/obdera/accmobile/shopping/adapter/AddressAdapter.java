/*
 * Binds a list of MailAddressBean objects to RecyclerView rows showing name, phone, full address
 * and a default marker. Each bind attaches fresh click listeners that pass the row position to the
 * single OnItemListener. A row tap calls onChosen then onClick, and the edit button calls onEdit.
 * With no listener set, taps do nothing.
 */
package com.obdera.accmobile.shopping.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.shopping.bean.MailAddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表：姓名、电话、完整地址、是否默认。点一行为选中该地址（onChosen，然后onClick），点“编辑”为onEdit
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.Holder> {

    /**
     * setData replaces this reference rather than copying the list; a null list is allowed and
     * counts as zero rows.
     */
    private List<MailAddressBean> data = new ArrayList<MailAddressBean>();
    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setData(List<MailAddressBean> data) {
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_address_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        MailAddressBean address = data.get(position);
        holder.name.setText(address.getFullName());
        holder.mobile.setText(address.getMobile());
        holder.fullAddress.setText(address.getFullAddress());
        // Only the exact string "1" shows the default marker; null or any other value hides it.
        holder.isDefault.setVisibility("1".equals(address.getIsDefault()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both callbacks get the position captured at bind time, always in the order
                // onChosen then onClick.
                if (onItemListener != null) {
                    onItemListener.onChosen(position);
                    onItemListener.onClick(position);
                }
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onEdit(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Callbacks receive adapter positions, which index into the list passed to setData.
     */
    public interface OnItemListener {
        /** 选择该地址 */
        void onClick(int position);

        /** 编辑该地址 */
        void onEdit(int position);

        /** 已选中一个地址 */
        void onChosen(int position);
    }

    /**
     * Looks up the five text views once per inflated row, so binding does not search the layout
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView mobile;
        final TextView fullAddress;
        final TextView isDefault;
        final TextView edit;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_address_name);
            mobile = (TextView) view.findViewById(R.id.tv_address_mobile);
            fullAddress = (TextView) view.findViewById(R.id.tv_address_full);
            isDefault = (TextView) view.findViewById(R.id.tv_address_default);
            edit = (TextView) view.findViewById(R.id.tv_address_edit);
        }
    }
}
