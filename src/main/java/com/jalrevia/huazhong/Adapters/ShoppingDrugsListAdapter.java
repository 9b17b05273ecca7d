/*
 * Supplies the rows of a shopping-cart drug list to a RecyclerView. Each row is inflated from
 * item_shoppingdrugs_list. Its holder looks up the row's views once: a delete button, a radio
 * button, an image, the name, spec, price and wholesale texts, three quantity buttons, a front
 * layout and a MyRelativeLayout root. The number of rows follows the size of the list given to the
 * constructor.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.ShoppingDrugsListBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.MyRelativeLayout;

import java.util.List;

/**
 * @aboutScreen : 购物车药品列表的adpter
 */


public class ShoppingDrugsListAdapter extends RecyclerView.Adapter<ShoppingDrugsListAdapter.MyHolder> {
    /**
     * Used only to get the LayoutInflater that builds new rows.
     */
    private Context context;
    /**
     * Kept by reference, so getItemCount reads the caller's current list size each time it is
     * asked.
     */
    private List<ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean> drugInfoList;
    private RecyclerView recyclerView;

    public ShoppingDrugsListAdapter(Context context, List<ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean> drugInfoList, RecyclerView recyclerView) {
        this.context = context;
        this.drugInfoList = drugInfoList;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_shoppingdrugs_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so nothing is created or bound.
        return drugInfoList.size();
    }


    /**
     * Views are found once per inflated row and then reused each time the row is recycled for
     * another position.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        /**
         * Public so code outside the holder can reach the row root; the view with id item_root
         * must be a MyRelativeLayout, or building the holder throws ClassCastException.
         */
        public MyRelativeLayout root;
        private final Button mBtnDelete;
        private final RadioButton mAllOrSingleButton;
        private final ImageView mItemImgView;
        private final TextView mDrugsName;
        private final TextView mDrugsStandard;
        private final TextView mDrugsPrice;
        private final TextView mDrugsWholesale;
        private final Button mItemChildClose;
        private final Button mItemChlidNum;
        private final Button mItemChlidAdd;
        private final LinearLayout mFront;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mBtnDelete = itemView.findViewById(R.id.btn_delete);
            mAllOrSingleButton = itemView.findViewById(R.id.rb_allOrSingle);
            mItemImgView = itemView.findViewById(R.id.iv_itemImgView);
            mDrugsName = itemView.findViewById(R.id.tv_drugsName);
            mDrugsStandard = itemView.findViewById(R.id.tv_drugsStandard);
            mDrugsPrice = itemView.findViewById(R.id.tv_drugsPrice);
            mDrugsWholesale = itemView.findViewById(R.id.tv_drugsWholesale);
            mItemChildClose = itemView.findViewById(R.id.item_chlid_close);
            mItemChlidNum = itemView.findViewById(R.id.item_chlid_num);
            mItemChlidAdd = itemView.findViewById(R.id.item_chlid_add);
            mFront = itemView.findViewById(R.id.ll_id_front);
            root = itemView.findViewById(R.id.item_root);

        }
    }
}
