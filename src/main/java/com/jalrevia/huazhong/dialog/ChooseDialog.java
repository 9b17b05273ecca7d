/*
 * Shows a bottom panel with two text options over a transparent, full-screen dialog, sliding it in
 * after show() and out before the window closes. onCreate builds both slide animations, inflates
 * the layout and wires outside taps after a delay. The caller reaches the two option views through
 * the accessors and setters, which work only after onCreate. dismiss() plays the hide animation,
 * and only its end callback actually closes the window.
 */
package com.jalrevia.huazhong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.jalrevia.huazhong.R;

public class ChooseDialog extends Dialog implements View.OnClickListener {
    private String tag = this.getClass().getSimpleName();
    /**
     * The same 200 ms is used as the show delay, the lengths of both animations and the delay
     * before taps are wired.
     */
    private final int delayTime = 200;
    private TranslateAnimation showAnim, hideAnim;
    private View root_view;
    private View ll_animPart;
    private TextView tv_firstContent,tv_twoContent;
    /**
     * Set by the first dismiss() and never cleared in this class, so later dismiss() calls do
     * nothing.
     */
    boolean blockAll = false;
    Context context;

    public ChooseDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Slides the panel from one panel height below its place up to its resting position.
        showAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        showAnim.setDuration(delayTime);
        showAnim.setInterpolator(new DecelerateInterpolator());

        // The reverse of showAnim: from its resting position down by one panel height.
        hideAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
        hideAnim.setDuration(delayTime);
        hideAnim.setInterpolator(new DecelerateInterpolator());
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls Dialog.dismiss directly, skipping this class's override, so the window
                // closes only after the slide-out ends.
                ChooseDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Kept in the localView field so show() can post the delayed slide-in on it.
        localView = View.inflate(context, R.layout.dialog_choose, null);
        ll_animPart = localView.findViewById(R.id.ll_animPart);
        ll_animPart.setVisibility(View.INVISIBLE);
        setContentView(localView);
        // A full-screen window lets root_view cover the whole screen and catch taps outside the
        // panel.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
        initListener();
    }

    /**
     * tv_firstContent is set only in onCreate, so call this after show(); before that the field is null.
     */
    public void mySetFirstOnClick(View.OnClickListener onClickListener){
        tv_firstContent.setOnClickListener(onClickListener);
    }

    /**
     * Like the first option, this needs onCreate to have run, or tv_twoContent is still null.
     */
    public void mySetTwoOnClick(View.OnClickListener onClickListener){
        tv_twoContent.setOnClickListener(onClickListener);
    }

    /**
     * Gives the caller the option views, for example to set their text. Both return null until
     * onCreate has run.
     */
    public TextView mFirstContent(){
        return tv_firstContent;
    }

    public TextView mTwoContent() {
        return tv_twoContent;
    }

    private void initListener() {
        // Taps are not handled during the first 200 ms after onCreate.
        root_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                root_view.setOnClickListener(ChooseDialog.this);
                // The panel's id matches no case in onClick, so a tap on the panel is consumed and
                // does not reach root_view.
                ll_animPart.setOnClickListener(ChooseDialog.this);
            }
        }, delayTime);
    }

    private void initView() {
        root_view = findViewById(R.id.root_view);
        tv_firstContent = findViewById(R.id.tv_FirstContent);
        tv_twoContent = findViewById(R.id.tv_TwoContent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_view:
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        if (!blockAll) {
            blockAll = true;
            ll_animPart.startAnimation(hideAnim);
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first show, so localView is set before this line.
        localView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_animPart.startAnimation(showAnim);
                // Making the panel visible together with the animation start keeps it from showing
                // at its final place before the slide.
                ll_animPart.setVisibility(View.VISIBLE);
            }
        }, delayTime);
    }


    /**
     * Root of the inflated layout, assigned in onCreate.
     */
    View localView;
}
