/*
 * Binds shopping-cart rows in a quick-adapter list and keeps running totals for the checked rows.
 * Each row is either a single drug or a meal package; a row is a package when its info is
 * non-null. Click handlers on the checkbox, minus, plus and swipe-delete controls change mAllPrice
 * and mAllDiscountPrice step by step and report both through PriceChangeListener. setAllChecked
 * and removeAllCheckedItem instead rebuild the totals from nothing. A package whose type is "0"
 * counts as expired: it is dimmed, its controls are disabled, it adds nothing to the totals and it
 * is skipped in the checked-id lists. Deleting a row also sends its cart id to the server behind a
 * loading dialog.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.content.Intent;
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.jalrevia.huazhong.Activity.DrugsDetailsActivity;
import com.jalrevia.huazhong.Activity.PackageDetailsActivity;
import com.jalrevia.huazhong.Beans.ResultStateBean;
import com.jalrevia.huazhong.Beans.ShoppingDrugsListBean;
import com.jalrevia.huazhong.Beans.UsersBean;
import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.DialogUtil;
import com.jalrevia.huazhong.Utils.GlideUtil;
import com.jalrevia.huazhong.Utils.OkhttpUtil;
import com.jalrevia.huazhong.Utils.SPutils;
import com.jalrevia.huazhong.Utils.SpanItemDecoration;
import com.jalrevia.huazhong.Utils.ToastUtil;
import com.jalrevia.huazhong.dialog.LodingDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Rows come from mData, the adapter's backing list. The checked flag and drugNum are kept on each
 * bean, so a recycled row view always rebinds from the bean and never from leftover widget state.
 */
public class ShoppingCarListAdapter extends BaseQuickAdapter<ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean, BaseViewHolder> {

    private PriceChangeListener mPriceChangeListener;//价格变化监听
    private CheckedChangeListener mCheckedChangeListener;//全选状态改变监听
    /**
     * Sum of unit price × quantity over the checked rows. It is moved by one unit on each plus or
     * minus press and by a full line on a check toggle or delete, so it is correct only while
     * every change goes through these paths.
     */
    private BigDecimal mAllPrice = new BigDecimal(0);
    /**
     * Only package rows add to this total, as unit discount × quantity. Drug rows leave it
     * unchanged.
     */
    private BigDecimal mAllDiscountPrice = new BigDecimal(0);//商品总优惠价格
    private int chlidNum = 0;
    private ChlidNumChangListener chlidNumChangListener;
    private int drugCid = 0;
    private LodingDialog lodingDialog;
    /**
     * The user bean, its JSON and the inner user are loaded lazily on the first server call and
     * then reused. The token is read again on every call.
     */
    private UsersBean usersBean;//人员信息
    private String userInfoJson;//人员信息String
    private String userToken;//用户认证Token
    private UsersBean.ResultMapBean.UserBean userBean;
    private Context context;
    private OnPriceChangeListener onPriceChangeListener;

    public ShoppingCarListAdapter(Context context, PriceChangeListener priceChangeListener, CheckedChangeListener checkedChangeListener) {
        super(R.layout.item_shoppingdrugs_list_new);
        this.mPriceChangeListener = priceChangeListener;
        this.mCheckedChangeListener = checkedChangeListener;
        this.context = context;
    }

    public void setChlidNumChangListener(ChlidNumChangListener chlidNumChangListener) {
        this.chlidNumChangListener = chlidNumChangListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean item) {
        final LinearLayout frontLayout = (LinearLayout) helper.getView(R.id.ll_id_front);
        LinearLayout drugLayout = (LinearLayout) helper.getView(R.id.ll_drugView);

        final TextView item_chlid_num = (TextView) helper.getView(R.id.item_chlid_num);
        ImageView mSetImgView = (ImageView) helper.getView(R.id.iv_itemImgView);
        TextView mDrugName = (TextView) helper.getView(R.id.tv_drugsName);
        TextView mTypeset = (TextView) helper.getView(R.id.tv_drugsStandard);
        LinearLayout ll_itemClick = (LinearLayout) helper.getView(R.id.ll_itemClick);

        LinearLayout mPackageView = (LinearLayout) helper.getView(R.id.ll_packageView);
        final TextView mPackageTitle = (TextView) helper.getView(R.id.tv_packageTitle);
        final TextView mPackagePrice = (TextView) helper.getView(R.id.tv_packagePrice);
        RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.rv_packageRecycler);

        GlideUtil.loadImage(context, item.getImgUrl(), mSetImgView);
        final CheckBox rb_allOrSingle = (CheckBox) helper.getView(R.id.rb_allOrSingle);
        final ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean.InfoBean info = item.getInfo();
        // Package rows use the package unit price and discount. Drug rows use the retail price
        // with a discount of zero.
        BigDecimal price = BigDecimal.valueOf(0);
        BigDecimal discountPrice = BigDecimal.valueOf(0);
        if (info != null) {
            price = BigDecimal.valueOf(info.getTotalPrice());
            discountPrice = BigDecimal.valueOf(info.getDiscountPrice());
        } else {
            price = new BigDecimal(item.getRetailPrice());
        }
        if (info != null) {
            drugLayout.setVisibility(View.GONE);
            mPackageView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(info.getType()) && info.getType().equals("0")) {
                mPackageTitle.setText(info.getMealName() + "(套餐已失效)");
            } else {
                mPackageTitle.setText(info.getMealName());
            }
            // Going through Double.toString makes the decimal exact for the multiply. With a total
            // price of 12.5 and a drugNum of 3 the product is 37.5. The label shows that product
            // unless countPrice already equals it, and in that case countPrice is shown.
            BigDecimal price1 = new BigDecimal(Double.toString(info.getTotalPrice()));
            BigDecimal Num = new BigDecimal(Integer.toString(item.getDrugNum()));
            BigDecimal decimal = price1.multiply(Num);
            if (info.getCountPrice() != decimal.doubleValue()) {
                mPackagePrice.setText("¥" + decimal.doubleValue());
            } else {
                mPackagePrice.setText("¥" + info.getCountPrice());
            }
            if (!TextUtils.isEmpty(info.getType()) && info.getType().equals("0")) {
                frontLayout.setAlpha(0.4f);
            } else {
                frontLayout.setAlpha(1.0f);
            }
            HashMap<String, Integer> decorationMap = new HashMap<>();
            decorationMap.put("top_decoration", 10);
            // Decorations pile up on a RecyclerView. When a row view is recycled, this check stops
            // a second top gap from being added.
            if (mRecyclerView.getItemDecorationCount() == 0) {
                mRecyclerView.addItemDecoration(new SpanItemDecoration(decorationMap));
            }
            // Vertical scrolling is turned off so the nested package list lies flat inside the
            // outer row instead of scrolling inside it.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // A new inner adapter is built on each bind from the package's meal list. Tapping an
            // inner item opens package details by the package id, unless the package has expired.
            ShoppingCarPackageListAdapter shoppingCarPackageListAdapter = new ShoppingCarPackageListAdapter(context, info.getMealList());
            mRecyclerView.setAdapter(shoppingCarPackageListAdapter);
            shoppingCarPackageListAdapter.setSetOnItemClickListener(new ShoppingCarPackageListAdapter.setOnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (!TextUtils.isEmpty(info.getType()) && info.getType().equals("0")) {
                        ToastUtil.showToast(context, "该套餐已过期");
                    } else {
                        android.content.Intent intent = new android.content.Intent(context, PackageDetailsActivity.class);
                        intent.putExtra("drugId", "" + info.getId());
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            drugLayout.setVisibility(View.VISIBLE);
            mPackageView.setVisibility(View.GONE);
            frontLayout.setAlpha(1.0f);
            mDrugName.setText(item.getFullName());
            mTypeset.setText(item.getSpecs());
            // The retail price is printed as a double per box, so a retail price of 8.00 shows as
            // "¥ 8.0/盒".
            helper.setText(R.id.tv_drugsPrice, "¥ " + new BigDecimal(item.getRetailPrice()).doubleValue() + "/盒");
        }
        String text = "" + item.getDrugNum();
        item_chlid_num.setText(text);

        // For an expired package the row stops here, after the checkbox, quantity and image click
        // listeners are cleared. Its checkbox is also made not clickable.
        if (info != null && !TextUtils.isEmpty(info.getType()) && info.getType().equals("0")) {
            rb_allOrSingle.setChecked(item.isChecked());
            // Row views are recycled, so handlers left from an earlier bind of this view must be
            // removed here. Otherwise an expired row could still react to taps.
            rb_allOrSingle.setOnClickListener(null);
            helper.getView(R.id.item_chlid_close).setOnClickListener(null);
            helper.getView(R.id.item_chlid_add).setOnClickListener(null);
            item_chlid_num.setOnClickListener(null);
            mSetImgView.setOnClickListener(null);
            rb_allOrSingle.setClickable(false);
            return;
        } else if (item.isChecked()) {
            rb_allOrSingle.setChecked(true);
        } else {
            rb_allOrSingle.setChecked(false);
        }
        // The price variables are reassigned above, so these final copies are what the anonymous
        // click handlers can capture.
        final BigDecimal finalPrice = price;
        final BigDecimal finalDiscountPrice = discountPrice;
        rb_allOrSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set to false below as soon as any row in mData is unchecked. Expired package
                // rows count here too.
                boolean b = true;
                if (info != null) {
                    if (!TextUtils.isEmpty(info.getType()) && info.getType().equals("0")) {
                        ToastUtil.showToast(context, "该套餐已过期");
                        return;
                    } else {
                        // A CheckBox flips its own state before onClick runs, so isChecked()
                        // already holds the new choice the user made.
                        item.setChecked(rb_allOrSingle.isChecked());
                        if (item.isChecked()) {
                            // The full line price is added or removed. For example, a unit price
                            // of 12.5 with quantity 2 moves the total by 25.0.
                            BigDecimal Num = new BigDecimal(item.getDrugNum());
                            BigDecimal decimal = finalPrice.multiply(Num);
                            mAllPrice = mAllPrice.add(decimal);

                            BigDecimal decimal1 = finalDiscountPrice.multiply(Num);
                            mAllDiscountPrice = mAllDiscountPrice.add(decimal1);
                        } else {
                            BigDecimal Num = new BigDecimal(item.getDrugNum());
                            BigDecimal decimal = finalPrice.multiply(Num);
                            mAllPrice = mAllPrice.subtract(decimal);

                            BigDecimal decimal1 = finalDiscountPrice.multiply(Num);
                            mAllDiscountPrice = mAllDiscountPrice.subtract(decimal1);
                        }
                        mPriceChangeListener.OnPriceChange(mAllPrice, mAllDiscountPrice);
                        for (int i = 0; i < mData.size(); i++) {
                            if (!mData.get(i).isChecked()) {
                                b = false;
                            }
                        }
                        mCheckedChangeListener.OnCheckedChange(b);
                    }
                } else {
                    // The drug branch does the same work as the package branch but only moves
                    // mAllPrice, because drug rows carry no discount.
                    item.setChecked(rb_allOrSingle.isChecked());
                    if (item.isChecked()) {
                        BigDecimal Num = new BigDecimal(item.getDrugNum());
                        BigDecimal decimal = finalPrice.multiply(Num);
                        mAllPrice = mAllPrice.add(decimal);

                    } else {
                        BigDecimal Num = new BigDecimal(item.getDrugNum());
                        BigDecimal decimal = finalPrice.multiply(Num);
                        mAllPrice = mAllPrice.subtract(decimal);
                    }
                    mPriceChangeListener.OnPriceChange(mAllPrice, mAllDiscountPrice);
                    for (int i = 0; i < mData.size(); i++) {
                        if (!mData.get(i).isChecked()) {
                            b = false;
                        }
                    }
                    mCheckedChangeListener.OnCheckedChange(b);
                }
            }
        });

        EasySwipeMenuLayout mSwipeMenu = (EasySwipeMenuLayout) helper.getView(R.id.swipe_menu);
        // Swiping reveals the right-hand menu, and tapping that menu deletes the row. The position
        // is read at tap time, so it is still correct after rows above have been removed.
        mSwipeMenu.setCanRightSwipe(true);
        View mRight = helper.getView(R.id.right);
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingCarListAdapter.this.remove(helper.getLayoutPosition());
            }
        });

        final BigDecimal finalPrice1 = price;
        final BigDecimal finalDiscountPrice1 = discountPrice;
        View mLessen = helper.getView(R.id.item_chlid_close);
        mLessen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null) {
                    if (!TextUtils.isEmpty(info.getType()) && info.getType().equals("0")) {
                        ToastUtil.showToast(context, "该套餐已过期");
                        return;
                    } else {
                        // Quantity never drops below 1; a minus press at 1 does nothing.
                        if (item.getDrugNum() == 1) {
                            return;
                        }
                        // The bean and the label change first, and then the package price label is
                        // rebuilt as unit price × new quantity.
                        item.setDrugNum(item.getDrugNum() - 1);
                        item_chlid_num.setText("" + item.getDrugNum());
                        BigDecimal price1 = new BigDecimal(Double.toString(info.getTotalPrice()));
                        BigDecimal Num = new BigDecimal(Integer.toString(item.getDrugNum()));
                        BigDecimal decimal = price1.multiply(Num);
                        mPackagePrice.setText("¥" + decimal.doubleValue());
                        // Only checked rows add to the totals, so only they lose one unit here,
                        // both total and discount. With a unit price of 12.5 and quantity going
                        // from 3 to 2, the total drops by 12.5.
                        if (item.isChecked()) {
                            mAllPrice = mAllPrice.subtract(finalPrice1);
                            mAllDiscountPrice = mAllDiscountPrice.subtract(finalDiscountPrice1);
                            mPriceChangeListener.OnPriceChange(mAllPrice, mAllDiscountPrice);
                        }
                        // The minus press is passed on to the item-child click listener registered
                        // on the adapter, with the minus view and the current position.
                        getOnItemChildClickListener().onItemChildClick(ShoppingCarListAdapter.this, helper.getView(R.id.item_chlid_close), helper.getLayoutPosition());
                    }
                } else {
                    if (item.getDrugNum() == 1) {
                        return;
                    }
                    item.setDrugNum(item.getDrugNum() - 1);
                    item_chlid_num.setText("" + item.getDrugNum());
                    if (item.isChecked()) {
                        mAllPrice = mAllPrice.subtract(finalPrice1);
                        mPriceChangeListener.OnPriceChange(mAllPrice, mAllDiscountPrice);
                    }
                    getOnItemChildClickListener().onItemChildClick(ShoppingCarListAdapter.this, helper.getView(R.id.item_chlid_close), helper.getLayoutPosition());
                }

            }
        });
        View mAdd = helper.getView(R.id.item_chlid_add);
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null) {
                    if (!TextUtils.isEmpty(info.getType()) && info.getType().equals("0")) {
                        ToastUtil.showToast(context, "该套餐已过期");
                        return;
                    } else {
                        // Packages have no stock cap here, so plus always adds one.
                        item.setDrugNum(item.getDrugNum() + 1);
                        item_chlid_num.setText("" + item.getDrugNum());
                        BigDecimal price1 = new BigDecimal(Double.toString(info.getTotalPrice()));
                        BigDecimal Num = new BigDecimal(Integer.toString(item.getDrugNum()));
                        BigDecimal decimal = price1.multiply(Num);
                        mPackagePrice.setText("¥" + decimal.doubleValue());
                        if (item.isChecked()) {
                            // One unit is added to both totals, and only when the row is checked.
                            mAllPrice = mAllPrice.add(finalPrice1);
                            mAllDiscountPrice = mAllDiscountPrice.add(finalDiscountPrice1);
                            mPriceChangeListener.OnPriceChange(mAllPrice, mAllDiscountPrice);
                        }
                        getOnItemChildClickListener().onItemChildClick(ShoppingCarListAdapter.this, helper.getView(R.id.item_chlid_add), helper.getLayoutPosition());
                    }
                } else {
                    // Drug quantity is capped by the qty string. With qty "5" and a current
                    // quantity of 5, 6 > 5, so only the toast is shown.
                    if ((item.getDrugNum() + 1) > Integer.parseInt(item.getQty())) {
                        ToastUtil.showToast(context, "已经到购买最大数量");
                    } else {
                        item.setDrugNum(item.getDrugNum() + 1);
                        item_chlid_num.setText("" + item.getDrugNum());
                        if (item.isChecked()) {
                            mAllPrice = mAllPrice.add(finalPrice1);
                            mPriceChangeListener.OnPriceChange(mAllPrice, mAllDiscountPrice);
                        }
                        getOnItemChildClickListener().onItemChildClick(ShoppingCarListAdapter.this, helper.getView(R.id.item_chlid_add), helper.getLayoutPosition());
                    }
                }
            }
        });
        // Tapping the number hands the current quantity, the position and a maximum to the host
        // for direct entry. Packages pass 9999 as the maximum and drugs pass their qty.
        item_chlid_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chlidNumChangListener != null) {
                    if (info != null) {
                        if (!TextUtils.isEmpty(info.getType()) && info.getType().equals("0")) {
                            ToastUtil.showToast(context, "该套餐已过期");
                            return;
                        }
                        chlidNumChangListener.setClidNumChangeListener("" + item.getDrugNum(), helper.getLayoutPosition(), 9999);
                    } else {
                        chlidNumChangListener.setClidNumChangeListener("" + item.getDrugNum(), helper.getLayoutPosition(), Integer.parseInt(item.getQty()));
                    }
                }
            }
        });
        ll_itemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DrugsDetailsActivity.class);
                // Both the row body and the image open drug details, passing the drug id under the
                // key "RecId".
                intent.putExtra("RecId", item.getDrugId());
                context.startActivity(intent);
            }
        });
        mSetImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DrugsDetailsActivity.class);
                intent.putExtra("RecId", item.getDrugId());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public void remove(int position) {
        if (mData.get(position).isChecked() && !mData.get(position).isExpiredPackage()) {//已选中
            ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean shopBean = mData.get(position);
            if (shopBean.getInfo() != null) {
                ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean.InfoBean info = shopBean.getInfo();
                // Both the total and the discount are reduced by unit value × quantity. With a
                // total price of 10.0, a discount of 2.0 and quantity 3, the totals fall by 30.0
                // and 6.0.
                BigDecimal price = BigDecimal.valueOf(info.getTotalPrice());
                BigDecimal Num = new BigDecimal(mData.get(position).getDrugNum());
                BigDecimal decimal = price.multiply(Num);
                mAllPrice = mAllPrice.subtract(decimal);

                BigDecimal price1 = BigDecimal.valueOf(info.getDiscountPrice());
                BigDecimal Num1 = new BigDecimal(mData.get(position).getDrugNum());
                BigDecimal decimal1 = price1.multiply(Num1);
                mAllDiscountPrice = mAllDiscountPrice.subtract(decimal1);
                mPriceChangeListener.OnPriceChange(mAllPrice, mAllDiscountPrice);//更新总价
            } else {
                // A drug row takes only its retail line off the total and leaves the discount
                // total as it is.
                BigDecimal price = new BigDecimal(shopBean.getRetailPrice());
                BigDecimal Num = new BigDecimal(mData.get(position).getDrugNum());
                BigDecimal decimal = price.multiply(Num);
                mAllPrice = mAllPrice.subtract(decimal);
                mPriceChangeListener.OnPriceChange(mAllPrice, mAllDiscountPrice);//更新总价
            }
        }
        RemoveCartDataResult(position);
        super.remove(position);
    }

    /**
     * Deletes one cart entry on the server. The user data is loaded lazily, and the dialog is
     * created once and reused.
     */
    private void RemoveCartDataResult(int position) {
        if (lodingDialog == null) {
            lodingDialog = DialogUtil.createLodingDialog(mContext);
        }
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        userToken = SPutils.queryUserToken(context);
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        String url = "https://api.pharmacy.example/drugapi/drug/cart/delete";

        // The server receives the cid as a JSON array with one string, for example ["42"],
        // together with the user id.
        List<String> Idsdata = new ArrayList<>();
        Idsdata.add("" + mData.get(position).getCid());
        Gson gson = new Gson();

        String cidJson = gson.toJson(Idsdata);

        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userBean.getId());
        map.put("cid", cidJson);
        OkhttpUtil.getInstance().getDataAsynFromNet(context, url, userToken, map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                Log.i("张三RemoveCartDataBean", response);
                ResultStateBean bean = new Gson().fromJson(response, ResultStateBean.class);
                // The dialog is closed whatever the reply holds or if the call fails. The row has
                // already left the local list either way.
                if (bean != null) {
                    if (bean.getStatus().equals("1")) {
                        lodingDialog.dismiss();
                    } else {
                        lodingDialog.dismiss();
                    }
                } else {
                    lodingDialog.dismiss();
                }
            }

            @Override
            public void failed(Call call, IOException e, String message) {
                lodingDialog.dismiss();
            }
        });
    }

    /**
     * Sends a new quantity for one cart id, then logs whether the server status is "1" or logs the
     * error message.
     */
    private void UpDataCartResult(int cid, int drugNum) {
        if (TextUtils.isEmpty(userInfoJson)) {
            userInfoJson = MyApplication.getUserInfoJson();
        }
        if (usersBean == null) {
            usersBean = new Gson().fromJson(userInfoJson, UsersBean.class);
        }
        userToken = SPutils.queryUserToken(context);
        if (userBean == null) {
            userBean = usersBean.getResultMap().getUser();
        }
        String url = "https://api.pharmacy.example/drugapi/drug/cart/update";
        Map<String, String> map = new HashMap<>();
        map.put("cid", "" + cid);
        map.put("drugNum", "" + drugNum);
        OkhttpUtil.getInstance().postDataAsynToNet(context, url, userToken, map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                Log.i("张三UpDataResultBean", response);
                ResultStateBean bean = new Gson().fromJson(response, ResultStateBean.class);
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getStatus()) && bean.getStatus().equals("1")) {
                        Log.i("张三UpDataResultFinish", "修改成功");
                    } else {
                        if (!TextUtils.isEmpty(bean.getMessage())) {
                            Log.i("张三UpDataResultError", bean.getMessage());
                        }
                    }
                } else {
                    Log.i("张三UpDataResultError", "网络异常，请重试");
                }
            }

            @Override
            public void failed(Call call, IOException e, String message) {
                Log.i("张三UpDataResultError", message);
            }
        });
    }


    /**
     * 全选或者全不选
     */
    public void setAllChecked(boolean b) {
        // The totals are rebuilt from zero instead of being adjusted, so earlier drift in the
        // running totals is removed.
        mAllPrice = new BigDecimal(0);
        mAllDiscountPrice = new BigDecimal(0);
        for (int i = 0; i < mData.size(); i++) {
            Double totalPrice = 0D;
            Double discountPrice = 0D;
            // Unchecking all just leaves both totals at zero. Checking all adds each row's unit
            // price × quantity, and expired packages add 0 while still being marked checked.
            if (b) {
                if (mData.get(i).getInfo() != null) {
                    if (TextUtils.isEmpty(mData.get(i).getInfo().getType()) || !mData.get(i).getInfo().getType().equals("0")) {
                        totalPrice = mData.get(i).getInfo().getTotalPrice();
                        discountPrice = mData.get(i).getInfo().getDiscountPrice();
                    }
                } else {
                    // Drug rows contribute their retail price and leave the discount at 0.
                    totalPrice = Double.valueOf(mData.get(i).getRetailPrice());
                }
                BigDecimal price = BigDecimal.valueOf(totalPrice);
                BigDecimal discountPrices = BigDecimal.valueOf(discountPrice);
                BigDecimal Num = new BigDecimal(mData.get(i).getDrugNum());
                BigDecimal decimal = price.multiply(Num);
                BigDecimal decimalDisCount = discountPrices.multiply(Num);
                mAllPrice = mAllPrice.add(decimal);//计算总价
                mAllDiscountPrice = mAllDiscountPrice.add(decimalDisCount);
            }
            mData.get(i).setChecked(b);
        }
        // The rows are rebound so every checkbox shows the new flag before the listener hears the
        // totals.
        notifyDataSetChanged();
        mPriceChangeListener.OnPriceChange(mAllPrice, mAllDiscountPrice);
    }


    //获取总价格
    public BigDecimal getAllPrice() {
        return mAllPrice;
    }

    //获取全部勾选的ID,转为Json
    public String getAllCheckedId() {
        // Returns the cids of checked rows as a JSON string array, for example ["3","7"], skipping
        // expired packages. When nothing qualifies it returns an empty string instead of "[]".
        List<String> Idsdata = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isChecked()) {
                if (mData.get(i).getInfo() != null) {
                    if (!TextUtils.isEmpty(mData.get(i).getInfo().getType()) && mData.get(i).getInfo().getType().equals("0")) {
                        continue;
                    }else{
                        Idsdata.add("" + mData.get(i).getCid());
                    }
                } else {
                    Idsdata.add("" + mData.get(i).getCid());
                }
            }
        }
        if (Idsdata.size() == 0) {
            return "";
        } else {
            Gson gson = new Gson();
            String data = gson.toJson(Idsdata);
            return data;
        }
    }

    //获取全部勾选的drugId,转为Json
    public String getAllCheckedDrugId() {
        // Works the same way as getAllCheckedId but collects drug ids, again skipping expired
        // packages and returning an empty string when none are found.
        List<String> Idsdata = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isChecked()) {
                if (mData.get(i).getInfo() != null) {
                    if (!TextUtils.isEmpty(mData.get(i).getInfo().getType()) && mData.get(i).getInfo().getType().equals("0")) {
                        continue;
                    } else {
                        Idsdata.add("" + mData.get(i).getDrugId());
                    }
                } else {
                    Idsdata.add("" + mData.get(i).getDrugId());
                }
            }
        }
        if (Idsdata.size() == 0) {
            return "";
        } else {
            Gson gson = new Gson();
            String data = gson.toJson(Idsdata);
            return data;
        }
    }

    //删除所有已勾选的条目
    public void removeAllCheckedItem() {
        mAllPrice = new BigDecimal(0);
        mAllDiscountPrice = new BigDecimal(0);
        // The iterator's remove drops items while looping without a concurrent modification error.
        // Every checked row goes, including expired ones.
        Iterator<ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean> iterator = mData.iterator();
        while (iterator.hasNext()) {
            ShoppingDrugsListBean.ResultMapBean.DrugInfoListBean next = iterator.next();
            if (next.isChecked()) {
                iterator.remove();
            }
        }
        // Every checked row is gone, and only checked rows were counted, so the totals can simply
        // be reset to zero.
        mAllPrice = new BigDecimal(0);
        mAllDiscountPrice = new BigDecimal(0);
        mPriceChangeListener.OnPriceChange(mAllPrice, mAllDiscountPrice);//更新总价
        // Hands the trimmed list back so the whole list redraws.
        setNewData(mData);
    }

    //价格变化监听
    public interface PriceChangeListener {
        /**
         * Receives the running total price and the running package discount after each change.
         */
        void OnPriceChange(BigDecimal AllPrice, BigDecimal AllDiscountPrice);
    }

    //全选状态改变监听
    public interface CheckedChangeListener {
        /**
         * Receives true only when every row in mData is checked.
         */
        void OnCheckedChange(boolean IsAllChecked);
    }

    public interface ChlidNumChangListener {
        /**
         * Receives the current quantity as text, the row's layout position and the allowed maximum
         * for direct quantity entry.
         */
        void setClidNumChangeListener(String drugNum, int position, int allNum);
    }

    public interface OnPriceChangeListener {
        void change();
    }

    public void setOnPriceChangeListener(OnPriceChangeListener onPriceChangeListener) {
        this.onPriceChangeListener = onPriceChangeListener;
    }

    public void setChlidNum(double price) {
        // Overwrites the running total with the given value and leaves the discount total
        // unchanged.
        mAllPrice = BigDecimal.valueOf(price);
    }
}
