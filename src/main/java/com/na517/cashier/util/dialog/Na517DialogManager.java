/*
 * Single entry point for showing cashier dialogs. It checks the host, packs the model's builder
 * and the business line into a Bundle, picks the fragment class from the dialog type, and then
 * either shows the fragment as a window or adds it into a layout container. It returns the
 * fragment so the caller can keep a reference to it.
 */
package com.na517.cashier.util.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.na517.cashier.util.CtripFragmentExchangeController;

/**
 * 按dialog类型创建并显示收银台dialog
 */
public class Na517DialogManager {

    /** arguments中业务线的key，与银行卡列表dialog读取的一致 */
    private static final String KEY_BUS_TYPE = "busType";

    /**
     * 以窗口形式显示dialog
     */
    public static Na517BaseDialogFragment showDialogFragment(FragmentManager fragmentManager,
            Na517DialogExchangeModel model, Fragment targetFragment, FragmentActivity activity) {
        // Uses container 0, so the dialog is shown as a window, and -1 as the business line.
        return showDialogFragment(fragmentManager, model, targetFragment, 0, -1, activity);
    }

    /**
     * 显示dialog
     *
     * @param containerId 放置dialog的布局id，0 表示以窗口形式显示
     * @param bizType     业务线，放在arguments的"busType"中
     * @return 显示的dialog，宿主已关闭或参数不全时返回null
     */
    public static Na517BaseDialogFragment showDialogFragment(FragmentManager fragmentManager,
            Na517DialogExchangeModel model, Fragment targetFragment, int containerId, int bizType,
            FragmentActivity activity) {
        // Returns null before building anything when the host activity is finishing, so no
        // transaction is committed on a closing page.
        if (fragmentManager == null || model == null || activity == null || activity.isFinishing()) {
            return null;
        }
        Bundle bundle = new Bundle();
        // The builder is stored under Na517BaseDialogFragment.TAG.
        bundle.putSerializable(Na517BaseDialogFragment.TAG, model.builder);
        bundle.putInt(KEY_BUS_TYPE, bizType);

        Na517BaseDialogFragment fragment;
        // Any type other than Pay or PASSWORD falls through to the single-button dialog.
        switch (model.getType()) {
            case Pay:
                fragment = Na517PayDialogFragment.getInstance(bundle);
                break;
            case PASSWORD:
                fragment = WritePasswordFragment.getInstance(bundle);
                break;
            case SINGLE:
            default:
                fragment = Na517SingleDialogFrament.getInstance(bundle);
                break;
        }
        if (targetFragment != null) {
            // Sets request code 0, so the dialog can reach the target fragment.
            fragment.setTargetFragment(targetFragment, 0);
        }
        if (containerId != 0) {
            // 放入页面布局中显示，不进回退栈，由dismiss/dismissSelf移除
            CtripFragmentExchangeController.addWithoutStackFragment(fragmentManager, fragment,
                    containerId, model.getTag());
        } else {
            // show() commits the transaction under the model's tag, so the dialog can later be
            // found by that tag.
            fragment.show(fragmentManager.beginTransaction(), model.getTag());
        }
        return fragment;
    }
}
