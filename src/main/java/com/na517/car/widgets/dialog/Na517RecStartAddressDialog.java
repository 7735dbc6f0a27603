/*
 * Shows a bottom sheet that picks one recommended pickup place and hands the chosen
 * PoiAddressModel to an IFightStartArriveDialog callback. The picker receives one day-stamp per
 * address only so that it has the right number of rows. Its text callback ignores those values and
 * draws the place name at the same index. Confirm reads the picker's position and looks up that
 * index in the address list, so picker rows and addresses are matched purely by index. Cancel and
 * close only dismiss.
 */
package com.na517.car.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.na517.car.R;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.widgets.AppointmentPickView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 推荐上车地点弹出框
 */
public class Na517RecStartAddressDialog extends Dialog{

	/**
	 * Kept by reference from the constructor. Its size sets the number of picker rows, and its
	 * indexes map picker positions back to addresses.
	 */
	private List<PoiAddressModel> mFightInfoLists;

	private IFightStartArriveDialog mIFightStartArriveDialog;
	/**
	 * The only value the code checks is 5, which swaps 机场 for 车站 in the hint text.
	 */
	private int cattype;

	public Na517RecStartAddressDialog(Context context, List fightInfoModelList, int cate) {
		super(context, R.style.MyDialog);
		mFightInfoLists = fightInfoModelList;
		this.cattype=cate;
		initView();
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_car_ycflight_start_rec_address, null);
		final AppointmentPickView pickerView = (AppointmentPickView) view
				.findViewById(R.id.ycf_fight_arrive);

		TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);

		if(cattype==5){// 该类型时提示中的机场替换为车站
			tvHint.setText(tvHint.getText().toString().replace("机场","车站"));
		}


		// Builds midnight today plus i whole days for each address. With three addresses the
		// values are midnight, midnight + 86,400,000 ms and midnight + 172,800,000 ms.
		List<Long> list = new ArrayList<Long>();
		Time t=new Time();
		t.setToNow();
		Time t2=new Time();
		t2.setToNow();
		t2.hour=0;
		t2.minute=0;
		t2.second=0;
		for (int i = 0; i < mFightInfoLists.size(); i++) {

			list.add(t2.toMillis(false)+(i*24*60*60*1000));
		}

		pickerView.setData((List) list);
		pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {

			@Override
			public void onSelect(View view, int position, Long text) {

			}

			@Override
			public String getTextToDraw(int position, List<Long> data) {
				try {
					PoiAddressModel item = mFightInfoLists.get(position);

					// A null item or an empty name draws a blank row. An out-of-range position or
					// any other exception is logged and also draws blank.
					if (item == null || StringUtils.isEmpty(item.getPoiname())) {

						return "";
					} else {
						return item.getPoiname();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return "";
			}
		});
		pickerView.setCurrent(0);

		view.findViewById(R.id.fl_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
		view.findViewById(R.id.iv_close).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
		view.findViewById(R.id.ycf_start_arr_confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// With no callback registered, confirm only dismisses. When one is
						// registered, it is called before the dismiss.
						if (mIFightStartArriveDialog != null) {
							PoiAddressModel info = mFightInfoLists
									.get(pickerView.getPosition());
							mIFightStartArriveDialog.onSelectPosition(info);
						}
						dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

		int top = getWindow().getDecorView().getTop();
		int bottom = getWindow().getDecorView().getBottom();
		getWindow().getDecorView().setPadding(0, top, 0, bottom);

		// The window spans the full width with content height. Combined with the bottom gravity,
		// the slide animation style and the transparent background set below, only the inflated
		// layout shows, anchored to the screen bottom.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
		getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#00000000")));
		getWindow().setGravity(Gravity.BOTTOM);
	}

	public void setOnIFightStartArriveDialog(
			IFightStartArriveDialog iFightStartArriveDialog) {
		this.mIFightStartArriveDialog = iFightStartArriveDialog;
	}

	public interface IFightStartArriveDialog {
		void onSelectPosition(PoiAddressModel info);
	}
}
