/*
 * A dialog fragment shows a single message read from its arguments on an inflated card and reports
 * button taps to a FlightDialogListener. newInstance stores the message, and onCreateDialog
 * inflates the view and fills it through initView. It then wraps the view in an AlertDialog and
 * calls onViewCreated itself, and onCreateView returns the same view. Long messages made of two
 * comma-separated parts get a line break before "可联系". The negative-button branch records a
 * per-staff preference flag before notifying the listener.
 */
package com.na517.userInformationVerification.cofig;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.NDialogFragment;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.na517.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.io.Serializable;

import support.widget.SvgGradientImageView;

public class UserInfoCheckDialog extends NDialogFragment implements View.OnClickListener {
    private static final String LAYOUT_ID = "lyaout_id";
    private static final String DIALOG_CONFIG = "dialog_config";
    private AlertDialog mAlertDialog;
    private View mView;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvNegativeButton;
    private TextView mTvPositiveButton;
    private ConstraintLayout mClContent;
    private FlightDialogListener mDialogListener;
    private SvgGradientImageView mIvTopImg;
    /**
     * The prefix of the preference key. The current staff ID is appended, so each account keeps
     * its own flag.
     */
    public static final String SHOWTRAINORDERDIALOG = "showTrainOrderDialog";

    //dialog的一些配置信息
    public static class Builder implements Serializable {
        /*
         * 标题内容
         */
        private String title;
        /*
         * 正文内容
         */
        private String content;
        /*
         * 左边按钮文字
         */
        private String leftTvText;
        /*
         * 右边按钮文字
         */
        private String rightTvText;
        /*
         * 正文内容是否支持富文本格式
         */
        private boolean contentFormatHtml;
        /*
         * 布局文件id
         */
        private int resId;
        /*
         * 隐藏左侧按钮
         */
        private boolean hideLeftTv;
        /*
         * 是否可以点击返回键关闭dialog
         */
        private boolean cancelAble;

        /*
         * 是否需要显示顶部图
         */
        private boolean needTopImage;

        /**
         * Color ints stay 0 until their setters run.
         */
        private int contentTextColor;
        private int leftBtnTextColor;
        private int rightBtnTextColor;

        /**
         * A Serializable object still holds this field, but SpannableStringBuilder is not
         * Serializable, so serializing a Builder with a non-null value fails.
         */
        private SpannableStringBuilder tempContentSpannableString;


        /**
         * Defaults are set so that back-key dismissal is off and the top image is on. The strings
         * stay null and the other flags stay false.
         */
        public Builder() {
            cancelAble = false;
            needTopImage = true;
        }

        /**
         * Each setter returns the same Builder so calls can be chained.
         */
        public UserInfoCheckDialog.Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        public UserInfoCheckDialog.Builder setNeedTopImage(boolean needTopImage) {
            this.needTopImage = needTopImage;
            return this;
        }

        public UserInfoCheckDialog.Builder title(String title) {
            this.title = title;
            return this;
        }

        public UserInfoCheckDialog.Builder content(String content) {
            this.content = content;
            return this;
        }

        public UserInfoCheckDialog.Builder leftTvText(String content) {
            this.leftTvText = content;
            return this;
        }

        public UserInfoCheckDialog.Builder rightTvText(String content) {
            this.rightTvText = content;
            return this;
        }


        public UserInfoCheckDialog.Builder hideLeftTv(boolean hide) {
            this.hideLeftTv = hide;
            return this;
        }

        public UserInfoCheckDialog.Builder contentTextColor(int color) {
            this.contentTextColor = color;
            return this;
        }

        public UserInfoCheckDialog.Builder leftBtnTextColor(int color) {
            this.leftBtnTextColor = color;
            return this;
        }

        public UserInfoCheckDialog.Builder rightBtnTextColor(int color) {
            this.rightBtnTextColor = color;
            return this;
        }

        public UserInfoCheckDialog.Builder setContentFormatHtml(boolean formatHtml) {
            this.contentFormatHtml = formatHtml;
            return this;
        }

        public int getResId() {
            return resId;
        }

        public UserInfoCheckDialog.Builder setResId(int resId) {
            this.resId = resId;
            return this;
        }
    }

    /**
     * The message goes into the fragment's arguments under "message", which initView reads back.
     * This lets it survive the fragment being recreated.
     */
    public static UserInfoCheckDialog newInstance(String message) {
        Bundle args = new Bundle();
        UserInfoCheckDialog fragment = new UserInfoCheckDialog();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState) {
        // The view is inflated once here with no parent. onCreateView returns this same instance
        // rather than inflating a second one.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.userinfo_check_dialog, null);
        initView(mView);
        // The card width is 80% of DisplayUtil.WIDTH_PI. initView's wrapping test uses the same
        // figure minus 40 dp.
        mClContent.getLayoutParams().width = (int) (DisplayUtil.WIDTH_PI * 0.8);
        mClContent.requestLayout();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        mAlertDialog = builder.create();
        Window dialogWindow = mAlertDialog.getWindow();
        WindowManager.LayoutParams wmlp = dialogWindow.getAttributes();
        // The dim amount is set on the window's attributes object so the screen behind the dialog
        // is darkened at 70%.
        wmlp.dimAmount = 0.70f;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // onViewCreated is called here by hand with the inflated view.
        onViewCreated(mView, savedInstanceState);
        return mAlertDialog;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,
                                                ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built in onCreateDialog. It is null if onCreateDialog has not run.
        return mView;
    }


    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        // For the negative button, the flag is saved as false under the key for the current staff
        // ID, the left callback runs, and then the dialog is dismissed.
        if (i == R.id.tv_flight_confirm_dialog_negative_button) {
            // 记录当前账号不再显示该弹框
            AccountInfo accountInfo = AccountInfo.getAccountInfo();
            SPUtils.put(BaseApplication.getContext(), SHOWTRAINORDERDIALOG + accountInfo.getmStaffID(), false);



            if (mDialogListener != null) mDialogListener.dialogLeftBtnClick(getTag());
            dismiss();
        } else if (i == R.id.tv_flight_confirm_dialog_positive_button) {
            // The positive button reports only to the right callback. The fragment's tag is passed
            // so one listener can tell dialogs apart.
            if (mDialogListener != null) mDialogListener.dialogRightBtnClick(getTag());
            dismiss();
        }
        // Clicks on any other view still reach this tracking call, but they neither notify the
        // listener nor dismiss.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
    private void initView(View mView) {
        mTvTitle = mView.findViewById(R.id.tv_flight_confirm_dialog_title);
        mTvContent = mView.findViewById(R.id.tv_flight_confirm_dialog_content);
        mTvPositiveButton = mView.findViewById(R.id.tv_flight_confirm_dialog_positive_button);
        mClContent = mView.findViewById(R.id.cl_flight_confirm_dialog_content);
        mIvTopImg = mView.findViewById(R.id.iv_flight_confirm_dialog_top_img);
        // Only the positive button is wired to this fragment's onClick here.
        mTvPositiveButton.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "message" defaults to the empty string, so mTvContent is set to "" rather
            // than null.
            String message = bundle.getString("message", "");
            if (StringUtils.isNotEmpty(message)){
                // Wrapping applies only when the text is wider than the card's inner width and
                // splits on "，" into exactly two parts. For example, "A，可联系B" becomes "A，可联系" plus
                // a newline and "B". "A，" splits into one part and is left as is.
                String[] strings = message.split("，");
                if (mTvContent.getPaint().measureText(message) > (DisplayUtil.WIDTH_PI * 0.8) - DisplayUtil.dp2px(40) && strings.length == 2){
                    message = strings[0] + "，可联系\n" + strings[1].replace("可联系","");
                }
            }
            mTvContent.setText(message);
        }


    }

    public interface FlightDialogListener {
        void dialogLeftBtnClick(String tag);

        void dialogRightBtnClick(String tag);
    }

    /**
     * Stores the single listener that onClick checks before each callback.
     */
    public void setDialogListener(FlightDialogListener l) {
        mDialogListener = l;
    }
}
