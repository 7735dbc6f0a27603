/*
 * Tints a check box's background from skin colour resources according to its checked state. The
 * constructor reads the checked colour, normal colour and checked alpha from layout attributes. It
 * then re-enters setChecked so that setBoxChecked paints the current state once those fields hold
 * their values. Each later setChecked call repaints the background for the new state.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.core.graphics.drawable.DrawableCompat;

import com.tools.R;

import support.Na517SkinManager;
import support.widget.SkinCompatCheckBox;

public class SkinBgCheckBox extends SkinCompatCheckBox {

    /**
     * Stays at -1 unless the attribute is present; any negative value leaves the background alpha
     * alone in both states.
     */
    private float checkedBgAlpha = -1F;
    private int checkedColorId;
    private int noramlColorId;

    public SkinBgCheckBox(Context context) {
        this(context, null);
    }

    public SkinBgCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }

    public SkinBgCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkinBgCheckBox);
        try {
            if (array.hasValue(R.styleable.SkinBgCheckBox_checkedColorId)) {
                checkedColorId = array.getResourceId(R.styleable.SkinBgCheckBox_checkedColorId, getResources().getColor(R.color.main_theme_color));
            }
            if (array.hasValue(R.styleable.SkinBgCheckBox_noramlColorId)) {
                noramlColorId = array.getResourceId(R.styleable.SkinBgCheckBox_noramlColorId, getResources().getColor(R.color.f5f5f5));
            }
            if (array.hasValue(R.styleable.SkinBgCheckBox_checkedBgAlpha)) {
                checkedBgAlpha = array.getFloat(R.styleable.SkinBgCheckBox_checkedBgAlpha, 0.1F);
            }
        } catch (Exception e) {
        }
        array.recycle();
        initView();
    }

    private void initView() {
        // Re-running setChecked with the unchanged state is what applies the tint after the
        // attributes are read.
        setChecked(isChecked());
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setChecked(boolean t) {
        super.setChecked(t);
        setBoxChecked(t);
    }

    public void setBoxChecked(boolean t) {
        // Zero means the checked colour attribute was absent, so the background is never touched
        // in either state.
        if (checkedColorId == 0) return;
        if (t) {
            if (getBackground() != null) {
                if (checkedBgAlpha >= 0F) {
                    // The fraction becomes a 0–255 alpha, truncated: 0.1 gives (int) 25.5 = 25.
                    // mutate keeps the change off drawables shared with other views.
                    getBackground().mutate().setAlpha((int) (checkedBgAlpha * 255));
                }
                DrawableCompat.setTint(getBackground(), Na517SkinManager.getColorArgbByContext(getContext(), checkedColorId));
            }
        } else {
            if (getBackground() != null) {
                // Clearing the filter and tint and restoring alpha 255 undoes what the checked branch
                // applied.
                getBackground().clearColorFilter();
                DrawableCompat.setTintList(getBackground(), null);
                if (checkedBgAlpha >= 0F) {
                    // Alpha is reset only when the checked branch could have lowered it.
                    getBackground().mutate().setAlpha(255);
                }
                // With no normal colour the background is left untinted after the reset.
                if (noramlColorId != 0)
                DrawableCompat.setTint(getBackground(), Na517SkinManager.getColorArgbByContext(getContext(), noramlColorId));
            }
        }
    }


}
