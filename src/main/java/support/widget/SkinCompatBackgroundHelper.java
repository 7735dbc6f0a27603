/*
 * Reads a view's background resource id once, at construction, and repaints that background from
 * the user theme each time applySkin runs. A user color is drawn as a flat color. When that color
 * is later removed, the original resource is restored only if this helper had replaced it. Views
 * create the helper in their constructors and call applySkinAndRegister so they are added to
 * SkinCompatManager's update list.
 */
package support.widget;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.tools.R;

import support.SkinCompatManager;
import support.content.res.ColorState;
import support.content.res.SkinCompatUserThemeManager;

/**
 * 布局里 android:background 指向颜色资源时，让背景跟随该资源的用户颜色
 */
public class SkinCompatBackgroundHelper {

    private final View mView;
    private final int mBackgroundResId;
    /**
     * 当前背景是否是用户颜色；用户颜色清除后据此换回资源背景
     */
    private boolean mSkinned;

    public SkinCompatBackgroundHelper(View view, AttributeSet attrs, int defStyleAttr) {
        mView = view;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.SkinCompatBackgroundHelper, defStyleAttr, 0);
        // 0 when android:background is missing or is a literal color, which turns applySkin into a
        // no-op.
        mBackgroundResId = a.getResourceId(R.styleable.SkinCompatBackgroundHelper_android_background, 0);
        a.recycle();
    }

    public void applySkin() {
        if (mBackgroundResId == 0) {
            return;
        }
        ColorState colorState = SkinCompatUserThemeManager.get().getColorState(mBackgroundResId);
        if (colorState != null) {
            mView.setBackgroundColor(Color.parseColor(colorState.getColorDefault()));
            mSkinned = true;
        } else if (mSkinned) {
            mView.setBackgroundResource(mBackgroundResId);
            mSkinned = false;
        }
    }

    /**
     * 控件创建时调用：按当前用户颜色着色，并登记到 SkinCompatManager，之后随用户主题变化回调控件的 applySkin
     */
    public void applySkinAndRegister(SkinCompatSupportable view) {
        // Colors the view before it is registered, so it starts in the right state before any
        // later update reaches it.
        applySkin();
        SkinCompatManager.get().addSkinView(view);
    }
}
