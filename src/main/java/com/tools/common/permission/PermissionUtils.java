/*
 * Finds which requested permissions are not yet granted and, if any remain, adds a headless
 * RequestFragment to the host activity. That fragment asks the system, reports through the
 * callback and removes itself. So the callback fires either synchronously inside requestPermission
 * or later from the fragment's result handler.
 */
package com.tools.common.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tools.common.permission.callBack.PermissionCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：已全部授予时直接回调，否则由宿主页面上的无界面 Fragment 发起申请，结果回调给调用方。
 */
public class PermissionUtils {

    private static final String FRAGMENT_TAG = "com.tools.common.permission.PermissionUtils";
    private static final int REQUEST_CODE = 0x5170;

    private final Context mContext;

    public PermissionUtils(Context context) {
        mContext = context;
    }

    /**
     * @param context      检查权限用的上下文
     * @param callBack     结果回调
     * @param isShowSetting 被拒绝时是否打开应用的系统设置页
     * @param groups       要申请的权限组
     */
    public void requestPermission(Context context, PermissionCallBack callBack, boolean isShowSetting, String[]... groups) {
        // The argument context is used for checking when given; the constructor's context is the
        // fallback.
        Context checkContext = context != null ? context : mContext;
        List<String> denied = new ArrayList<>();
        if (groups != null) {
            for (String[] group : groups) {
                if (group == null) {
                    continue;
                }
                for (String permission : group) {
                    // contains keeps each permission once even when several groups list it. Null
                    // groups are skipped, and passing no groups leaves the list empty.
                    if (!denied.contains(permission) && !isGranted(checkContext, permission)) {
                        denied.add(permission);
                    }
                }
            }
        }
        // Below Android 6.0 permissions are granted at install, so the answer is true without
        // asking. An empty list likewise means everything is already held.
        if (denied.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callBack != null) {
                callBack.hasAllPermission(true);
            }
            return;
        }

        FragmentActivity host = null;
        // The constructor's context wins as host; the argument is used only when that context is
        // not a FragmentActivity.
        if (mContext instanceof FragmentActivity) {
            host = (FragmentActivity) mContext;
        } else if (context instanceof FragmentActivity) {
            host = (FragmentActivity) context;
        }
        if (host == null || host.isFinishing()) {
            // 没有可发起申请的页面，按未授权处理
            if (callBack != null) {
                callBack.hasAllPermission(false);
            }
            return;
        }

        FragmentManager fm = host.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.mCallBack = callBack;
        fragment.mShowSetting = isShowSetting;
        fragment.mPermissions = denied.toArray(new String[0]);
        // commitNow attaches the fragment immediately instead of on a later frame. The
        // allowing-state-loss variant avoids the exception a commit after onSaveInstanceState
        // would throw. Each call adds a new fragment, even if one is already pending under this
        // tag.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 无界面 Fragment，负责发起申请并接收结果，回调后移除自身。
     */
    public static class RequestFragment extends Fragment {
        /**
         * These are set directly before the fragment is added, so a fragment the system recreates
         * after rebuilding its host comes back without them.
         */
        PermissionCallBack mCallBack;
        boolean mShowSetting;
        String[] mPermissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null) {
                // 页面重建后回调已丢失，不再申请
                remove();
                return;
            }
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Results for any other request code are left to the superclass.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result array, which the system may return when the request is interrupted,
            // counts as denied. Otherwise a single denial makes the whole request denied.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            Context context = getContext();
            if (!allGranted && mShowSetting && context != null) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                // NEW_TASK lets startActivity work from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (mCallBack != null) {
                mCallBack.hasAllPermission(allGranted);
            }
            remove();
        }

        private void remove() {
            // Skipped when the fragment is no longer added, so a repeated removal does nothing.
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
