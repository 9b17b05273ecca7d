/*
 * Shows the signed-in user's saved addresses and lets the user pick one. onCreate registers with
 * EventBus and calls initView. initView reads the user and token, binds the views, reads the
 * caller's current address and mode from the intent, then starts a load. onResume starts another
 * load each time the screen comes back. Each load waits one second, requests the list for the
 * user's id, and on the main thread fills a fresh adapter or shows the empty view. Tapping a row
 * posts that entry on EventBus and closes the screen, and an AddressMsgBean event also closes it.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Adapters.AddressListAdapter;
import com.jalrevia.huazhong.Beans.AddressListBean;
import com.jalrevia.huazhong.Beans.AddressMsgBean;
import com.jalrevia.huazhong.Beans.SettlementBean;
import com.jalrevia.huazhong.Beans.SettlementCartBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.Utils.TimerUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    private TextView mAddUserAddressClick;
    private RecyclerView mUserAddressList;
    private TextView mNullAddress;
    private UsersBean usersBean;
    private String userToken;
    private LodingDialog lodingDialog;
    /**
     * Address read from the intent extra "AddressListBean"; it is handed to the adapter only when
     * flags is "2".
     */
    private SettlementCartBean.ResultMapBean.AddressBean addressListBean;
    /**
     * Address read from the intent extra "orderAddressList"; it is handed to the adapter only when
     * flags is "1".
     */
    private SettlementBean.ResultMapBean.AddressBean orderAddressList;
    /**
     * Address read from the intent extra "mAddressList"; it is handed to the adapter only when
     * flags is "3".
     */
    private AddressListBean.ResultMapBean.ListBean mAddressList;
    /**
     * Mode string from the intent that picks which of the three addresses above goes to the
     * adapter; any other value gives the adapter the list alone.
     */
    private String flags;
    private String userInfoJson;
    private UsersBean.ResultMapBean.UserBean userBean;
    /**
     * Rows from the latest load; the item click listener reads this field at click time, so it
     * indexes into whatever list the most recent load stored.
     */
    private List<AddressListBean.ResultMapBean.ListBean> list;

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views are built and unregistered in onDestroy, so the
        // AddressMsgBean subscriber below can close the screen for its whole lifetime.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_address_list);
        initView();
    }

    private void initView() {
        // The user JSON, its parsed bean and the user are only filled while still empty, so a
        // repeat call reuses them; the user's id is needed by every list request.
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        userToken = SPutils.queryUserToken(this);
        // Created once and reused by every load, which each show and dismiss the same dialog.
        if (lodingDialog == null) {
            lodingDialog = DialogUtil.createLodingDialog(this);
        }
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mUserAddressList = (RecyclerView) findView(R.id.rv_userAddressList);
        mNullAddress = (TextView) findView(R.id.tv_nullAddress);
        mAddUserAddressClick = (TextView) findView(R.id.tv_addUserAddress);
        mTitleText.setText("地址列表");
        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);
        mAddUserAddressClick.setOnClickListener(this);
        // A one-column grid, so rows stack vertically like a plain list.
        mUserAddressList.setLayoutManager(new GridLayoutManager(this, 1));
        Intent intent = getIntent();
        // Callers pass only the extras they have; getSerializableExtra returns null for absent
        // ones, leaving these fields null.
        addressListBean = (SettlementCartBean.ResultMapBean.AddressBean) intent.getSerializableExtra("AddressListBean");
        orderAddressList = (SettlementBean.ResultMapBean.AddressBean) intent.getSerializableExtra("orderAddressList");
        mAddressList = (AddressListBean.ResultMapBean.ListBean) intent.getSerializableExtra("mAddressList");
        flags = intent.getStringExtra("flags");
        // First load; onResume also loads, so the list is requested again whenever the screen is
        // shown.
        AddressListResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void AddressListResult() {
        // Shown before the delay; every branch of the response handling, success or failure,
        // dismisses it.
        lodingDialog.show();
        // The request runs inside a TimerTask that TimerUtil schedules once, 1000 ms later.
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> paramsObject = new HashMap<>();
                // The id is sent as a string, e.g. id 42 becomes "42".
                paramsObject.put("userId", userBean.getId() + "");
                OkhttpUtil.getInstance().getDataAsynFromNet(AddressListActivity.this, "https://api.shop.example/drugapi/drug/userAdress/list", userToken, paramsObject, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String json) throws IOException {
                        Log.i("张三AddressListBean", json);
                        // View changes must happen on the main thread, so parsing and all view
                        // updates are posted with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AddressListBean addressListBean = new Gson().fromJson(json, AddressListBean.class);
                                if (addressListBean != null) {
                                    // Status "1" counts as success; any other status shows the
                                    // server's message as a toast and leaves the views as they
                                    // were.
                                    if (addressListBean.getStatus().equals("1")) {
                                        AddressListBean.ResultMapBean resultMap = addressListBean.getResultMap();
                                        if (resultMap != null) {
                                            list = resultMap.getList();
                                            // A null or empty list shows the empty-address text
                                            // instead of the list, the same as a missing result
                                            // map.
                                            if (list != null && list.size() != 0) {
                                                mNullAddress.setVisibility(View.GONE);
                                                mUserAddressList.setVisibility(View.VISIBLE);
                                                // A new adapter is created on each load, so rows
                                                // from an earlier load are not kept.
                                                AddressListAdapter listAdapter = new AddressListAdapter(AddressListActivity.this);
                                                mUserAddressList.setAdapter(listAdapter);
                                                // flags selects the second argument: "1" passes
                                                // orderAddressList, "2" the intent's
                                                // "AddressListBean" address, "3" mAddressList,
                                                // anything else no address.
                                                if (flags.equals("1")) {
                                                    listAdapter.addAddressListData(list, orderAddressList);
                                                } else if (flags.equals("2")) {
                                                    listAdapter.addAddressListData(list, AddressListActivity.this.addressListBean);
                                                } else if (flags.equals("3")) {
                                                    listAdapter.addAddressListData(list, mAddressList);
                                                } else {
                                                    listAdapter.addAddressListData(list);
                                                }
                                                listAdapter.setOnItemClickListener(new AddressListAdapter.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(int position) {
                                                        // Posts the chosen row object to the default
                                                        // EventBus for any subscriber, then closes this
                                                        // screen.
                                                        EventBus.getDefault().post(list.get(position));
                                                        finish();
                                                    }
                                                });
                                                lodingDialog.dismiss();
                                            } else {
                                                mNullAddress.setVisibility(View.VISIBLE);
                                                mUserAddressList.setVisibility(View.GONE);
                                                lodingDialog.dismiss();
                                            }
                                        } else {
                                            mNullAddress.setVisibility(View.VISIBLE);
                                            mUserAddressList.setVisibility(View.GONE);
                                            lodingDialog.dismiss();
                                        }
                                    } else {
                                        ToastUtil.showToast(AddressListActivity.this, addressListBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                } else {
                                    // Reached when Gson returns null for the response body.
                                    ToastUtil.showToast(AddressListActivity.this, "网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, final String failedMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the failure text supplied by OkhttpUtil's callback.
                                ToastUtil.showToast(AddressListActivity.this, failedMsg);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        // Each call schedules its own task, so the loads from onCreate and onResume both run.
        TimerUtil.scheduleOnce(task, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns to the front, such as after NewAddressActivity
        // closes, so a newly added address appears.
        AddressListResult();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Opens NewAddressActivity with the int extra "flag" set to 1; the list refreshes in
            // onResume when this screen comes back.
            case R.id.tv_addUserAddress:
                //添加地址
                intent = new Intent(this, NewAddressActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs on the main thread; any AddressMsgBean posted while this screen is registered closes
     * it, whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressMsgBean event) {
        finish();
    }
}
