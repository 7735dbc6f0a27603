/*
 * Static entry points for sharing. Each stores the request-param JSON string and the template key
 * id in Na517SharePlatformConfig for the given context, and only then either shows a dialog panel
 * or returns a panel fragment for the caller to host. Panel style 1 opens a bottom dialog and
 * style 2 a centred dialog. One overload also stores a channel-selection callback in a static
 * field.
 */
package com.tools.share;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tools.share.platform.ISelectShareChannel;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.view.dialog.ShareBottomDialog;
import com.tools.share.view.dialog.ShareCenterDialog;
import com.tools.share.view.fragment.FragmentSharePanel;
import com.tools.share.view.fragment.ShareNewPanelFragment;

/**
 * 分享入口
 * */
public class Na517ShareAction {
    /**
     * 底部有阴影遮罩
     */
    public static final int PANEL_WITH_SHADOW_BOTTOM = 1;

    /**
     * 中间有阴影遮罩
     */
    public static final int PANEL_WITH_SHADOW_CENTER = 2;

    /**
     * Set only by the four-argument getSharePanelFragment; the other entry points leave it
     * untouched, so an earlier caller's callback stays in place until it is replaced.
     */
    public static ISelectShareChannel mSelectShareChannel;

    /**
     * @param shareRequestParam 分享请求参数，格式：{"keyId1":"value1" ... "keyId2":"value2"}
     * @param templateKeyId     模板keyId
     * @param panelStyle        面板风格
     */
    public static void shareAction(Context context, String shareRequestParam, String templateKeyId, int panelStyle) {
        Na517SharePlatformConfig.setShareRequestParam(context, shareRequestParam);
        Na517SharePlatformConfig.setShareTemplateKeyId(context, templateKeyId);
        showSharePanel(context, panelStyle);
    }

    /**
     * 设置分享参数并返回分享面板Fragment
     */
    public static Fragment getSharePanelFragment(Context context, String shareRequestParam, String templateKeyId) {
        Na517SharePlatformConfig.setShareRequestParam(context, shareRequestParam);
        Na517SharePlatformConfig.setShareTemplateKeyId(context, templateKeyId);
        return new FragmentSharePanel();
    }

    /**
     * Same parameter setup as getSharePanelFragment, but it returns ShareNewPanelFragment and
     * leaves mSelectShareChannel as it was.
     */
    public static Fragment getNewShareStyleFragment(Context context, String shareRequestParam, String templateKeyId) {
        Na517SharePlatformConfig.setShareRequestParam(context,shareRequestParam);
        Na517SharePlatformConfig.setShareTemplateKeyId(context,templateKeyId);
        return new ShareNewPanelFragment();
    }


    /**
     * 设置分享参数及渠道选择回调，并返回分享面板Fragment
     */
    public static Fragment getSharePanelFragment(Context context, String shareRequestParam, String templateKeyId, ISelectShareChannel selectShareChannel) {
        mSelectShareChannel = selectShareChannel;
        Na517SharePlatformConfig.setShareRequestParam(context, shareRequestParam);
        Na517SharePlatformConfig.setShareTemplateKeyId(context, templateKeyId);
        return new FragmentSharePanel();
    }

    /**
     * Any panelStyle other than the two constants shows nothing and raises no error.
     */
    public static void showSharePanel(Context context, int panelStyle) {
        if (panelStyle == PANEL_WITH_SHADOW_BOTTOM) {
            showBottomSharePanelWithShadow(context);
        } else if (panelStyle == PANEL_WITH_SHADOW_CENTER) {
            showSharePanelCenter(context);
        }
    }

    /**
     * 底部有阴影遮罩
     */
    private static void showBottomSharePanelWithShadow(Context context) {
        new ShareBottomDialog(context).show();
    }

    /**
     * 中间有阴影遮罩
     */
    private static void showSharePanelCenter(Context context) {
        new ShareCenterDialog(context).show();
    }
}
