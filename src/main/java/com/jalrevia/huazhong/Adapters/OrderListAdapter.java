/*
 * Shows a list of drug orders as cards. Each card has a status label and up to two action buttons
 * chosen by the order's type code, a nested list of the order's products, the item count with the
 * total, and the order id. On each bind, the outer adapter builds a fresh OrderImgListAdapter over
 * that order's product list. Each product row shows either one drug image or, when the product
 * carries a meal package, a title plus a horizontal PackageOrderImgListAdapter of the package's
 * images. Clicks go out through one optional OnItemClickListener set by the host, and the nested
 * rows are display only.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.DrugsOrderBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;
import com.jalrevia.huazhong.Utils.SpanItemDecoration;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyHolder> {

    /**
     * Context used for inflating rows and for building the nested layout managers and adapters.
     */
    private Context context;
    /**
     * Orders shown in list order. This must not be null, because getItemCount reads its size
     * directly.
     */
    private List<DrugsOrderBean.ResultMapBean.ListBean> drugsOrderList;

    public OrderListAdapter(Context context, List<DrugsOrderBean.ResultMapBean.ListBean> drugsOrderList) {
        this.context = context;
        this.drugsOrderList = drugsOrderList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Optional. Each click handler checks it for null, so clicks before setOnItemClickListener is
     * called do nothing.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * onItemClick fires for the whole card, and the other two fire for the left and right buttons.
     * The button callbacks pass the orderType string so the receiver can tell what the button
     * meant; for example, the right button means pay now for type 1 and confirm receipt for type
     * 3.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemFirstClick(String type, int position);

        void onItemSecondClick(String type, int position);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The decoration is added here, once per holder, because adding it in onBindViewHolder
        // would stack one more decoration each time a recycled holder is rebound. The map carries
        // the single key top_decoration set to 10.
        MyHolder myHolder = new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_order_list, viewGroup, false));
        HashMap<String, Integer> decorationSize = new HashMap<>();
        decorationSize.put("top_decoration", 10);
        myHolder.mOrderImgList.addItemDecoration(new SpanItemDecoration(decorationSize));
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int position) {
        // Read once and captured by the button handlers below, so a click reports the type the
        // card was bound with.
        final String orderType = drugsOrderList.get(position).getOrderType();
        // Type 1 shows pending payment with cancel order and pay now. Type 2 shows pending
        // shipment with only buy again. Type 3 shows pending receipt with view logistics and
        // confirm receipt. Type 4 shows completed with view logistics and buy again. Any other
        // value is shown as cancelled with only buy again. Every branch sets both buttons'
        // visibility because holders are recycled; otherwise a card rebound from type 1 to type 2
        // would keep the cancel button.
        if (orderType.equals("1")) {
            myHolder.mOrderStateText.setText("待付款");
            myHolder.mOrderOneStateClick.setVisibility(View.VISIBLE);
            myHolder.mOrderTwoStateClick.setVisibility(View.VISIBLE);
            myHolder.mOrderOneStateClick.setText("取消订单");
            myHolder.mOrderTwoStateClick.setText("立即支付");
        } else if (orderType.equals("2")) {
            myHolder.mOrderStateText.setText("待发货");
            // The hidden left button keeps its old text, which is not seen while it is GONE.
            myHolder.mOrderOneStateClick.setVisibility(View.GONE);
            myHolder.mOrderTwoStateClick.setVisibility(View.VISIBLE);
            myHolder.mOrderTwoStateClick.setText("再次购买");
        } else if (orderType.equals("3")) {
            myHolder.mOrderStateText.setText("待收货");
            myHolder.mOrderOneStateClick.setVisibility(View.VISIBLE);
            myHolder.mOrderTwoStateClick.setVisibility(View.VISIBLE);
            myHolder.mOrderOneStateClick.setText("查看物流");
            myHolder.mOrderTwoStateClick.setText("确认收货");
        } else if (orderType.equals("4")) {
            myHolder.mOrderStateText.setText("已完成");
            myHolder.mOrderOneStateClick.setVisibility(View.VISIBLE);
            myHolder.mOrderTwoStateClick.setVisibility(View.VISIBLE);
            myHolder.mOrderOneStateClick.setText("查看物流");
            myHolder.mOrderTwoStateClick.setText("再次购买");
        } else {
            myHolder.mOrderStateText.setText("已取消");
            myHolder.mOrderOneStateClick.setVisibility(View.GONE);
            myHolder.mOrderTwoStateClick.setVisibility(View.VISIBLE);
            myHolder.mOrderTwoStateClick.setText("再次购买");
        }
        // A new vertical layout manager and product adapter are made on every bind, so the nested
        // list always matches this position's products.
        myHolder.mOrderImgList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        myHolder.mOrderImgList.setAdapter(new OrderImgListAdapter(context, drugsOrderList.get(position).getDrugOrderProductList()));
        // Listeners are replaced on every bind, and each one reports the position captured when
        // this card was bound.
        myHolder.mOrderListItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        myHolder.mOrderOneStateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemFirstClick(orderType, position);
                }
            }
        });
        myHolder.mOrderTwoStateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemSecondClick(orderType, position);
                }
            }
        });
        // The price goes through BigDecimal and doubleValue, so trailing zeros are dropped. For
        // example, 3 items at a price of 12.50 read 共3件商品   合计 ¥ 12.5.
        myHolder.mOrderCountPriceText.setText("共" + drugsOrderList.get(position).getItemCount() + "件商品   合计 ¥ " + new BigDecimal(drugsOrderList.get(position).getPrice()).doubleValue());
        myHolder.mOrderNumber.setText("订单编号:" + drugsOrderList.get(position).getOrderId());
    }


    @Override
    public int getItemCount() {
        return drugsOrderList.size();
    }


    /**
     * Looks up the card's child views once, so that binding only sets their content.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mOrderListItemClick;
        private final TextView mOrderStateText;
        private final RecyclerView mOrderImgList;
        private final TextView mOrderCountPriceText;
        private final TextView mOrderOneStateClick;
        private final TextView mOrderTwoStateClick;
        private final TextView mOrderNumber;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mOrderListItemClick = (LinearLayout) itemView.findViewById(R.id.ll_orderListItemClick);
            mOrderStateText = (TextView) itemView.findViewById(R.id.tv_orderState);
            mOrderImgList = (RecyclerView) itemView.findViewById(R.id.rv_orderImgList);
            mOrderCountPriceText = (TextView) itemView.findViewById(R.id.tv_orderCountPrice);
            mOrderOneStateClick = (TextView) itemView.findViewById(R.id.tv_orderOneStateClick);
            mOrderTwoStateClick = (TextView) itemView.findViewById(R.id.tv_orderTwoStateClick);
            mOrderNumber = (TextView) itemView.findViewById(R.id.tv_orderNumber);
        }
    }

    /**
     * Product rows for one order; a new instance is created each time an order card is bound.
     */
    private class OrderImgListAdapter extends RecyclerView.Adapter<OrderImgListAdapter.MyHolder> {

        private Context context;
        private List<DrugsOrderBean.ResultMapBean.ListBean.DrugOrderProductListBean> productList;

        public OrderImgListAdapter(Context context, List<DrugsOrderBean.ResultMapBean.ListBean.DrugOrderProductListBean> productList) {
            this.context = context;
            this.productList = productList;
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated without a parent, so the attached RecyclerView supplies the row's layout
            // params instead of the XML root's layout_width and layout_height.
            MyHolder myHolder = new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_item_order_img, null));
            HashMap<String, Integer> decorationSize = new HashMap<>();
            decorationSize.put("right_decoration", 10);
            // Added once per holder for the same reason as the outer decoration, here with the
            // single key right_decoration set to 10.
            myHolder.mPackageImgRecycler.addItemDecoration(new SpanItemDecoration(decorationSize));
            return myHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
            // A non-null meal list marks the product as a package. The single-image area is
            // hidden, and the package area shows the package name and a horizontal row of its
            // drugs' images. Otherwise only the drug's own image is loaded. Both branches set both
            // visibilities because a reused holder may have shown the other kind before.
            if (productList.get(i).getMealList() != null) {
                myHolder.mSingleDrugImgView.setVisibility(View.GONE);
                myHolder.mPackageDrugImgView.setVisibility(View.VISIBLE);
                myHolder.mPackageTitle.setText(productList.get(i).getMealList().getMealName());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                myHolder.mPackageImgRecycler.setLayoutManager(linearLayoutManager);
                PackageOrderImgListAdapter packageOrderImgListAdapter = new PackageOrderImgListAdapter(context, productList.get(i).getMealList().getMealList());
                myHolder.mPackageImgRecycler.setAdapter(packageOrderImgListAdapter);
            } else {
                myHolder.mSingleDrugImgView.setVisibility(View.VISIBLE);
                myHolder.mPackageDrugImgView.setVisibility(View.GONE);
                GlideUtil.loadImage(context, productList.get(i).getDrugUrl(), myHolder.mOrderListImg);
            }
        }

        @Override
        public int getItemCount() {
            // A null product list yields zero rows instead of failing.
            return productList == null ? 0 : productList.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder {

            private final LinearLayout mSingleDrugImgView;
            private final ImageView mOrderListImg;
            private final LinearLayout mPackageDrugImgView;
            private final TextView mPackageTitle;
            private final RecyclerView mPackageImgRecycler;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                mSingleDrugImgView = (LinearLayout) itemView.findViewById(R.id.ll_singleDrugImgView);
                mOrderListImg = (ImageView) itemView.findViewById(R.id.iv_orderListImg);
                mPackageDrugImgView = (LinearLayout) itemView.findViewById(R.id.ll_packageDrugImgView);
                mPackageTitle = (TextView) itemView.findViewById(R.id.tv_packageTitle);
                mPackageImgRecycler = (RecyclerView) itemView.findViewById(R.id.rv_packageImgRecycler);
            }
        }
    }

    /**
     * Images of the drugs inside one package. It reuses the product row layout but binds only the
     * single-image part.
     */
    private class PackageOrderImgListAdapter extends RecyclerView.Adapter<PackageOrderImgListAdapter.MyHolder> {

        private Context context;
        private List<DrugsOrderBean.ResultMapBean.ListBean.DrugOrderProductListBean.MealListBeanX.MealListBean> mealListBeanList;

        public PackageOrderImgListAdapter(Context context, List<DrugsOrderBean.ResultMapBean.ListBean.DrugOrderProductListBean.MealListBeanX.MealListBean> mealList) {
            this.context = context;
            this.mealListBeanList = mealList;
        }

        @NonNull
        @Override
        public PackageOrderImgListAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new PackageOrderImgListAdapter.MyHolder(LayoutInflater.from(context).inflate(R.layout.item_item_order_img, null));
        }

        @Override
        public void onBindViewHolder(@NonNull PackageOrderImgListAdapter.MyHolder myHolder, int i) {
            // Only the single-image area is made visible; the package area keeps whatever
            // visibility the layout gives it.
            myHolder.mSingleDrugImgView.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(context, mealListBeanList.get(i).getFileUrl(), myHolder.mOrderListImg);
        }

        @Override
        public int getItemCount() {
            // A null meal list yields zero images.
            return mealListBeanList == null ? 0 : mealListBeanList.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder {

            private final LinearLayout mSingleDrugImgView;
            private final ImageView mOrderListImg;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                mSingleDrugImgView = (LinearLayout) itemView.findViewById(R.id.ll_singleDrugImgView);
                mOrderListImg = (ImageView) itemView.findViewById(R.id.iv_orderListImg);
            }
        }
    }
}
