/*
 * TextView that loads up to four side drawables from its own XML attributes or from the int-based
 * setters, recolors them with one color resource, and draws them beside the text. Each side keeps
 * a resource id and a loaded drawable in paired fields. The constructor and the int setters fill
 * these fields, dealWithDrawable tints the drawables, and skinChange reinstalls them whenever
 * applySkin runs. The color is looked up from mSVGColorResId through the skin manager on every
 * tint, so a changed id shows at the next skin change or setter call.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.tools.R;

import support.Na517SkinManager;
import support.widget.SkinCompatTextView;

/**
 * 本类通过直接setTint进行改变，可修改值为SVGTextViewColor，语句如下：
 * <support.widget.custom.SVGTextView
 * android:drawableLeft="@drawable/vector_my_shadow"
 * android:drawablePadding="@dimen/x5"
 * android:gravity="center"
 * app:SVGTextViewColor="@color/color_333333"
 * app:drawableSVGTextViewLeft="@drawable/vector_my_shadow"
 * android:textSize="@dimen/x11"
 * android:padding="@dimen/x8"
 * android:text="@string/my_shadow"/>
 * <p>
 * 支持在xml中设置，或者在代码中动态设置，语句如下：
 * SVGTextView.setCompoundDrawablesWithIntrinsicBounds()
 * mSVGTextView.setSVGColorResId()
 */
public class SVGTextView extends SkinCompatTextView {
    private int mSVGResourceLeftId;
    private Drawable mLeftDrawable;
    private int mSVGResourceTopId;
    private Drawable mTopDrawable;
    private int mSVGResourceRightId;
    private Drawable mRightDrawable;
    private int mSVGResourceBottomId;
    private Drawable mBottomDrawable;
    private int mSVGColorResId;
    private int mSVGColor;

    public SVGTextView(Context context) {
        this(context, null);
    }

    public SVGTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SVGTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SVGTextView);

        // Without an SVGTextViewColor attribute the tint resource is the main theme color. The
        // four side ids default to 0, which every later step treats as an empty side.
        mSVGColorResId = typedArray.getResourceId(R.styleable.SVGTextView_SVGTextViewColor, R.color.main_theme_color);
        mSVGColor = typedArray.getColor(R.styleable.SVGTextView_SVGTextViewColor, getResources().getColor(R.color.main_theme_color));

        mSVGResourceLeftId = typedArray.getResourceId(R.styleable.SVGTextView_drawableSVGTextViewLeft, 0);
        mSVGResourceTopId = typedArray.getResourceId(R.styleable.SVGTextView_drawableSVGTextViewTop, 0);
        mSVGResourceRightId = typedArray.getResourceId(R.styleable.SVGTextView_drawableSVGTextViewRight, 0);
        mSVGResourceBottomId = typedArray.getResourceId(R.styleable.SVGTextView_drawableSVGTextViewBottom, 0);

        if(mSVGResourceLeftId!=0) {
            // A failed lookup is only printed and leaves that side null, so a bad resource drops
            // one icon instead of failing inflation; the other three sides behave the same way.
            try {
                mLeftDrawable = AppCompatResources.getDrawable(context, mSVGResourceLeftId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(mSVGResourceTopId!=0) {
            try {
                mTopDrawable = AppCompatResources.getDrawable(context, mSVGResourceTopId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(mSVGResourceRightId!=0) {
            try {
                mRightDrawable = AppCompatResources.getDrawable(context, mSVGResourceRightId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(mSVGResourceBottomId!=0) {
            try {
                mBottomDrawable = AppCompatResources.getDrawable(context, mSVGResourceBottomId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The attribute array is released once every value has been copied into fields; nothing
        // reads it after this point.
        typedArray.recycle();

        skinChange();
    }

    /**
     * Pushes the four stored drawables, freshly tinted, into the view. On API 17 and above the
     * relative setter is used, so the left and right fields go into the start and end slots and
     * swap places under a right-to-left layout.
     */
    private void skinChange() {
        // 静态更新drawable
        if (mLeftDrawable == null && mTopDrawable == null && mRightDrawable == null && mBottomDrawable == null) {
            // Returning here keeps any drawables set through the standard android:drawable
            // attributes when no SVG side was given.
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // These calls pass Drawables, so they go straight to the TextView implementations and
            // not to the int overrides below, which would reload everything from ids.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                    dealWithDrawable(mLeftDrawable), dealWithDrawable(mTopDrawable),
                    dealWithDrawable(mRightDrawable), dealWithDrawable(mBottomDrawable));
        } else {
            setCompoundDrawablesWithIntrinsicBounds(
                    dealWithDrawable(mLeftDrawable), dealWithDrawable(mTopDrawable),
                    dealWithDrawable(mRightDrawable), dealWithDrawable(mBottomDrawable));
        }
    }

    /**
     * After the superclass sets drawables from the ids, setRoundDrawable records those ids,
     * reloads and tints the drawables and installs them again, so ids set in code are tinted the
     * same way as ids from XML.
     */
    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);

        setRoundDrawable(start, top, end, bottom);
    }

    /**
     * Follows the same path as the relative variant. Passing 0 for a side clears it and also drops
     * the id read from XML for that side.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

        setRoundDrawable(left, top, right, bottom);
    }

    /**
     * 只记录颜色资源，下次换肤或设置drawable时生效
     */
    public void setSVGColorResId(int svgColorResId) {
        mSVGColorResId = svgColorResId;
    }

    @Override
    public void applySkin() {
        // Tinting runs after the superclass update and looks the color up again, so the current
        // skin decides it.
        super.applySkin();

        // 改变drawable完事
        skinChange();
    }

    /**
     * 若是VectorDrawableCompat，稍有不同
     */
    private Drawable dealWithDrawable(Drawable drawable) {
        if(drawable==null){
            return null;
        }

        // android低于5.0，不支持VectorDrawable
        int colorArgbByContext = Na517SkinManager.getColorArgbByContext(getContext(), mSVGColorResId);
        // The color is resolved once per call, and each vector branch tints and returns at once,
        // skipping the shape and bitmap checks below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (drawable instanceof VectorDrawable) {
                VectorDrawable vectorDrawable = (VectorDrawable) drawable;
                vectorDrawable.setTint(colorArgbByContext);
                return vectorDrawable;
            } else if (drawable instanceof VectorDrawableCompat) {
                VectorDrawableCompat vectorDrawableCompat = (VectorDrawableCompat) drawable;
                vectorDrawableCompat.setTint(colorArgbByContext);
                return vectorDrawableCompat;
            }
        } else {
            if (drawable instanceof VectorDrawableCompat) {
                VectorDrawableCompat vectorDrawableCompat = (VectorDrawableCompat) drawable;
                vectorDrawableCompat.setTint(colorArgbByContext);
                return vectorDrawableCompat;
            }
        }

        // A shape has its fill replaced rather than tinted, so its stroke and corners stay as
        // declared.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(colorArgbByContext);
        } else if (drawable instanceof BitmapDrawable) {
            // 位图不染色，原样返回
            return drawable;
        } else {
            return drawable;
        }

        return drawable;
    }

    /************************************
     * @param startId  获取start对应的drawable
     * @param topId    获取top对应的drawable
     * @param endId    获取end对应的drawable
     * @param bottomId 获取bottom对应的drawable
     ************************************/
    private void setRoundDrawable(int startId, int topId, int endId, int bottomId) {
        // Overwrites all four stored ids, so ids from XML are forgotten. It then rebuilds the
        // drawables and installs them with setCompoundDrawables, which uses the bounds set in
        // createVectorDrawableCompat without measuring again; the start id lands in the left slot
        // even when called from the relative override.
        mSVGResourceLeftId = startId;
        mSVGResourceTopId = topId;
        mSVGResourceRightId = endId;
        mSVGResourceBottomId = bottomId;
        createVectorDrawableCompat();
        setCompoundDrawables(mLeftDrawable, mTopDrawable, mRightDrawable, mBottomDrawable);
    }

    /************************************
     * 根据资源id创建drawable用于后面染色
     ************************************/
    private void createVectorDrawableCompat() {
        // One try covers all four lookups. If one throws, the sides after it keep the drawables
        // they held before this call.
        try {
            mLeftDrawable = mSVGResourceLeftId == 0 ? null : AppCompatResources.getDrawable(getContext(), mSVGResourceLeftId);
            mTopDrawable = mSVGResourceTopId == 0 ? null : AppCompatResources.getDrawable(getContext(), mSVGResourceTopId);
            mRightDrawable = mSVGResourceRightId == 0 ? null : AppCompatResources.getDrawable(getContext(), mSVGResourceRightId);
            mBottomDrawable = mSVGResourceBottomId == 0 ? null : AppCompatResources.getDrawable(getContext(), mSVGResourceBottomId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 指定图片大小，否则默认为0
        if (mLeftDrawable != null) {
            // For example, a 24dp vector on a density-2 screen reports 48 by 48, giving bounds
            // 0,0,48,48. dealWithDrawable then tints that same sized instance.
            mLeftDrawable.setBounds(0, 0, mLeftDrawable.getIntrinsicWidth(), mLeftDrawable.getIntrinsicHeight());
            mLeftDrawable = dealWithDrawable(mLeftDrawable);
        }

        if (mTopDrawable != null) {
            mTopDrawable.setBounds(0, 0, mTopDrawable.getIntrinsicWidth(), mTopDrawable.getIntrinsicHeight());
            mTopDrawable = dealWithDrawable(mTopDrawable);
        }

        if (mRightDrawable != null) {
            mRightDrawable.setBounds(0, 0, mRightDrawable.getIntrinsicWidth(), mRightDrawable.getIntrinsicHeight());
            mRightDrawable = dealWithDrawable(mRightDrawable);
        }

        if (mBottomDrawable != null) {
            mBottomDrawable.setBounds(0, 0, mBottomDrawable.getIntrinsicWidth(), mBottomDrawable.getIntrinsicHeight());
            mBottomDrawable = dealWithDrawable(mBottomDrawable);
        }
    }
}
