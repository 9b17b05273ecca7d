/*
 * Bottom-anchored quantity picker for one meal package. The constructor stores the package bean,
 * its picture list and a flag, and createView inflates dialog_commodity at full width and hides
 * the system bars. initView binds the views, fills in the name, price, stock text and first
 * picture, and routes clicks to onClick. onClick steps the quantity in item_chlid_num up or down
 * and closes the dialog from rl_dismiss or iv_close. It has no branch for the order button, which
 * callers reach through getDrugsOrderClick, with the quantity field available through
 * getItemClidNum.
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

import com.jalrevia.huazhong.Beans.PackageDetailBean;
import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.GlideUtil;
import com.jalrevia.huazhong.Utils.ToastUtil;

import java.math.BigDecimal;
import java.util.List;

public class PackageCommodityNumDialog extends BaseDialog implements View.OnClickListener {
    private Button mItemClidClose;
    private Button mItemChlidAdd;
    private EditText mItemClidNum;
    private Context context;
    private View mDismissClick;
    private ImageView mCloseClick;
    private TextView mDrugsOrderClick;
    private ImageView mDrugsImg;
    private TextView mDrugsName;
    private TextView mDrugsPrice;
    private TextView mDrugsStandard;
    private TextView mDrugsNum;
    private TextView mDrugsStock;
    private PackageDetailBean.ResultMapBean.DrugMealBean drugMealBean;
    private List<PackageDetailBean.ResultMapBean.DrugMealBean.MainPicturesBean> commodityImgList;
    private int flag;
    private TextView guige;
    private View inflate;

    public PackageCommodityNumDialog(Context context, PackageDetailBean.ResultMapBean.DrugMealBean drugMealBean, List<PackageDetailBean.ResultMapBean.DrugMealBean.MainPicturesBean> commodityImgList, int flag) {
        super(context);
        this.context = context;
        this.drugMealBean = drugMealBean;
        this.commodityImgList = commodityImgList;
        this.flag = flag;
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        inflate = View.inflate(context, R.layout.dialog_commodity, null);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        hideBottomUIMenu();
        return inflate;
    }

    /**
     * Below API 12 nothing changes. API 12 to 18 hide only the navigation bar. API 19 and up also
     * hide the status bar and use sticky immersive mode, so bars swiped into view appear only
     * briefly.
     */
    protected void hideBottomUIMenu() {
//隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Views are found on the layout held in inflate, so this relies on createView having run
        // first.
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
        mDismissClick = (View) inflate.findViewById(R.id.rl_dismiss);
        guige = (TextView) inflate.findViewById(R.id.tv_guige);
        // tv_drugsNum stays hidden, but the watcher and click handlers still keep its "数量：" text
        // in step with the field.
        mDrugsNum.setVisibility(View.GONE);  //不显示数量
        mItemClidNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // String.matches tests the whole string, so only exactly "0" matches and is
                // replaced by "1". That setText re-enters this watcher, and "1" ends the
                // recursion.
                if (mItemClidNum.getText().toString().matches("^0")) {
                    mItemClidNum.setText("1");
                    mDrugsNum.setText("数量：1");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Strips one leading zero per pass, and the replace re-fires the watcher, so "005"
                // becomes "05" and then "5". A lone "0" is left to onTextChanged.
                if (s.toString().length() > 1 && str.startsWith("0")) {
                    s.replace(0, 1, "");
                }
            }
        });


        mDrugsName.setText(drugMealBean.getMealName());
        // The total goes through BigDecimal to double, so it prints in Double.toString form; e.g.
        // 12.50 shows as "¥ 12.5" and 12 as "¥ 12.0".
        mDrugsPrice.setText("¥ " + new BigDecimal(drugMealBean.getTotalPrice()).doubleValue());
        mDrugsStandard.setVisibility(View.GONE);
        mDrugsStock.setText("库存充足");
        // Only the first picture is shown, and only when the list is non-empty and its URL is
        // non-empty; otherwise no image is loaded.
        if (commodityImgList.size() > 0) {
            if (!TextUtils.isEmpty(commodityImgList.get(0).getFileUrl())) {
                GlideUtil.loadImage(context, commodityImgList.get(0).getFileUrl(), mDrugsImg);
            }
        }


        mItemClidClose.setOnClickListener(this);
        mItemChlidAdd.setOnClickListener(this);
        mDismissClick.setOnClickListener(this);
        mCloseClick.setOnClickListener(this);
        // The order button is routed here too, but onClick ignores its id, so a listener the
        // caller sets through getDrugsOrderClick replaces this one.
        mDrugsOrderClick.setOnClickListener(this);

    }

    public TextView getDrugsOrderClick() {
        return mDrugsOrderClick;
    }

    public EditText getItemClidNum() {
        return mItemClidNum;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_chlid_add:
                // An empty field becomes 1. Otherwise the text is parsed and incremented, e.g. "7"
                // becomes "8".
                if (TextUtils.isEmpty(mItemClidNum.getText().toString())) {
                    mItemClidNum.setText(1 + "");//默认数量为1
                    mDrugsNum.setText("数量：" + 1);
                } else {
                    mItemClidNum.setText((Integer.valueOf(mItemClidNum.getText().toString())) + 1 + "");

                    mDrugsNum.setText("数量：" + mItemClidNum.getText().toString());
                }
                break;
            case R.id.item_chlid_close:
                /*不能为空*/
                if (!TextUtils.isEmpty(mItemClidNum.getText().toString())) {

                    // "1" is the floor: pressing minus there only shows a toast. Larger values
                    // drop by one, e.g. "3" becomes "2", and an empty field is reset to "1".
                    if (mItemClidNum.getText().toString().equals("1")) {
                        ToastUtil.showToast(context, "已经到最低了，不能在减少了");
                    } else {
                        if (!TextUtils.isEmpty(mItemClidNum.getText().toString())) {
                            mItemClidNum.setText((Integer.valueOf(mItemClidNum.getText().toString())) - 1 + "");
                        } else mItemClidNum.setText(1 + "");//默认数量为1
                        mDrugsNum.setText("数量：" + mItemClidNum.getText().toString());
                    }
                } else {
                    mItemClidNum.setText(1 + "");//默认数量为1
                    mDrugsNum.setText("数量：" + 1);
                }
                break;
            case R.id.rl_dismiss:
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
