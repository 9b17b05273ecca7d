/*
 * Builds the order-status shortcut grid at the top of the "my" page and tags the first three
 * entries with pending-order count badges. Each row shows the label and image of its list entry.
 * On tap, the stored user-info JSON from SPutils is checked: if it is empty, LoginActivity opens
 * with flag "1"; otherwise MyOrderActivity opens with a sign number chosen by the row's position
 * and label. The counts payNum, shippedNum and receivingNum arrive through their setters, and each
 * setter redraws every row so the badges pick up the new value. A badge shows only while user info
 * is stored.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevia.huazhong.Activity.LoginActivity;
import com.jalrevia.huazhong.Activity.MyOrderActivity;
import com.jalrevia.huazhong.Beans.MyContentTopBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.SPutils;

import java.util.List;

/**
 * 描述：我的页面 top recycleview 数据适配器
 */
public class MyContentTopAdapter extends RecyclerView.Adapter<MyContentTopAdapter.MyHolder> {

    private Context context;
    private List<MyContentTopBean.TopContentBean> topContentBeansList;
    private UsersBean usersBean;
    /**
     * All three counts start at 0, so no badge shows until a setter supplies a positive value.
     */
    private int payNum, shippedNum, receivingNum;
    private String userInfoJson;
    private UsersBean.ResultMapBean.UserBean user;
    /**
     * The adapter keeps the caller's list object, not a copy, and its size is the row count.
     */
    public MyContentTopAdapter(Context context, List<MyContentTopBean.TopContentBean> topContentBeansList) {
        this.context = context;
        this.topContentBeansList = topContentBeansList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_my_content_list, viewGroup, false);
        MyHolder myHolder = new MyHolder(inflate);
        return myHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull MyHolder viewHolder, final int i) {
        viewHolder.mMyContentText.setText(topContentBeansList.get(i).getHomeContentText());
        Glide.with(context).load(topContentBeansList.get(i).getImg()).into(viewHolder.mMyContentImg);
        // A new listener is set on every bind and replaces the one a recycled holder carried, so a
        // tap always acts for the row now bound.
        viewHolder.mBtnMyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read when the tap happens, not at bind time, so logging in or out
                // after the grid is drawn still changes where the tap leads.
                String userInfo = SPutils.queryUserInfoJson(context);
                if (TextUtils.isEmpty(userInfo)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("flag", "1");
                    context.startActivity(intent);
                } else {
                    // Both the position and the label must match for a row to open anything:
                    // positions 0 to 3 give sign 1 to 4. If position 0 held any label other than
                    // "待付款", the tap would do nothing. A null label would throw here.
                    if (i == 0 && topContentBeansList.get(i).getHomeContentText().equals("待付款")) {
                        Intent intent = new Intent(context, MyOrderActivity.class);
                        intent.putExtra("sign", 1);
                        context.startActivity(intent);
                    } else if (i == 1 && topContentBeansList.get(i).getHomeContentText().equals("待发货")) {
                        Intent intent = new Intent(context, MyOrderActivity.class);
                        intent.putExtra("sign", 2);
                        context.startActivity(intent);
                    } else if (i == 2 && topContentBeansList.get(i).getHomeContentText().equals("待收货")) {
                        Intent intent = new Intent(context, MyOrderActivity.class);
                        intent.putExtra("sign", 3);
                        context.startActivity(intent);
                    } else if (i == 3 && topContentBeansList.get(i).getHomeContentText().equals("已完成")) {
                        Intent intent = new Intent(context, MyOrderActivity.class);
                        intent.putExtra("sign", 4);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // User info is read again on each bind, and an empty value hides the badge for every row.
        userInfoJson = SPutils.queryUserInfoJson(context);

        // Logs the three current counts each time a row is bound.
        Log.e("数量", payNum + "==" + shippedNum + "==" + receivingNum);
        if (!TextUtils.isEmpty(userInfoJson)) {
            if (i == 0) {
                // Badge rule, shown for payNum: 150 shows "99+", 42 shows "42", and 0 or any
                // negative value hides the badge.
                if (payNum > 0) {
                    if (payNum > 99) {
                        viewHolder.mUnReadMessage.setVisibility(View.VISIBLE);
                        viewHolder.mUnReadMessage.setText("99+");
                    } else {
                        viewHolder.mUnReadMessage.setVisibility(View.VISIBLE);
                        viewHolder.mUnReadMessage.setText(payNum + "");
                    }
                } else {
                    // The badge is hidden explicitly because holders are reused, so a badge left
                    // visible by an earlier row must be cleared.
                    viewHolder.mUnReadMessage.setVisibility(View.GONE);
                }

            } else if (i == 1) {
                // Position 1 uses the same rule with shippedNum.
                if (shippedNum > 0) {
                    if (shippedNum > 99) {
                        viewHolder.mUnReadMessage.setVisibility(View.VISIBLE);
                        viewHolder.mUnReadMessage.setText("99+");
                    } else {
                        viewHolder.mUnReadMessage.setVisibility(View.VISIBLE);
                        viewHolder.mUnReadMessage.setText(shippedNum + "");
                    }
                } else {
                    viewHolder.mUnReadMessage.setVisibility(View.GONE);
                }
            } else if (i == 2) {
                // Position 2 uses the same rule with receivingNum.
                if (receivingNum > 0) {
                    if (receivingNum > 99) {
                        viewHolder.mUnReadMessage.setVisibility(View.VISIBLE);
                        viewHolder.mUnReadMessage.setText("99+");
                    } else {
                        viewHolder.mUnReadMessage.setVisibility(View.VISIBLE);
                        viewHolder.mUnReadMessage.setText(receivingNum + "");
                    }
                } else {
                    viewHolder.mUnReadMessage.setVisibility(View.GONE);
                }
            } else {
                // Positions 3 and later never get a badge.
                viewHolder.mUnReadMessage.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mUnReadMessage.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return topContentBeansList.size();
    }


    /**
     * Looks up the item views once per inflated layout so each bind reuses them.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView mMyContentImg;
        private final TextView mMyContentText;
        private final LinearLayout mBtnMyClick;
        private final TextView mUnReadMessage;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mMyContentImg = itemView.findViewById(R.id.iv_myContentImg);
            mMyContentText = itemView.findViewById(R.id.tv_myContentText);
            mBtnMyClick = itemView.findViewById(R.id.ll_btn_myClick);
            mUnReadMessage = itemView.findViewById(R.id.tv_unReadMessage);
        }
    }

    /**
     * Each setter triggers a full rebind, so setting all three counts redraws the grid three
     * times.
     */
    public void setPayNum(int payNum) {
        this.payNum = payNum;
        notifyDataSetChanged();
    }

    public void setShippedNum(int shippedNum) {
        this.shippedNum = shippedNum;
        notifyDataSetChanged();
    }

    public void setReceivingNum(int receivingNum) {
        this.receivingNum = receivingNum;
        notifyDataSetChanged();
    }
}
