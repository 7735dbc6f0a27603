/*
 * A themed dialog whose only content is an image that starts its frame animation as soon as the
 * dialog builds its view.
 */
package com.tools.share.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.tools.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Na517ShareDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog_layout);
        ImageView imageView = (ImageView) findViewById(R.id.iv_loading_title);//加载动画
        // The image's drawable in the layout must be an AnimationDrawable or this cast throws; it
        // is started once and nothing here stops it.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }
}
