/*
 * Shows a bottom-anchored picker dialog that lets the user choose one WheelViewData from a list.
 * newInstance packs the list, the current id and name, and a title into the fragment arguments.
 * onCreateDialog inflates the view and calls initWheelView, which reads those arguments and
 * preselects the entry whose id matches. Confirming posts the selected item on the default
 * EventBus and dismisses; cancelling only dismisses.
 */
package com.na517.submitapply.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.NDialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.na517.R;
import com.na517.submitapply.model.WheelViewData;
import com.na517.submitapply.view.WheelView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.util.DisplayUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubmitApplyDialog extends NDialogFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener {
    private WheelView mWheelView;

    private View mView;

    private TextView mTitle;

    private Listener mListener;

    /**
     * Together with lastPosition, tracks the row clicked through onItemClick; both start at 0.
     */
    private int mCurrentPositon;

    private int lastPosition;

    public static SubmitApplyDialog newInstance(List<WheelViewData> datas, String currentId,String currentName
            ,String mTitleName) {
        Bundle args = new Bundle();
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException.
        args.putSerializable("datas", (Serializable) datas);
        args.putString("currentId",currentId);
        args.putString("currentName",currentName);
        args.putString("titleName",mTitleName);
        SubmitApplyDialog fragment = new SubmitApplyDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_apply_component_select, null);
        mWheelView = mView.findViewById(R.id.array_wheelview);
        mTitle = mView.findViewById(R.id.tv_title);
        initWheelView();
        mView.findViewById(R.id.make_sure).setOnClickListener(this);
        mView.findViewById(R.id.cancel).setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.SpecialCommonDialog);
        builder.setView(mView);
        builder.setCancelable(false);
        AlertDialog mDialog  = builder.create();
        mDialog.setCanceledOnTouchOutside(true);
        Window mWindow = mDialog.getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        // Dims the screen behind the dialog strongly.
        mParams.dimAmount = 0.9f;
        mWindow.getDecorView().setPadding(0,0,0,0);
        // Width comes from DisplayUtil.WIDTH_PI; gravity anchors the window to the bottom of the
        // screen.
        mParams.width = DisplayUtil.WIDTH_PI;
        mParams.gravity = Gravity.BOTTOM;
        mWindow.setWindowAnimations(R.style.HotelAnimateDialog);
        mWindow.setAttributes(mParams);
        return mDialog;
    }

    private void initWheelView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
           // Arguments are present only when the fragment was built through newInstance; otherwise
           // the wheel gets no items.
           List<WheelViewData> mDatas = (List<WheelViewData>) bundle.getSerializable("datas");
           String currentId = bundle.getString("currentId");
           String currentName = bundle.getString("currentName");
           String titleName = bundle.getString("titleName");
           if(!TextUtils.isEmpty(titleName)) {
               mTitle.setText(titleName);
           }
           WheelViewData wheelViewData = new WheelViewData();
           wheelViewData.id = currentId;
           wheelViewData.name = currentName;

           // indexOf calls WheelViewData.equals on this probe, so only the id is compared and
           // currentName plays no part. An empty currentId never matches, which gives -1 and leads
           // to selection 0.
           int index = mDatas.indexOf(wheelViewData);
           mWheelView.setOffset(1);
           mWheelView.setItems(mDatas);
           if(index == -1) {
               //当前id在数组中找不到
               mWheelView.setSeletion(0);
           }else {
               mWheelView.setSeletion(index);
           }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view inflated in onCreateDialog, so that method has to run before this one.
        return mView;
    }

    @Override
    public void onClick(View view) {
        WheelViewData item;
        switch (view.getId()) {
            case R.id.make_sure:
                item = mWheelView.getSeletedItem();
                // The selected WheelViewData is sent to EventBus subscribers rather than passed
                // back through Listener.
                EventBus.getDefault().post(item);
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
        // Runs after either button, so every click is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public SubmitApplyDialog setListener(Listener mListener) {
        this.mListener = mListener;
        return this;
    }

    public interface Listener {
        /**
         * Callback shape carrying the chosen id, name, row position and type.
         */
        void onselected(String id, String name, int position,int type);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Example: with row 2 current, a click on row 5 sets lastPosition to 2 and mCurrentPositon
        // to 5, and then rebinds both rows so each can redraw its state.
        lastPosition = mCurrentPositon;
        mCurrentPositon = position;
        adapter.notifyItemChanged(lastPosition);
        adapter.notifyItemChanged(mCurrentPositon);
    }
}
