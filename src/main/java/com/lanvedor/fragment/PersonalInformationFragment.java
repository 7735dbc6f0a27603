/*
 * Builds the "mine" page: initView binds the views, routes their clicks to this fragment, hides
 * entries by package name and by a map of permission codes handed to
 * PermissionPresent.controlViewShow, then collapses any section whose child entries are all gone.
 * onClick dispatches on view id to analytics events and screens or components. onResume reloads
 * the user block from the application's account info and starts an approval-count query; the
 * query's parameters come from getApprovalMsgCountParam and its result arrives in
 * notifyInitApprovalMsgCountView. Scanning runs from checkCameraPermission through an optional
 * permission request and hasAllPermission to startToScan, and the scanned text goes to uploadPc,
 * which extracts a uid and opens PC login.
 */
package com.lanvedor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.AccountListActivity;
import com.lanvedor.activity.ContactsActivity;
import com.lanvedor.activity.MyOrgActivity;
import com.lanvedor.activity.OrderEntryActivity;
import com.lanvedor.activity.PCLoginActivity;
import com.lanvedor.activity.SettingActivity;
import com.lanvedor.activity.ShareApplicationActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.business.approval.IBuinessUnReadMsgCountView;
import com.lanvedor.business.approval.UnReadMsgCountPresent;
import com.lanvedor.business.approval.request.ApproveNumQueryReq;
import com.lanvedor.business.approval.response.ApproveNumQueryRes;
import com.lanvedor.business.permission.PermissionPresent;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.utils.AndroidSysUtil;
import com.lanvedor.utils.ComponentUtil;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.callback.ScanCallBack;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.userInformationVerification.UserInfoVerificationComponent;
import com.na517.userInformationVerification.data.UserInfoVerificationcomponentReq;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.DoubleCheckUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 我的页面
 */

public class PersonalInformationFragment extends AbstractBaseFragment implements OnClickListener, IBuinessUnReadMsgCountView
	, PermissionCallBack
{
    private TextView mLineLayoutSetting, mMyOrderList;
    private TextView  mCallCenter;
    private TextView mTvCompanyName,mTvPhone;
    private TextView mTvShare; // 分享
    private TextView mTvApplicationForm; // 申请单
    private TextView mTvBusinessStandard; // 差旅标准
    private TextView mTvContacts; // 常用联系人
    private ImageView img_head;
    private TextView mBigName,mName,tx_apply_num;
    /**
     * Holds the permission codes and the views they gate. initView fills it once, and
     * onHiddenChanged reuses it so the same rules can be applied again.
     */
    HashMap<String,View> map=new HashMap<String, View>();

	private boolean isPermissionGranted = false;

    @Override
    public void initView() {
        // Sets the spacer's height to the status bar height so the page content starts below the
        // status bar.
        View mine_space = $(R.id.mine_space);
        ViewGroup.LayoutParams layoutParams = mine_space.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        mine_space.setLayoutParams(layoutParams);

        // 我的企业
        LinearLayout rl_micampus = (LinearLayout) $(R.id.to_my_org_button);
        mTvPhone = (TextView) $(R.id.tv_phone);
        mTvCompanyName = (TextView) $(com.na517.car.R.id.tv_company_name);
        mCallCenter = (TextView) $(R.id.call_center_relativelayout);
        img_head = (ImageView) $(R.id.mine_headimg);
        mMyOrderList = (TextView) $(R.id.my_order_image_relativelayout);
        mBigName = (TextView) $(R.id.personal_name_Image);
        mName = (TextView) $(R.id.user_name);
        tx_apply_num = (TextView) $(R.id.tv_my_approval_circle);
        mLineLayoutSetting = (TextView) $(R.id.ll_setting);
        mTvShare = (TextView) $(R.id.tv_share);
        mTvApplicationForm = (TextView) $(R.id.tv_my_travel_application_form);
        mTvBusinessStandard = (TextView) $(R.id.tv_business_standard);
        mTvContacts = (TextView) $(R.id.tv_contacts);
        $(R.id.tv_receipt_apply).setOnClickListener(this); // 报销申请
        $(R.id.call_feedback).setOnClickListener(this); // 意见反馈
        $(R.id.tv_pay_manager).setOnClickListener(this); // 支付管理
        $(R.id.tv_scan).setOnClickListener(this); // 扫一扫
        rl_micampus.setOnClickListener(this);
        mCallCenter.setOnClickListener(this);
        $(R.id.mine_info).setOnClickListener(this);
        mMyOrderList.setOnClickListener(this);
        mLineLayoutSetting.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mTvApplicationForm.setOnClickListener(this);
        mTvBusinessStandard.setOnClickListener(this);
        mTvContacts.setOnClickListener(this);
        // Hides account management under this exact package name, and hides sharing under any
        // package name that contains "epec". The click listener below is still attached either
        // way.
        if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.slelf")) {
            $(R.id.tv_manage_account).setVisibility(View.GONE);
        }
        if (PackageUtils.getPackageName(mContext).contains("epec")) {
            mTvShare.setVisibility(View.GONE);
        }
        $(R.id.tv_manage_account).setOnClickListener(this);


        // Each key is a permission code mapped to the view it controls. controlViewShow receives
        // the whole map together with the shared code prefix "YHWZ-APPYMQX-101".
        map.put("YHWZ-APPYMQX-1010001",$(R.id.lr_user_info));
        map.put("YHWZ-APPYMQX-1010002",$(R.id.to_my_org_button));
        map.put("YHWZ-APPYMQX-1010003",$(R.id.tv_receipt_apply));//报销申请
        map.put("YHWZ-APPYMQX-1010004",$(R.id.my_order_image_relativelayout));
        map.put("YHWZ-APPYMQX-1010005",$(R.id.tv_my_travel_application_form));
        map.put("YHWZ-APPYMQX-1010007",$(R.id.tv_business_standard));
        map.put("YHWZ-APPYMQX-1010008",$(R.id.tv_manage_account));
        map.put("YHWZ-APPYMQX-1010009",$(R.id.call_center_relativelayout));
        map.put("YHWZ-APPYMQX-10100010",$(R.id.tv_contacts));
        map.put("YHWZ-APPYMQX-10100011",$(R.id.tv_share));
        map.put("YHWZ-APPYMQX-10100012",$(R.id.ll_setting));
        map.put("YHWZ-APPYMQX-10100013",$(R.id.tv_pay_manager));
        PermissionPresent.controlViewShow(map, "YHWZ-APPYMQX-101");

        // These group checks must run after controlViewShow because they read the visibility it
        // has just set. For example, if pay management, reimbursement and account management are
        // all GONE, the payment section is hidden so no empty block remains.
        if($(R.id.tv_pay_manager).getVisibility()==View.GONE && $(R.id.tv_receipt_apply).getVisibility()==View.GONE
                && $(R.id.tv_manage_account).getVisibility()==View.GONE){
            $(R.id.mine_payment_layout).setVisibility(View.GONE);
        }else{
            $(R.id.mine_payment_layout).setVisibility(View.VISIBLE);
        }

        if($(R.id.my_order_image_relativelayout).getVisibility()==View.GONE && $(R.id.tv_my_travel_application_form).getVisibility()==View.GONE
                && $(R.id.tv_business_standard).getVisibility()==View.GONE){
            $(R.id.mine_order_layout).setVisibility(View.GONE);
        }else{
            $(R.id.mine_order_layout).setVisibility(View.VISIBLE);
        }

        if($(R.id.call_center_relativelayout).getVisibility()==View.GONE && $(R.id.call_feedback).getVisibility()==View.GONE
                && $(R.id.tv_contacts).getVisibility()==View.GONE && $(R.id.tv_share).getVisibility()==View.GONE){
            $(R.id.mine_share_layout).setVisibility(View.GONE);
        }else{
            $(R.id.mine_share_layout).setVisibility(View.VISIBLE);
        }



    }

    @Override
    public void onClick(View v) {
        // Every branch falls through to trackViewOnClick at the end, except the early return in
        // mine_info, which records the click before returning.
        switch (v.getId()){
            case R.id.call_center_relativelayout: //拨打客服
                MobclickAgent.onEvent(mContext, "WD_FWZX");
                BuinessUrlConfig.targetCallCenter(mContext);
                break;
            case R.id.to_my_org_button://我的企业
                MobclickAgent.onEvent(mContext, "WD_WDQY_QYXX");
                Intent fragmentIntent = new Intent(mContext, MyOrgActivity.class);
                startActivity(fragmentIntent);
                break;
            case R.id.my_order_image_relativelayout://我的订单
                MobclickAgent.onEvent(mContext, "WD_DD");
                Bundle mBundle = new Bundle();
                // OrderEntryActivity is opened with isNormal set to true.
                mBundle.putBoolean("isNormal", true);
                IntentUtils.startActivity(getActivity(), OrderEntryActivity.class, mBundle);
                break;

            case R.id.tv_receipt_apply://报销申请
                ComponentUtil.callSettlement(mContext);
                break;
            case R.id.call_feedback://意见反馈
                BuinessUrlConfig.feedback(mContext);
                break;
            case R.id.tv_scan://扫一扫
                checkCameraPermission();//检查相机权限
                break;
            case R.id.mine_info://查看和编辑个人信息
                // When DoubleCheckUtil reports a repeat tap, the click is recorded but the
                // verification component is not opened.
                if (DoubleCheckUtil.isDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                UserInfoVerificationcomponentReq req = new UserInfoVerificationcomponentReq();
                //从登录信息中获取部门员工信息，对应的字段为 req.staffExtendsInfoList
                EntAndTmcShortInfo entAndTmcShortInfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
                // Staff extension info is copied only when it exists and is non-empty. Otherwise
                // the request keeps its own default for staffExtendsInfoList.
                if (entAndTmcShortInfo != null && entAndTmcShortInfo.staffExtendsInfoList != null && !entAndTmcShortInfo.staffExtendsInfoList.isEmpty()) {
                    req.staffExtendsInfoList = entAndTmcShortInfo.staffExtendsInfoList;
                }
                req.mode = 3;
                // A LinkedHashMap keeps insertion order, so the component receives the fields in
                // the order listed. Only name, phone and identityCardInfos are set to true.
                req.componentsList = new LinkedHashMap<>();
                //不需要出现的字段为false 需要出现的为true

                req.componentsList.put("name", true);
                req.componentsList.put("englishName", false);
                req.componentsList.put("gender", false);
                req.componentsList.put("birthDay", false);
                req.componentsList.put("phone", true);
                req.componentsList.put("email", false);
                req.componentsList.put("nationality", false);
                req.componentsList.put("identityCardInfos", true);
                req.componentsList.put("currentDepartment", false);
                req.componentsList.put("deptUserPositionMappingList", false);
                req.componentsList.put("staffBankInfo", false);
                UserInfoVerificationComponent.getInstance().init(req);
                break;
            case R.id.ll_setting: //设置
                IntentUtils.startActivity(mContext, SettingActivity.class);
                break;
            case R.id.tv_share: //分享
                IntentUtils.startActivity(mContext, ShareApplicationActivity.class);
                break;
            case R.id.tv_pay_manager: //支付管理
                startActivity(new Intent(mContext, BaseWebViewActivity.class)
                        .putExtra("Url", PermissionPresent.payManagerUrl + "?ticket="+ AccountInfo.getAccountInfo().authSign+"&qyFrom=app"));
                break;
            case R.id.tv_manage_account: //账户管理
                IntentUtils.startActivity(mContext, AccountListActivity.class);
                break;
            case R.id.tv_my_travel_application_form: //我的差旅申请单
                ComponentUtil.callApproval(getActivity(), 0);
                break;
            case R.id.tv_contacts: //常用联系人
                IntentUtils.startActivity(mContext, ContactsActivity.class);
                break;
            case R.id.tv_business_standard: //差旅标准
                ComponentUtil.callTravelStandard(mContext);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds "约￥", then appends a styled marketPrice: orange when isShow,
     * otherwise grey at 14sp over its whole length. An empty or null price returns only the prefix.
     */
    public static SpannableStringBuilder getDisscountPrice(Context context, String marketPrice, boolean isShow) {
        SpannableStringBuilder finalPrice = new SpannableStringBuilder("约￥");
        if (isShow) {
            if (!TextUtils.isEmpty(marketPrice)) {
                finalPrice.append(SpannableStringUtils.setTextColor(marketPrice, context.getResources().getColor(R.color.color_ff9133)));
            }
        } else {
            if (!TextUtils.isEmpty(marketPrice)) {
                finalPrice.append(SpannableStringUtils.setRangeColorAndSizeText(
                        marketPrice, DisplayUtil.sp2px(14.0F), context.getResources()
                                .getColor(com.tools.R.color.color_666666), 0, marketPrice.length()));
            }
        }
        return finalPrice;
    }

    /**
     * 重新显示时，再按权限控制相应控件的显示隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Permissions are applied again only when the page becomes visible. The section collapsing
        // done in initView is not repeated here.
        if(!hidden){
            PermissionPresent.controlViewShow(map,  "YHWZ-APPYMQX-101");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is refreshed first, then a new presenter is created on every resume. This
        // fragment acts as its view through IBuinessUnReadMsgCountView: it supplies the request in
        // getApprovalMsgCountParam and receives the count in notifyInitApprovalMsgCountView.
        setUserInfo();
        /**
         * 审批数目
         */
        new UnReadMsgCountPresent(this).getApprovalMsgCountByGateway();
    }
//个人信息
	public void setUserInfo() {
        int sex=1;//1 为男
        // When mInfoTo is null, nothing here is updated, so the views keep their earlier content.
        if(Na517Application.getInstance().getAccountInfo().getmInfoTo()!=null){
            sex=Na517Application.getInstance().getAccountInfo().getmInfoTo().sex;
            // Any sex value other than 1 selects the woman avatar.
            if(sex==1){//男
                img_head.setImageResource(R.drawable.head_img_man);
            }else{
                img_head.setImageResource(R.drawable.head_img_woman);
            }

            mTvCompanyName.setText(Na517Application.getInstance().getAccountInfo().getCompanyName());

            com.lanvedor.model.AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
			String phoneNumber = "";
			if (accountInfo != null && Na517Application.getInstance().getAccountInfo().getmInfoTo() != null) {
				String phoneStateCode = Na517Application.getInstance().getAccountInfo().getmInfoTo().phoneStateCode;
				// With phoneStateCode "86" and telephone "12345", the phone line reads "+86
				// 12345", with two spaces. An empty code leaves just the number.
				phoneNumber = StringUtils.isEmpty(phoneStateCode) ? "" : "+" + phoneStateCode + "  ";
			}

            mTvPhone.setText(phoneNumber + Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone);
            mName.setText(Na517Application.getInstance().getAccountInfo().getmInfoTo().userName);
        }

    }

	/**
	 * 检查相机权限
	 */
	private void checkCameraPermission() {

		try {
			PermissionsChecker permissionsChecker = new PermissionsChecker(getActivity());

			// lacksPermissions returns true when the camera permission is missing. If the
			// permission is already held, scanning starts at once. Otherwise an explanation dialog
			// appears, and the request is made only when the user taps "去开启".
			if (!permissionsChecker.lacksPermissions("android.permission.CAMERA")) {

				startToScan();

			} else {

				final Na517ConfirmDialog dialog = new Na517ConfirmDialog(getActivity(), "温馨提示", "二维码扫码需要您开启相机权限，请开启后使用", "取消", "去开启", new Na517ConfirmDialog.OnConfirmDialogListener() {
					@Override
					public void onRightClick() {
						PermissionUtils permissionUtils = new PermissionUtils(getActivity());
						// Passes this fragment as the callback, so the outcome of the request
						// arrives in hasAllPermission.
						permissionUtils.requestPermission(mContext, PersonalInformationFragment.this, false, Permission.Group.CAMERA);
					}

					@Override
					public void onLeftClick() {

					}
				});
				dialog.show();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void hasAllPermission(boolean allpermissions) {
		// Only a full grant starts the scan. A denial does nothing.
		if (allpermissions) { // 权限申请成功
			startToScan();
		}
	}

	private void startToScan() {
		// The camera is checked with isCameraCanUse even after the permission is granted. If that
		// check fails, a toast asks the user to enable the camera instead of opening the scanner.
		if (AndroidSysUtil.isCameraCanUse(getActivity())) {
			IntentUtils.startActivity(getActivity(), CaptureActivity.class);
			// The callback is registered on CaptureActivity and also kept in scanCallBack, so
			// uploadPc can pass the same object on to PCLoginActivity.
			CaptureActivity.setScanCallBack(scanCallBack = new ScanCallBack() {
				@Override
				public void setScanResult(String result) {
					uploadPc(result);
				}
			});
		} else {
			ToastUtils.showMessage("请打开相机权限");
		}
	}

    /**
     * Set in startToScan and passed to PCLoginActivity by uploadPc.
     */
    private ScanCallBack scanCallBack;

    private void uploadPc(String result) {
        //需要判断当前扫码的结果是否符合规则，须带有 ?uid= 参数
        String str = "?";
        // Example trace: "a/b?uid=42" gives subStr "a/b", prefix "a/b?", query "uid=42" and uid
        // "42". replace removes every occurrence of prefix. The uid is everything after the first
        // "=" in query, so "uid=42&x=1" yields "42&x=1". The "uid=" check matches anywhere in the
        // text.
        if (result.contains(str) && result.contains("uid=")) {
            String subStr = result.substring(0, result.indexOf(str));
            String prefix = subStr + str;
            String query = result.replace(prefix, "");
            //截取=到结尾
            String uid = query.substring(query.indexOf("=") + 1);
            PCLoginActivity.intoPCLoginActivity(getActivity(), uid, scanCallBack);
        } else {
            // Any text without both "?" and "uid=" is rejected with a toast.
            Toast.makeText(getActivity(), "无效二维码", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 审批数目
     */
    @Override
    public ApproveNumQueryReq getApprovalMsgCountParam() {
        ApproveNumQueryReq req = new ApproveNumQueryReq();
        // The request is built from the logged-in account. StaffID comes from the pay-specific
        // staff id getter.
        req.StaffName = Na517Application.getInstance().getAccountInfo().getStaffName();
        req.StaffID = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        req.CompanyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        return req;
    }

    @Override
    public void notifyInitApprovalMsgCountView(ApproveNumQueryRes result) {
        // A positive count is shown as badge text, so 3 appears as "3". Zero or a negative count
        // hides the badge.
        if (result.Approve > 0) {
            tx_apply_num.setText(result.Approve + "");
            tx_apply_num.setVisibility(View.VISIBLE);
        } else {
            tx_apply_num.setVisibility(View.GONE);
        }
    }



    @Override
    public int getContentView() {
        return R.layout.personal_information_page;
    }

}
