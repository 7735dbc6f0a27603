/*
 * Shows the change, refund and endorsement rules for a ticket in a dialog. onCreate takes the tag,
 * content and title from the builder in the arguments. onCreateView fills the three rule texts
 * from a RefundEndorseModel read under "refundendorsemodel", and falls back to the same fixed
 * notice in every field when that model is absent. A remark line appears only when the model has
 * non-empty remark text. At the bottom, a service-center link is set up from the current account's
 * numbers.
 */
package com.lanvedor.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.RefundEndorseModel;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.tmc.TmcGetBaseValueUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.util.StringUtils;

public class Na517RescheduleRuleDialogFragment extends Na517BaseDialogFragment {

    private TextView mTvRescheduleDetail;//变更详情
    private TextView mTvRefundDetail;//退票详情
    private TextView mTvIsAllowSign;//签转
    private ImageView mIvCancel;//取消


    public static Na517RescheduleRuleDialogFragment getInstance(Bundle bundle) {
        Na517RescheduleRuleDialogFragment fragment = new Na517RescheduleRuleDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are not checked for null here, so this fragment must be created through
        // getInstance with a bundle holding the builder.
        Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
        mDialogTag = model.getTag();
        mContentTxt = model.getDialogContext();
        mTitleTxt = model.getDialogTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reschedule_dialog, null);
        mTvRescheduleDetail = (TextView) view.findViewById(R.id.changeticket_tx);//变更详情
        mTvRefundDetail = (TextView) view.findViewById(R.id.backticket_tx);//退票详情
        mTvIsAllowSign = (TextView) view.findViewById(R.id.tv_is_allow_sign);
        mIvCancel = (ImageView) view.findViewById(com.tools.R.id.cancel);

        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismissSelf();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The model is optional here; when it is absent, the fallback branch below runs and the
        // remark view is hidden.
        RefundEndorseModel model = (RefundEndorseModel) getBundle().getSerializable("refundendorsemodel");
        if (model != null) {
            mTvRescheduleDetail.setText(model.EndorseRules);
            mTvRefundDetail.setText(model.RefundRules);

            // SignChange codes: 0 means endorsement allowed, 1 means not allowed, and 2 defers to
            // the airline's latest rules. Any other value leaves the layout's default text.
            int signChange = model.SignChange;
            if (signChange == 1) {
                mTvIsAllowSign.setText("不可签转");
            } else if (signChange == 0) {
                mTvIsAllowSign.setText("可签转");
            } else if (signChange == 2) {
                mTvIsAllowSign.setText("以航空公司最新客规为准");
            }

            if (StringUtils.isNotEmpty(model.Remark)) {
                // The remark is prefixed with a label and a line break so the remark text starts
                // on its own line.
                TextView tvRemark = (TextView) view.findViewById(R.id.tv_remark);
                tvRemark.setText("备注：\n" + model.Remark);
            } else {
                view.findViewById(R.id.tv_remark).setVisibility(View.GONE);
            }
        } else {
            mTvRescheduleDetail.setText("以航空公司最新客规为准");
            mTvRefundDetail.setText("以航空公司最新客规为准");
            mTvIsAllowSign.setText("以航空公司最新客规为准");
            view.findViewById(R.id.tv_remark).setVisibility(View.GONE);
        }
        // The account info is dereferenced directly, so an account must be loaded in the
        // application when this view is built.
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        TextView tvTMCservice = (TextView) view.findViewById(com.na517.R.id.tv_tmc_service);
        // Passes the prompt text and the account's TMC, user and company ids. The listener given
        // here opens the call center through BuinessUrlConfig using the application instance
        // rather than this fragment's activity.
        TmcGetBaseValueUtil.setTmcCenter(tvTMCservice,"如有疑问，请点击服务中心", accountInfo.getmTMCNo(), accountInfo.getmUserNo(), accountInfo.getCompanyID(), new TmcGetBaseValueUtil.TMCListener() {

            @Override
            public void targetCallCenter() {
                BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
            }
        });

        return view;
    }

}
