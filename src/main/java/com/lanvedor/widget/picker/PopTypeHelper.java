/*
 * Shows a popup list at the bottom of the screen. The first entry of the supplied list becomes a
 * header, and each later entry becomes a row paired with a fixed description. setListItem stores
 * the items and rebuilds the list view, so it must be called before show; show opens the popup
 * only when items exist and otherwise displays a toast. Tapping a row, or tapping OK, dismisses
 * the popup and then reports the item text and its index to the registered listener.
 */
package com.lanvedor.widget.picker;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopTypeHelper {
    private Context context;
    private PopupWindow pop;
    private OnClickOkListener onClickOkListener;
    private TextView mPlatfromHeadTitle;
    private View view, mPlatfromHeadView;
    private int mIndex;
    private String _item;
    private String selectItem;
    private List<String> listItem;
    /**
     * Descriptions for rows 1 to 3; row i reads entry i - 1, so the item list may hold at most
     * four entries.
     */
    private String[] mPlatformStrs = {"帕萨特、迈腾、天籁等同级别车型",
            "别克GL8陆尊等同级别成型", "奔驰E级、奥迪A6L、宝马5等同级别车型"};
    private List<Map<String, Object>> mPlatformListems;
    /**
     * Defaults to 0, so tapping OK before any row reports the header item, listItem.get(0).
     */
    private int mSelectIndex;

    public PopTypeHelper(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(R.layout.picker_type, null);
        // -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height; true makes the popup
        // focusable.
        pop = new PopupWindow(view, -1, -2, true);
        initPop();
    }

    private void initPop() {
        pop.setAnimationStyle(android.R.style.Animation_InputMethod);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView() {
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        TextView btnOk = (TextView) view.findViewById(R.id.btnOK);
        ListView mPlatformTips = (ListView) view.findViewById(R.id.mPlatformTips);

        if (listItem == null) {
            listItem = new ArrayList<>();
        }

        mPlatformListems = new ArrayList<>();
        // initView runs on every setListItem call, so the previous header is removed before a new
        // one is inflated; otherwise headers would pile up.
        if (mPlatfromHeadView != null) {
            mPlatformTips.removeHeaderView(mPlatfromHeadView);
        }
        mPlatfromHeadView = LayoutInflater.from(context).inflate(R.layout.item_header_platform_layout, null);
        mPlatfromHeadTitle = (TextView) mPlatfromHeadView.findViewById(R.id.platformHeadTitleTv);
        // Requires at least one item; entry 0 becomes the header title, not a row.
        mPlatfromHeadTitle.setText(listItem.get(0));
        for (int i = 1; i < listItem.size(); i++) {
            Map<String, Object> listemMap = new HashMap<>();
            listemMap.put("platformTitleTv", listItem.get(i));
            listemMap.put("platformValueTv", mPlatformStrs[i - 1]);
            mPlatformListems.add(listemMap);
        }
        SimpleAdapter selectPaltformAdapter = new SimpleAdapter(context, mPlatformListems, com.na517.car.R.layout.item_select_platform_list,
                new String[]{"platformTitleTv", "platformValueTv"}, new int[]{R.id.platformTitleTv, R.id.platformValueTv});
        mPlatformTips.addHeaderView(mPlatfromHeadView);
        mPlatformTips.setAdapter(selectPaltformAdapter);
        mPlatformTips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header counts as position 0, so positions line up with listItem: the first
                // row is position 1 and reads listItem.get(1).
                selectItem = listItem.get(position);
                mSelectIndex = position;
                pop.dismiss();
                // A zero delay still posts the callback to the end of the message queue, so it
                // runs after this click handler returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onClickOkListener.onClickOk(selectItem, mSelectIndex);
                    }
                }, 0);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reports the last tapped index, or 0 if none, 500 ms after dismissal.
                        onClickOkListener.onClickOk(listItem.get(mSelectIndex), mSelectIndex);
                    }
                }, 500);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 显示PopupWindow
     */
    public void show(View view) {
        if (listItem != null && listItem.size() > 0) {
            pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            Toast.makeText(context, "请初始化您的数据", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces the items and rebuilds the header and adapter right away.
     */
    public void setListItem(List<String> listItem) {
        this.listItem = listItem;
        initView();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        pop.setOnDismissListener(l);
    }

    public interface OnClickOkListener {
        void onClickOk(String selectItem, int index);
    }

    /**
     * Must be set before any selection, because both callbacks call it without a null check.
     */
    public void setOnClickOkListener(OnClickOkListener l) {
        this.onClickOkListener = l;
    }
}
