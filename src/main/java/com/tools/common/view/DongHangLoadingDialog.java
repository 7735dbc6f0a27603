/*
 * A modal loading dialog that inflates a layout holding an image and starts the image's frame
 * animation as soon as the dialog is constructed. Touches outside the dialog don't close it, and a
 * back press keeps the default Dialog behavior.
 */
package com.tools.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tools.R;

/**
 * 加载框
 */
public class DongHangLoadingDialog extends Dialog {
    /**
     * Context
     */
    private Context mContext;


    public DongHangLoadingDialog(Context context) {
        super(context, R.style.CommanDialogStyle);
        this.mContext = context;
        initView();
    }

    public DongHangLoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dh_dialog_loading, null);
        setContentView(view);
        ImageView iv_img = view.findViewById(R.id.dh_iv_loading);
        // The cast requires the layout's image drawable to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        AnimationDrawable anim = (AnimationDrawable) iv_img.getDrawable();
        anim.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
