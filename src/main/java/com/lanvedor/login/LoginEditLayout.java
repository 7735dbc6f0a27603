/*
 * A compound input row. The constructors inflate cus_login_edit_layout into this LinearLayout and
 * look up a left icon, a centre EditText and a right icon button. The right icon's visibility is
 * driven by isDefaultRightImg, which a TextWatcher reads on every edit, while setRightImg switches
 * it between auto-hide and always-shown. Clicks on the right icon go to the listener registered
 * with setOnRightViewClickLisener. The password style methods change how the EditText shows its
 * text.
 */
package com.lanvedor.login;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.StringUtils;

import support.widget.custom.SVGImageView;

public class LoginEditLayout extends LinearLayout {

    /**
     * When true, the right icon is hidden while the field is empty and shown once it has text;
     * setRightImg(id) sets it to false.
     */
    public boolean isDefaultRightImg = true;// 是否默认右侧图标
    private Context mContext;
    private SVGImageView mLeftImage, mRightImageView;
    private EditText mEdit;
    private View mDevideLine;

    public void setEditTextHint(String hint) {
        mEdit.setHint(hint);
    }

    public String getEditTextString() {
        return mEdit.getText().toString();
    }

    public void setRightImg(int imgId) {
        setRightImg(imgId, false);
    }

    /**
     * needInit true keeps the auto-hide rule but does not change visibility now, so the icon stays
     * as it is until the next edit; false makes the icon a permanent button.
     */
    public void setRightImg(int imgId, boolean needInit) {
        isDefaultRightImg = needInit;
        if (!needInit) {// 除默认图标外，右侧为按钮，需要始终显示
            mRightImageView.setVisibility(VISIBLE);
        }

        // The not-see-password icon is tinted color_cdcdcd, and every other icon
        // secondary_auxiliary_color.
        if (imgId == com.na517.R.drawable.svg_icon_not_see_pwd) {
            mRightImageView.setSvgResAndColor(imgId, com.na517.car.R.color.color_cdcdcd);
        } else {
            mRightImageView.setSvgResAndColor(imgId, com.na517.R.color.secondary_auxiliary_color);
        }
    }

    public EditText getEditText() {
        return mEdit;
    }

    /**
     * 设置密码隐藏明文
     */
    public void setPasswordStyle() {
        // 设置密码屏蔽字符
        mEdit.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Input type and transformation are set together so the keyboard variant and the on-screen
        // masking agree.
        mEdit.setTransformationMethod(new PasswordTransformationMethod());
    }

    /**
     * 设置密码使用明文
     */
    public void setPasswordCouldSeeStyle() {
        // 设置密码明文显示
        mEdit.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // HideReturnsTransformationMethod shows the characters as typed, undoing the masking that
        // setPasswordStyle applies.
        mEdit.setTransformationMethod(HideReturnsTransformationMethod
                .getInstance());
    }

    /**
     * Hides whichever view is passed in, using GONE so it also gives up its space in the layout.
     */
    public void setDvideLine(View view) {
        view.setVisibility(GONE);
    }

    public LoginEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LoginEditLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        isInEditMode();

        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below must come after it.
        layoutInflater.inflate(R.layout.cus_login_edit_layout, this);
        mLeftImage = (SVGImageView) findViewById(R.id.iv_left_icon);
        mEdit = (EditText) findViewById(R.id.et_center);
        mRightImageView = (SVGImageView) findViewById(R.id.iv_right_button);
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Reads the field's current text rather than s. Example: with the default icon,
                // deleting the last character hides the icon and typing one shows it again.
                // INVISIBLE keeps the icon's space so the edit field does not shift.
                if (isDefaultRightImg && StringUtils.isEmpty(mEdit.getText().toString())) {
                    mRightImageView.setVisibility(INVISIBLE);
                } else {
                    mRightImageView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRightImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, a click is only recorded by the analytics helper.
                if (mLisener != null) {
                    mLisener.onRightViewClick();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setIcon(int res) {
        // Resource id 0 means no icon, and the left image is removed with GONE; any other id is
        // tinted and shown.
        if (res != 0) {
            mLeftImage.setSvgResAndColor(res, com.na517.R.color.secondary_auxiliary_color);
            mLeftImage.setVisibility(VISIBLE);
        } else {
            mLeftImage.setVisibility(GONE);
        }
    }

    /**
     * Null until setOnRightViewClickLisener is called, and read on every right icon click, so it
     * can be swapped at any time.
     */
    private OnRightViewClickLisener mLisener;

    public interface OnRightViewClickLisener {
        public void onRightViewClick();
    }

    public void setOnRightViewClickLisener(OnRightViewClickLisener lisener) {
        this.mLisener = lisener;
    }

}
