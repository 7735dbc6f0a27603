/*
 * Image view that tints a vector drawable with a colour resolved through the skin manager. The
 * constructor reads the tint colour, its resource id and a drawable resource id, then skinChange
 * tints the drawable, and applySkin repeats this after a skin change. setSvgRes, setSvgResAndColor
 * and setSvgColor change the image or tint at run time and store the ids that later skin changes
 * reuse. From Android 5.0 the drawable already on the view is tinted; earlier versions reload the
 * resource through AppCompatResources and tint only a VectorDrawableCompat.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.tools.R;

import support.Na517SkinManager;
import support.widget.SkinCompatImageView;

public class SVGImageView extends SkinCompatImageView{

    private int mSVGColorResId;
    private int mSVGColor;
    private int mSVGResourceId;

    public SVGImageView(Context context) {
        this(context,null);
    }

    public SVGImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SVGImageView);

        mSVGColorResId = array.getResourceId(R.styleable.SVGImageView_SVGImageViewColor, R.color.main_theme_color);

        mSVGColor = array.getColor(R.styleable.SVGImageView_SVGImageViewColor, getResources().getColor(R.color.main_theme_color));

        // 0 when no drawable attribute is given; skinning before 5.0, setSvgResAndColor and
        // setSvgColor then stop early.
        mSVGResourceId = array.getResourceId(R.styleable.SVGImageView_SVGImageViewDrawable, 0);

        array.recycle();

        skinChange();
    }
    private void skinChange() {
        // From 5.0 the current drawable is tinted in place: a framework VectorDrawable uses the
        // attribute colour with its resource id, and a compat one only the resource id resolved
        // through the context.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Drawable drawable = getDrawable();
            if (drawable instanceof VectorDrawable){
                VectorDrawable vectorDrawable= (VectorDrawable) drawable;
                vectorDrawable.setTint(Na517SkinManager.getColorArgb(mSVGColor,mSVGColorResId));
            }else if (drawable!=null&&drawable instanceof VectorDrawableCompat){
                VectorDrawableCompat vectorDrawable= (VectorDrawableCompat) drawable;
                vectorDrawable.setTint(Na517SkinManager.getColorArgbByContext(getContext(),mSVGColorResId));
                setImageDrawable(vectorDrawable);
            }

        }else {
            if (mSVGResourceId==0)return;
            Drawable vectorDrawable=null;

            // A load failure is printed and leaves the drawable null, so nothing is set.
            try{
                vectorDrawable= AppCompatResources.getDrawable(getContext(),mSVGResourceId);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (vectorDrawable!=null&&vectorDrawable instanceof VectorDrawableCompat){
                VectorDrawableCompat vectorDrawableCompat= (VectorDrawableCompat) vectorDrawable;
                vectorDrawableCompat.setTint(Na517SkinManager.getColorArgb(mSVGColor,mSVGColorResId));
                setImageDrawable(vectorDrawableCompat);
            }
        }

    }
    @Override
    public void applySkin() {
        super.applySkin();
        skinChange();
    }

    public void setSvgRes(int svgRes){
        // Keeps the current tint resource and swaps only the image.
        setSvgResAndColor(svgRes,mSVGColorResId);
    }

    /**
     *
     * @param svgRes src resource
     * @param colorRes tint resource
     */
    public void setSvgResAndColor(int svgRes, int colorRes) {
        // Both ids are stored before the 0 check, so passing 0 clears the stored drawable id but
        // leaves the shown image unchanged.
        this.mSVGResourceId=svgRes;
        this.mSVGColorResId=colorRes;
        if (mSVGResourceId==0)return;
        Drawable vectorDrawable=null;
        try{
            vectorDrawable= AppCompatResources.getDrawable(getContext(),mSVGResourceId);
        }catch (Exception e){
            e.printStackTrace();
        }


        // A drawable that is not a vector is set untinted, and a null one from a failed load
        // clears the image.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
           if (vectorDrawable!=null&&vectorDrawable instanceof VectorDrawable){
               VectorDrawable vectorDrawable21= (VectorDrawable) vectorDrawable;
               vectorDrawable21.setTint(Na517SkinManager.getColorArgbByContext(getContext(),mSVGColorResId));
               setImageDrawable(vectorDrawable21);
           }else if (vectorDrawable!=null&& vectorDrawable instanceof VectorDrawableCompat){
               VectorDrawableCompat vectorDrawableCompat26= (VectorDrawableCompat) vectorDrawable;
               vectorDrawableCompat26.setTint(Na517SkinManager.getColorArgbByContext(getContext(),mSVGColorResId));
               setImageDrawable(vectorDrawableCompat26);
           }   else {
               setImageDrawable(vectorDrawable);
           }         
        }else {
            if (vectorDrawable!=null&&vectorDrawable instanceof VectorDrawableCompat){
                VectorDrawableCompat vectorDrawableCompat= (VectorDrawableCompat) vectorDrawable;
                vectorDrawableCompat.setTint(Na517SkinManager.getColorArgbByContext(getContext(), mSVGColorResId));
                setImageDrawable(vectorDrawableCompat);
            }else {
                setImageDrawable(vectorDrawable);
            }
        }



    }

    /**
     * 给Svg（矢量图Vector）进行染色
     * @param colorRes tint resource
     */
    public void setSvgColor(int colorRes){
        // Only the tint changes, and it is applied to the drawable now shown, which is not
        // reloaded from mSVGResourceId.
        this.mSVGColorResId=colorRes;
        if (mSVGResourceId==0)return;
        Drawable drawable=getDrawable();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            if (drawable!=null&&drawable instanceof VectorDrawable){
                VectorDrawable vectorDrawable= (VectorDrawable) drawable;
                vectorDrawable.setTint(Na517SkinManager.getColorArgbByContext(getContext(),mSVGColorResId));
                setImageDrawable(vectorDrawable);
            }else if (drawable!=null&&drawable instanceof VectorDrawableCompat){
                VectorDrawableCompat vectorDrawable= (VectorDrawableCompat) drawable;
                vectorDrawable.setTint(Na517SkinManager.getColorArgbByContext(getContext(),mSVGColorResId));
                setImageDrawable(vectorDrawable);
            }

        }else {
            if (drawable!=null&&drawable instanceof VectorDrawableCompat){
                VectorDrawableCompat vectorDrawable= (VectorDrawableCompat) drawable;
                vectorDrawable.setTint(Na517SkinManager.getColorArgbByContext(getContext(),mSVGColorResId));
                setImageDrawable(vectorDrawable);
            }
        }
    }
}
