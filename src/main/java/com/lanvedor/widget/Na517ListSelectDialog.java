/*
 * Bottom-anchored dialog that lists strings and reports the tapped row's index to an
 * OnListSelectDialogListener. The four-argument constructor stores the context, the list and the
 * listener. onCreate then sets up the window, inflates the layout and binds the list through a
 * BaseListAdapter, so all of these must be set before the dialog is first shown. The other
 * constructors leave the context and listener unset.
 */
package com.lanvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;

/**
 * 底部列表选择Dialog
 *
 */
public class Na517ListSelectDialog extends Dialog implements AdapterView.OnItemClickListener {
    /**
     * Assigned only by the list constructor; onCreate passes it to the adapter.
     */
    private Context mContext;
    private InScrollListView mSelectListView;
    /**
     * Starts empty, so a dialog built without a list renders with no rows. The list constructor
     * replaces it with the caller's list.
     */
    private ArrayList<String> mListInfo = new ArrayList<String>();
    private OnListSelectDialogListener mOnListSelectDialogListener;
    private TextView tx_title;

    public Na517ListSelectDialog(Context context) {
        super(context);
    }

    public Na517ListSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    public Na517ListSelectDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }

    public Na517ListSelectDialog(Context context, ArrayList<String> listInfo, OnListSelectDialogListener onListSelectDialogListener) {
        this(context);
        mContext = context;
        mListInfo = listInfo;
        mOnListSelectDialogListener = onListSelectDialogListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list_select);
        Window window = getWindow();
        // No window background, bottom gravity and full width let the layout's own background form
        // a sheet along the bottom edge of the screen.
        window.setBackgroundDrawable(null);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.na517.car.R.style.BottomDisplayStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); //设置window的大小
        mSelectListView = (InScrollListView) findViewById(com.na517.car.R.id.lv_dialog_listselect);
        tx_title = (TextView) findViewById(R.id.select_dialog_title);
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(mContext, mListInfo, com.na517.car.R.layout.dialog_listselect_item) {

            @Override
            public void getView(BaseViewHolder h, String itemInfo) {
                h.setText(com.na517.car.R.id.tv_selectlist, itemInfo);
            }
        };
        mSelectListView.setAdapter(adapter);
        mSelectListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mOnListSelectDialogListener.select(position);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);

    }

    /**
     * 选择完成回调
     */
    public interface OnListSelectDialogListener{
        public void select(int position);
    }

    /**
     * Takes effect only after onCreate has found the title view; before that tx_title is null and
     * the call does nothing. A non-empty title shows the view and an empty one hides it.
     */
    public void setTitle(String title){
        if(tx_title!=null && StringUtils.isNotEmpty(title)) {
            tx_title.setVisibility(View.VISIBLE);
            tx_title.setText(title);
        }
        else if(tx_title!=null && StringUtils.isEmpty(title)){
            tx_title.setVisibility(View.GONE);
        }
    }
}
