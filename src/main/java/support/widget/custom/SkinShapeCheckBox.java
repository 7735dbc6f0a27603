/*
 * Recolours the checked state of a check box whose background is a state list. Each drawable state
 * change re-runs initView, which tints the currently shown state drawable with the main theme
 * colour. Only the three-argument constructor also calls initView directly.
 */
package support.widget.custom;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.graphics.drawable.DrawableCompat;

import com.tools.R;

import support.Na517SkinManager;

public class SkinShapeCheckBox extends AppCompatCheckBox {

    public SkinShapeCheckBox(Context context) {
        super(context);
    }

    public SkinShapeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinShapeCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Unchecked states and non-state-list backgrounds are not touched; SRC_IN keeps the
        // drawable's shape and fills it with the tint colour.
        if (getBackground() instanceof StateListDrawable) {
            StateListDrawable sld = (StateListDrawable) getBackground();
            if (isChecked()) {
                DrawableCompat.setTintMode(sld.getCurrent().mutate(), PorterDuff.Mode.SRC_IN);
                DrawableCompat.setTint(sld.getCurrent(), Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        initView();
    }
}
