/*
 * Presents a list of strings as a bottom sheet that slides up on show and slides down before
 * closing. onCreate builds both translate animations, inflates a full-screen transparent layout
 * and fills ll_content with one row and one divider per string. show resets the click guard and
 * starts the slide-in after a delay. dismiss only starts the slide-out, and the dialog really
 * closes in the animation's end callback. A row tap dismisses and reports its position and text to
 * OnItemClickListener; the backdrop and the cancel entry only dismiss.
 */
package com.jalrevia.huazhong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;

import java.util.List;

/**
 * 底部列表弹窗
 */
public class ListViewBottomDialog extends Dialog implements View.OnClickListener {

    /**
     * Value in milliseconds used three ways: as the length of both animations, as the delay before
     * the slide-in, and as the delay before backdrop clicks are enabled.
     */
    private final int delayTime = 200;
    private View root_view;
    private LinearLayout ll_content;
    private OnItemClickListener onItemClickListener;
    private View ll_animPart;
    private TranslateAnimation showAnim;
    private TranslateAnimation hideAnim;
    private List<String> data;
    /**
     * Set on the first row tap and cleared only in show, so further taps are ignored while the
     * sheet slides out.
     */
    private boolean itemClicked;
    private String tag = getClass().getSimpleName();
    Context context;
    View localView;

    public ListViewBottomDialog(Context context, List<String> data, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which is why
        // requestWindowFeature comes ahead of the inflate below.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // showAnim moves the panel from one full height of itself below its place (Y 1.0) to its
        // resting spot (0). hideAnim runs the reverse, and both decelerate.
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        showAnim.setDuration(delayTime);
        showAnim.setInterpolator(new DecelerateInterpolator());
        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        hideAnim.setDuration(delayTime);
        hideAnim.setInterpolator(new DecelerateInterpolator());
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls Dialog's own dismiss, because this class's override only restarts the
                // animation.
                ListViewBottomDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        localView = View.inflate(context, R.layout.dialog_listview_bottom, null);
        ll_animPart = localView.findViewById(R.id.ll_animPart);
        // The panel starts invisible so it does not appear in place before show's delayed slide-in
        // makes it visible.
        ll_animPart.setVisibility(View.INVISIBLE);
        setContentView(localView);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setLayout(layoutParams.width, layoutParams.height);
        initView();
        initListener();
    }

    private void initListener() {
        // Backdrop and panel clicks are enabled only after delayTime, so touches in the first 200
        // ms do nothing. Because ll_animPart is clickable, taps inside the panel are consumed and
        // do not reach root_view.
        root_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                root_view.setOnClickListener(ListViewBottomDialog.this);
                ll_animPart.setOnClickListener(ListViewBottomDialog.this);
            }
        }, delayTime);
    }

    private void initView() {
        root_view = findViewById(R.id.root_view);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Null or empty data leaves ll_content empty, so only the cancel entry remains.
        if (null != data && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                String str = data.get(i);
                TextView textView = new TextView(context);
                textView.setTextSize(14);
                textView.setText(str);
                textView.setTextColor(context.getResources().getColor(R.color.black_333333));
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        MyApplication.dpToPx(60));
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(layoutParams);
                // finalI captures the loop index for the callback. For ["A","B","C"], tapping the
                // third row reports (2, "C").
                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClicked) {
                            return;
                        }
                        itemClicked = true;
                        // dismiss runs before the listener, so the callback fires while the
                        // slide-out is starting and the dialog is still attached.
                        dismiss();
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClickListener(finalI, str);
                        }
                    }
                });
                ll_content.addView(textView);
                //添加分割线
                View view = new View(context);
                // A one-pixel divider, inset 40dp on each side, follows every row, including the
                // last.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,1);
                int dpToPx = MyApplication.dpToPx(40);
                layoutParams1.setMargins(dpToPx, 0, dpToPx,0);
                view.setLayoutParams(layoutParams1);
                view.setBackgroundResource(R.color.line);
                ll_content.addView(view);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // tv_cancel never reaches here, because initView gives it its own listener. Only root_view
        // taps dismiss; ll_animPart taps match no branch.
        int vId = v.getId();
        if (vId == R.id.root_view) {
            dismiss();
        } else if (vId == R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Needs ll_animPart from onCreate, so this must not be called before the dialog has been
        // created.
        ll_animPart.startAnimation(hideAnim);
    }

    @Override
    public void show() {
        itemClicked = false;
        super.show();
        // The slide-in starts delayTime after the window is shown, and the panel becomes visible
        // in the same step.
        localView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_animPart.startAnimation(showAnim);
                ll_animPart.setVisibility(View.VISIBLE);
            }
        }, delayTime);
    }

    /**
     * position is the index into data, and data is that row's string.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, String data);
    }
}
