/*
 * RecyclerView adapter for a list of saved addresses, where the row matching a currently chosen
 * address shows a checked radio button. Callers pass the list plus, optionally, one of three
 * selection objects from different screens; each addAddressListData overload replaces the list and
 * sets only its own selection field, leaving the other two unchanged. Binding fills name, phone,
 * default tag, label and full address, and wires two clicks: editing opens NewAddressActivity with
 * the item and the selection objects, and tapping the row reports the position to an optional
 * OnItemClickListener.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrevia.huazhong.Activity.NewAddressActivity;
import com.jalrevia.huazhong.Beans.AddressListBean;
import com.jalrevia.huazhong.Beans.SettlementBean;
import com.jalrevia.huazhong.Beans.SettlementCartBean;
import com.jalrevia.huazhong.R;

import java.io.Serializable;
import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.MyHolder> {
    private Context context;
    /**
     * Starts null; one of the addAddressListData overloads must run before the RecyclerView
     * queries the item count.
     */
    private List<AddressListBean.ResultMapBean.ListBean> addressList;
    private SettlementCartBean.ResultMapBean.AddressBean addressListBean;
    private AddressListBean.ResultMapBean.ListBean mAddressList;
    private SettlementBean.ResultMapBean.AddressBean orderAddressList;

    public AddressListAdapter(Context context) {
        this.context = context;
    }


    public void addAddressListData(List<AddressListBean.ResultMapBean.ListBean> addressList, SettlementBean.ResultMapBean.AddressBean orderAddressList) {
        this.addressList = addressList;
        this.orderAddressList = orderAddressList;
        notifyDataSetChanged();
    }

    public void addAddressListData(List<AddressListBean.ResultMapBean.ListBean> addressList, AddressListBean.ResultMapBean.ListBean mAddressList) {
        this.addressList = addressList;
        this.mAddressList = mAddressList;
        notifyDataSetChanged();
    }

    public void addAddressListData(List<AddressListBean.ResultMapBean.ListBean> addressList, SettlementCartBean.ResultMapBean.AddressBean addressListBean) {
        this.addressList = addressList;
        this.addressListBean = addressListBean;
        notifyDataSetChanged();
    }

    public void addAddressListData(List<AddressListBean.ResultMapBean.ListBean> addressList) {
        this.addressList = addressList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_address_list, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Checked state is only ever set to true below, so a recycled holder could keep a stale
        // check; turning off recycling gives each row a fresh radio button.
        holder.setIsRecyclable(false);

        // The selection fields are checked in a fixed order, so when several are set, mAddressList
        // decides and the others are ignored; the chosen selection's getId is compared with
        // equals, so it must be non-null.
        if (mAddressList != null) {
            if (mAddressList.getId().equals(addressList.get(position).getId())) {
                holder.mCheckUserAddress.setChecked(true);
            }
        } else if (addressListBean != null) {
            if (addressListBean.getId().equals(addressList.get(position).getId())) {
                holder.mCheckUserAddress.setChecked(true);
            }
        } else if (orderAddressList != null) {
            if (orderAddressList.getId().equals(addressList.get(position).getId())) {
                holder.mCheckUserAddress.setChecked(true);
            }
        } else {
            holder.mCheckUserAddress.setChecked(false);
        }

        holder.mUserAddressName.setText(addressList.get(position).getUserName());

        holder.mUserAddressPhone.setText(addressList.get(position).getUserPhone());

        // An isDefault of exactly 1 shows the default tag; any other value hides it.
        if (addressList.get(position).getIsDefault() == 1) {
            holder.mUserDefaultAddress.setVisibility(View.VISIBLE);
        } else {
            holder.mUserDefaultAddress.setVisibility(View.GONE);
        }

        // A null or empty label hides the label view instead of showing a blank tag.
        if (!TextUtils.isEmpty(addressList.get(position).getLabel())) {
            holder.mUserAddressState.setVisibility(View.VISIBLE);
            holder.mUserAddressState.setText(addressList.get(position).getLabel());
        } else {
            holder.mUserAddressState.setVisibility(View.GONE);
        }

        // The four address parts are joined with no separator, e.g. province, city, town and
        // detail values run together as one string.
        holder.mUserAddressDetails.setText(addressList.get(position).getProvince() + addressList.get(position).getCity() +
                addressList.get(position).getTown() + addressList.get(position).getDetailAddr());

        holder.mEditClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewAddressActivity.class);
                // Flag 2 plus the clicked item and all three selection objects are sent, with null
                // extras for whichever selections were never set.
                intent.putExtra("flag", 2);
                intent.putExtra("AddressBean", (Serializable) addressList.get(position));
                intent.putExtra("AddressListBean", addressListBean);
                intent.putExtra("orderAddressList", orderAddressList);
                intent.putExtra("mAddressList", mAddressList);
                context.startActivity(intent);
            }
        });

        holder.mAddressItemListClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured at bind time; the listener is optional and clicks are
                // dropped when none is set.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private final TextView mUserAddressName;
        private final TextView mUserAddressPhone;
        private final TextView mUserDefaultAddress;
        private final TextView mUserAddressState;
        private final RadioButton mCheckUserAddress;
        private final ImageView mEditClick;
        private final TextView mUserAddressDetails;
        private final LinearLayout mAddressItemListClick;

        /**
         * Views are looked up once per holder; the row click target is the whole linear layout,
         * while editing uses only the edit icon.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mAddressItemListClick = itemView.findViewById(R.id.ll_addressListClick);
            mCheckUserAddress = itemView.findViewById(R.id.rb_checkUserAddress);
            mUserAddressName = itemView.findViewById(R.id.tv_userAddressName);
            mUserAddressPhone = itemView.findViewById(R.id.tv_userAddressPhone);
            mUserDefaultAddress = itemView.findViewById(R.id.tv_userDefaultAddress);
            mUserAddressState = itemView.findViewById(R.id.tv_userAddressState);
            mUserAddressDetails = itemView.findViewById(R.id.tv_userAddress);
            mEditClick = itemView.findViewById(R.id.iv_btnEdit);
        }
    }
}
