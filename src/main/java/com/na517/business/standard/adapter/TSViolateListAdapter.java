/*
 * Binds each TSViolateListBean row. It shows the staff name and the violation text reformatted
 * into "• " bullet lines. It also shows the standard value in green or red, and an apply button
 * whose visibility depends on the template settings returned by ApprovalUtil. Taps on the apply
 * button and on the name send the row position to the ViolatePersonContract.View, which applies or
 * deletes. getView rewrites model.violateContent in place, so later readers of the bean see the
 * formatted text.
 */
package com.na517.business.standard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.na517.R;
import com.na517.business.standard.presenter.ViolatePersonContract;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;

import java.util.List;

import support.widget.custom.SVGTextView;

/**
 *
 * 超标列表adapter
 *
 */

public class TSViolateListAdapter extends BaseListAdapter<TSViolateListBean> {

	/**
	 * May be null; the apply click checks this before calling it.
	 */
	private ViolatePersonContract.View view;
	private BizType bizType;
	/**
	 * Defaults to false; when true, the name loses its compound drawables and no delete listener
	 * is attached.
	 */
	private Boolean isRendorse = false;

	public TSViolateListAdapter(Context context, ViolatePersonContract.View view,List data, int layoutId,BizType bizType) {
		super(context, data, layoutId);
		this.view = view;
		this.bizType = bizType;
	}

	public void setRendorse(Boolean isRendorse){
		this.isRendorse = isRendorse;
	}


	@Override
	public void getView(final BaseViewHolder holder, TSViolateListBean model) {
		SVGTextView cancelTv = (SVGTextView) holder.getView(R.id.tv_passenger_name);
		holder.setText(R.id.tv_passenger_name, model.staffName);

		// Empty text, and text starting with '去' or '返', is shown unchanged.
		if (TextUtils.isEmpty(model.violateContent) == false && model.violateContent.charAt(0) != '去'
				&& model.violateContent.charAt(0) != '返') {
			//特殊符号的处理
			if (model.violateContent.contains("•")) {
				// Example: "•a• b" has its newlines removed, then the text after the first "•"
				// ("a• b") becomes "a\n• b", and the prefix gives "• a\n• b".
				model.violateContent = model.violateContent.replaceAll("\n", "");
				if (model.violateContent.substring(0, 1).equalsIgnoreCase("•")) {
					int sub = model.violateContent.indexOf("•");
					model.violateContent = "• " + model.violateContent.substring(sub + 1)
							.replaceAll("• ", "\n• ");
				}
			} else {
				// Example: "a\nb" becomes "• a\nb" and then "• a\n• b", one bullet per original
				// line.
				model.violateContent = "• " + model.violateContent;
				model.violateContent = model.violateContent.replaceAll("\n", "\n• ");
			}
			// One pass only: three spaces in a row become two, not one.
			model.violateContent = model.violateContent.replaceAll("  ", " ");
		}

		holder.setText(R.id.tv_violation_detail,model.violateContent);
		if(model.isShowStandardValue){
			// Green appears only for hotel and train types whose value is "允许预订" or "超标允许预订";
			// every other case is red. standardValue must not be null here for those types.
			if((bizType == BizType.HOTEL ||  bizType ==  BizType.HOTEL_COLLECT_ROOM ||  bizType ==  BizType.TRAIN) && (model.standardValue.equals("允许预订") || model.standardValue.equals("超标允许预订"))){
				holder.setTextColor(R.id.tv_passenger_standard_value,ContextCompat.getColor(mContext,R.color.green_78c06e));
			}else{
				holder.setTextColor(R.id.tv_passenger_standard_value,ContextCompat.getColor(mContext,R.color.red_f66a6a));
			}
			holder.setText(R.id.tv_passenger_standard_value,model.standardValue);
		}else{
			holder.setText(R.id.tv_passenger_standard_value,"");
		}

		if(model.isShowApply){
			//单据类型
			boolean isApplicationEnable = true;
			// The first template matching either disabled condition hides the button and ends the
			// scan; an empty template list leaves it visible.
			for (TemplateTypeRes templateTypeRes : ApprovalUtil.getTemplateTypeResFromFile()) {
				if ((templateTypeRes.applicationBusinessType == 1 && templateTypeRes.isEnable != 1)
						||  (templateTypeRes.applicationBusinessType == 0 && templateTypeRes.templateTypeID.equals("16062811460000000000000001") && templateTypeRes.isEnable != 1)){
					isApplicationEnable = false;
					break;
				}
			}
			holder.setVisibility(R.id.tv_submit_apply,isApplicationEnable == false ? View.GONE : View.VISIBLE);
		}else{
			holder.setVisibility(R.id.tv_submit_apply,View.GONE);
		}
		// The listener is set on every bind, even while the button is hidden, and reads the
		// holder's position at click time.
		holder.getView(R.id.tv_submit_apply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(view!=null){
					view.applyFormToPersonal(holder.getPosition());
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		if(isRendorse){
			cancelTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}else{
			cancelTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					view.deleteStaff(holder.getPosition());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}

}
