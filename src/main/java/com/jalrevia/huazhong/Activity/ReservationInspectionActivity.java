/*
 * Lets the user pick an equipment type for booking an examination. On creation it loads the stored
 * user info, sets up the title bar with a link to the booking records, and fetches the equipment
 * type list from the server. When the reply has status "1" and a non-empty list, the list fills a
 * three-column grid, and tapping an item opens CRActivity with that item's type details. The
 * activity subscribes to EventBus between onCreate and onDestroy and closes itself when it
 * receives an event whose flag is 1.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.ReservationInspectionAdapter;
import com.jalrevia.huazhong.Beans.EquipmentTypeListBean;
import com.jalrevia.huazhong.Beans.EventBusBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReservationInspectionActivity extends BaseActivity implements View.OnClickListener{

    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private String userInfoJson;
    private UsersBean usersBean;
    private UsersBean.ResultMapBean.UserBean userBean;
    /**
     * Kept as a field because the item click listener reads it when the user taps, not when the
     * listener is created; each successful reply replaces it.
     */
    private List<EquipmentTypeListBean.ResultMapBean.ListBean> list;
    private RecyclerView mContentList;
    private LinearLayout mNoData;
    private ReservationInspectionAdapter reservationInspectionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_inspection);
        // Must stay paired with the unregister in onDestroy, or EventBus keeps a reference to the
        // finished activity and may still deliver events to it.
        EventBus.getDefault().register(ReservationInspectionActivity.this);
        initView();
    }

    @Override
    protected void init() {

    }

    /**
     * The user fields are null on a fresh instance, so each null check always triggers a load
     * here: the JSON comes from MyApplication and is parsed into UsersBean. The chain assumes the
     * parsed bean has a resultMap.
     */
    private void initView() {
        if (TextUtils.isEmpty(userInfoJson)){
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null){
            usersBean = new Gson().fromJson(userInfoJson,UsersBean.class);
        }
        if (userBean == null){
            userBean = usersBean.getResultMap().getUser();
        }
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mTitleText = (TextView) findView(R.id.tv_title);
        mNoData = (LinearLayout) findView(R.id.ll_noData);
        mContentList = (RecyclerView) findView(R.id.rv_contentList);
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText("预约记录");
        mRightText.setOnClickListener(this);
        mTitleText.setText("预约检查");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);
        EquipmentTypeListResult();
        // The grid has three columns, so five types fill two rows. Returning false from
        // canScrollVertically stops the grid from scrolling vertically by itself.
        mContentList.setLayoutManager(new GridLayoutManager(this,3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    private void EquipmentTypeListResult() {
        // The map is empty, so the list request carries no parameters.
        HashMap<String, String> param = new HashMap<>();
        OkhttpUtil.getInstance().getDataAsynFromNet(this, "https://api.example/drugapi/equipment/type/list", "", param, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String json) throws IOException {
                Log.i("李四EquipmentTypeListBean",json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EquipmentTypeListBean equipmentTypeListBean = new Gson().fromJson(json,EquipmentTypeListBean.class);
                        if (equipmentTypeListBean!=null){
                            // The status is compared as the string "1". The isEmpty check covers
                            // null, so a missing status falls through to the else branch instead
                            // of throwing.
                            if (!TextUtils.isEmpty(equipmentTypeListBean.getStatus()) && equipmentTypeListBean.getStatus().equals("1")){
                                list = equipmentTypeListBean.getResultMap().getList();
                                if (list!=null && list.size()>0){
                                    mContentList.setVisibility(View.VISIBLE);
                                    mNoData.setVisibility(View.GONE);
                                    reservationInspectionAdapter = new ReservationInspectionAdapter(ReservationInspectionActivity.this, list);
                                    mContentList.setAdapter(reservationInspectionAdapter);
                                    reservationInspectionAdapter.setOnItemClickListener(new ReservationInspectionAdapter.OnItemClickListener() {
                                        @Override
                                        public void setOnItemClick(int position, String name) {
                                            Intent intent = new Intent(ReservationInspectionActivity.this,CRActivity.class);
                                            // The flag is position + 1 for the first five items;
                                            // for example, the third cell (position 2) sends flag
                                            // 3. Position 5 and later put no "flag" extra at all.
                                            if (position == 0){
                                                intent.putExtra("flag",1);
                                            }else if (position == 1){
                                                intent.putExtra("flag",2);
                                            }else if (position == 2){
                                                intent.putExtra("flag",3);
                                            }else if (position == 3){
                                                intent.putExtra("flag",4);
                                            }else if (position == 4){
                                                intent.putExtra("flag",5);
                                            }
                                            // Concatenating with "" turns both values into
                                            // strings, so CRActivity receives them as String
                                            // extras. A null equipment type arrives as the text
                                            // "null".
                                            intent.putExtra("Title",""+list.get(position).getEquipmentType());
                                            intent.putExtra("typeId",""+list.get(position).getId());
                                            startActivity(intent);
                                        }
                                    });
                                }else {
                                    mNoData.setVisibility(View.VISIBLE);
                                    mContentList.setVisibility(View.GONE);
                                }
                            }else {
                                // Even when the status is not "1", any list that is returned is
                                // still shown. On this path no click listener is attached and the
                                // grid and empty-state visibility are not switched.
                                list = equipmentTypeListBean.getResultMap() != null ? equipmentTypeListBean.getResultMap().getList() : null;
                                if (list!=null && list.size()>0){
                                    reservationInspectionAdapter = new ReservationInspectionAdapter(ReservationInspectionActivity.this,list);
                                    mContentList.setAdapter(reservationInspectionAdapter);
                                }else {
                                    // The server's own message is preferred; the generic retry
                                    // text is used only when that message is null or empty.
                                    if (!TextUtils.isEmpty(equipmentTypeListBean.getMessage())){
                                        ToastUtil.showToast(ReservationInspectionActivity.this,equipmentTypeListBean.getMessage());
                                    }else {
                                        ToastUtil.showToast(ReservationInspectionActivity.this,"网络异常，请重试");
                                    }
                                }
                            }
                        }else {
                            // A reply that Gson parses to null, such as an empty body, is reported
                            // like a network error.
                            ToastUtil.showToast(ReservationInspectionActivity.this,"网络异常，请重试");
                        }

                    }
                });

            }

            @Override
            public void failed(Call call, IOException e, String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(ReservationInspectionActivity.this,"网络异常，请重试");
                    }
                });

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(ReservationInspectionActivity.this);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right_Text:
                // The right-hand title text opens the booking records list with no extras, so that
                // screen falls back to its default sign of 1.
                startActivity(new Intent(this, ReservationInspectionListActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean){
        if (eventBusBean!=null){
            if (eventBusBean.getFlag() == 1){
                finish();
            }
        }
    }
}
