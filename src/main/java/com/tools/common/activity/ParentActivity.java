/*
 * Root activity for every screen. It implements DialogInterface by keeping at most one
 * LoadingDialog, reusing it while the hint stays the same. The dialog is dismissed when the
 * activity is destroyed.
 */
package com.tools.common.activity;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.tools.common.contact.DialogInterface;
import com.tools.common.view.LoadingDialog;

/**
 * 所有页面的基类：持有页面自身的引用，并提供加载框的显示与关闭。
 */
public class ParentActivity extends FragmentActivity implements DialogInterface {

    /**
     * 页面自身，供子类和内部类作为 Context / Activity 使用
     */
    protected ParentActivity mContext = this;

    private LoadingDialog mLoadingDialog;

    @Override
    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /**
     * 显示加载框，msg 为空时使用布局中的默认提示；提示改变时换一个新的加载框。
     */
    @Override
    public void showLoadingDialog(String msg) {
        // A finishing activity shows no dialog, since its window is about to go away.
        if (isFinishing()) {
            return;
        }
        // TextUtils.equals treats two nulls as equal. The dialog is rebuilt only when none exists
        // yet or the requested hint differs, and the old one is dismissed first so two never show
        // at once.
        if (mLoadingDialog == null || !TextUtils.equals(msg, mLoadingDialog.getmHint())) {
            dismissLoadingDialog();
            mLoadingDialog = new LoadingDialog(this, msg);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 加载框是否正在显示
     */
    public boolean isShowLoadingDialog() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from outliving its window.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
