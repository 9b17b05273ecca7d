/*
 * Builds a dialog whose body view, supplied by a subclass, slides up from the bottom of a
 * transparent, full-window layout. onCreate calls getView, which inflates the shared frame, asks
 * createView for the body and then initView to wire it. show() starts the slide-in after
 * delayTime, and dismiss() cancels a pending start and hides the body again. The blockBack flag is
 * shared by the back key and the outside-tap path, and setOnCancelListener keeps its own copy of
 * the listener for that path.
 */
package com.jalrevia.huazhong.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalrevia.huazhong.MyApplication;
import com.jalrevia.huazhong.R;

/**
 * 自定义Dialog基类(自动加入动画效果和bodyView)
 * 主要实现1.内部布局自动动态赋值
 */
public abstract class BaseDialog extends Dialog {
    protected String tag = this.getClass().getSimpleName();
    private View rootView;
    private FrameLayout container;
    private OnCancelListener onCancelListener;
    private Runnable showAnimRunnable;
    /**
     * Milliseconds between show() and the start of the slide-in animation. The outside-tap
     * listener in getView waits the same 400 ms, written there as a literal.
     */
    protected final int delayTime = 400;
    /**
     * Length in milliseconds of the slide-in animation built by createAnimator.
     */
    protected final int animDuration = 400;
    //用户可选择使用阻断控制back事件
    protected boolean blockBack = false;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, OnCancelListener listener) {
        super(context, cancelable, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status and navigation flags are added before super.onCreate and before
        // any content view is set.
        if (Build.VERSION.SDK_INT >= 19) {
            //设置透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which getView calls two lines
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a transparent window background, only what the layout itself draws is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getView();
    }

    public View getView() {
        // Each call inflates a fresh frame and replaces the content view, so rootView and
        // container always point at the newest copy.
        rootView = View.inflate(getContext(), R.layout.dialog_base, null);
        setContentView(rootView);
        container = (FrameLayout) findViewById(R.id.container);
        // The body stays invisible until createAnimator's start callback makes it visible, so it
        // never appears before sliding in.
        container.setVisibility(View.INVISIBLE);
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // createView always runs before initView, and both receive null, so a subclass can inflate
        // its views in one and look up children in the other.
        View bodyView = createView(null);
        container.addView(bodyView);
        //设置空点击 使下面的不得点击
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The outside-tap listener is attached 400 ms later, so taps in the first 400 ms after
        // creation do nothing.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside taps honour blockBack. The stored cancel listener is called by
                        // hand because dismiss() on its own does not report a cancel.
                        if (!blockBack) {
                            if (onCancelListener != null) {
                                onCancelListener.onCancel(BaseDialog.this);
                            }
                            dismiss();
                        }
                    }
                });
            }
        }, 400);
        initView(null);
        return rootView;
    }

    protected abstract View createView(Bundle savedInstanceState);

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Once this is called, neither the back key nor an outside tap closes the dialog.
     */
    public void selfBlockBack() {
        blockBack = true;
    }

    @Override
    public void onBackPressed() {
        if (!blockBack) {
            super.onBackPressed();
        }
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        // A copy is kept so the outside-tap path in getView can call it before dismissing.
        onCancelListener = listener;
        super.setOnCancelListener(listener);
    }

    protected ObjectAnimator createAnimator(final View animView) {

        // The view starts 200 dp below its resting place (converted to pixels) and moves to a
        // translation of 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(animView, "translationY", MyApplication.dpToPx(200), 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // A tension of 3 carries the view past its resting place before it springs back.
        animator.setInterpolator(new OvershootInterpolator(3));
        animator.setDuration(animDuration);
        return animator;
    }

    @Override
    public void show() {
        super.show();
        // The runnable is kept in a field so dismiss() can remove it if it has not run yet.
        container.postDelayed(showAnimRunnable = new Runnable() {
            @Override
            public void run() {
                createAnimator(container).start();
            }
        }, delayTime);
    }

    @Override
    public void dismiss() {
        // If the dialog is dismissed within delayTime of show(), the pending animation is dropped
        // and never starts.
        container.removeCallbacks(showAnimRunnable);
        super.dismiss();
        // The body is reset to invisible so a later show() keeps it hidden until its animation
        // starts again.
        container.setVisibility(View.INVISIBLE);
    }
}
