/*
 * Supplies a CardView subclass whose card background follows the user color set for the resource
 * that its cardBackgroundColor attribute points to. createView matches only the fully qualified
 * AndroidX tag and otherwise returns null, so SkinCompatManager moves on to the next inflater. The
 * card reads that resource id once in its constructor, colors itself right away and registers with
 * SkinCompatManager for later updates.
 */
package support.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;

import com.tools.R;

import support.Na517SkinManager;
import support.SkinCompatManager;
import support.content.res.SkinCompatUserThemeManager;
import support.widget.SkinCompatSupportable;

/**
 * CardView 换肤：app:cardBackgroundColor 指向的颜色资源跟随用户主题
 */
public class SkinCardViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        if ("androidx.cardview.widget.CardView".equals(name)) {
            return new SkinCompatCardView(context, attrs);
        }
        return null;
    }

    static class SkinCompatCardView extends CardView implements SkinCompatSupportable {

        /**
         * Stays 0 when the attribute is absent or is given as a literal color; in that case
         * applySkin leaves the background alone.
         */
        private final int mBackgroundColorResId;

        SkinCompatCardView(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CardView, R.attr.cardViewStyle, 0);
            mBackgroundColorResId = a.getResourceId(R.styleable.CardView_cardBackgroundColor, 0);
            a.recycle();
            // Runs after the resource id field is set; registering afterwards adds the card to
            // later updates.
            applySkin();
            SkinCompatManager.get().addSkinView(this);
        }

        @Override
        public void applySkin() {
            if (mBackgroundColorResId == 0) {
                return;
            }
            if (SkinCompatUserThemeManager.get().getColorState(mBackgroundColorResId) != null) {
                setCardBackgroundColor(Na517SkinManager.getColorArgbByContext(getContext(), mBackgroundColorResId));
            } else {
                // Without a user color the resource's own color state list is loaded again, so
                // clearing user colors restores the original background.
                setCardBackgroundColor(AppCompatResources.getColorStateList(getContext(), mBackgroundColorResId));
            }
        }
    }
}
