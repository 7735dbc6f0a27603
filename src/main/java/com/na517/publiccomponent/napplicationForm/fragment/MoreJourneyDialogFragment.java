/*
 * Shows a dialog anchored to the bottom of the screen that lists the journeys of one ApplyInfoVo.
 * newInstance stores the object in the fragment arguments. onCreateDialog inflates the layout,
 * wires the close button, then calls initRecycleView, which reads the argument back, builds one
 * MoreJourneyModel per journey and sets the adapter. The recycler view must be looked up before
 * initRecycleView runs, and the window attributes are adjusted only after the dialog is created.
 */
package com.na517.publiccomponent.napplicationForm.fragment;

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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.napplicationForm.adapter.MoreJourneyAdapter;
import com.na517.publiccomponent.napplicationForm.model.MoreJourneyModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreJourneyDialogFragment extends NDialogFragment {


    private View mView;

    private RecyclerView mRecycle;

    /**
     * The key "applicationSelect" must match the one read in initRecycleView, and keeping the
     * object in the arguments lets it survive fragment re-creation.
     */
    public static MoreJourneyDialogFragment newInstance(ApplyInfoVo applicationSelect) {

        Bundle args = new Bundle();
        args.putSerializable("applicationSelect",applicationSelect);
        MoreJourneyDialogFragment fragment = new MoreJourneyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated without a parent because the AlertDialog builder hosts the view.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_application_more_journey, null);

        mRecycle = (RecyclerView) mView.findViewById(R.id.recycleview);

        mView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Runs after mRecycle is assigned above, since initRecycleView sets its layout manager at
        // once.
        initRecycleView();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);

        builder.setView(mView);

        AlertDialog mDialog = builder.create();

        mDialog.setCanceledOnTouchOutside(true);

        mDialog.setCancelable(false);

        Window dialogWindow = mDialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.7f;
        // Zeroing the decor padding lets the content reach the window edges, and with bottom
        // gravity and wrap-content height the panel sits at the bottom and is only as tall as its
        // rows.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = DisplayUtil.WIDTH_PI;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setWindowAnimations(R.style.trainAnimateDialog);
        // Pushes the edited attributes back so the window applies them.
        dialogWindow.setAttributes(lp);
        return mDialog;

    }

    private void initRecycleView(){
        mRecycle.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        Bundle args = getArguments();

        // Without arguments the list has a layout manager but no adapter, so no rows appear.
        if(args == null){
            return;
        }

        ApplyInfoVo mApplicationSelect = (ApplyInfoVo)args.getSerializable("applicationSelect");

        if(mApplicationSelect != null){

            List<MoreJourneyModel> mList = new ArrayList<>();

            String mDate = mApplicationSelect.journeySite;

            // An empty journeySite leaves mList empty, yet an adapter is still set and shows no
            // rows; JourneyInfos is read only past this check.
            if(!TextUtils.isEmpty(mDate)){

                String mTime = DateUtil.dateFormat(mApplicationSelect.beginDate,"yyyy.MM.dd")
                        + "-" + DateUtil.dateFormat(mApplicationSelect.endData,"yyyy.MM.dd");

                // journey sites are separated by "|"
                String[] split = mDate.split("\\|");

                // With no JourneyInfos or only one, rows come from splitting journeySite. For
                // example, "A|B" gives two rows titled with the prefix plus 1 and 2, both sharing
                // reFlag and the overall date range. Otherwise each JourneyInfos entry supplies
                // its own site, flag and times.
                if(mApplicationSelect.JourneyInfos == null || mApplicationSelect.JourneyInfos.size() <= 1){

                    for(int i = 0 ; i < split.length ; i ++){
                        MoreJourneyModel model = new MoreJourneyModel();
                        model.journeyName = split[i];
                        model.journeyTitle = "行程" + (1+i);
                        model.journeyType = mApplicationSelect.reFlag;
                        model.journeyTime = mTime;
                        mList.add(model);
                    }
                }else {
                    for (int i = 0 ; i < mApplicationSelect.JourneyInfos.size() ; i ++){
                        MoreJourneyModel model = new MoreJourneyModel();
                        model.journeyName = mApplicationSelect.JourneyInfos.get(i).JourneySite;
                        model.journeyTitle = "行程" + (1+i);
                        model.journeyType = mApplicationSelect.JourneyInfos.get(i).ReFlag;
                        // Dashes in BeginTime and EndTime become dots to match the yyyy.MM.dd
                        // style of the shared range above.
                        model.journeyTime = mApplicationSelect.JourneyInfos.get(i).BeginTime.replaceAll("-",".") + "-"
                                + mApplicationSelect.JourneyInfos.get(i).EndTime.replaceAll("-",".");
                        mList.add(model);
                    }

                }
            }


            MoreJourneyAdapter mAdapter = new MoreJourneyAdapter(mList);
            mRecycle.setAdapter(mAdapter);
        }


    }
}
