/*
 * Radio button that draws a rounded underline beneath its text while checked and switches its text
 * colour between a checked and a normal colour. Attributes give both colours and the line's
 * thickness, width and colour. onSizeChanged records the view size, fills in the line width and
 * measures the text, and onDraw draws the line from those values. skinChange sets the text colour
 * and is called from the constructor, setChecked and applySkin, so the colour follows both the
 * checked state and the active skin.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.tools.R;

import support.Na517SkinManager;
import support.content.res.ColorState;
import support.content.res.SkinCompatUserThemeManager;
import support.widget.SkinCompatRadioButton;

/**
 *
 * 带下划线的单选按钮
 */
public class RadioButtonWithBottomLine extends SkinCompatRadioButton {
    private int mCheckedTextColor;
    private int mNormalTextColor;
    private int mCheckedTextColorResId;
    private int mNormalTextColorResId;
    private int mLineHeight;
    private int mLineWidth;
    private Paint mLinePaint;
    private int mWidth;
    private static final int DEFAULT_PAINT_WIDTH=3;
    private boolean mLineWidthWrapText;
    private float mMeasureTextWidth;
    private int mHeight;
    private int mLineColor;
    private int mLineColorResId;

    public RadioButtonWithBottomLine(Context context) {
        this(context,null);

    }


    public RadioButtonWithBottomLine(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public RadioButtonWithBottomLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //读属性
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.RadioButtonWithBottomLine);
        mCheckedTextColorResId=typedArray.getResourceId(R.styleable.RadioButtonWithBottomLine_checkedRBtnLineTextColor, R.color.main_theme_color);
        mNormalTextColorResId=typedArray.getResourceId(R.styleable.RadioButtonWithBottomLine_normalRBtnLineTextColor, R.color.color_A9ABAB);
        mCheckedTextColor=typedArray.getColor(R.styleable.RadioButtonWithBottomLine_checkedRBtnLineTextColor, getResources().getColor(R.color.main_theme_color));
        mNormalTextColor=typedArray.getColor(R.styleable.RadioButtonWithBottomLine_normalRBtnLineTextColor, getResources().getColor(R.color.color_A9ABAB));
        // Thickness in pixels, 3 px by default; a width of 0 means the line spans the full view
        // width, filled in by onSizeChanged.
        mLineHeight=(int) typedArray.getDimension(R.styleable.RadioButtonWithBottomLine_lineHeightRBtnLine,DEFAULT_PAINT_WIDTH);
        mLineWidth=(int) typedArray.getDimension(R.styleable.RadioButtonWithBottomLine_lineWidthRBtnLine,0);
        // When true, the line is as wide as the measured text instead of mLineWidth.
        mLineWidthWrapText=typedArray.getBoolean(R.styleable.RadioButtonWithBottomLine_lineWidthRBtnWrapText,false);
        // Without a line colour attribute, the line takes the checked text colour.
        mLineColor=typedArray.getColor(R.styleable.RadioButtonWithBottomLine_lineWidthRBtnLineColor,mCheckedTextColor);
        mLineColorResId=typedArray.getResourceId(R.styleable.RadioButtonWithBottomLine_lineWidthRBtnLineColor,R.color.main_theme_color);
        typedArray.recycle();

        initView();

        skinChange();
    }

    private void initView() {
        mLinePaint=new Paint();
        mLinePaint.setStrokeWidth(mLineHeight);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        // The user theme's colour state for the line resource is passed with the attribute colour
        // to the skin manager to choose the paint colour; onDraw repeats this on every frame.
        ColorState colorState = SkinCompatUserThemeManager.get().getColorState(mLineColorResId);
        mLinePaint.setColor(Na517SkinManager.getColorArgb(mLineColor,colorState));

    }

    private void skinChange(){
        if(isChecked()){
            setTextColor(Na517SkinManager.getColorArgbByContext(getContext(),mCheckedTextColorResId));
        }else {
            setTextColor(Na517SkinManager.getColorArgbByContext(getContext(),mNormalTextColorResId));
        }
        invalidate();

    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth=w;
        // Only an unset width is replaced, so the first size is kept even if the view later grows.
        if (mLineWidth==0){
            mLineWidth= w;
        }
        this.mHeight=h;
        // The text is measured only here, so text changed after sizing keeps the old width until
        // the next size change.
        String text = getText().toString();
        //文本长度
        TextPaint textPaint = getPaint();
        if (textPaint!=null){
            mMeasureTextWidth = textPaint.measureText(text);
        }

    }




    @Override
    public void applySkin() {
        super.applySkin();

        skinChange();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        skinChange();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ColorState colorState = SkinCompatUserThemeManager.get().getColorState(mLineColorResId);
        mLinePaint.setColor(Na517SkinManager.getColorArgb(mLineColor,colorState));
        //下划线绘制
        if (isChecked()){
            if (mLineWidthWrapText){
                if (mMeasureTextWidth>0){
                    // The line is centred and shortened at each end by its thickness, so the round
                    // caps stay within the text, and it sits 5 px above the bottom; width 200,
                    // text 80 and thickness 3 give x from 63 to 137.
                    canvas.drawLine(mWidth/2-mMeasureTextWidth/2+mLineHeight,mHeight-5,mWidth/2+mMeasureTextWidth/2-mLineHeight,mHeight-5,mLinePaint);

                    // Returning skips the full-width line below.
                    return;
                }
            }
            canvas.drawLine((mWidth-mLineWidth)/2+mLineHeight,mHeight-5,(mWidth-mLineWidth)/2+mLineWidth-mLineHeight,mHeight-5,mLinePaint);

        }
    }
}
