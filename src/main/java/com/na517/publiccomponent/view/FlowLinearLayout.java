/*
 * A LinearLayout that inflates a header row as its child and anchors a FlowMovePopUpWindows popup
 * to it. Each call to setDatas makes a new popup, passes it the rows and switches it to round-trip
 * timing when asked. It then shows this layout and the popup. dissMissLayout closes the popup and
 * hides the layout. When the popup calls nDialogDismiss on this layout, the event is forwarded to
 * the IDismissDialog registered in setDatas.
 */
package com.na517.publiccomponent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.na517.R;
import com.na517.publiccomponent.model.DynamicShowInfoModel;

import java.util.ArrayList;

public class FlowLinearLayout extends LinearLayout implements FlowMovePopUpWindows.IFlowModeListen {

    LinearLayout linearLayout;

    boolean isPublic;

    boolean isRoundFlight;

    FlowMovePopUpWindows flowMovePopUpWindows;

    Context mContext;

    IDismissDialog IDissMiss;

    public FlowLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    public FlowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FlowLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

     public void initView(Context context) {
        mContext = context;
        // Inflated with a null parent and then added as a child; its text_acor view is the popup
        // anchor used in setDatas.
        linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.public_flight_multi_animal_header, null);
        addView(linearLayout);
    }

    public void setDatas(ArrayList<DynamicShowInfoModel> mTemp,IDismissDialog iDismiss, boolean isPublic,boolean isRoundFlight) {
        this.isRoundFlight = isRoundFlight;

        // A new popup is made on every call, with this layout as its listener, so dissMissLayout
        // only reaches the most recent one.
        flowMovePopUpWindows = new FlowMovePopUpWindows(mContext,this);
        if (isRoundFlight) {
            flowMovePopUpWindows.setRoundTime();
        }
        flowMovePopUpWindows.setData(mTemp);
        this.setVisibility(VISIBLE);
        // The popup is anchored to the header's text_acor view.
        flowMovePopUpWindows.showWindows(linearLayout.findViewById(R.id.text_acor));
        IDissMiss = iDismiss;
        this.isPublic = isPublic;
    }

    public void dissMissLayout() {
        if (null != flowMovePopUpWindows) {
            flowMovePopUpWindows.dismiss();
        }
        // The layout is hidden even when setDatas has never created a popup.
        this.setVisibility(GONE);
    }

    public interface IDismissDialog {
        void onDisMiss();

    }

    @Override
    public void nDialogDismiss() {
        // Forwards the popup's dismissal to the callback set in setDatas; before that callback is
        // set, nothing happens.
        if (null != IDissMiss) {
            IDissMiss.onDisMiss();
        }
    }
}
