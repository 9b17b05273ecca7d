/*
 * Shows a full-screen loading overlay from the dialog_loding layout on a transparent, untitled
 * window, with translucent status and navigation bars from KitKat on. dismiss does nothing while
 * the hosting Activity is finishing. initView is an empty hook called at the end of onCreate.
 */
package com.jalrevia.huazhong.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.jalrevia.huazhong.R;

/**
 * 自定义loading Dialog
 */

public class LodingDialog extends Dialog {

    private Context context;

    /**
     * context must be an Activity, because dismiss casts it without checking.
     */
    public LodingDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //修改背景为透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_loding);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setLayout(layoutParams.width, layoutParams.height);
        initView();
    }

    @Override
    public void dismiss() {
        // While the Activity is finishing, the dialog is not dismissed here and stays with that
        // Activity's window.
        if (!((Activity) context).isFinishing()) {
            super.dismiss();
        }
    }

    /**
     * Runs after the layout and full-screen size are set, so a subclass can find views here.
     */
    protected void initView() {

    }
}
