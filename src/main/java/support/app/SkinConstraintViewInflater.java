/*
 * Supplies a ConstraintLayout subclass whose android:background color resource follows the user
 * theme. Only the fully qualified AndroidX tag is matched, and other names return null so the next
 * inflater is tried. All recoloring is delegated to SkinCompatBackgroundHelper.
 */
package support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import support.widget.SkinCompatBackgroundHelper;
import support.widget.SkinCompatSupportable;

/**
 * ConstraintLayout 换肤：android:background 指向的颜色资源跟随用户主题
 */
public class SkinConstraintViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        if ("androidx.constraintlayout.widget.ConstraintLayout".equals(name)) {
            return new SkinCompatConstraintLayout(context, attrs);
        }
        return null;
    }

    static class SkinCompatConstraintLayout extends ConstraintLayout implements SkinCompatSupportable {

        private final SkinCompatBackgroundHelper mBackgroundHelper;

        SkinCompatConstraintLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Style attribute 0 means only the layout attributes and theme are read when looking
            // up the background resource.
            mBackgroundHelper = new SkinCompatBackgroundHelper(this, attrs, 0);
            // Colors the layout once and adds it to SkinCompatManager's list for later theme
            // changes.
            mBackgroundHelper.applySkinAndRegister(this);
        }

        @Override
        public void applySkin() {
            mBackgroundHelper.applySkin();
        }
    }
}
