/*
 * Pops up a small action menu for a conversation with delete, pin or unpin, and group-settings
 * entries. The constructor takes the listener and two flags. initView uses isShowGroupSet to show
 * or hide the group-settings entry together with its divider, and uses isTop to label the pin
 * entry. Each tap forwards to the matching OnClickListener method, if a listener was given, and
 * then dismisses the dialog.
 */
package com.jalrevia.huazhong.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

/**
 *消息框
 */
public class ConversationMessageDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private View localView;
    private boolean isShowGroupSet,isTop;
    private View divider;
    private TextView tv_group_set, tv_top;
    private OnClickListener onClickListener;

    /**
     * onClickListener may be null, in which case every entry only closes the dialog.
     */
    public ConversationMessageDialog(Context context, OnClickListener onClickListener, boolean isShowGroupSet, boolean isTop) {
        super(context, R.style.Custom_Evaluate_Success_Dialog);
        this.context = context;
        this.onClickListener = onClickListener;
        this.isShowGroupSet = isShowGroupSet;
        this.isTop = isTop;
    }

    @Override
    public View createView(Bundle savedInstanceState) {
        localView = View.inflate(context, R.layout.dialog_conversation_message, null);
        return localView;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_group_set = (TextView) localView.findViewById(R.id.tv_group_set);
        tv_group_set.setOnClickListener(this);
        tv_top = (TextView) localView.findViewById(R.id.tv_top);
        tv_top.setOnClickListener(this);
        localView.findViewById(R.id.tv_delete).setOnClickListener(this);
        divider = localView.findViewById(R.id.divider);

        //判断是否显示群聊设置布局
        divider.setVisibility(isShowGroupSet ? View.VISIBLE : View.GONE);

        // isTop true means the conversation is already pinned, so the entry offers 取消置顶. The
        // listener gets the same onTopClick either way and must know the current state itself.
        tv_top.setText(isTop ? "取消置顶" : "置顶");
        tv_group_set.setVisibility(isShowGroupSet ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //删除
            case R.id.tv_delete:
                // Each branch calls the listener before dismiss, and dismisses even when no
                // listener exists.
                if (onClickListener != null) {
                    onClickListener.onDeleteClick();
                }
                dismiss();
                break;
            //群聊设置
            case R.id.tv_group_set:
                if (onClickListener != null) {
                    onClickListener.onGroupSetClick();
                }
                dismiss();
                break;
            //置顶
            case R.id.tv_top:
                if (onClickListener != null) {
                    onClickListener.onTopClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * onGroupSetClick can fire only when isShowGroupSet was true, because a GONE view cannot be
     * tapped.
     */
    public interface OnClickListener {
        /**
         * 删除点击
         */
        void onDeleteClick();

        /**
         * 置顶点击
         */
        void onTopClick();

        /**
         * 群聊设置点击
         */
        void onGroupSetClick();
    }
}
