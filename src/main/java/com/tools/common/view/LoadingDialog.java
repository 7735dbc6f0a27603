/*
 * Builds a loading dialog that ignores outside touches, dims the screen behind it, shows an
 * optional hint and plays either a Lottie animation or a frame animation. The constructor inflates
 * the layout and starts the animation, and show() restarts it after the window appears.
 * isLottieOpen decides which of the two animation views is used.
 */
package com.tools.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.tools.R;
import com.tools.common.util.StringUtils;

/**
 *  Description: 加载对话框
 */
public class LoadingDialog extends Dialog {

    private LottieAnimationView mLottieView;
    private ImageView mIvLoad;
    /**
     * Read in initView and showLoadAnim; because it defaults to true, the Lottie path is taken and
     * the tip's top margin is cleared.
     */
    boolean isLottieOpen = true;
    private TextView mTipView;

    private Context mContext;
    private String mHint;

    public String getmHint() {
        return mHint;
    }

    public LoadingDialog(Context context, String hint) {
        super(context, R.style.CommanDialogStyle);
        mHint = hint;
        mContext = context;
        initView();
    }

    /**
     * This constructor never sets mHint, so the hint view keeps whatever text the layout gives it.
     */
    public LoadingDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
        mContext = context;
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        setContentView(v);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.3f;
        getWindow().setAttributes(lp);
        mTipView = (TextView) v.findViewById(R.id.tv_hint);
        if (!StringUtils.isNullOrEmpty(mHint)) {
            mTipView.setText(mHint);
        }
        mIvLoad = (ImageView) v.findViewById(R.id.iv_loading);
        mLottieView = (LottieAnimationView) v.findViewById(R.id.animation_view);
        mLottieView.useHardwareAcceleration(true);
        // Loads the animation synchronously from the asset file on the calling thread, before any
        // playback.
        mLottieView.setComposition(LottieComposition.Factory.fromFileSync(getContext(), "load.json"));
        if (isLottieOpen) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTipView.getLayoutParams();
            params.topMargin = 0;
            mTipView.setLayoutParams(params);
        }
        showLoadAnim();
    }

    private void showLoadAnim() {
        if (!isLottieOpen) {
            mIvLoad.setVisibility(View.VISIBLE);
            mLottieView.setVisibility(View.GONE);
            // The cast expects the ImageView's drawable to be an AnimationDrawable, and starting
            // is skipped if it is already running.
            AnimationDrawable loadAnim = (AnimationDrawable) mIvLoad.getDrawable();
            if (!loadAnim.isRunning()) {
                loadAnim.start();
            }
        } else {
            // Returning early avoids restarting a running animation, since both initView and show
            // call this method.
            if (mLottieView.isAnimating()) {
                return;
            }
            mLottieView.playAnimation();
        }
    }

    @Override
    public void show() {
        super.show();

        showLoadAnim();
    }
}
