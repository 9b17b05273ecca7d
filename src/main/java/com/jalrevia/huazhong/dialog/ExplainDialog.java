/*
 * Shows an explanation text with a single acknowledge button. The caller sets the text through
 * setDialogContent and the button's action through selfSetOnKnowBtnClick. Both use views bound in
 * initView, so they work only after the dialog has been created. The button has no action of its
 * own, not even dismissing.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

/**
 * 自定义说明Dialog
 */
public class ExplainDialog extends BaseDialog {

    private Context context;
    private TextView tvKnow;
    private View localView;
    private TextView tv_dialog_content;

    public ExplainDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        localView = View.inflate(context, R.layout.dialog_explain, null);
        return localView;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvKnow = (TextView) localView.findViewById(R.id.tv_know);
        tv_dialog_content = (TextView) localView.findViewById(R.id.tv_dialog_content);
    }

    public void selfSetOnKnowBtnClick(View.OnClickListener listener) {
        tvKnow.setOnClickListener(listener);
    }

    public void setDialogContent(String content) {
        tv_dialog_content.setText(content);
    }
}
