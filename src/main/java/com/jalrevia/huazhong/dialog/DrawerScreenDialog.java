/*
 * Builds a filter panel with hospital, start-time and end-time buttons, three search fields (ID
 * card, name, check number) and a confirm button, but attaches no behaviour of its own. createView
 * inflates the layout and initView binds the views. The getters then hand those views to the
 * caller, which handles the pickers and reads the inputs. selfSetOnConfirmBtnClick must also wait
 * until initView has run, since mSureBtnClick is null before then.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

/**
 *抽屉筛选弹窗
 */
public class DrawerScreenDialog extends BaseDialog {
    private Context context;
    private View inflate;
    private Button mCheckHospitalClick,mCheckStartTimeClick,mCheckEndTimeClick;
    private EditText mSearchUserIdCardEdit,mSearchUserNameEdit,mSearchUserCheckNumberEdit;
    private TextView mSureBtnClick;

    public DrawerScreenDialog(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        inflate = View.inflate(context, R.layout.dialog_drawer_screen, null);
        return inflate;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mCheckHospitalClick = (Button) inflate.findViewById(R.id.bt_checkHospital);
        mCheckStartTimeClick = (Button) inflate.findViewById(R.id.bt_checkStartTime);
        mCheckEndTimeClick = (Button) inflate.findViewById(R.id.bt_checkEndTime);
        mSearchUserIdCardEdit = (EditText) inflate.findViewById(R.id.et_searchUserIdCard);
        mSearchUserNameEdit = (EditText) inflate.findViewById(R.id.et_searchUserName);
        mSearchUserCheckNumberEdit = (EditText) inflate.findViewById(R.id.et_searchUserCheckNumber);
        mSureBtnClick = (TextView) inflate.findViewById(R.id.tv_btnSure);
    }

    /**
     * Like the other getters, this returns null until initView has bound the views.
     */
    public Button getmCheckHospitalClick() {
        return mCheckHospitalClick;
    }

    public Button getmCheckStartTimeClick() {
        return mCheckStartTimeClick;
    }

    public Button getmCheckEndTimeClick() {
        return mCheckEndTimeClick;
    }

    public EditText getmSearchUserIdCardEdit() {
        return mSearchUserIdCardEdit;
    }

    public EditText getmSearchUserNameEdit() {
        return mSearchUserNameEdit;
    }

    public EditText getmSearchUserCheckNumberEdit() {
        return mSearchUserCheckNumberEdit;
    }

    /**
     * The listener does not dismiss the dialog unless it calls dismiss itself.
     */
    public void selfSetOnConfirmBtnClick(View.OnClickListener listener) {
        mSureBtnClick.setOnClickListener(listener);
    }
}
