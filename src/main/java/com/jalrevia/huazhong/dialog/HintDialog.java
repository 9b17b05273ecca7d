/*
 * Shows a hint message whose text is set after creation through selfSetContent, which writes to
 * tv_body as bound in initView.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

/**
 * 提示弹窗
 */
public class HintDialog extends BaseDialog {
    private View localView;
    private TextView tv_body;

    public HintDialog(Context context) {
        super(context);
    }

    @Override
    public View createView(Bundle savedInstanceState) {
        localView = View.inflate(getContext(), R.layout.dialog_hint, null);
        return localView;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_body = (TextView) findViewById(R.id.tv_body);
    }

    public void selfSetContent(CharSequence charSequence) {
        // Null or empty text is ignored, so the body keeps whatever it showed before.
        if (!TextUtils.isEmpty(charSequence)) {
            tv_body.setText(charSequence);
        }
    }
}
