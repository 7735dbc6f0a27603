/*
 * Builds a two-choice toggle by inflating a RadioGroup that holds a left and a right button. It
 * reads five boolean XML attributes that pick the border, transparency, skin use, swapped colors
 * and gray unchecked text, then tints the backgrounds and text to match. The constructor reads
 * those flags before initView and skinChange, since both depend on them. Each check change
 * repaints through skinChange and reports to OnCheckChangedListener with an isLeft flag. applySkin
 * repaints on a theme change only when skinning is on.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.R;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;

import support.Na517SkinManager;
import support.widget.SkinCompatRadioButton;
import support.widget.SkinCompatRadioGroup;

/**
 * <pre>
 *     description : 详情标题类型按钮（单击改变状态 tips：以后如果要改变图片状态，需要改变找到对应的id修改drawable）
 * </pre>
 */
public class TitleTravelTypeButton extends SkinCompatRadioGroup implements RadioGroup.OnCheckedChangeListener {

    /**
     * This is the inner group from the layout, not this view; its check listener is this object.
     */
    private RadioGroup mRootView;
    private SkinCompatRadioButton mLeftBtn;
    private SkinCompatRadioButton mRightBtn;
    /**
     * These flags are set once from attributes in the constructor and read on every repaint.
     */
    private boolean mOpenedTransparent = false;
    private boolean mOpenedSkin = true;
    private boolean mOpenBorder = true;
    private boolean mReverseColor = false;
    private boolean mNoCheckedTextGray = false;
    /**
     * May be null; the click helpers then skip the callback.
     */
    private OnCheckChangedListener mListener;

    public TitleTravelTypeButton(Context context) {
        this(context, null);
    }

    public TitleTravelTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs is null when the one-argument constructor is used, so every flag keeps its
        // default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleTravelTypeButton);
        mOpenedTransparent = ta.getBoolean(R.styleable.TitleTravelTypeButton_openTitleButtonTransparent, false);
        mOpenedSkin = ta.getBoolean(R.styleable.TitleTravelTypeButton_openTitleButtonSkinEnable, true);
        mOpenBorder = ta.getBoolean(R.styleable.TitleTravelTypeButton_openBorder, true);
        mReverseColor = ta.getBoolean(R.styleable.TitleTravelTypeButton_reverseColor, false);
        mNoCheckedTextGray = ta.getBoolean(R.styleable.TitleTravelTypeButton_noCheckedTextGray, false);
        ta.recycle();
        // initView must run before skinChange, because skinChange reads the button and root
        // references that initView assigns.
        initView();
        skinChange();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_title_travel_type, this);
        mRootView = findViewById(R.id.rg_root_title);
        mLeftBtn = findViewById(R.id.btn_public_title);
        mRightBtn = findViewById(R.id.btn_private_title);
        mRootView.setOnCheckedChangeListener(this);
        // Without a border the background is replaced first, so the drawable fetched below is the
        // borderless shape, with no padding around the buttons.
        if (!mOpenBorder) {
            mRootView.setBackgroundResource(R.drawable.shape_title_travel_type_root_view_no_border);
            mRootView.setPadding(0,0,0,0);
        }
        Drawable drawable = mRootView.getBackground();
        // Only a GradientDrawable background is tinted; any other drawable type is left as the
        // layout set it.
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            if (mOpenedTransparent) {
                gradientDrawable.setColor(getResources().getColor(R.color.color_69000000));
            }
            if (mOpenBorder) {
                // The stroke is 1dp wide and takes the skin-resolved color, so it follows theme
                // changes only when skinChange repaints it.
                int resId = R.color.due_to_public_choice;
                gradientDrawable.setStroke(DisplayUtil.dp2px(1), Na517SkinManager.getColorArgbByContext(getContext(), resId));
            }
        }
    }

    private void skinChange() {
        Drawable leftDrawable = mLeftBtn.getBackground();
        Drawable rightDrawable = mRightBtn.getBackground();
        Drawable background = mRootView.getBackground();

        // With skinning off, fixed colors are used: the checked button gets a white fill and dark
        // text, the other gets white text. Its fill becomes transparent only when
        // mOpenedTransparent is set.
        if (!mOpenedSkin) {
            // This white stroke replaces the skin-colored stroke that initView set.
            if (background instanceof GradientDrawable && mOpenBorder) {
                ((GradientDrawable)background).setStroke(DisplayUtil.dp2px(1), getResources().getColor(R.color.color_ffffff));
            }
            if (mLeftBtn.isChecked()) {
                mLeftBtn.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                mRightBtn.setTextColor(getResources().getColor(R.color.color_ffffff));
                if (leftDrawable instanceof GradientDrawable) {
                    ((GradientDrawable)leftDrawable).setColor(getResources().getColor(R.color.color_ffffff));
                }
                if (rightDrawable instanceof GradientDrawable && mOpenedTransparent) {
                    ((GradientDrawable)rightDrawable).setColor(getResources().getColor(R.color.color_00ffffff));
                }
            } else {
                mLeftBtn.setTextColor(getResources().getColor(R.color.color_ffffff));
                mRightBtn.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                if (leftDrawable instanceof GradientDrawable && mOpenedTransparent) {
                    ((GradientDrawable)leftDrawable).setColor(getResources().getColor(R.color.color_00ffffff));
                }
                if (rightDrawable instanceof GradientDrawable) {
                    ((GradientDrawable)rightDrawable).setColor(getResources().getColor(R.color.color_ffffff));
                }
            }
        } else {
            // Both colors come from the skin manager, so they reflect the current theme on each
            // repaint.
            int themeColorCode = Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color);
            int dueToPublicColorCode = Na517SkinManager.getColorArgbByContext(getContext(), R.color.due_to_public_choice);
            // Example: with mReverseColor set, the checked fill becomes the theme color and the
            // checked text becomes the due_to_public_choice color.
            if (mReverseColor) {
                int temp = themeColorCode;
                themeColorCode = dueToPublicColorCode;
                dueToPublicColorCode = temp;
            }
            // A transparent container lets the view behind show through the unchecked button as
            // well.
            if (background instanceof GradientDrawable) {
                ((GradientDrawable)background).setColor(mOpenedTransparent ? getResources().getColor(R.color.color_00ffffff) : themeColorCode);
            }
            // The checked button uses the inverse pair of the container: its fill is the text
            // color of the unchecked button, and the reverse holds too.
            if (mLeftBtn.isChecked()) {
                if (leftDrawable instanceof GradientDrawable) {
                    ((GradientDrawable)leftDrawable).setColor(dueToPublicColorCode);
                }
                if (rightDrawable instanceof GradientDrawable) {
                    ((GradientDrawable)rightDrawable).setColor(mOpenedTransparent ? getResources().getColor(R.color.color_00ffffff) : themeColorCode);
                }
                mLeftBtn.setTextColor(themeColorCode);
                mRightBtn.setTextColor(dueToPublicColorCode);
            } else {
                if (leftDrawable instanceof GradientDrawable) {
                    ((GradientDrawable)leftDrawable).setColor(mOpenedTransparent ? getResources().getColor(R.color.color_00ffffff) : themeColorCode);
                }
                if (rightDrawable instanceof GradientDrawable) {
                    ((GradientDrawable)rightDrawable).setColor(dueToPublicColorCode);
                }
                mLeftBtn.setTextColor(dueToPublicColorCode);
                mRightBtn.setTextColor(themeColorCode);
            }

            // This runs after the text colors above, so the gray overrides them for the unchecked
            // button. It has no effect when skinning is off.
            if (mNoCheckedTextGray) {
                if (mLeftBtn.isChecked()) {
                    mRightBtn.setTextColor(Color.parseColor("#999999"));
                } else {
                    mLeftBtn.setTextColor(Color.parseColor("#999999"));
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Buttons are matched by layout id; any other id only repaints and is tracked.
        if (checkedId == R.id.btn_public_title) {
            leftBtnClick(mLeftBtn);
        } else if (checkedId == R.id.btn_private_title) {
            rightBtnClick(mRightBtn);
        }
        // The repaint runs after the listener callback, so colors follow the new checked button.
        skinChange();
        // Passes the group and checked id to the analytics auto-track helper.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * Reports the left button with isLeft true.
     */
    private void leftBtnClick(RadioButton leftBtn) {
        if (mListener != null) {
            mListener.checkChanged(leftBtn, true);
        }
    }

    /**
     * Reports the right button with isLeft false.
     */
    private void rightBtnClick(RadioButton rightBtn) {
        if (mListener != null) {
            mListener.checkChanged(rightBtn, false);
        }
    }

    /**
     * 设置因公选中
     */
    public void setPublicBtnChecked() {
        // Both buttons sit in mRootView, so checking one in code reaches onCheckedChanged, firing
        // the listener and a repaint just as a tap does.
        mLeftBtn.setChecked(true);
        mRightBtn.setChecked(false);
    }

    /**
     * 设置因私选中
     */
    public void setPrivateBtnChecked() {
        mRightBtn.setChecked(true);
        mLeftBtn.setChecked(false);
    }

    /**
     * 设置因公按钮隐藏
     */
    public void setLeftBtnGone() {
        // GONE removes the button from layout but leaves its checked state as it was.
        mLeftBtn.setVisibility(GONE);
    }

    /**
     * 设置因私按钮隐藏
     */
    public void setRightBtnGone() {
        mRightBtn.setVisibility(GONE);
    }

    /**
     * 设置按钮文字
     * @param list 文字列表
     */
    public void setBarList(ArrayList<String> list) {
        // Only a list of exactly two labels is applied; null or any other size, such as three
        // strings, changes nothing.
        if (list != null && list.size() == 2) {
            mLeftBtn.setText(list.get(0));
            mRightBtn.setText(list.get(1));
        }
    }

    @Override
    public void applySkin() {
        // With skinning off, the superclass skin pass is skipped too, so the fixed colors are not
        // overwritten.
        if (mOpenedSkin) {
            super.applySkin();
            skinChange();
        }
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        // Replaces any earlier listener; passing null stops the callbacks.
        mListener = listener;
    }

    public interface OnCheckChangedListener {
        /**
         * isLeft is true for the left button and false for the right.
         */
        void checkChanged(RadioButton button, boolean isLeft);
    }
}
