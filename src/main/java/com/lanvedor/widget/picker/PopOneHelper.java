/*
 * Shows a bottom popup holding a single non-looping wheel and cancel/OK buttons. The constructor
 * inflates the layout and wires the wheel and the buttons. setListItem loads the options, show
 * displays the popup, and OK reports the last wheel selection to the listener. mSelectIndex
 * changes only in the wheel's selection callback and is read when OK is pressed.
 */
package com.lanvedor.widget.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的单列滚轮选择框：确定后返回选中项及其位置
 */
public class PopOneHelper {

    private PopupWindow mPopupWindow;
    private LoopView mLoopView;
    private List<String> mListItem = new ArrayList<>();
    private int mSelectIndex;
    private OnClickOkListener mOnClickOkListener;

    public PopOneHelper(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.picker_one, null);
        // The final true makes the popup focusable, so it receives touch and key input while
        // shown.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        mLoopView = (LoopView) view.findViewById(R.id.loopView);
        mLoopView.setNotLoop();
        mLoopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // Records the index the wheel reports, and OK reads this stored value rather than
                // querying the wheel.
                mSelectIndex = item;
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // The popup is dismissed first in every case. The callback is skipped when no
                // listener is set or the stored index is past the end of the current list, as with
                // an empty list.
                if (mOnClickOkListener != null && mSelectIndex < mListItem.size()) {
                    mOnClickOkListener.onClickOk(mListItem.get(mSelectIndex), mSelectIndex);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置选项，默认选中第一项
     */
    public void setListItem(List<String> listItem) {
        // Keeps the caller's list by reference. Null becomes an empty list so the size check on OK
        // still works.
        mListItem = listItem == null ? new ArrayList<String>() : listItem;
        mLoopView.setList(mListItem);
        mLoopView.setCurrentItem(0);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        mOnClickOkListener = listener;
    }

    /**
     * 在parent所在窗口底部弹出
     */
    public void show(View parent) {
        // Anchors the popup to the bottom edge of parent's window with no offset.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface OnClickOkListener {
        void onClickOk(String selectData, int position);
    }
}
