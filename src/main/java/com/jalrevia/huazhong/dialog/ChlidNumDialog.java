/*
 * Asks for a purchase quantity in a full-width, immersive dialog built on BaseDialog, with the
 * stock limit qyt and an optional starting value. createView inflates the layout and sizes the
 * window, then initView fills in the starting number and attaches a text watcher that clamps typed
 * values to qyt. The confirm button checks the text again and hands it as a string to the
 * onSureClickListener set by the caller. Cancel and the dismiss area only close the dialog.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.ToastUtil;

public class ChlidNumDialog extends BaseDialog {


    private Context context;
    private EditText mClidNumText;
    private TextView mCancelClick;
    private TextView mSureClick;
    private onSureClickListener onSureClickListener;
    private View mViewdismiss;
    /**
     * Starting text for the input field, used only when it is not empty.
     */
    private String number;
    private View inflate;
    /**
     * Upper limit for the entered quantity, used by both the text watcher and the confirm check.
     */
    private int qyt;

    public ChlidNumDialog(Context context, String number, int qyt) {
        super(context);
        this.context = context;
        this.number = number;
        this.qyt = qyt;
    }

    public void setOnSureClickListener(ChlidNumDialog.onSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }


    @Override
    protected View createView(Bundle savedInstanceState) {
        // The layout is inflated here because BaseDialog calls createView before initView, and
        // initView finds its children in this view.
        inflate = View.inflate(context, R.layout.dialog_chlid_num, null);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The window spans the full width, and its height follows the content.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        hideBottomUIMenu();
        return inflate;
    }

    /**
     * Hides the navigation and status bars. API levels 11 and below are left unchanged.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mViewdismiss = inflate.findViewById(R.id.view_dismiss);
        mClidNumText = (EditText) inflate.findViewById(R.id.et_chlidNum);
        mCancelClick = (TextView) inflate.findViewById(R.id.tv_cancelClick);
        mSureClick = (TextView) inflate.findViewById(R.id.tv_sureClick);

        if (!TextUtils.isEmpty(number)) {
            mClidNumText.setText(number);
        }

        mClidNumText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is allowed while typing. Only text that is not empty is compared with
                // the limit.
                if (!TextUtils.isEmpty(s.toString())) {
                    boolean over;
                    try {
                        // Example: with qyt 5, typing "12" parses to 12, 12 > 5, so the field is
                        // reset to "5".
                        over = Integer.parseInt(mClidNumText.getText().toString())>qyt;
                    } catch (NumberFormatException e) {
                        // Text that does not parse as an int, such as more digits than an int
                        // holds, counts as over the limit.
                        over = true;
                    }
                    if (over) {
                        // Setting the text fires this watcher again with the value qyt, which is
                        // not greater than qyt, so the reset does not repeat.
                        mClidNumText.setText(""+qyt);
                        ToastUtil.showToast(context, "库存不足,最多可买:"+qyt);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The tap closes the dialog without calling onSureClickListener.
        mViewdismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //取消
        mCancelClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //确定
        mSureClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the confirm button does nothing at all.
                if (onSureClickListener != null) {
                    if (!TextUtils.isEmpty(mClidNumText.getText().toString())) {
                        // Example: with qyt 3, "4" only shows the stock toast, and the dialog
                        // stays open.
                        if (Integer.parseInt(mClidNumText.getText().toString())>qyt) {
                            ToastUtil.showToast(context, "库存不足,最多可买:"+qyt);
                        } else {
                            if (!TextUtils.isEmpty(mClidNumText.getText().toString())) {
                                // An exact "0" is reported as "1". Any other text, for example
                                // "00", is passed on unchanged, and the dialog is not dismissed
                                // here.
                                if (mClidNumText.getText().toString().equals("0")) {
                                    onSureClickListener.setSureClickListener("1");
                                } else {
                                    onSureClickListener.setSureClickListener(mClidNumText.getText().toString());
                                }
                            }
                        }
                    } else {
                        ToastUtil.showToast(context, "请填写数量");
                    }

                }
            }
        });
    }

    /**
     * Callback that receives the confirmed quantity as the string from the input field.
     */
    public interface onSureClickListener {
        void setSureClickListener(String num);
    }
}
