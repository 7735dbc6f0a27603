/*
 * Title bar that inflates its layout into itself and exposes setters for the title, left button,
 * right-side image, text and login button, home and close icons, and a public/private travel-type
 * toggle. init wires each tappable view to the one OnTitleBarClickListener given through
 * setOnTitleBarClickListener and records the tap with the Sensors tracking helper. The toggle
 * reports back through checkChanged. The handlers call the listener without a check, so it has to
 * be set before the bar can be tapped. Several setters show one right-side view and hide the
 * others, so the last call decides what fills that slot.
 */
package com.na517.publiccomponent.common.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.na517.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import support.widget.custom.SVGImageView;
import support.widget.custom.SVGTextView;
import support.widget.custom.SkinFontTextView;
import support.widget.custom.TitleTravelTypeButton;

/**
 * 标题栏
 */
public class TitleBar extends LinearLayout implements TitleTravelTypeButton.OnCheckChangedListener {
   private Context mContext;
   /**
    * Same object as this view, since View.inflate with a root returns that root; hiding it hides
    * the whole bar.
    */
   private View mTitleView;
   private LinearLayout mLeftBtn;
   private TextView mTitleTv;
   private SVGImageView mRightImg;
   private SVGTextView mLeftTextView;
   private TextView mNumberTv,mRightTv;
   private TextView mRightTv2;
   private SkinFontTextView mLoginBtn;
   private OnTitleBarClickListener mTitleBarClickListener;
   private SVGImageView mIvHome;

   /**
    * Spacer at the top of the bar, sized by setSystemHeight.
    */
   private View systemSpace;

   /**
    * 公私用车切换按钮
    */
   private TitleTravelTypeButton mTitleTravelTypeButton;

   private ImageView img_close;

    public TextView getmRightTv() {
       return mRightTv;
    }

    public TextView getmRightTv2() {
       return mRightTv2;
    }

    public TitleBar(Context context) {
      super(context);
      mContext = context;
      init();
   }

   public TitleBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      mContext = context;
      init();
   }

   private void init() {
      mTitleView = View.inflate(mContext, R.layout.public_view_title_bar_sdk, this);

      systemSpace = mTitleView.findViewById(R.id.view_title_space);

      mLeftBtn = (LinearLayout) mTitleView.findViewById(R.id.view_left_btn);
      mTitleTv = (TextView) mTitleView.findViewById(R.id.view_title_tv);
      mRightImg = (SVGImageView) mTitleView.findViewById(R.id.view_right_btn);
      mIvHome = (SVGImageView) findViewById(R.id.iv_title_bar_home);
      mLeftTextView = (SVGTextView) mTitleView.findViewById(R.id.view_left_img);

      mNumberTv = (TextView) mTitleView.findViewById(R.id.view_title_num);
      mLoginBtn = (SkinFontTextView) mTitleView.findViewById(R.id.view_login_btn);
      mRightTv = (TextView) mTitleView.findViewById(R.id.view_title_right);
      mRightTv2 = (TextView) mTitleView.findViewById(R.id.view_title_right2);
      mTitleTravelTypeButton = (TitleTravelTypeButton) mTitleView.findViewById(R.id.btn_business_type_change);
      img_close = ((ImageView) mTitleView.findViewById(R.id.view_left_img_close));

      mRightTv.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            mTitleBarClickListener.rightBtnClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
         }
      });
      // The login button only records the tap; no listener method is called from here.
      mLoginBtn.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
         }
      });
      mLeftBtn.setOnClickListener(new OnClickListener() {

         @Override
         public void onClick(View v) {
            mTitleBarClickListener.leftBtnClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
         }
      });

      mRightImg.setOnClickListener(new OnClickListener() {

         @Override
         public void onClick(View v) {
            mTitleBarClickListener.rightBtnClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
         }
      });

      mIvHome.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            mTitleBarClickListener.homeIvClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
         }
      });

      img_close.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View closeView) {
            mTitleBarClickListener.onLeftClose();
            SensorsDataAutoTrackHelper.trackViewOnClick(closeView);
         }
      });

      // The bar handles its own toggle by default; setRadioClick replaces this, after which
      // checkChanged no longer runs.
      mTitleTravelTypeButton.setOnCheckChangedListener(this);
   }

   public void showRightTv() {
      mRightTv2.setVisibility(VISIBLE);
   }

   public void setTitleBackgroundColor(int resId) {
      mTitleView.findViewById(R.id.rl_title_bar_color).setBackgroundColor(ContextCompat.getColor(mContext, resId));
   }

   /**
    * Replaces the handler init gave mRightTv, so that text stops calling rightBtnClick and
    * recording the tap unless the new listener does so.
    */
   public void setRightTvClick(OnClickListener listener) {

      mRightTv2.setOnClickListener(listener);
      mRightTv.setOnClickListener(listener);

   }

   public void setRightTv(String value){
      mRightTv2.setVisibility(View.VISIBLE);
      // Only this label, compared ignoring case, sets a 14sp size; other values keep the current
      // size, including 14 left by an earlier call.
      if (value.equalsIgnoreCase("导航")) {
         mRightTv2.setTextSize(14);
      }
      mRightTv2.setText(value);

   }

   public void setRightTv(SpannableStringBuilder value) {
      mRightTv2.setVisibility(View.VISIBLE);
      mRightTv2.setText(value);
   }

   /**
    * 显示顶部选择栏
    */
   public void showSelectorBar(ArrayList<String> list) {
      // Hides the title, loads the given labels into the toggle and always starts on the public
      // option.
      mTitleTv.setVisibility(View.GONE);
      mTitleTravelTypeButton.setVisibility(View.VISIBLE);
      mTitleTravelTypeButton.setBarList(list);
      mTitleTravelTypeButton.setPublicBtnChecked();
   }

   public void setEmptyTitleBar() {
      mTitleTv.setVisibility(View.GONE);
      hideSelectorBar();
   }

   public void resumeSelectorBar() {

      // Shows the toggle again without resetting its labels or checked option, unlike
      // showSelectorBar.
      mTitleTv.setVisibility(View.GONE);
      mTitleTravelTypeButton.setVisibility(View.VISIBLE);
   }

   public void hideSelectorBar() {
      mTitleTravelTypeButton.setVisibility(View.GONE);
   }

   public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener listener) {
      mTitleTravelTypeButton.setOnCheckChangedListener(listener);
   }

   public void setSelectorBarSelection(int selection) {
      // 0 checks the public option and 1 the private one; any other value leaves the toggle
      // unchanged.
      if (selection == 0) {
         mTitleTravelTypeButton.setPublicBtnChecked();
      } else if (selection == 1) {
         mTitleTravelTypeButton.setPrivateBtnChecked();
      }
   }

   public void setSystemHeight(int height) {
      // Height is in pixels. The cast needs the spacer to sit in a LinearLayout, and
      // setLayoutParams makes the new height apply on the next layout pass.
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) systemSpace.getLayoutParams();
      layoutParams.height = height;
      systemSpace.setLayoutParams(layoutParams);
   }

   public void setLoginBtnSize(int size) {
      // The value goes to setTextScaleX, a horizontal stretch factor, not a text size.
      mLoginBtn.setTextScaleX(size);
   }

   public void setRightButtonVivible(boolean visible) {
      // Showing the image hides the login button and right text so only one fills the right side;
      // hiding affects the image alone.
      if (visible) {
         mRightImg.setVisibility(VISIBLE);
         mLoginBtn.setVisibility(GONE);
         mRightTv.setVisibility(GONE);
      } else {
         mRightImg.setVisibility(GONE);
      }
   }

   public void setRightTitleVivible(boolean visible) {
      // Showing the text hides the image and login button; hiding affects only the text.
      if (visible) {
         mRightTv.setVisibility(VISIBLE);
         mRightImg.setVisibility(GONE);
         mLoginBtn.setVisibility(GONE);
      } else {
         mRightTv.setVisibility(GONE);
      }
   }

   public void setLoginVisible(boolean visible) {
      if (visible) {
         mLoginBtn.setVisibility(VISIBLE);
      } else {
         mLoginBtn.setVisibility(GONE);
      }
   }

   public void setLoginBtnValue(String value) {
      mLoginBtn.setText(value);
   }

   public void setRightButtonDrawable(int resId) {
      mRightImg.setVisibility(VISIBLE);
      mRightImg.setSvgRes(resId);
   }

   /**
    * Runs the animation resource at constant speed and disables the image so taps are ignored;
    * stopTitleRightButtonMnim clears it and re-enables taps.
    */
   public void startTitleRightButtonMnim(int animId) {
      Animation anim = AnimationUtils.loadAnimation(mContext, animId);
      LinearInterpolator lin = new LinearInterpolator();
      anim.setInterpolator(lin);
      mRightImg.startAnimation(anim);
      mRightImg.setEnabled(false);
   }

   public void stopTitleRightButtonMnim() {
      mRightImg.clearAnimation();
      mRightImg.setEnabled(true);
   }


   public void setTextNumberVisible(boolean visible, String msgNumber) {
      // msgNumber is applied only when showing; hiding leaves the old text in place.
      if (visible) {
         mNumberTv.setVisibility(VISIBLE);
         mNumberTv.setText(msgNumber);
      } else {
         mNumberTv.setVisibility(GONE);
      }
   }

   public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
      mTitleBarClickListener = listener;
   }

   /**
    * Every setTitle overload makes the title visible again, undoing showSelectorBar or
    * setEmptyTitleBar, but does not hide the toggle.
    */
   public void setTitle(String title) {
      mTitleTv.setText(title);
      mTitleTv.setVisibility(VISIBLE);
   }

   public void setTitle(SpannableStringBuilder title) {
      mTitleTv.setText(title);
      mTitleTv.setVisibility(VISIBLE);
   }

   public void setTitle(String title, float size) {
      mTitleTv.setText(title);
      mTitleTv.setTextSize(size);
      mTitleTv.setVisibility(VISIBLE);
   }

   public void setRightTitle(String title) {
      mRightTv.setText(title);
   }

   public void setRightTitle(String title, float size) {
      mRightTv.setText(title);
      mRightTv.setTextSize(size);
   }

   public void setRightTitle(SpannableStringBuilder value) {
      mRightTv.setText(value);
   }

   public void setLeftBtnBackground(int res) {
      mLeftBtn.setBackgroundResource(res);
   }

   public void setTitleBarInvisible() {
      mTitleView.setVisibility(GONE);
   }

   public void setLeftBtnUnVisible() {
      mLeftBtn.setVisibility(GONE);
   }

   public void setHomeImageViewVisible(boolean visible) {
      if (visible) {
         mIvHome.setVisibility(VISIBLE);
      } else {
         mIvHome.setVisibility(GONE);
      }
   }

   public void showLeftCloseIv(boolean show) {
      img_close.setVisibility(show ? VISIBLE : GONE);
   }

   public void setHomeImageView(int res) {
      mIvHome.setVisibility(VISIBLE);
      mIvHome.setImageResource(res);
   }

   public ImageView getHomeImageView() {
      return mIvHome;
   }


   public void setLeftImgRes(int res) {
      // res is a drawable resource id drawn left of the text; 0 removes it, as setLeftText does.
      mLeftTextView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
   }

   public void setLeftText(String text) {
      mLeftTextView.setText(text);
      mLeftTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
   }

   @Override
   public void checkChanged(RadioButton button, boolean isPublic) {

      // Dispatches only when the reported button is not checked; isPublic then picks
      // onClickCarPublic or onClickCarPrivate.
      if (button.isChecked()) {
         return;
      }

      if (isPublic) {
         mTitleBarClickListener.onClickCarPublic();
      } else {
         mTitleBarClickListener.onClickCarPrivate();
      }
   }
   /**
    * Shows the toggle with public checked but, unlike showSelectorBar, leaves the title and labels
    * as they are.
    */
   public void setCarPrivateOrPublicVisibility() {
      mTitleTravelTypeButton.setVisibility(View.VISIBLE);
      mTitleTravelTypeButton.setPublicBtnChecked();
   }


/**
 * Callbacks for the bar's taps; one implementation receives all of them.
 */
public interface OnTitleBarClickListener {
      public void leftBtnClick();

      public void rightBtnClick();

      public void onLeftClose();

      public void loginBtnClick(boolean isNeedLogin);

      public void onClickCarPrivate();

      public void onClickCarPublic();

      public void homeIvClick();
   }

   public void showLocationSelectorBar(ArrayList<String> list, int location_index) {

   }

}
