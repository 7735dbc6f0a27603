/*
 * Bottom-sheet dialog that lists car types and reports the chosen one through OnEventListener. The
 * constructor inflates the layout and styles the window, and setListItem must then be called to
 * fill the ListView. The first string becomes a header, and each later string becomes a row paired
 * with the description at the matching offset in mPlatformStrs. Row taps and the OK button report
 * the last selected string and its index, while the close icon and the cancel button report
 * onDismiss. Each path dismisses first and posts its callback through a Handler, so the callback
 * runs after the current click handling returns.
 */
package com.na517.car.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.na517.car.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Na517CarTypeDialog extends Dialog {

    private OnEventListener onEventListener;
    private View view;
    private Context context;
    private List<String> listItem;
    private List<Map<String, Object>> mPlatformListems;
    private String _item;
    private int mIndex;
    private TextView mPlatfromHeadTitle;
    private View mPlatfromHeadView;
    private String selectItem;
    private int mSelectIndex;

    /**
     * Row descriptions are matched by offset: listItem entry i, counting from 1, uses element i -
     * 1, so listItem can hold at most four strings.
     */
    private String[] mPlatformStrs = {"帕萨特、迈腾、天籁等同级别车型","别克GL8陆尊等同级别车型","奔驰E级、奥迪A6L、宝马5等同级别车型"};

    public interface OnEventListener{
        public void onClickOk(String item, int index);
        void onDismiss();
    }

    public Na517CarTypeDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        initView(context);
    }
    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.car_picker_type, null);

        // Window setup: full width, height wrapping the content, bottom gravity, a transparent
        // background and the popup animation style, so the dialog sits at the bottom of the
        // screen.
        int mHeight = getWindow().getDecorView().getTop();
        int mBottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, mHeight, 0, mBottom);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style); // 添加动画
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Each call replaces the header and rows of the same ListView.
     */
    public void setListItem(List<String> listItem){
        this.listItem = listItem;
        initView();
    }

    private void initView() {
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        TextView btnOk = (TextView) view.findViewById(R.id.btnOK);

        ListView mPlatformTips = (ListView) view.findViewById(R.id.mPlatformTips);

        // A null list is replaced with an empty one, but get(0) below still needs at least one
        // entry.
        if(null == listItem){
            listItem = new ArrayList<>();
        }

        mPlatformListems = new ArrayList<Map<String, Object>>();
        // Removing the previous header before inflating a new one keeps repeated setListItem calls
        // from stacking headers.
        if (mPlatfromHeadView != null) {
            mPlatformTips.removeHeaderView(mPlatfromHeadView);
        }
        mPlatfromHeadView = LayoutInflater.from(context).inflate(R.layout.item_header_platform_layout, null);
        mPlatfromHeadTitle  = (TextView) mPlatfromHeadView.findViewById(R.id.platformHeadTitleTv);
        mPlatfromHeadTitle.setText(listItem.get(0));

        // Rows start at index 1 because entry 0 has already gone into the header; a two-entry list
        // yields one row, with the first description.
        for(int i =1; i<listItem.size(); i++){
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("platformTitleTv", listItem.get(i));
            map.put("platformValueTv", mPlatformStrs[i-1]);
            mPlatformListems.add(map);
        }


        SimpleAdapter mAdapter = new SimpleAdapter(context, mPlatformListems, R.layout.car_item_select_platform_list,
                new String[]{"platformTitleTv", "platformValueTv"}, new int[]{R.id.platformTitleTv, R.id.platformValueTv});
        // The header is added with the single-argument form, so it stays clickable and takes
        // position 0, which shifts adapter row k to list position k.
        mPlatformTips.addHeaderView(mPlatfromHeadView);
        mPlatformTips.setAdapter(mAdapter);

        mPlatformTips.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header, so they index listItem directly: tapping the
                // header gives listItem.get(0), and the first row gives listItem.get(1).
                selectItem = listItem.get(position);
                mSelectIndex = position;
                dismiss(); // 让dialog 隐藏
                // Posting with zero delay runs the callback on a later pass of the message loop,
                // after dismiss has been requested and this click has finished.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        onEventListener.onClickOk(selectItem,mSelectIndex);
                    }
                }, 0);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onEventListener.onDismiss();
                    }
                },0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        onEventListener.onDismiss();
                    }
                }, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // If no row was tapped, selectItem is still null and mSelectIndex is 0. Here the callback
        // waits 500 ms, unlike the other paths, which post with no delay.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(); // 让dialog 隐藏
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        onEventListener.onClickOk(selectItem,mSelectIndex);
                    }
                }, 500);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // 定义单击事件的公共方法
    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }
}
