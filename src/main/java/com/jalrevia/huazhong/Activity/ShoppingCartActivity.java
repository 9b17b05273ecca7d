/*
 * Shows the signed-in user's cart as a RecyclerView and keeps the bottom bar's total, select-all
 * box and action button in step with the list. initView reads the user and token, sets up the
 * title bar and list, then calls ShoppingDataResult, whose success path installs a fresh adapter
 * and attaches the child-click, price and quantity-dialog callbacks. The title-bar toggle flips
 * editOrFinish, which decides whether the bottom button deletes the checked items through
 * RemoveCartDataResult or sends them to SettlementResult, which opens the order confirmation
 * screen. Network replies are posted back with runOnUiThread. The Timer and loading dialog are
 * shared by the three delayed requests and released in onDestroy, which also drops the EventBus
 * registration made in onCreate.
 */
package com.jalrevia.huazhong.Activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.jalrevia.huazhong.Adapters.ShoppingCarListAdapter;
import com.jalrevia.huazhong.Beans.EventBusBean;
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

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener, ShoppingCarListAdapter.PriceChangeListener, ShoppingCarListAdapter.CheckedChangeListener {
    private LinearLayout mBackBg;
    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    /**
     * False means normal mode, where the right title text reads "编辑" and the bottom button
     * settles. True means edit mode, where it reads "完成" and the bottom button deletes the checked
     * items.
     */
    private boolean editOrFinish;//编辑or完成
    private RecyclerView mShoppingDrugsList;
    /**
     * Stays null until the first list request succeeds, which is why onClick checks it before use.
     * It is replaced by a new instance on every successful load.
     */
    private ShoppingCarListAdapter mShoppingCarListAdapter;
    private CheckBox mAllElectionClick;
    private TextView mTotalText;
    private TextView mTotalPrice;
    private TextView mNoContainFreightText;
    private TextView mSettlementClick;
    /**
     * Created once in initView, shown before each delayed request and dismissed on every reply
     * branch, success or failure.
     */
    private LodingDialog lodingDialog;
    /**
     * Filled lazily by initView from the application's stored user JSON, and read by each request
     * for the userId parameter.
     */
    private UsersBean.ResultMapBean.UserBean userBean;
    private UsersBean usersBean;
    /**
     * Re-read from SPutils on every initView call and sent with every cart request.
     */
    private String userToken;
    private String userInfoJson;
    /**
     * Created lazily by whichever request first needs it, then shared by all of them. onDestroy
     * cancels it and resets it to null.
     */
    private Timer timer;

    /**
     * Left empty; all setup happens in onCreate and initView instead.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is paired with the unregister in onDestroy. onMessageEvent receives
        // nothing without it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_shopping_cart);
        initView();
    }

    private void initView() {
        // Each of the three user fields is filled only while empty or null, so the stored JSON is
        // parsed once per activity instance.
        if (TextUtils.isEmpty(userInfoJson)){
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean==null){
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        if (userBean==null){
            // The user bean comes from the parsed result map, and getTotalPrice-independent
            // requests later read its id.
            userBean = usersBean.getResultMap().getUser();
        }
        // The token is read fresh each time rather than guarded like the fields above.
        userToken = SPutils.queryUserToken(this);
        if (lodingDialog == null) {
            lodingDialog = DialogUtil.createLodingDialog(this);
        }
        mBackBg = (LinearLayout) findView(R.id.ll_bacg);
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mLeftImg = (ImageView) findView(R.id.iv_left);
        mTitleText = (TextView) findView(R.id.tv_title);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mShoppingDrugsList = (RecyclerView) findView(R.id.rv_shoppingList);
        mAllElectionClick = (CheckBox) findView(R.id.rb_allElectionClick);
        mAllElectionClick.setOnClickListener(this);
        mTotalText = (TextView) findView(R.id.tv_totalText);
        mTotalPrice = (TextView) findView(R.id.tv_totalPrice);
        mNoContainFreightText = (TextView) findView(R.id.tv_noContainFreightText);
        mSettlementClick = (TextView) findView(R.id.tv_settlementClick);
        mSettlementClick.setOnClickListener(this);
        // The shared title layout is restyled for this screen. The left image acts as back, and
        // the right text is the edit/done toggle handled in onClick.
        mBackBg.setBackgroundColor(getResources().getColor(R.color.app_bgcolor));
        mTitleText.setText("购物车");
        mTitleText.setTextColor(getResources().getColor(R.color.white));
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mLeftImg.setImageResource(R.mipmap.img_btn_return_white);
        mRightText.setText("编辑");
        mRightText.setTextColor(getResources().getColor(R.color.white));
        mRightText.setTextSize(15);
        mLeftImg.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        // A single entry keyed "top_decoration" with value 50 configures the SpanItemDecoration
        // for the list.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", 50);
        mShoppingDrugsList.addItemDecoration(new SpanItemDecoration(map));
        mShoppingDrugsList.setLayoutManager(new LinearLayoutManager(this));
        //获取购物车列表
        ShoppingDataResult();
    }

    //获取购物车列表
    private void ShoppingDataResult() {
        lodingDialog.show();
        // The request runs on the shared Timer thread after a 1000 ms delay; the loading dialog is
        // shown first so it covers the delay, and every callback hops back with runOnUiThread
        // because views may only be touched on the UI thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // Offset and limit go out as empty strings, so the request carries only the user
                // id as a real value.
                map.put("userId", "" + userBean.getId());
                map.put("offset", "");
                map.put("limit", "");
                OkhttpUtil.getInstance().getDataAsynFromNet(ShoppingCartActivity.this,
                        "https://www.shop.example/drugapi/drug/cart/list", userToken, map, new OkhttpUtil.MyNetCall() {
                            @Override
                            public void success(Call call, final String string) throws IOException {
                                Log.i("张三ShoppingDrugsListBean", string);
                                ShoppingCartActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Gson returns null for an empty body, which the null
                                        // check turns into the generic network-error toast.
                                        ShoppingDrugsListBean shoppingDrugsListBean = new Gson().fromJson(string, ShoppingDrugsListBean.class);
                                        if (shoppingDrugsListBean != null) {
                                            // Status "1" is the only success value; any other
                                            // status shows the server's message instead.
                                            if (shoppingDrugsListBean.getStatus().equals("1")) {
                                                final List<ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean> drugInfoList = shoppingDrugsListBean.getResultMap().getDrugInfoList();
                                                // A new adapter is built and attached on every
                                                // successful load, so the listeners set below always
                                                // belong to the adapter currently on screen.
                                                mShoppingCarListAdapter = new ShoppingCarListAdapter(ShoppingCartActivity.this, ShoppingCartActivity.this, ShoppingCartActivity.this);
                                                mShoppingDrugsList.setAdapter(mShoppingCarListAdapter);
                                                mShoppingCarListAdapter.setNewData(drugInfoList);
                                                mShoppingCarListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                                    @Override
                                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                        // The plus and minus buttons both send the item's
                                                        // cart id and its current drugNum to
                                                        // UpDataCartResult.
                                                        switch (view.getId()) {
                                                            //数量加
                                                            case R.id.item_chlid_add:
                                                                UpDataCartResult(drugInfoList.get(position).getCid(), drugInfoList.get(position).getDrugNum());
                                                                break;
                                                            //数量减
                                                            case R.id.item_chlid_close:
                                                                UpDataCartResult(drugInfoList.get(position).getCid(), drugInfoList.get(position).getDrugNum());
                                                                break;
                                                        }
                                                    }
                                                });
                                                //价格改变回调
                                                mShoppingCarListAdapter.setOnPriceChangeListener(new ShoppingCarListAdapter.OnPriceChangeListener() {
                                                    @Override
                                                    public void change() {
                                                        // The total is rounded half-up to two places, like
                                                        // the quantity dialog path and OnPriceChange.
                                                        mTotalPrice.setText("¥ " + new BigDecimal(getTotalPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                                                    }
                                                });
                                                // 数量改变回调
                                                mShoppingCarListAdapter.setChlidNumChangListener(new ShoppingCarListAdapter.ChlidNumChangListener() {
                                                    @Override
                                                    public void setClidNumChangeListener(String DrugId, final int position, int CurrentCount) {
                                                        // The dialog opens with the item's current count,
                                                        // and the confirm callback below acts on the item at
                                                        // the captured position.
                                                        final ChlidNumDialog chlidNumDialog = DialogUtil.createChlidNumDialog(ShoppingCartActivity.this, DrugId, CurrentCount);
                                                        chlidNumDialog.setOnSureClickListener(new ChlidNumDialog.onSureClickListener() {
                                                            @Override
                                                            public void setSureClickListener(String ChlidNum) {
                                                                Log.e("输入", "" + ChlidNum);
                                                                // The item is changed in place before the upload, so
                                                                // the getTotalPrice call below already sees the new
                                                                // count.
                                                                ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean drugInfoListBean = mShoppingCarListAdapter.getData().get(position);
                                                                // The entered text must be an integer string;
                                                                // Integer.parseInt throws NumberFormatException on
                                                                // anything else.
                                                                drugInfoListBean.setDrugNum(Integer.parseInt(ChlidNum));
                                                                //商品数量
                                                                int drugNum = drugInfoListBean.getDrugNum();
                                                                //商品id
                                                                int cid = drugInfoListBean.getCid();
                                                                //修改数量到服务器
                                                                UpDataCartResult(cid, drugNum);
                                                                // Only checked items count toward the total, so
                                                                // changing an unchecked item's count leaves the
                                                                // displayed total as it was.
                                                                if (drugInfoListBean.isChecked()) {
                                                                    double totalPrice = getTotalPrice();
                                                                    double doubleValue = new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                                                    mTotalPrice.setText("¥ " + doubleValue);
                                                                    // The adapter receives the unrounded total, while
                                                                    // the label shows the value rounded half-up to two
                                                                    // places.
                                                                    mShoppingCarListAdapter.setChlidNum(getTotalPrice());
                                                                }
                                                                // Redraws the list so the edited row shows its new
                                                                // count.
                                                                mShoppingCarListAdapter.notifyDataSetChanged();
                                                                chlidNumDialog.dismiss();
                                                            }
                                                        });
                                                    }
                                                });
                                                lodingDialog.dismiss();
                                            } else {
                                                ToastUtil.showToast(ShoppingCartActivity.this, shoppingDrugsListBean.getMessage());
                                                lodingDialog.dismiss();
                                            }
                                        } else {
                                            ToastUtil.showToast(ShoppingCartActivity.this, "网络异常，请重试");
                                            lodingDialog.dismiss();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void failed(Call call, IOException e, final String errorMessage) {
                                ShoppingCartActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(ShoppingCartActivity.this, errorMessage);
                                        lodingDialog.dismiss();
                                    }
                                });
                            }
                        });
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(task, 1000);
    }

    //修改购物车商品数量
    private void UpDataCartResult(int id, int newDrugNum) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", "" + id);//购物车id
        map.put("drugNum", "" + newDrugNum);
        OkhttpUtil.getInstance().postDataAsynToNet(ShoppingCartActivity.this,
                "https://www.shop.example/drugapi/drug/cart/update", userToken, map, new OkhttpUtil.MyNetCall() {
                    @Override
                    public void success(Call call, final String string) throws IOException {
                        Log.i("张三UpDataResultBean", string);
                        ShoppingCartActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultStateBean resultStateBean = new Gson().fromJson(string, ResultStateBean.class);
                                if (resultStateBean != null) {
                                    // The status is checked for emptiness first, so a reply
                                    // without a status falls through to the message branch instead
                                    // of throwing. When the status is not "1" and the message is
                                    // empty, nothing is shown.
                                    if (!TextUtils.isEmpty(resultStateBean.getStatus()) && resultStateBean.getStatus().equals("1")) {
                                        Log.i("张三UpDataResultFinish", "修改成功");
                                    } else if (!TextUtils.isEmpty(resultStateBean.getMessage())) {
                                        ToastUtil.showToast(ShoppingCartActivity.this, resultStateBean.getMessage());
                                    }
                                } else {
                                    ToastUtil.showToast(ShoppingCartActivity.this, "网络异常，请重试");
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(Call call, IOException e, final String errorMessage) {
                        ShoppingCartActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ShoppingCartActivity.this, errorMessage);
                            }
                        });
                    }
                });
    }

    /**
     * Handles the back image, the edit/done toggle, the bottom action button and the select-all
     * checkbox.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right_Text:
                if (editOrFinish) {
                    mRightText.setText("编辑");
                    editOrFinish = false;
                    // Leaving edit mode brings back the total, the freight note and the "结算"
                    // label.
                    mTotalText.setVisibility(View.VISIBLE);
                    mTotalPrice.setVisibility(View.VISIBLE);
                    mNoContainFreightText.setVisibility(View.VISIBLE);
                    mSettlementClick.setText("结算");
                    mTotalText.setText("合计");
                } else {
                    mRightText.setText("完成");
                    mSettlementClick.setText("删除");
                    editOrFinish = true;
                    // Entering edit mode relabels the total text as "全选". The price and freight
                    // note become INVISIBLE rather than GONE, so the bottom bar keeps its layout.
                    mTotalText.setVisibility(View.VISIBLE);
                    mTotalText.setText("全选");
                    mTotalPrice.setVisibility(View.INVISIBLE);
                    mNoContainFreightText.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.tv_settlementClick:
                // Before the first successful load there is no adapter, so taps on the bottom
                // button are ignored.
                if (mShoppingCarListAdapter != null) {
                    String allCheckedId = mShoppingCarListAdapter.getAllCheckedId();//購物車id
                    String allCheckedDrugId = mShoppingCarListAdapter.getAllCheckedDrugId();//药品id
                    if (editOrFinish) {
                        // An empty id string means no item is checked, and the toast asks the user
                        // to pick one first.
                        if (TextUtils.isEmpty(allCheckedId)) {
                            ToastUtil.showToast(ShoppingCartActivity.this, "请选择要删除的药品");
                        } else {
                            RemoveCartDataResult(allCheckedId);
                        }
                    } else {
                        if (TextUtils.isEmpty(allCheckedId)) {
                            ToastUtil.showToast(ShoppingCartActivity.this, "请选择要结算的药品");
                        } else {
                            SettlementResult(allCheckedId, allCheckedDrugId);
                        }
                    }
                }
                break;
            case R.id.rb_allElectionClick:
                if (mShoppingCarListAdapter != null) {
                    // Pushes the checkbox's new state to every row. The adapter reports back
                    // through OnCheckedChange when individual rows change.
                    mShoppingCarListAdapter.setAllChecked(mAllElectionClick.isChecked());
                }
                break;
        }
    }

    /**
     * 结算、去确认订单
     *
     * @param ids 购物车id
     */
    private void SettlementResult(final String ids, final String drugIds) {
        lodingDialog.show();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("userId", "" + userBean.getId());
                map.put("cid", ids);//购物车id
                // Price and carriage are always sent as "0"; the server reply supplies the data
                // used for the order.
                map.put("price", "0");
                map.put("carriage", "0");
                OkhttpUtil.getInstance().getDataAsynFromNet(ShoppingCartActivity.this,
                        "https://www.shop.example/drugapi/drug/cart/orderList", userToken, map, new OkhttpUtil.MyNetCall() {
                            @Override
                            public void success(Call call, final String string) throws IOException {
                                Log.i("张三SettlementCartBean", string);
                                ShoppingCartActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SettlementCartBean settlementCartBean = new Gson().fromJson(string, SettlementCartBean.class);
                                        if (settlementCartBean != null) {
                                            if (settlementCartBean.getStatus().equals("1")) {
                                                SettlementCartBean.ResultMapBean settlementCartResultMap = settlementCartBean.getResultMap();
                                                // A success status with no result map is still
                                                // treated as a network error.
                                                if (settlementCartResultMap != null) {
                                                    Intent intent = new Intent(ShoppingCartActivity.this, ConfirmationOrdersActivity.class);
                                                    // Passing the bean through putExtra requires
                                                    // ResultMapBean to be Serializable or Parcelable.
                                                    intent.putExtra("SettlementCartBean", settlementCartResultMap);
                                                    intent.putExtra("CidJson", ids);
                                                    intent.putExtra("DrugIdJson", drugIds);
                                                    intent.putExtra("flag", "2");
                                                    // The selection and total are cleared before
                                                    // launching, so nothing is selected when the user
                                                    // returns to the cart.
                                                    mAllElectionClick.setChecked(false);
                                                    mShoppingCarListAdapter.setAllChecked(mAllElectionClick.isChecked());
                                                    mTotalPrice.setText("");
                                                    mShoppingCarListAdapter.notifyDataSetChanged();
                                                    startActivity(intent);
                                                    lodingDialog.dismiss();
                                                } else {
                                                    ToastUtil.showToast(ShoppingCartActivity.this, "网络异常，请重试");
                                                    lodingDialog.dismiss();
                                                }
                                            } else {
                                                ToastUtil.showToast(ShoppingCartActivity.this, settlementCartBean.getMessage());
                                                lodingDialog.dismiss();
                                            }
                                        } else {
                                            ToastUtil.showToast(ShoppingCartActivity.this, "网络异常，请重试");
                                            lodingDialog.dismiss();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void failed(Call call, IOException e, final String errorMessage) {
                                ShoppingCartActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(ShoppingCartActivity.this, errorMessage);
                                        lodingDialog.dismiss();
                                    }
                                });
                            }
                        });
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(task, 1000);
    }

    // 删除购物车数据
    private void RemoveCartDataResult(final String cid) {
        lodingDialog.show();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("userId", "" + userBean.getId());
                map.put("cid", cid);
                OkhttpUtil.getInstance().getDataAsynFromNet(ShoppingCartActivity.this,
                        "https://www.shop.example/drugapi/drug/cart/delete", userToken, map, new OkhttpUtil.MyNetCall() {
                            @Override
                            public void success(Call call, final String string) throws IOException {
                                Log.i("张三RemoveCartDataBean", string);
                                ShoppingCartActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ResultStateBean resultStateBean = new Gson().fromJson(string, ResultStateBean.class);
                                        if (resultStateBean != null) {
                                            if (resultStateBean.getStatus().equals("1")) {
                                                ToastUtil.showToast(ShoppingCartActivity.this, "删除成功");
                                                // On success the checked rows are removed from the
                                                // local list rather than reloading the cart, and
                                                // select-all is unticked because the remaining rows
                                                // are unchecked.
                                                mShoppingCarListAdapter.removeAllCheckedItem();
                                                mAllElectionClick.setChecked(false);
                                                lodingDialog.dismiss();
                                            } else {
                                                ToastUtil.showToast(ShoppingCartActivity.this, resultStateBean.getMessage());
                                                lodingDialog.dismiss();
                                            }
                                        } else {
                                            ToastUtil.showToast(ShoppingCartActivity.this, "网络异常，请重试");
                                            lodingDialog.dismiss();
                                        }

                                    }
                                });
                            }

                            @Override
                            public void failed(Call call, IOException e, final String errorMessage) {
                                ShoppingCartActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(ShoppingCartActivity.this, errorMessage);
                                        lodingDialog.dismiss();
                                    }
                                });
                            }
                        });
            }
        };
        // Each call schedules a single run 1000 ms later on the shared Timer, the same pattern as
        // the list and settlement requests.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(task, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Dismissing here keeps the dialog window from outliving its activity if a request was
        // still in flight.
        if (lodingDialog != null){
            lodingDialog.dismiss();
        }
    }

    @Override
    public void OnPriceChange(BigDecimal b_price, BigDecimal payPrice) {
        BigDecimal setScale = b_price.setScale(2, BigDecimal.ROUND_HALF_UP);//保留两位小数，并四舍五入
        mTotalPrice.setText("¥ " + new BigDecimal(setScale.doubleValue()).doubleValue());//总价格
    }

    @Override
    public void OnCheckedChange(boolean allChecked) {
        mAllElectionClick.setChecked(allChecked);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        if (eventBusBean != null){
            if (eventBusBean.getFlag()==9696){
                finish();
            }
        }
    }

    /**
     * 计算被选中条目的总价格
     */
    private double getTotalPrice() {
        double totalPrice = 0;//总价格
        for (int i = 0; i < mShoppingCarListAdapter.getData().size(); i++) {
            ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean drugInfoListBean = mShoppingCarListAdapter.getData().get(i);
            if (drugInfoListBean.isChecked() && !drugInfoListBean.isExpiredPackage()) {
                double b_price;
                //有优惠信息就使用优惠价格
                if (drugInfoListBean.getInfo() != null) {
                    b_price = drugInfoListBean.getInfo().getTotalPrice();
                } else {
                    b_price = Double.parseDouble(drugInfoListBean.getRetailPrice());
                }
                // Example: drugNum 3 at unit price 4.5 adds 13.5 through MathUtils.mul.
                totalPrice += MathUtils.mul(drugInfoListBean.getDrugNum(), b_price);
            }
        }
        return totalPrice;
    }

}
