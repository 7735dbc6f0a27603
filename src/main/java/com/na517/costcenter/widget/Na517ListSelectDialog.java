/*
 * A bottom-anchored dialog that lists strings and reports the tapped row. The three-argument
 * constructor stores the context, list and listener. onCreate styles the window and binds the list
 * through an adapter. onItemClick passes the row index to the listener, closes the dialog and
 * records the click for analytics.
 */
package com.na517.costcenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.na517.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;

public class Na517ListSelectDialog extends Dialog implements AdapterView.OnItemClickListener {
	private Context mContext;
	private InScrollListView mSelectListView;
	private ArrayList<String> mListInfo = new ArrayList<>();
	private OnListSelectDialogListener mOnListSelectDialogListener;
	
	public interface OnListSelectDialogListener{
		public void select(int position);
	}
	
	public Na517ListSelectDialog(Context context){
		super(context);
		
	}

	public Na517ListSelectDialog(Context context, int theme) {
		super(context, theme);
	}

	public Na517ListSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	/**
	 * Only this constructor sets mContext and the listener, which onCreate and onItemClick then
	 * use.
	 */
	public Na517ListSelectDialog(Context context, ArrayList<String> listInfo,OnListSelectDialogListener onListSelectDialogListener) {
		this(context);
		mContext = context;
		mListInfo = listInfo;
		mOnListSelectDialogListener = onListSelectDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires the title feature to be requested before setContentView, so the order
		// of the following calls matters.
		super.onCreate(savedInstanceState);
		// 隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 导入布局
		setContentView(R.layout.dialog_list_select_ccost);

		Window dialogWindow = getWindow();
		// Removing the default background and using full width with bottom gravity shows the list
		// as a sheet along the bottom edge of the screen.
		dialogWindow.setBackgroundDrawable(null);
		// 设置窗口位置
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.BottomDisplayStyle);
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		
		mSelectListView = (InScrollListView) findViewById(R.id.lv_dialog_listselect);
		
		//adapter
		BaseListAdapter<String> adapter = new BaseListAdapter<String>(mContext, mListInfo, R.layout.dialog_listselect_item) {

			@Override
			public void getView(BaseViewHolder holder, String item) {
				// Each row shows its string unchanged in the item layout's text view.
				holder.setText(R.id.tv_selectlist, item);
			}
		};
		
		mSelectListView.setAdapter(adapter);
		mSelectListView.setOnItemClickListener(this);
	}
	
	// 列表点击监听
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long viewID) {
		// 发送结果
		mOnListSelectDialogListener.select(position);
		// The listener receives the position in mListInfo before the dialog closes.
		this.dismiss();
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}
}
