/*
 * Compound sort button made of a label, a leading icon and a sort icon, drawn gray when unchecked
 * and in the theme color when checked. The constructor reads the label and icon resources from
 * attributes, then init inflates the layout into this view and paints the icons. setChecked and
 * setBtnTip later recolor those same child views. applySkin repaints them on a skin refresh, using
 * the color saved by setBtnTip.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.na517.lanvedor.R;

import support.Na517SkinManager;
import support.widget.SkinCompatLinearLayout;
import support.widget.custom.SVGImageView;

/**
 * 排序按钮
 */
public class OrderButton extends SkinCompatLinearLayout {
    /**
     * Holds a color resource id, not an ARGB value; 0 means setBtnTip has not set one, and
     * applySkin then falls back to the theme color.
     */
    private int mTextColor;
    private boolean mIsChecked = false;
    private Context mContext;

    public OrderButton(Context context) {
        this(context, null);
    }

    public OrderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private TextView mBtnTip;//按钮名称
    private Integer mBtnIconResId;//按钮图标资源
    private Integer mSortTypeResId;//排序图标资源
    private SVGImageView mBtnIcon;
    private SVGImageView mSortType;
    private String mTipString;

    public OrderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // The indices are positions in the R.styleable.OrderButton array: 2 is the label text, 0
        // the button icon and 1 the sort icon. Missing icons fall back to the filter and sort-up
        // drawables.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.OrderButton);
        mTipString = arr.getString(2);
        mBtnIconResId = arr.getResourceId(0, com.na517.R.drawable.svg_ic_filter);
        mSortTypeResId = arr.getResourceId(1, com.na517.R.drawable.svg_ic_sort_up);
        // The TypedArray is recycled only after all three values have been read.
        arr.recycle();
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below find them; they must run after this line.
        LayoutInflater.from(mContext).inflate(R.layout.order_button, this);
        mBtnTip = findViewById(com.na517.R.id.tv_btn_tip);
        mBtnIcon = findViewById(com.na517.R.id.iv_btn_icon);
        mSortType = findViewById(com.na517.R.id.iv_sort_type);
        mBtnTip.setText(mTipString);
        mBtnIcon.setSvgResAndColor(mBtnIconResId, com.na517.car.R.color.color_949494);
        mSortType.setSvgResAndColor(mSortTypeResId, com.na517.car.R.color.color_949494);
    }


    /**
     * color is a resource id, resolved by getColorArgbByContext for the label and handed as-is to
     * both icons; it is saved so applySkin can reapply it.
     */
    public void setBtnTip(String text, int color) {
        mBtnTip.setText(text);
        mTextColor = color;
        mBtnTip.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), color));
        mBtnIcon.setSvgColor(color);
        mSortType.setSvgColor(color);

    }

    public void setSortTypeResId(int typeResId) {
        mSortType.setSvgResAndColor(typeResId, R.color.main_theme_color);
    }

    public void setSortVisibility(int visibility) {
        mSortType.setVisibility(visibility);
    }


    public boolean isChecked() {
        return mIsChecked;
    }

    /**
     * Both icons are repainted from the resource ids read in the constructor, and the flag is
     * recorded only after repainting.
     */
    public void setChecked(boolean mIsChecked) {
        if (mIsChecked) {
            mBtnTip.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
            mBtnIcon.setSvgResAndColor(mBtnIconResId, R.color.main_theme_color);
            mSortType.setSvgResAndColor(mSortTypeResId, R.color.main_theme_color);
        } else {
            mBtnTip.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), com.na517.car.R.color.color_949494));
            mBtnIcon.setSvgResAndColor(mBtnIconResId, com.na517.car.R.color.color_949494);
            mSortType.setSvgResAndColor(mSortTypeResId, com.na517.car.R.color.color_949494);
        }
        this.mIsChecked = mIsChecked;
    }


    @Override
    public void applySkin() {
        super.applySkin();
        Context context = getContext();
        // For example, after setBtnTip(text, someColorId) only the label is recolored with that
        // id; if setBtnTip was never called, the label and both icons take the theme color.
        int color = mTextColor == 0 ? R.color.main_theme_color : mTextColor;
        int colorArgb = Na517SkinManager.getColorArgbByContext(context, color);
        if (mTextColor == 0) {
            mBtnTip.setTextColor(colorArgb);
            mBtnIcon.setSvgColor(R.color.main_theme_color);
            mSortType.setSvgColor(R.color.main_theme_color);
        } else {
            mBtnTip.setTextColor(colorArgb);
        }
    }
}
