/*
 * Shows one row per shipping rule: its city, a free-shipping flag, its carriage value and its
 * price value, with the last two followed by 元. The list is taken at construction, and a null list
 * gives zero rows.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.PostageBean;
import com.jalrevia.huazhong.R;

import java.util.List;

public class PostageAdapter extends RecyclerView.Adapter<PostageAdapter.MyHolder> {

    private Context context;
    /**
     * Taken by reference from the constructor; it may be null, which getItemCount turns into an
     * empty list.
     */
    private List<PostageBean.ResultMapBean.ListBean> mList;

    public PostageAdapter(Context context, List<PostageBean.ResultMapBean.ListBean> list) {
        this.context=context;
        this.mList=list;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_postage,null));

    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {

        myHolder.mRegion.setText(mList.get(i).getCity());

        // A type of 1 shows 是; any other value, including 0, shows 否.
        if (mList.get(i).getType()==1){
            myHolder.mWhetherFreeShipping.setText("是");
        }else {
            myHolder.mWhetherFreeShipping.setText("否");
        }

        // Values are joined as-is, with no number formatting, so a carriage of 10 shows as 10元.
        myHolder.mFreight.setText(mList.get(i).getCarriage()+"元");
        myHolder.mFreeShippingPrice.setText(mList.get(i).getPrice()+"元");

    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows instead of throwing.
        return mList==null ? 0 : mList.size();

    }

    public class MyHolder extends RecyclerView.ViewHolder{

        private final TextView mRegion;
        private final TextView mWhetherFreeShipping;
        private final TextView mFreight;
        private final TextView mFreeShippingPrice;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            mRegion=itemView.findViewById(R.id.tv_region);
            mWhetherFreeShipping=itemView.findViewById(R.id.tv_whetherFreeShipping);
            mFreight=itemView.findViewById(R.id.tv_freight);
            mFreeShippingPrice=itemView.findViewById(R.id.tv_freeShippingPrice);

        }
    }
}
