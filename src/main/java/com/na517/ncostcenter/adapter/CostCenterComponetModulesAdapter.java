/*
 * Binds each cost-center entry of a form: applicable staff names, amount and ratio fields, and a
 * nested list of enabled extension fields. Every tap is handed to the fragment's view contract
 * rather than handled here. Three display switches (proportional amount, applicable personnel,
 * apportion support) are read from DataCacheHelper once, in the constructor, so later cache
 * changes do not reach an existing adapter. Amount and ratio taps first check apportion support,
 * then ask checkOnclickInfo whether the row may be edited, and only then pass on the row position,
 * screen coordinates and current text. Each bind builds a new inner adapter for the extension
 * fields, which keeps the outer holder so its taps can report the outer row position.
 */
package com.na517.ncostcenter.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.costcenter.utils.CCStringUtils;
import com.na517.ncostcenter.data.DataCacheHelper;
import com.na517.ncostcenter.model.component.StaffInfo;
import com.na517.ncostcenter.model.inner.CheckInfo;
import com.na517.ncostcenter.model.inner.CostCenterInfoModel;
import com.na517.ncostcenter.model.res.BaseDataRuleBoList;
import com.na517.ncostcenter.presenter.CostCenterFragmentContract;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CostCenterComponetModulesAdapter extends BaseQuickAdapter<CostCenterInfoModel, BaseViewHolder> {

	private Activity activity;
	private CostCenterFragmentContract.View mCostCenterView;

	/**
	 * Reassigned on every bind, so these hold the fields of the most recently bound row, not of
	 * any particular entry.
	 */
	private TextView costPriceTv;
	private TextView costRatioTv;
	/**
	 * Same list reference as the adapter data; the inner adapter reads its size to hide the delete
	 * icon when only one entry exists.
	 */
	private List<CostCenterInfoModel> mTempDatas;
	private boolean isProportionalAmount;  // 总额显示分摊
	private boolean isApplicablePersonnel;  // 适用人员分摊
	private boolean isApportion; //是否支持分摊

	public CostCenterComponetModulesAdapter(List<CostCenterInfoModel> data, CostCenterFragmentContract.View costCenterView) {
		super(R.layout.c_item_costcenter, data);
		mCostCenterView = costCenterView;
		setHasStableIds(true);
		mTempDatas = data;
		isProportionalAmount = DataCacheHelper.getInstance().isProportionalAmount();
		isApplicablePersonnel=DataCacheHelper.getInstance().isApplicablePersonnel();
		isApportion=DataCacheHelper.getInstance().isApportion();
	}

	@Override
	protected void convert(BaseViewHolder holder, CostCenterInfoModel mCostCenterInfoModel) {
		if(mContext == null) {
			return;
		}
		// Assumes the adapter's context is an Activity. Whatever view currently holds focus in
		// that activity is cleared on every bind.
		Activity activity=(Activity)mContext;
		if(activity != null){
			View focusView =activity.getCurrentFocus();
			if(focusView!=null){
				focusView.clearFocus();
			}
		}

		//适用人员显示
		if (isApplicablePersonnel) {
			holder.setVisible(R.id.ll_layout_cost_center_staff, true);
			holder.setVisible(R.id.view_cost_center_staff, true);
		} else {
			holder.setVisible(R.id.ll_layout_cost_center_staff, false);
			holder.setVisible(R.id.view_cost_center_staff, false);
		}
		TextView cost_center_staffName = (TextView) holder.getView(R.id.cost_center_staff_name);
		// With no staff list, the field shows a single space in grey. If staff exist but none is
		// checked, it shows the grey prompt instead. Otherwise it shows the checked names joined
		// by commas in dark text.
		if (mCostCenterInfoModel.staffModelList == null || mCostCenterInfoModel.staffModelList.isEmpty()) {
			holder.setTextColor(R.id.cost_center_staff_name, mContext.getResources().getColor(R.color.color_949494));
			cost_center_staffName.setText(" ");
		} else {
			StringBuilder stringBuilder = new StringBuilder();
			for (StaffInfo staffModel : mCostCenterInfoModel.staffModelList) {
				if (staffModel.isCheck) {
					stringBuilder.append(staffModel.staffName);
					stringBuilder.append(",");
				}
			}
			//设置适用人员数据
			if(!TextUtils.isEmpty(stringBuilder)){
				holder.setTextColor(R.id.cost_center_staff_name, mContext.getResources().getColor(R.color.color_1e1e1e));
				// Drops the trailing comma. For example, checked staff A and C build "A,C," and
				// display "A,C".
				cost_center_staffName.setText(stringBuilder.toString().substring(0, stringBuilder.length() - 1));
			}else {
				holder.setTextColor(R.id.cost_center_staff_name, mContext.getResources().getColor(R.color.color_949494));
				cost_center_staffName.setText("选择适用人员");
			}

		}


		/**金额或者比率*/

		//布局显示控制
		if (isProportionalAmount) {
			holder.setVisible(R.id.ll_layout_costRatio, true);
		} else {
			holder.setVisible(R.id.ll_layout_costRatio, false);
		}

		//金额
		costPriceTv = (TextView) holder.getView(R.id.costNum_value);
		// Zero displays as "0"; any other amount is formatted with CCStringUtils.convertDouble.
		// The ratio field below follows the same rule.
		if (mCostCenterInfoModel.costPrice != 0) {
			final String mValue = CCStringUtils.convertDouble(mCostCenterInfoModel.costPrice);
			costPriceTv.setText(mValue);
		} else {
			costPriceTv.setText("0");
		}

		//比率
		costRatioTv = (TextView) holder.getView(R.id.costRatio_value);
		if (mCostCenterInfoModel.costRatio != 0) {
			final String ratioValue = CCStringUtils.convertDouble(mCostCenterInfoModel.costRatio);
			costRatioTv.setText(ratioValue);
		} else {
			costRatioTv.setText("0");
		}

		holder.getView(R.id.cost_center_staff_name).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes false as the second argument of checkOnclickInfo, unlike the amount and
				// ratio taps. Any exception is swallowed, and the click is still tracked.
				try {
					CheckInfo info = mCostCenterView.checkOnclickInfo(holder.getLayoutPosition(), false);
					if (info.passed) {
						mCostCenterView.selectStaff(holder.getLayoutPosition(), mCostCenterInfoModel.staffModelList);
					} else {
						mCostCenterView.showErrorMsg(info.faileMessage);
					}
				} catch (Exception e) {
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		holder.getView(R.id.costRatio_value).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without apportion support, only the error message is shown, and the click is
				// still tracked before returning.
				if (!isApportion){

					mCostCenterView.showErrorMsg("成本中心不支持分摊");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				CheckInfo info = mCostCenterView.checkOnclickInfo(holder.getLayoutPosition(), isApplicablePersonnel);
				if (info.passed) {
					// The field's on-screen position and its current text, for example "0" when
					// unset, are handed to the contract together with the row position.
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					int x = location[0];
					int y = location[1];
					String last = ((TextView) v).getText().toString();
					mCostCenterView.changeCostCenterRatio(holder.getLayoutPosition(), x, y, last);
				} else {
					mCostCenterView.showErrorMsg(info.faileMessage);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		holder.getView(R.id.costNum_value).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isApportion){
					mCostCenterView.showErrorMsg("成本中心不支持分摊");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				CheckInfo info = mCostCenterView.checkOnclickInfo(holder.getLayoutPosition(), isApplicablePersonnel);
				if (info.passed) {
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					int x = location[0];
					int y = location[1];
					String last = ((TextView) v).getText().toString();
					mCostCenterView.changeCostCenterPrice(holder.getLayoutPosition(), x, y, last);
				} else {
					mCostCenterView.showErrorMsg(info.faileMessage);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		addExtends(holder, mCostCenterInfoModel);
	}

	/**
	 * Only rules with dataIsEnable == 1 are listed. A new layout manager and adapter are attached
	 * on every bind, and nested scrolling is turned off so the inner list does not scroll on its
	 * own inside the outer one.
	 */
	private void addExtends(BaseViewHolder holder, final CostCenterInfoModel mCostCenterInfoModel) {
		RecyclerView cost_center_extend = holder.getView(R.id.cost_center_extend);
		cost_center_extend.setNestedScrollingEnabled(false);
		cost_center_extend.setLayoutManager(new LinearLayoutManager(mContext));
		List<BaseDataRuleBoList> extends_List = new ArrayList<>();
		if (mCostCenterInfoModel.dataRuleBoLists != null && !mCostCenterInfoModel.dataRuleBoLists.isEmpty()) {
			for (BaseDataRuleBoList dataRuleBoList : mCostCenterInfoModel.dataRuleBoLists) {
				if (dataRuleBoList.dataIsEnable == 1) {
					extends_List.add(dataRuleBoList);
				}
			}
		}
		CostExtendAdapter adapter = new CostExtendAdapter(R.layout.c_item_costcenter_add_container, extends_List, holder);
		cost_center_extend.setAdapter(adapter);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class CostExtendAdapter extends BaseQuickAdapter<BaseDataRuleBoList, BaseViewHolder> {

		BaseViewHolder baseViewHolder;

		public CostExtendAdapter(int layoutResId, List<BaseDataRuleBoList> data, BaseViewHolder baseViewHolder) {
			super(layoutResId, data);
			this.baseViewHolder = baseViewHolder;
		}

		@Override
		protected void convert(BaseViewHolder helper, final BaseDataRuleBoList dataRuleBoList) {
			if(dataRuleBoList == null) {
				return;
			}

			int position = mData.indexOf(dataRuleBoList);
			if(dataRuleBoList.dataIsEnable !=1 ){
				helper.setVisible(R.id.layout_costcenter, false);
			}else{
				helper.setVisible(R.id.layout_costcenter, true);
			}

			// The delete icon appears only on the first extension row of an entry, and not at all
			// when the outer list holds exactly one entry. For example, with three entries, row 0
			// of each entry shows it.
			if (position == 0) {
				if(mTempDatas != null && mTempDatas.size() == 1){
					helper.setVisible(R.id.siv_delete, false);
				}else{
					helper.setVisible(R.id.siv_delete, true);
				}
			} else {
				helper.setVisible(R.id.siv_delete, false);
			}

			helper.setText(R.id.tv_component_title, dataRuleBoList.dataShowName);
			// With nothing selected, the field shows a grey prompt made from the field name,
			// marked required when isMustFill == 1 and optional otherwise. After a selection, it
			// shows selectedName in dark text.
			if (TextUtils.isEmpty(dataRuleBoList.selectedName)) {
				if (dataRuleBoList.isMustFill == 1) {
					helper.setText(R.id.tv_component_name, "选择" + dataRuleBoList.dataShowName + "(必填)");
				} else {
					helper.setText(R.id.tv_component_name, "选择" + dataRuleBoList.dataShowName + "(选填)");
				}
				helper.setTextColor(R.id.tv_component_name, mContext.getResources().getColor(R.color.color_949494));
			} else {
				helper.setTextColor(R.id.tv_component_name, mContext.getResources().getColor(R.color.color_1e1e1e));
				helper.setText(R.id.tv_component_name, dataRuleBoList.selectedName);
			}
			helper.getView(R.id.siv_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the outer holder's position, so the whole cost-center entry is removed,
					// not just this field.
					mCostCenterView.removeItem(baseViewHolder.getLayoutPosition());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			helper.getView(R.id.tv_component_name).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The rule object and the outer row position are passed together so the
					// contract can tell which entry's field was tapped.
					mCostCenterView.onClickSubjecte(dataRuleBoList, baseViewHolder.getLayoutPosition());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

		}
	}
}
