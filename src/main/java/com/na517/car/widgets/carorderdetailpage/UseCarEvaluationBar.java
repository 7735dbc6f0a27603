/*
 * Collects a trip rating and comment: a star bar that is kept at one star or more and shows a
 * matching tip sentence, plus an edit box. Callers read the results back through getCommonStars
 * and getCommonText. setHotline stores a platform name, platform id and customer hotline, and init
 * calls it with empty values. getHotlinePhone picks a number from the stored hotline or else from
 * a given platform id. setOnlyHotLine hides the rating, comment and tip and recolours the
 * background.
 */
package com.na517.car.widgets.carorderdetailpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.na517.car.R;
import com.na517.car.config.ConstantCarConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 用车评价
 *
 */

public class UseCarEvaluationBar extends LinearLayout {
    private RatingBar mRabStart;
    private EditText edit_commont;
    private TextView mTvAppraiseLevelTip;
    private LinearLayout bgView;
    /**
     * Hotline from setHotline; when non-empty it wins over the per-platform numbers in
     * getHotlinePhone.
     */
    private String kefuPhone;
    private String mPlatformName;
    private int mPlatformId;
    public interface EventListener{
        void onClickHotlinePhone(String phoneNumber);
    }
    private EventListener eventListener;

    public UseCarEvaluationBar(Context context) {
        super(context);
        init(context);
    }

    public UseCarEvaluationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UseCarEvaluationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_use_car_evaluation_bar,this,true);
        mRabStart = (RatingBar) findViewById(R.id.rab_start);
        edit_commont = (EditText) findViewById(R.id.et_commont);
        mTvAppraiseLevelTip = (TextView) findViewById(R.id.tv_appraise_level_tip);
        bgView = (LinearLayout) findViewById(R.id.ll_bg);

        mRabStart.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Ratings below one star, including a cleared bar at 0, are pushed back up to 1.0.
                if (rating < 1.0f) {
                    ratingBar.setRating(1.0f);
                    SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
                } else {
                    // Index 0 is a placeholder and indexes 1 to 5 line up with whole star counts.
                    String[] _arrAppraiseTip = {"无", "非常不满意，各方面较差", "不满意，比较差", "一般，有待提高", "比较满意，给与鼓励", "非常满意，给个赞"};
                    // With five stars and a step of 1, a rating of 3 gives 3 % 5 / 1 = 3, so index
                    // 3; a full 5 would give 5 % 5 = 0, which the next check replaces with 5.
                    float touchRating = (rating % ratingBar.getNumStars()) / ratingBar.getStepSize();
                    if (rating == ratingBar.getNumStars()) {
                        touchRating = rating;
                    }
                    // The computed index has to stay within 0 to 5, the bounds of the tip array.
                    mTvAppraiseLevelTip.setText(_arrAppraiseTip[(int) touchRating]);
                    SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
                }
            }
        });

        // Starts with no hotline and platform id -1 until the caller supplies real values.
        setHotline("",-1,"");
    }

    /** 关闭评分，评论只保留客服热线 */
    public void setOnlyHotLine() {
        mRabStart.setVisibility(GONE);
        edit_commont.setVisibility(GONE);
        mTvAppraiseLevelTip.setVisibility(GONE);
        bgView.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
    }

    public void setHotline(String platform, int platformId,String kefuPhone){
        this.mPlatformName = platform;
        this.mPlatformId = platformId;
        this.kefuPhone = kefuPhone;
    }

    public int getCommonStars() {
        // Fractions are dropped: a rating of 3.5 is returned as 3.
        return (int) mRabStart.getRating();
    }

    public String getCommonText() {
        return edit_commont.getText().toString();
    }

    private String getHotlinePhone(int platformId){
        // A hotline given to setHotline takes precedence over the per-platform lookup below.
        if (!TextUtils.isEmpty(kefuPhone)){
            return kefuPhone;
        }
        // Each branch maps one platform id, or a pair of ids, to a fixed number; an id matching no
        // branch falls through to an empty string.
        if (platformId == ConstantCarConfig.PLATFORM_TYPE_DIDI||platformId == ConstantCarConfig.PLATFORM_TYPE_DDYX) {
            return "4000000001";
        } else if (platformId == ConstantCarConfig.PLATFORM_TYPE_CAOCAO) {
            return "4000000002";
        } else if (platformId == ConstantCarConfig.PLATFORM_TYPE_SHENZHOU) {
            return "4000000003";
        } else if (platformId == ConstantCarConfig.PLATFORM_TYPE_SHOUQI) {
            return "4000000004";
        } else if (platformId == ConstantCarConfig.PLATFORM_TYPE_YIDAO) {
            return "4000000005";
        } else if (platformId == ConstantCarConfig.PLATFORM_TYPE_YGCX106||platformId == ConstantCarConfig.PLATFORM_TYPE_YGCX) {
            return "4000000006";
        } else if (platformId == ConstantCarConfig.PLATFORM_TYPE_AACX||platformId == ConstantCarConfig.PLATFORM_TYPE_AACX_OUT) {
            return "4000000007";
        }else if (platformId == ConstantCarConfig.PLATFORM_TYPE_QMCX||platformId == ConstantCarConfig.PLATFORM_TYPE_QMCX_OUT){
            return "4000000008";
        }else if (platformId == ConstantCarConfig.PLATFORM_TYPE_YCX||platformId == ConstantCarConfig.PLATFORM_TYPE_YCX_OUT){
            return "4000000009";
        }else if (platformId == ConstantCarConfig.PLATFORM_TYPE_T3CX||platformId == ConstantCarConfig.PLATFORM_TYPE_T3CX_OUT){
            return "4000000010";
        }else {
            return "";
        }
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
