/*
 * Shows a bottom panel with camera, album and cancel entries over a transparent, full-screen
 * dialog, sliding it in after show() and out before the window closes. onCreate builds the
 * animations, inflates the layout, finds the three entries and wires the closing taps after 200
 * ms. The caller sets the camera and album actions through the two setters. Tapping outside or on
 * cancel plays the slide-out, and the window closes when it ends.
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

public class ChoosePicDialog extends Dialog implements View.OnClickListener {
    private String tag = this.getClass().getSimpleName();
    /**
     * Used as the show delay, the length of both animations and the delay before taps are wired.
     */
    private final int delayTime = 200;
    private TranslateAnimation showAnim, hideAnim;
    private View root_view;
    private View ll_animPart;
    private TextView tv_camera,tv_album,tv_cancel;
    /**
     * Guards dismiss() so the slide-out starts only once. It is never cleared in this class.
     */
    boolean blockAll = false;
    Context context;

    public ChoosePicDialog(Context context) {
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

        // The panel moves from one panel height below up to its place.
        showAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        showAnim.setDuration(delayTime);
        showAnim.setInterpolator(new DecelerateInterpolator());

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
                // Dialog.dismiss is called directly, so closing waits for the slide-out to finish.
                ChoosePicDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        localView = View.inflate(context, R.layout.dialog_choose_pic, null);
        ll_animPart = localView.findViewById(R.id.ll_animPart);
        // The panel stays invisible until show() starts the slide-in.
        ll_animPart.setVisibility(View.INVISIBLE);
        setContentView(localView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
        initListener();
    }

    /**
     * tv_camera is found in onCreate, so this needs show() to have run first. The given listener
     * does not close the dialog by itself.
     */
    public void mySetCameraOnClick(View.OnClickListener onClickListener){
        tv_camera.setOnClickListener(onClickListener);
    }

    /**
     * Same timing as the camera setter. A tap on the album entry runs only the caller's listener.
     */
    public void mySetAlbumOnClick(View.OnClickListener onClickListener){
        tv_album.setOnClickListener(onClickListener);
    }


    private void initListener() {
        root_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Taps on the background, the panel and cancel are handled only after 200 ms.
                root_view.setOnClickListener(ChoosePicDialog.this);
                // The panel matches no case in onClick, so its taps are absorbed instead of
                // closing the dialog.
                ll_animPart.setOnClickListener(ChoosePicDialog.this);
                tv_cancel.setOnClickListener(ChoosePicDialog.this);
            }
        }, delayTime);
    }

    private void initView() {
        root_view = findViewById(R.id.root_view);
        tv_camera = findViewById(R.id.tv_camera);
        tv_album = findViewById(R.id.tv_album);
        tv_cancel = findViewById(R.id.tv_cancel);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_view:
                dismiss();
                break;
            // Unlike in ChooseDialog, this case is reached, because initListener registers
            // tv_cancel.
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
        // The first show() triggers onCreate, so localView and the animations already exist when
        // the runnable is posted.
        super.show();
        localView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_animPart.startAnimation(showAnim);
                ll_animPart.setVisibility(View.VISIBLE);
            }
        }, delayTime);
    }


    /**
     * Root of the inflated layout, used by show() to post the delayed slide-in.
     */
    View localView;
}
