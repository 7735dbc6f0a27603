/*
 * Robolectric tests of the skin support. Inflation swaps plain widgets for skin-aware ones, and
 * user theme colours override resource colours until they are cleared. Unparsable colours and font
 * sizes fall back to resources, and tint widgets must not recolour a drawable used elsewhere.
 * SkinCompatUserThemeManager is a singleton, so its colours are cleared after every test. The two
 * tint tests compare rendered pixels, which is why they run under native graphics.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tools.R;
import com.tools.common.util.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import support.content.res.SkinCompatUserThemeManager;
import support.widget.SkinCompatTextView;
import support.widget.custom.CustomFontButton;
import support.widget.custom.TintImageView;
import support.widget.custom.TintTextView;
import support.widget.model.AppSkinModel;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Na517SkinManagerTest {

    @After
    public void clearUserTheme() {
        // Stops a colour override left by one test from leaking into the next through the
        // singleton.
        SkinCompatUserThemeManager.get().clearColors();
    }

    /**
     * 页面布局里的普通 TextView 被换成换肤控件，主题色随用户主题变化，清除后恢复资源颜色
     */
    @Test
    public void plainTextViewInPageFollowsUserThemeColor() {
        // Init comes before the activity is built, so that the delegate's createView below returns
        // the skin widget the test expects.
        Na517SkinManager.init(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "@color/main_theme_color")
                .build();

        // Inflating by the tag name "TextView" goes through the same path a layout file would.
        View view = activity.getDelegate().createView(null, "TextView", activity, attrs);

        assertTrue(view instanceof SkinCompatTextView);
        TextView textView = (TextView) view;
        int resourceColor = activity.getColor(R.color.main_theme_color);
        assertEquals(resourceColor, textView.getCurrentTextColor());

        SkinCompatUserThemeManager.get().addColorState(R.color.main_theme_color, "#FF6600");
        // The added colour is only checked after apply(), which pushes the user theme to existing
        // views.
        SkinCompatUserThemeManager.get().apply();
        // "#FF6600" read as a colour has full alpha, hence 0xFFFF6600.
        assertEquals(0xFFFF6600, textView.getCurrentTextColor());

        SkinCompatUserThemeManager.get().clearColors();
        // Clearing and applying again must restore the resource colour, not keep the last user
        // colour.
        SkinCompatUserThemeManager.get().apply();
        assertEquals(resourceColor, textView.getCurrentTextColor());
    }

    /**
     * 服务端缺字段时拼出的 "#null" 不成为用户颜色，取色仍用资源颜色
     */
    @Test
    public void unparsableUserColorKeepsResourceColor() {
        Context context = RuntimeEnvironment.getApplication();

        // A colour string that cannot be parsed is recorded as an override for this resource.
        SkinCompatUserThemeManager.get().addColorState(R.color.warning_hint, "#null");

        // The lookup must ignore the unparsable override and return the resource colour.
        assertEquals(context.getColor(R.color.warning_hint),
                Na517SkinManager.getColorArgbByContext(context, R.color.warning_hint));
    }

    /**
     * 缓存的皮肤里链接字体的字号不是整数时，取字体配置不抛异常，调用方退回资源字体
     */
    @Test
    public void fontEntryWithNonIntegerSizeGivesNoFontConfig() {
        Context context = RuntimeEnvironment.getApplication();
        AppSkinModel skin = new AppSkinModel();
        // The second pipe-separated field is the size, here 28.5, which is not an integer.
        skin.linkFont = "1A8CFF|28.5|正常";
        // Saves the skin under the file name the font lookup reads its cached skin from.
        FileUtils.saveObjectToFile(context.getFilesDir().getPath() + "/", "local_skin_name.na517", skin);

        // The bad size yields null instead of an exception, and callers fall back to the resource
        // font.
        assertNull(Na517SkinManager.getFontConfigByType(context, Na517SkinManager.LINK));
    }

    /**
     * 着色的左侧图标不改变别处同一图标的颜色
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tintedTextIconLeavesTheSameIconElsewhereUntinted() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Takes a pixel snapshot before any tint widget touches this drawable.
        Bitmap before = draw(activity.getDrawable(R.drawable.search_grey));
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.drawableLeft, "@drawable/search_grey")
                .addAttribute(R.attr.tintTextDrawableTint, "@color/main_theme_color")
                .build();

        // The view itself is discarded; only the side effect of its constructor on the drawable
        // matters.
        new TintTextView(activity, attrs);

        // A fresh getDrawable for the same resource must draw identical pixels, so the tint did
        // not change shared drawable state.
        assertTrue(before.sameAs(draw(activity.getDrawable(R.drawable.search_grey))));
    }

    /**
     * 着色的图片不改变别处同一图片的颜色
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tintedImageLeavesTheSameImageElsewhereUntinted() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap before = draw(activity.getDrawable(R.drawable.ic_search_cancel));
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@drawable/ic_search_cancel")
                .build();

        new TintImageView(activity, attrs);

        // The same check as for the text icon, applied here to an image given through src.
        assertTrue(before.sameAs(draw(activity.getDrawable(R.drawable.ic_search_cancel))));
    }

    /**
     * 没有设常态色的圆形背景按钮，禁用再启用、抬起手指后恢复背景原来的颜色
     */
    @Test
    public void reEnabledButtonWithoutNormalColorGetsItsBackgroundColorBack() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "@drawable/round_shape_red")
                .addAttribute(R.attr.pressedCustomFontButtonBGColor, "@color/color_cccccc")
                .build();
        // The button has a background and a pressed colour but no normal colour.
        CustomFontButton button = new CustomFontButton(activity, attrs);

        button.setEnabled(false);
        button.setEnabled(true);
        // After disabling and re-enabling, the gradient must be back at the background's own
        // colour, not the pressed or disabled one.
        assertEquals(0xFFFF5656, ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());

        // An ACTION_UP at (0,0) ends a press, which must also leave the original colour in place.
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(0xFFFF5656, ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
    }

    /**
     * Renders a drawable at its intrinsic size into an ARGB_8888 bitmap so that sameAs can compare
     * pixels. A drawable without a positive intrinsic size would make createBitmap throw.
     */
    private static Bitmap draw(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
