/*
 * Shows a bottom-anchored sheet where the user picks a quantity of one commodity, with its name,
 * price, standard, stock and first image. The constructor stores the commodity data, createView
 * inflates the layout and pins the window to the bottom at full width, and initView then binds
 * every child through that inflated view, so createView must run first. The quantity lives only as
 * text in the EditText: the minus and plus buttons and a TextWatcher all write to it and mirror it
 * into the "数量：" label. The watcher clamps typed values to the stock, never below 1, and strips
 * leading zeros. Callers reach the order button and the quantity field through the two getters.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.huazhong.Beans.DrugsDetailsBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.math.BigDecimal;
import java.util.List;

public class CommodityNumDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private Button mItemClidClose,mItemChlidAdd;
    private EditText mItemClidNum;
    private View inflate;
    private ImageView mCloseClick,mDrugsImg;
    private TextView mDrugsName,mDrugsPrice,mDrugsStandard,mDrugsNum,mDrugsOrderClick,guige,mDrugsStock;
    private View mDismissClick;
    //商品信息;
    private DrugsDetailsBean.ResultMapBean.CommodityInfoBean commodityInfoBean;
    //商品图片;
    private List<DrugsDetailsBean.ResultMapBean.CommodityImgListBean> commodityImgList;
    private int Flag;


    /**
     * commodityInfoBean and commodityImgList are read in initView without null checks, so both
     * must be non-null when the dialog is created; an empty image list just leaves the image
     * unset.
     */
    public CommodityNumDialog(Context context,DrugsDetailsBean.ResultMapBean.CommodityInfoBean commodityInfoBean,List<DrugsDetailsBean.ResultMapBean.CommodityImgListBean> commodityImgList,int Flag) {
        super(context);
        this.context=context;
        this.commodityInfoBean = commodityInfoBean;
        this.commodityImgList = commodityImgList;
        this.Flag = Flag;
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        // The root is kept in a field because initView finds every child through it.
        inflate = View.inflate(context, R.layout.dialog_commodity, null);
        Window window = getWindow();
        // 底部显示
        window.setGravity(Gravity.BOTTOM);
        // Full width with wrap-content height, together with bottom gravity, makes the dialog span
        // the screen's width and grow only as tall as its content.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        //隐藏底部导航栏
        hideBottomUIMenu();
        return inflate;
    }

    /**
     * API levels 12 to 18 can only hide the navigation bar. From 19 on, fullscreen and immersive
     * sticky are added, so the bars reappear only briefly after a swipe. Level 11 and below are
     * left unchanged.
     */
    protected  void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mItemClidClose = (Button) inflate.findViewById(R.id.item_chlid_close);
        mItemClidNum = (EditText) inflate.findViewById(R.id.item_chlid_num);
        mItemChlidAdd = (Button) inflate.findViewById(R.id.item_chlid_add);
        mCloseClick = (ImageView) inflate.findViewById(R.id.iv_close);
        mDrugsImg = (ImageView) inflate.findViewById(R.id.iv_drugsImg);
        mDrugsName = (TextView) inflate.findViewById(R.id.tv_drugsName);
        mDrugsPrice = (TextView) inflate.findViewById(R.id.tv_drugsPrice);
        mDrugsStandard = (TextView) inflate.findViewById(R.id.tv_drugsStandard);
        mDrugsNum = (TextView) inflate.findViewById(R.id.tv_drugsNum);
        mDrugsStock = (TextView) inflate.findViewById(R.id.tv_drugsStock);
        mDrugsOrderClick = (TextView) inflate.findViewById(R.id.tv_btnDrugsOrder);
        mDismissClick = inflate.findViewById(R.id.rl_dismiss);
        guige= (TextView) inflate.findViewById(R.id.tv_guige);
        mItemClidNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // String.matches anchors both ends, so only a lone "0" is reset to 1. Input like
                // "05" falls through here and is trimmed in afterTextChanged. The setText
                // re-enters this watcher with "1", which takes the normal branch, so the recursion
                // stops.
                if(mItemClidNum.getText().toString().matches("^0")){
                    mItemClidNum.setText("1");
                    mDrugsNum.setText("数量："+"1");
                }
                else if(!TextUtils.isEmpty(mItemClidNum.getText().toString())){
                    // The limit is the stock, floored at 1. With qty 10, typing 25 is rewritten to
                    // 10 with a toast. With qty 0, any value above 1 becomes 1. The rewrite fires
                    // the watcher again, and the clamped value then takes the else branch.
                    int limit = Math.max(commodityInfoBean.getQty(), 1);
                    if (Integer.parseInt(mItemClidNum.getText().toString()) > limit){
                        mItemClidNum.setText(limit+"");
                        mDrugsNum.setText("数量："+limit);
                        ToastUtil.showToast(context,"不能超过库存数量");
                    }else {
                        mDrugsNum.setText("数量："+s.toString());
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            //去掉开头多余的0
            @Override
            public void afterTextChanged(Editable s) {
                String content=s.toString();
                // Only one leading zero is removed per call. Because the replace fires the watcher
                // again, "007" loses one zero per pass until "7" remains. A single "0" is left to
                // onTextChanged.
                if(s.toString().length()>1&&content.startsWith("0")){
                    s.replace(0,1, "");
                }
            }

        });
        mDrugsName.setText(commodityInfoBean.getFullName());
        // The price is shown as a double, so a value of 12.50 displays as "¥ 12.5".
        mDrugsPrice.setText("¥ "+new BigDecimal(commodityInfoBean.getRetailPrice()).doubleValue());
        //规格需判断 是否显示
        if (TextUtils.isEmpty(commodityInfoBean.getStandard())){
            // Exactly one of the two standard views is visible: guige when no standard is set,
            // otherwise mDrugsStandard with the standard text.
            mDrugsStandard.setVisibility(View.GONE);
            guige.setVisibility(View.VISIBLE);
        }else {
            mDrugsStandard.setVisibility(View.VISIBLE);
            guige.setVisibility(View.GONE);
            mDrugsStandard.setText(commodityInfoBean.getStandard());
        }

        mDrugsStock.setText("库存:"+commodityInfoBean.getQty());
        // Only the first image is loaded, and only when its URL is non-empty.
        if (commodityImgList.size()>0){
            if (!TextUtils.isEmpty(commodityImgList.get(0).getFileUrl())){
                GlideUtil.loadImage(context,commodityImgList.get(0).getFileUrl(),mDrugsImg);
            }
        }
        // onClick handles minus, plus, the dismiss area and the close icon. The order button also
        // points here but has no case in onClick, so calling setOnClickListener through
        // getDrugsOrderClick replaces this dialog as its listener.
        mItemClidClose.setOnClickListener(this);
        mItemChlidAdd.setOnClickListener(this);
        mDismissClick.setOnClickListener(this);
        mCloseClick.setOnClickListener(this);
        mDrugsOrderClick.setOnClickListener(this);


    }

    /**
     * Returns null until initView has run.
     */
    public TextView getDrugsOrderClick() {
        return mDrugsOrderClick;
    }

    /**
     * The caller reads the chosen amount as text, which can be empty if the user cleared the
     * field.
     */
    public EditText getItemClidNum() {
        return mItemClidNum;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.item_chlid_close://减数量;
                // Decrement: an empty field resets to 1, exactly "1" is refused with a toast, and
                // anything else drops by one, so "4" becomes "3". The label is then refreshed from
                // the new text.
                if(!TextUtils.isEmpty(mItemClidNum.getText().toString())){
                    if(mItemClidNum.getText().toString().equals("1")){
                        ToastUtil.showToast(context,"已经到最低了，不能在减少了");
                    }else {
                        if(!TextUtils.isEmpty(mItemClidNum.getText().toString())){
                            mItemClidNum.setText(Integer.valueOf(mItemClidNum.getText().toString()) - 1 + "");
                        }else {
                            mItemClidNum.setText("1");
                        }
                        mDrugsNum.setText("数量："+mItemClidNum.getText().toString());
                    }
                }else {
                    mItemClidNum.setText("1");
                    mDrugsNum.setText("数量："+"1");
                }

                break;
            case R.id.item_chlid_add://增加;
                if(!TextUtils.isEmpty(mItemClidNum.getText().toString())){
                    // Increment: "99" is a fixed ceiling checked before the stock. A value above
                    // stock is pulled back to stock; otherwise it rises by one. With stock 10,
                    // "10" first becomes "11" here, then the TextWatcher clamps it back to "10"
                    // with a toast, and the label reads the final text.
                    if(mItemClidNum.getText().toString().equals("99")){
                        ToastUtil.showToast(context,"已经到最大了，不能在增加了");
                    }else {
                        if (Integer.parseInt(mItemClidNum.getText().toString()) > commodityInfoBean.getQty()){
                            mItemClidNum.setText(commodityInfoBean.getQty()+"");
                            ToastUtil.showToast(context,"不能超过库存数量");
                        }else {
                            if(!TextUtils.isEmpty(mItemClidNum.getText().toString())){
                                mItemClidNum.setText(Integer.valueOf(mItemClidNum.getText().toString())+1+"");
                            }else {
                                mItemClidNum.setText("2");
                            }
                        }
                        mDrugsNum.setText("数量："+mItemClidNum.getText().toString());
                    }
                }else {
                    mItemClidNum.setText("1");
                    mDrugsNum.setText("数量："+"1");
                }
                break;
            // Both the background area and the close icon only dismiss the dialog; no quantity is
            // reported back.
            case R.id.rl_dismiss:
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
