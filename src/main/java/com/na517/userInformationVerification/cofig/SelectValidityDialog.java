/*
 * Shows a bottom-anchored date picker made of three LoopView wheels for year, month and day,
 * filled from DatePackerUtil lists. Each wheel's listener strips the 年, 月 or 日 suffix and stores
 * the plain value in a field. Month changes, and year changes while February is showing, swap the
 * day wheel's list for one of the right length. A tap on OK waits 500 ms, then passes the three
 * fields joined by hyphens to OnClickOkListener and dismisses the dialog.
 */
package com.na517.userInformationVerification.cofig;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.na517.R;
import com.na517.selectpassenger.widget.picker.DatePackerUtil;
import com.na517.selectpassenger.widget.picker.LoopListener;
import com.na517.selectpassenger.widget.picker.LoopView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Calendar;
import java.util.List;

public class SelectValidityDialog extends Dialog {
	/**
	 * Current picks with their suffixes removed. Listeners write them, and the OK runnable reads
	 * them.
	 */
	private String year, month, day;
	/**
	 * The day wheel's current list. The listeners replace it, and its size shows which month
	 * length is loaded, so a swap is skipped when the size already matches.
	 */
	private List<String> listDay;
	private List<String> listMonth;
	private List<String> listYear;
	private OnClickOkListener onClickOkListener;
	private View view;
	private Context mContext;

	public SelectValidityDialog(Context context) {
		super(context, R.style.MyDialog);
		mContext = context;
		view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sp_picker_birth, null);
		// Left and right padding are set to zero so the MATCH_PARENT width below spans the screen.
		// Top and bottom padding are copied from the decor view's current edges.
		int paddingTop = this.getWindow().getDecorView().getTop();
		int paddingBottom = this.getWindow().getDecorView().getBottom();
		this.getWindow().getDecorView().setPadding(0, paddingTop, 0, paddingBottom);
		WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
		wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(wmlp);
		this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
		// A fully transparent background, so only the inflated layout is drawn.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		this.getWindow().setGravity(Gravity.BOTTOM);

		// initData must run first, because initView hands these lists to the wheels and reads
		// their first entries.
		initData();
		initView();
	}

	private void initData() {
		listYear = DatePackerUtil.getCertificateValidityYear();
		listMonth = DatePackerUtil.getBirthMonthList2();
		listDay = DatePackerUtil.getBirthDay31List2();
	}

	private void initView() {
		View btnCancel = view.findViewById(R.id.btnCancel);
		View btnOk = view.findViewById(R.id.btnOK);
		LoopView loopView1 = (LoopView) view.findViewById(R.id.loopView1);
		LoopView loopView2 = (LoopView) view.findViewById(R.id.loopView2);
		final LoopView loopView3 = (LoopView) view.findViewById(R.id.loopView3);
		loopView1.setList(listYear);
		loopView1.setNotLoop();
		// This first holds the current year with the 年 suffix, which is the form the year list is
		// searched in. The suffix is then dropped, as the listener stores the year without it.
		year = Calendar.getInstance().get(Calendar.YEAR) + "年";
		// indexOf returns -1 when the year list has no entry equal to the current year plus 年.
		loopView1.setCurrentItem(listYear.indexOf(year));
		loopView2.setList(listMonth);
		loopView2.setNotLoop();
		loopView2.setCurrentItem(0);
		loopView3.setList(listDay);
		loopView3.setNotLoop();
		loopView3.setCurrentItem(0);
		year = year.replace("年", "");
		// The starting month and day are the first list entries, matching setCurrentItem(0) on
		// both wheels.
		month = listMonth.get(0).replace("月", "");
		day = listDay.get(0).replace("日", "");
		// 设置加载年份的选择监听
		loopView1.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				String sYear = listYear.get(item);
				year = sYear.replace("年", "");
				// A year change matters only for February. Other months have the same length in
				// every year, so their day list is left alone.
				if (!TextUtils.isEmpty(month) && month.equals("2")) {
					// The size checks stop the day wheel from being reset to its first entry when
					// the list already has 29 or 28 entries.
					if (DatePackerUtil.isRunYear(year) && !(listDay.size() == 29)) {
						listDay = DatePackerUtil.getBirthDay29List();
						loopView3.setList(listDay);
						loopView3.setCurrentItem(0);
					} else if (!DatePackerUtil.isRunYear(year) && !(listDay.size() == 28)) {
						listDay = DatePackerUtil.getBirthDay28List();
						loopView3.setList(listDay);
						loopView3.setCurrentItem(0);
					}
				}
			}
		});
		// 设置加载月份的选择监听
		loopView2.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				String sMonth = listMonth.get(item);
				month = sMonth.replace("月", "");
				// February picks the 29- or 28-day list from isRunYear on the stored year. The
				// empty check skips this if no year is stored.
				if (month.equals("2")) {
					if (!TextUtils.isEmpty(year) && DatePackerUtil.isRunYear(year) && !(listDay.size() == 29)) {
						listDay = DatePackerUtil.getBirthDay29List();
						loopView3.setList(listDay);
						loopView3.setCurrentItem(0);
					} else if (!TextUtils.isEmpty(year) && !DatePackerUtil.isRunYear(year) && !(listDay.size() == 28)) {
						listDay = DatePackerUtil.getBirthDay28List();
						loopView3.setList(listDay);
						loopView3.setCurrentItem(0);
					}
				} else if ((month.equals("1") || month.equals("3") || month.equals("5") || month.equals("7") || month.equals("8") || month.equals("10") || month
						.equals("12")) && !(listDay.size() == 31)) {
					listDay = DatePackerUtil.getBirthDay31List();
					loopView3.setList(listDay);
					loopView3.setCurrentItem(0);
				} else if ((month.equals("4") || month.equals("6") || month.equals("9") || month.equals("11")) && !(listDay.size() == 30)) {
					listDay = DatePackerUtil.getBirthDay30List();
					loopView3.setList(listDay);
					loopView3.setCurrentItem(0);
				}
			}
		});
		// 设置加载天的选择监听
		loopView3.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				String sDay = listDay.get(item);
				day = sDay.replace("日", "");
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

		}
        });
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are read when the runnable fires 500 ms later, not when OK is tapped.
				// For example, year "2030", month "5" and day "12" produce "2030-5-12".
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						onClickOkListener.onClickOk(year + "-"+ month + "-"+ day);
						dismiss();
					}
				}, 500);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

		}
        });
	}




	/**
	 * Set this before OK can be tapped, because the delayed runnable calls the listener without
	 * checking it.
	 */
	public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
		this.onClickOkListener = onClickOkListener;
	}

	public interface OnClickOkListener {
		public void onClickOk(String date);
	}
}
