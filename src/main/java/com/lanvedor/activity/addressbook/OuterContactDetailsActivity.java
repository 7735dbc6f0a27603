/*
 * Shows the details of one external contact, read from the intent extra "data" as an
 * AddressBookOutContactsInfo, with call, SMS and email actions and an edit button. onCreate runs
 * initView, which binds the views and reads the contact, and then initData, which fills every
 * field from it, so that order is required. The title bar's right button opens
 * EditOuterContactActivity with the contact, its ID card map and the company extras forwarded from
 * this intent. onActivityResult closes this screen when the returned result code is RESULT_OK or
 * 1001.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.AddressBookOutContactsInfo;
import com.na517.selectpassenger.model.response.OutContactsIdcardInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.util.Map;

/**
 * 外部联系人的详情页面
 */
public class OuterContactDetailsActivity extends BaseActivity implements View.OnClickListener
{

    private TextView					mTvCircleName;
    private TextView					mTvName;
    private TextView					mTvEnName;
    private TextView					mTvPosition;
    private TextView					mTvCompanyName;
    private TextView					mTvPhone;
    private ImageView					mIvCall;
    private ImageView					mIvMsg;
    private TextView					mTvEmail;
    private ImageView					mIvEmail;
    private TextView					mTvIdCards;
    private TextView					mTvSex;
    private TextView					mTvRemark;
    private TextView					mTvAuthority;
    /**
     * Deserialized from the "data" extra in initView; initData reads it without a null check, so
     * the extra must be present.
     */
    private AddressBookOutContactsInfo mOutContactsInfo;
    /**
     * ID card entries; only the map's values are displayed, and the whole map is passed on to the
     * editor.
     */
    private Map<String, OutContactsIdcardInfo> mOutcontactsidcardinfomap;
    private FlowLinearLayout mFlowLayoutTips;
	private TextView					mTvStageName;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outer_contact_details);
        initView();
        initData();
    }

    private void initView()
    {
        setTitle("查看外部联系人信息");
        mTitleBar.setRightButtonDrawable(R.drawable.icon_edit1);
        mTvCircleName = (TextView) findViewById(R.id.tv_circle_outer_contacter_name);
        mTvName = (TextView) findViewById(R.id.tv_outer_contacter_name);
        mTvStageName = (TextView) findViewById(com.na517.lanvedor.R.id.tv_stage_name);
        mTvEnName = (TextView) findViewById(R.id.tv_en_name);
        mTvPosition = (TextView) findViewById(R.id.tv_position);
        mTvCompanyName = (TextView) findViewById(R.id.tv_companny_name);
        mFlowLayoutTips = (FlowLinearLayout) findViewById(R.id.flow_layout_tips);
        mTvPhone = (TextView) findViewById(R.id.tv_phonenumber);
        mIvCall = (ImageView) findViewById(R.id.iv_call);
        mIvMsg = (ImageView) findViewById(R.id.iv_msg);
        mTvEmail = (TextView) findViewById(R.id.tv_mail);
        mIvEmail = (ImageView) findViewById(R.id.iv_mail);
        mTvIdCards = (TextView) findViewById(R.id.tv_identification);
        mTvSex = (TextView) findViewById(com.na517.car.R.id.tv_sex);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mTvAuthority = (TextView) findViewById(R.id.tv_authority);
    	mOutContactsInfo = (AddressBookOutContactsInfo) getIntent().getSerializableExtra("data");
    }

    private void initData()
    {

        mOutcontactsidcardinfomap = mOutContactsInfo.outContactsIdCardInfoMap;
        mTvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(mOutContactsInfo.contactnamecolor));
        // Names longer than two characters show only their last two in the round badge, e.g.
        // "ABCDE" shows "DE"; shorter or null names are shown as they are.
        if (mOutContactsInfo.contactname != null && mOutContactsInfo.contactname.length() > 2)
        {
            mTvCircleName.setText(mOutContactsInfo.contactname.substring(mOutContactsInfo.contactname.length() - 2, mOutContactsInfo.contactname.length()));
        }
        else
        {
            mTvCircleName.setText(mOutContactsInfo.contactname);
        }
        mTvName.setText(mOutContactsInfo.contactname);
        mTvStageName.setText(mOutContactsInfo.contactappell);
        // The English name appears in parentheses only when it is non-empty; otherwise the view
        // keeps its layout text.
        if (!StringUtils.isNullOrEmpty(mOutContactsInfo.englishname))
        {
            mTvEnName.setText("(" + mOutContactsInfo.englishname + ")");
        }
        mTvPosition.setText(mOutContactsInfo.outpositionname);
        mTvCompanyName.setText(mOutContactsInfo.outcompanyname);

        if (mOutContactsInfo.lablenames != null)
        {
            if (mOutContactsInfo.lablenames.size() > 0)
            {
                // One colour per label, picked by index through getRandomColor; the colour array
                // is given to the flow layout before setData receives the labels.
                int[] colors = new int[mOutContactsInfo.lablenames.size()];
                for(int i = 0; i < mOutContactsInfo.lablenames.size(); i++)
                {
                    colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
                    mFlowLayoutTips.setColors(colors);
                }
                mFlowLayoutTips.setData(mOutContactsInfo.lablenames);
            }
            
        }
        

        mTvPhone.setText(mOutContactsInfo.phone);

        mTvEmail.setText(mOutContactsInfo.email);

        // A null or empty map clears the field instead of building text.
        if (mOutcontactsidcardinfomap == null || mOutcontactsidcardinfomap.size() == 0)
        {
            mTvIdCards.setText("");
        }
        else
        {
        	StringBuilder stringBuilder=new StringBuilder();
            // Each card becomes "number(type name)" on its own line, e.g. two cards give
            // "N1(T1)\nN2(T2)\n", and the substring then drops the final newline; order follows
            // the map's iteration.
            for (OutContactsIdcardInfo outContactsIdcardInfo : mOutcontactsidcardinfomap.values()) {
				stringBuilder.append(outContactsIdcardInfo.identitycardno+"("
						+outContactsIdcardInfo.identitycardtypename+")"+"\n");
			}
            mTvIdCards.setText(stringBuilder.toString().substring(0, stringBuilder.lastIndexOf("\n")));
        }

        // gender 1 shows 男; any other value, including 0, shows 女.
        mTvSex.setText(mOutContactsInfo.gender == 1 ? "男" : "女");

        mTvRemark.setText(mOutContactsInfo.remarks);

        // Department names are joined with "、" and no trailing separator, e.g. A, B, C gives
        // "A、B、C"; a null list leaves the field untouched.
        if (mOutContactsInfo.deptnames != null)
        {
            String authority = "";
            for (int i = 0; i < mOutContactsInfo.deptnames.size(); i++)
            {
                authority = i != (mOutContactsInfo.deptnames.size() - 1) ? authority + mOutContactsInfo.deptnames.get(i) + "、" : authority + mOutContactsInfo.deptnames.get(i);
            }
            mTvAuthority.setText(authority);
        }
        // The click handlers read the phone and email back from these TextViews, so they act on
        // the text initData set.
        mIvCall.setOnClickListener(this);
        mIvMsg.setOnClickListener(this);
        mIvEmail.setOnClickListener(this);
    }

    @Override
    public void rightBtnClick()
    {
    	Bundle bundle = new Bundle();
    	bundle.putSerializable("data", mOutContactsInfo);
    	bundle.putSerializable("idCards", (Serializable)mOutcontactsidcardinfomap);
    	bundle.putString("companyNo", getIntent().getStringExtra("companyNo"));
    	bundle.putString("companyName", getIntent().getStringExtra("companyName"));
    	IntentUtils.startActivityForResult(mContext, EditOuterContactActivity.class, bundle, 1001);
    }

    @Override
    public void onClick(View view)
    {
        // Every action uses the text currently shown; only calling asks first, through a dialog
        // titled with the number whose right button dials.
        switch (view.getId())
        {
            case R.id.iv_call:
                final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, mTvPhone.getText().toString(),getString(com.m7.imkfsdk.R.string.cancel), getString(R.string.call));
                confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener()
                {
                    @Override
                    public void onRightClick()
                    {
                        IntentUtils.call(mContext, mTvPhone.getText().toString());
                    }

                    @Override
                    public void onLeftClick()
                    {

                    }
                });
                confirmDialog.show();
                break;
            case R.id.iv_msg:
            	// SMS and email open directly without a dialog; the third email argument is an
            	// empty string.
            	IntentUtils.sendSms(mContext, mTvPhone.getText().toString());
                break;
            case R.id.iv_mail:
            	IntentUtils.sendEmail(mContext, mTvEmail.getText().toString(), "");
                break;
            default:
                break;
        }
        // Tracking runs for every click, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Decided by resultCode alone, not requestCode: RESULT_OK or 1001 from any started
		// activity finishes this screen, and other codes keep it open.
		switch (resultCode)
		{
			case RESULT_OK:
				finish();
				break;
			case 1001:
				finish();
				break;
			default:
				break;
		}
	}
}
