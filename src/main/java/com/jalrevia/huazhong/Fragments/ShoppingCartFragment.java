/*
 * Shows the logged-in user's cart as a list, keeps the totals for checked items in a bottom bar,
 * and sends quantity changes, deletions and settlement requests to the server. initView reads the
 * stored user JSON and token, sets up the toolbar and bottom bar, and loads the list. When user
 * info is present, onResume clears the totals and reloads. Each successful list response builds a
 * new adapter whose callbacks write totals back into the bar and send cart updates. The toolbar
 * text button flips editOrFinish, which decides whether the bottom button deletes or settles the
 * checked items; an EventBus subscriber refreshes the user data after login.
 */
package com.jalrevia.huazhong.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jalrevia.huazhong.Activity.ConfirmationOrdersActivity;
import com.jalrevia.huazhong.Adapters.ShoppingCarListAdapter;
import com.jalrevia.huazhong.Beans.GetUserInfoBean;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.SettlementCartBean;
import com.jalrevia.huazhong.Beans.ShoppingDrugsListBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.MathUtils;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.Utils.SpanItemDecoration;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.Utils.TimerUtil;
import com.jalrevia.huazhong.dialog.ChlidNumDialog;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener{


    private View inflate;
    private ImageView mLeftImg;
    private TextView mLeftText;
    private LinearLayout mBackBg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    /**
     * False means normal mode, where the bottom button settles; true means edit mode, where it
     * deletes. It starts false, which matches the "编辑" label initView puts on the right text.
     */
    private boolean editOrFinish;
    private RecyclerView mShoppingDrugsList;
    private CheckBox mAllElectionClick;
    /**
     * Null until the first successful list response, and replaced by a new instance on every later
     * successful reload, so the click handlers check it for null before use.
     */
    private ShoppingCarListAdapter mShoppingCarListAdapter;
    /**
     * Created once in initView. The settle and delete paths show it and dismiss it on every
     * outcome of their request; onDestroy also dismisses it.
     */
    private LodingDialog lodingDialog;
    private TextView mTotalText;
    private TextView mTotalPrice;
    /**
     * An empty value means no stored login: initView and onResume then skip loading the list, and
     * userBean and usersBean may stay null.
     */
    private String userInfoJson;
    private UsersBean.ResultMapBean.UserBean userBean;
    private UsersBean usersBean;
    /**
     * Sent with every request, and read whether or not user info exists.
     */
    private String userToken;
    private TextView mNoContainFreightText;
    private TextView mDiscountPrice;
    private TextView mSettlementClick;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroy, so login events reach
        // onMessageEvent between those two callbacks.
        super.onCreate(savedInstanceState);
        //注册eventbus事件
        EventBus.getDefault().register(this);

    }

    @Override
    public View initView() {
        // User data is parsed only while the fields are still null, so a repeated initView keeps
        // the objects set earlier here or by onMessageEvent.
        inflate = View.inflate(mActivity, R.layout.activity_shopping_cart, null);
        userInfoJson = MyApplication.getUserInfoJson();
        if (!TextUtils.isEmpty(userInfoJson)) {
            if (usersBean == null) {
                usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
            }
            if (userBean == null) {
                userBean = usersBean.getResultMap().getUser();
            }
        }
        userToken = SPutils.queryUserToken(mActivity);
        if (lodingDialog == null) {
            lodingDialog = DialogUtil.createLodingDialog(mActivity);
        }
        // Only the select-all box, the settle button and the right toolbar text get this fragment
        // as click listener; these are the three ids onClick handles.
        mBackBg = (LinearLayout) inflate.findViewById(R.id.ll_bacg); //背景颜色
        mLeftText = inflate.findViewById(R.id.tv_left_text);  //左边文字
        mLeftImg = inflate.findViewById(R.id.iv_left); //返回
        mTitleText = inflate.findViewById(R.id.tv_title);  //标题
        mRightText = inflate.findViewById(R.id.tv_right_Text); //右边字体
        mRightImg = inflate.findViewById(R.id.iv_right); //右边图片
        mShoppingDrugsList= (RecyclerView) inflate.findViewById(R.id.rv_shoppingList);//购物车列表
        mAllElectionClick= (CheckBox) inflate.findViewById(R.id.rb_allElectionClick);//全选点击
        mAllElectionClick.setOnClickListener(this);
        mTotalText= (TextView) inflate.findViewById(R.id.tv_totalText);//合计
        mTotalPrice= (TextView) inflate.findViewById(R.id.tv_totalPrice);//总价
        mNoContainFreightText= (TextView) inflate.findViewById(R.id.tv_noContainFreightText);//不包含运费
        mDiscountPrice= (TextView) inflate.findViewById(R.id.tv_discountPrice);//优惠价
        mSettlementClick= (TextView) inflate.findViewById(R.id.tv_settlementClick);//结算
        mSettlementClick.setOnClickListener(this);

       //处理toolbar布局数据
        mBackBg.setBackgroundColor(getResources().getColor(R.color.app_bgcolor));
        mTitleText.setText("购物车");
        mTitleText.setTextColor(getResources().getColor(R.color.white));
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText("编辑");
        mRightText.setTextColor(getResources().getColor(R.color.white));
        mRightText.setTextSize(15);
        mRightText.setOnClickListener(this);

        //初始化添加间隔线
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", 50);
        mShoppingDrugsList.addItemDecoration(new SpanItemDecoration(map));
        mShoppingDrugsList.setLayoutManager(new LinearLayoutManager(mActivity));

        // ShoppingDataResult reads userBean.getId(), and userBean is set only when the JSON is
        // present, so the load is guarded by the same check.
        if (!TextUtils.isEmpty(userInfoJson)) {
            //获取购物车列表数据
            ShoppingDataResult();
        }
        return inflate;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The reload is asynchronous, so setAllChecked(false) here acts on the adapter currently
        // shown. The response later installs a new adapter built from fresh server data.
        if (!TextUtils.isEmpty(userInfoJson)) {
            //清空价格并重新加载
            mTotalPrice.setText("");
            mDiscountPrice.setText("");
            ShoppingDataResult();
            mAllElectionClick.setChecked(false);
            if (mShoppingCarListAdapter != null) {
                mShoppingCarListAdapter.setAllChecked(false);
            }
        }
    }

    /*网络请求购物车列表数据*/
    private void ShoppingDataResult() {
        // Sends the user id, with offset and limit as empty strings.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userBean.getId() + "");
        map.put("offset", "");
        map.put("limit", "");
        // The network callbacks switch to the UI thread with runOnUiThread before parsing or
        // touching views.
        OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://api.example/drugapi/drug/cart/list", userToken, map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException {
                Log.i("张三ShoppingDrugsListBean",response);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null parse result is logged as a network error. Only status "1" builds
                        // the list; any other status just logs the server message.
                        final ShoppingDrugsListBean drugsListBean = new Gson().fromJson(response, ShoppingDrugsListBean.class);
                        if (drugsListBean != null) {
                            if (drugsListBean.getStatus().equals("1")) {
                                // The child-click handler below captures this list, and reads cid
                                // and drugNum from it at the clicked position.
                                final List<ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean> drugInfoList = drugsListBean.getResultMap().getDrugInfoList();
                                // The adapter passes raw BigDecimal totals, which are rounded
                                // half-up to two places and shown through a double. For example,
                                // 12.345 shows as "¥ 12.35", and 10.50 shows as "¥ 10.5" because
                                // the double drops trailing zeros.
                                mShoppingCarListAdapter = new ShoppingCarListAdapter(mActivity, new ShoppingCarListAdapter.PriceChangeListener() {
                                    @Override
                                    public void OnPriceChange(BigDecimal Price, BigDecimal DiscountPrice) {
                                        Log.e("张三Price",Price+ "");
                                        BigDecimal updataPrice = Price.setScale(2, BigDecimal.ROUND_HALF_UP);
                                        BigDecimal updataDiscountPrice = DiscountPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
                                        mTotalPrice.setText("¥ "+new BigDecimal(updataPrice.doubleValue()).doubleValue());
                                        mDiscountPrice.setText("节省"+new BigDecimal(updataDiscountPrice.doubleValue()).doubleValue());
                                    }
                                },new ShoppingCarListAdapter.CheckedChangeListener(){
                                    @Override
                                    public void OnCheckedChange(boolean allChecked) {
                                        // Keeps the select-all box matching the adapter's view of
                                        // whether every item is checked.
                                        mAllElectionClick.setChecked(allChecked);
                                    }
                                });
                                mShoppingDrugsList.setAdapter(mShoppingCarListAdapter);
                                mShoppingCarListAdapter.setNewData(drugInfoList);
                                //按钮点击
                                mShoppingCarListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                                        // Both buttons send the same update: the item's cid and
                                        // whatever drugNum it holds when this listener runs. The
                                        // request does not change local totals.
                                        switch (view.getId()) {
                                            //添加
                                            case R.id.item_chlid_add:
                                                ///修改购物车
                                                UpDataCartResult(drugInfoList.get(position).getCid(), drugInfoList.get(position).getDrugNum());
                                                break;
                                            //减去
                                            case R.id.item_chlid_close:
                                                ///修改购物车
                                                UpDataCartResult(drugInfoList.get(position).getCid(), drugInfoList.get(position).getDrugNum());
                                                break;
                                        }
                                    }
                                });
                                // Unlike the first listener, this one gets no values. It
                                // recomputes both sums from the adapter data with getTotalPrice
                                // and getDiscountPrice.
                                mShoppingCarListAdapter.setOnPriceChangeListener(new ShoppingCarListAdapter.OnPriceChangeListener() {
                                    @Override
                                    public void change() {
                                        // These totals are rounded half-up to two places, like the
                                        // other two price paths.
                                        mTotalPrice.setText("¥ " + new BigDecimal(getTotalPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                                        mDiscountPrice.setText("节省" + new BigDecimal(getDiscountPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                                    }
                                });
                                // Opens the number dialog with the current count and limit. Its
                                // confirm callback finds the row by the same position in the
                                // adapter's data.
                                mShoppingCarListAdapter.setChlidNumChangListener(new ShoppingCarListAdapter.ChlidNumChangListener() {
                                    @Override
                                    public void setClidNumChangeListener(String goodsNum, final int position, int limitNum) {
                                        final ChlidNumDialog chlidNumDialog = DialogUtil.createChlidNumDialog(getActivity(), goodsNum, limitNum);
                                        chlidNumDialog.setOnSureClickListener(new ChlidNumDialog.onSureClickListener() {
                                            @Override
                                            public void setSureClickListener(String number) {
                                                Log.e("输入",number+"");
                                                // The new count goes into the bean before the update
                                                // request, so both the request and the recomputed
                                                // totals use it. The dialog text must be integer
                                                // text for Integer.parseInt.
                                                ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean drugInfoListBean = mShoppingCarListAdapter.getData().get(position);
                                                drugInfoListBean.setDrugNum(Integer.parseInt(number));
                                                //修改购物车
                                                UpDataCartResult(drugInfoListBean.getCid(),drugInfoListBean.getDrugNum());
                                                // Only checked items count toward the totals, so the
                                                // bar is recalculated only when the edited item is
                                                // checked. setChlidNum receives the unrounded total.
                                                if (drugInfoListBean.isChecked()){
                                                    //更新价格
                                                    double totalPrice = getTotalPrice();
                                                    double totalDiscountPrice = getDiscountPrice();
                                                    double updataPrice = new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                    double updataDiscountPrice = new BigDecimal(totalDiscountPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                    mTotalPrice.setText("¥ "+updataPrice);
                                                    mDiscountPrice.setText("节省"+updataDiscountPrice);
                                                    mShoppingCarListAdapter.setChlidNum(getTotalPrice());
                                                }
                                                // Redraws the row with its new count whether or not
                                                // it is checked; the dialog closes only after that.
                                                mShoppingCarListAdapter.notifyDataSetChanged();
                                                chlidNumDialog.dismiss();
                                            }
                                        });
                                    }
                                });
                            }else{
                                Log.e("errorMessage",drugsListBean.getMessage());
                            }
                        }else{
                            Log.e("errorMessage","网络异常，请重试");
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, final String errorMessage) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("errorMessage",errorMessage);
                    }
                });
            }
        });
    }
    /*修改购物车结果*/
    private void UpDataCartResult(int cid, int goodsNum) {
        // Posts the cid and new drugNum. A status of "1" is only logged; otherwise a non-empty
        // server message, or a network-error text when parsing gives null, is toasted. The list
        // and totals are never changed here, so callers update local state themselves.
        Map<String, String> upDataMap = new HashMap<>();
        upDataMap.put("cid", cid + "");
        upDataMap.put("drugNum", goodsNum + "");
        OkhttpUtil.getInstance().postDataAsynToNet(mActivity, "https://api.example/drugapi/drug/cart/update", userToken, upDataMap, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException {
                Log.i("张三UpDataResultBean",response);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final ResultStateBean resultStateBean = new Gson().fromJson(response, ResultStateBean.class);
                        if (resultStateBean != null) {
                            if (!TextUtils.isEmpty(resultStateBean.getStatus()) && resultStateBean.getStatus().equals("1")) {
                                Log.i("张三UpDataResultFinish","修改成功");
                            }else{
                                if (!TextUtils.isEmpty(resultStateBean.getMessage())) {
                                    ToastUtil.showToast(mActivity,resultStateBean.getMessage());
                                }
                            }
                        }else {
                            ToastUtil.showToast(mActivity,"网络异常，请重试");
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e, final String errorMessage) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mActivity,errorMessage);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {

        // In edit mode the total label reads "全选", and the price and freight note use INVISIBLE
        // rather than GONE, so they keep their space and the bar layout does not shift between
        // modes.
        switch (v.getId()) {
            case R.id.tv_right_Text:   //右侧的文本按钮
                if (editOrFinish){
                    mRightText.setText("编辑");
                    editOrFinish=false;
                    mTotalText.setVisibility(View.VISIBLE);
                    mTotalText.setText("合计");
                    mTotalPrice.setVisibility(View.VISIBLE);
                    mNoContainFreightText.setVisibility(View.VISIBLE);
                    mSettlementClick.setText("结算");
                }else{
                    mRightText.setText("完成");
                    mSettlementClick.setText("删除");
                    editOrFinish=true;
                    mTotalText.setVisibility(View.VISIBLE);
                    mTotalText.setText("全选");
                    mTotalPrice.setVisibility(View.INVISIBLE);
                    mNoContainFreightText.setVisibility(View.INVISIBLE);
                }
            break;
            case R.id.rb_allElectionClick: //全选点击
                if (mShoppingCarListAdapter !=null){
                    // The CheckBox has already toggled when onClick runs, so isChecked() is the
                    // new state, and it is pushed to every item.
                    mShoppingCarListAdapter.setAllChecked(mAllElectionClick.isChecked());
                }
                break;
            case R.id.tv_settlementClick: //结算点击
                // Nothing happens before the list has loaded. An empty checked-id string stops
                // both actions with a toast; otherwise editOrFinish chooses delete or settlement.
                if (mShoppingCarListAdapter !=null){
                    String allCheckedId=mShoppingCarListAdapter.getAllCheckedId();
                    String allCheckedDrugId=mShoppingCarListAdapter.getAllCheckedDrugId();
                    if (editOrFinish){
                        if (TextUtils.isEmpty(allCheckedId)){
                            ToastUtil.showToast(mActivity,"请选择要删除的药品");
                        }else{
                            RemoveCartDataResult(allCheckedId);
                        }
                    }else{
                        if (TextUtils.isEmpty(allCheckedId)){
                            ToastUtil.showToast(mActivity,"请选择要结算的药品");
                        }else{
                            //获取购物车生成的订单
                            SettlementResult(allCheckedId,allCheckedDrugId);
                        }
                    }
                }
                break;
        }
    }

    /*获取购物车生成的订单*/
    private void SettlementResult(final String allCheckedId, final String allCheckedDrugId) {
        // The loading dialog shows at once, and the request starts only when TimerUtil runs this
        // task, 1000 ms later.
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Sends the user id and the checked cid string; the price and carriage fields are
                // sent as "0".
                Map<String, String> cartOrderMap = new HashMap<>();
                cartOrderMap.put("userId", userBean.getId() + "");
                cartOrderMap.put("cid", allCheckedId);  //类型string
                cartOrderMap.put("price", "0"); //类型string
                cartOrderMap.put(" carriage", "0");//类型string
                OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://api.example/drugapi/drug/cart/orderList", userToken, cartOrderMap, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String response) throws IOException {
                        Log.i("张三SettlementCartBean",response);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final SettlementCartBean settlementCartBean = new Gson().fromJson(response, SettlementCartBean.class);
                                if (settlementCartBean !=null){
                                    // Only status "1" with a non-null result map opens
                                    // ConfirmationOrdersActivity. It passes the result map, both
                                    // id strings and flag "2". Every branch, success or failure,
                                    // dismisses the loading dialog.
                                    if (settlementCartBean.getStatus().equals("1")){
                                        final SettlementCartBean.ResultMapBean settlementCartBeanResultMap = settlementCartBean.getResultMap();
                                        if (settlementCartBeanResultMap != null){
                                            Intent intent = new Intent(mActivity, ConfirmationOrdersActivity.class);
                                            intent.putExtra("SettlementCartBean",settlementCartBeanResultMap);
                                            intent.putExtra("CidJson",allCheckedId);
                                            intent.putExtra("DrugIdJson",allCheckedDrugId);
                                            intent.putExtra("flag","2");
                                            // Reapplies the select-all box state to every item and
                                            // clears the bar before leaving; onResume clears the
                                            // prices again and reloads when the user comes back.
                                            mShoppingCarListAdapter.setAllChecked(mAllElectionClick.isChecked());
                                            mShoppingCarListAdapter.notifyDataSetChanged();
                                            //跳转之前先将价格值都置空
                                            mTotalPrice.setText("");
                                            mDiscountPrice.setText("");
                                            startActivity(intent);
                                            lodingDialog.dismiss();
                                        }else{
                                            ToastUtil.showToast(mActivity,"网络异常，请重试");
                                            lodingDialog.dismiss();
                                        }
                                    }else{
                                            ToastUtil.showToast(mActivity,settlementCartBean.getMessage());
                                            lodingDialog.dismiss();
                                        }
                                }else{
                                    ToastUtil.showToast(mActivity,"网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mActivity,errorMessage);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        TimerUtil.scheduleOnce(timerTask, 1000);
    }

    /*删除购物车*/
    private void RemoveCartDataResult(final String allCheckedId) {
        // Same delayed pattern as settlement: the dialog shows now, and the delete request runs
        // 1000 ms later with the user id and the checked cid string.
        lodingDialog.show();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> cartRemoveMap = new HashMap<>();
                cartRemoveMap.put("userId", userBean.getId() + "");
                cartRemoveMap.put("cid", allCheckedId);  //类型string
                OkhttpUtil.getInstance().getDataAsynFromNet(mActivity, "https://api.example/drugapi/drug/cart/delete", userToken, cartRemoveMap, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String response) throws IOException {
                        Log.i("张三RemoveCartDataBean",response);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final ResultStateBean resultStateBean = new Gson().fromJson(response, ResultStateBean.class);
                                if (resultStateBean !=null){
                                    // On status "1" the checked rows are removed locally, with no
                                    // reload from the server, and the select-all box is cleared.
                                    // Every branch dismisses the dialog.
                                    if (resultStateBean.getStatus().equals("1")){
                                        ToastUtil.showToast(mActivity,"删除成功");
                                        mShoppingCarListAdapter.removeAllCheckedItem();
                                        mAllElectionClick.setChecked(false);
                                        lodingDialog.dismiss();
                                    }else{
                                        ToastUtil.showToast(mActivity,resultStateBean.getMessage());
                                        lodingDialog.dismiss();
                                    }
                                }else{
                                    ToastUtil.showToast(mActivity,"网络异常，请重试");
                                    lodingDialog.dismiss();
                                }
                            }
                        });
                    }
                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mActivity,errorMessage);
                                lodingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        TimerUtil.scheduleOnce(timerTask, 1000);
    }

    //获取全选的价格
    private double getTotalPrice() {
        // Needs a non-null adapter; it is called only from adapter callbacks, which exist after
        // the adapter is built. It sums drugNum times unit price for items that are checked and
        // not expired packages.
        double sumPrice = 0.00;
        for (int i = 0; i < mShoppingCarListAdapter.getData().size(); i++) {
            ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean drugInfoListBean = mShoppingCarListAdapter.getData().get(i);
            if (drugInfoListBean.isChecked() && !drugInfoListBean.isExpiredPackage()) {
                double drugPrice = 0.00;
                // The unit price comes from info's totalPrice when info exists, otherwise from the
                // retailPrice string, which must parse as a double. For example, 2 × 15.5 plus 1 ×
                // 8.0 gives 39.0.
                if (drugInfoListBean.getInfo() != null) {
                    drugPrice = drugInfoListBean.getInfo().getTotalPrice();
                } else {
                    drugPrice = Double.parseDouble(drugInfoListBean.getRetailPrice());
                }
                sumPrice += MathUtils.mul(drugInfoListBean.getDrugNum(), drugPrice);
            }
        }
        return sumPrice;
    }

    //获取全选的优惠价
    private double getDiscountPrice() {
        // Uses the same filter as getTotalPrice. Items without info add 0, so only items that
        // carry info show savings.
        double discountPrice = 0.00;
        for (int i = 0; i < mShoppingCarListAdapter.getData().size(); i++) {
            ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean drugInfoListBean = mShoppingCarListAdapter.getData().get(i);
            if (drugInfoListBean.isChecked() && !drugInfoListBean.isExpiredPackage()) {
                double drugDiscountPrice = 0.00;
                if (drugInfoListBean.getInfo() != null) {
                    drugDiscountPrice = drugInfoListBean.getInfo().getDiscountPrice();
                }
                // For example, info discountPrice 2.0 with drugNum 3 adds 6.0 to the "节省" amount.
                discountPrice += MathUtils.mul(drugInfoListBean.getDrugNum(), drugDiscountPrice);
            }
        }
        return discountPrice;
    }
    @Override
    public void onDestroy() {
        // Unregistering pairs with onCreate. Dismissing the loading dialog keeps it from staying
        // on screen after the fragment is gone.
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
        if (lodingDialog !=null){
            lodingDialog.dismiss();
        }

    }

    //获取登录信息后初始化数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetUserInfoBean userInfoBean){
        // Runs on the main thread. Unlike initView, it re-parses without a null check, so newer
        // login data replaces the old. An empty JSON leaves the previous userBean in place, while
        // the token is always read again. The list is not reloaded here; that happens in initView
        // or onResume.
        if (userInfoBean!=null){
            userInfoJson = MyApplication.getUserInfoJson();
            if (!TextUtils.isEmpty(userInfoJson)) {
                usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
                userBean = usersBean.getResultMap().getUser();
            }
            userToken = SPutils.queryUserToken(mActivity);
        }
    }


}
