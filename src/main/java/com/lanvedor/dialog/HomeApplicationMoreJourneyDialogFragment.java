/*
 * Bottom dialog listing the trips of a travel application. newInstance stores the trip list and
 * business type in the arguments. onCreateDialog inflates the layout, fills the list through
 * initRecycleView, and then builds a dimmed AlertDialog aligned to the bottom. Each trip becomes a
 * MoreJourneyModel with a numbered title, a route name and an optional date range.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.NDialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedor.adapter.HomeApplicationjourneyAdapter;
import com.na517.approval.data.res.ApplicationTravelTripExts;
import com.na517.car.R;
import com.na517.publiccomponent.napplicationForm.model.MoreJourneyModel;
import com.tools.common.model.BizType;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeApplicationMoreJourneyDialogFragment extends NDialogFragment {

    private RecyclerView mRecycle;
    private View mView;

    /**
     * The list is cast to Serializable, so callers must pass a serializable implementation such as
     * ArrayList, or the cast throws ClassCastException.
     */
    public static HomeApplicationMoreJourneyDialogFragment newInstance(List<ApplicationTravelTripExts> applicationTravelTripExts, BizType bizType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("applicationSelect", (Serializable) applicationTravelTripExts);
        bundle.putSerializable("bizType", bizType);
        HomeApplicationMoreJourneyDialogFragment fragment = new HomeApplicationMoreJourneyDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout comes from com.na517.lanvedor.R, while view IDs and styles come from
        // com.na517.car.R.
        mView = LayoutInflater.from(getContext()).inflate(com.na517.lanvedor.R.layout.home_dialog_application_more_journey, null);
        mRecycle = (RecyclerView) mView.findViewById(R.id.recycleview);
        // Reads the arguments set by newInstance, so a fragment created any other way shows no
        // rows.
        initRecycleView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Dims the screen behind to 70% and removes the decor view's default padding before the
        // width, height and bottom gravity are applied.
        p.dimAmount = 0.7f;
        window.getDecorView().setPadding(0, 0, 0, 0);
        p.width = DisplayUtil.WIDTH_PI; // 宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        p.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.trainAnimateDialog);
        window.setAttributes(p);
        return dialog;
    }

    private void initRecycleView() {
        mRecycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // With no arguments, or with a null or empty list, no adapter is set and the list stays
        // blank.
        Bundle arguments = getArguments();
        if (arguments != null) {
            BizType bizType = (BizType) arguments.getSerializable("bizType");

            @SuppressWarnings("unchecked") List<ApplicationTravelTripExts> selectedList = (List<ApplicationTravelTripExts>) arguments.getSerializable("applicationSelect");

            List<MoreJourneyModel> datas = new ArrayList<>();
            if (!ObjectUtils.getInstance().isEmpt(selectedList)) {
                // Title counter starts at 1, so the first trip is titled 行程1 and the second 行程2.
                int i = 1;
                for (ApplicationTravelTripExts applicationTravelTripExts : selectedList) {
                    MoreJourneyModel moreJourneyModel = new MoreJourneyModel();
                    moreJourneyModel.journeyType = applicationTravelTripExts.getTripWay();
                    // Trip way 0 shows only the arrival city. Any other value shows
                    // departure-arrival, so cities A and B give "A-B".
                    if (moreJourneyModel.journeyType == 0) {
                        moreJourneyModel.journeyName = applicationTravelTripExts.getArrivalCity();
                    } else {
                        moreJourneyModel.journeyName = applicationTravelTripExts.getDepartureCity() + "-" + applicationTravelTripExts.getArrivalCity();
                    }
                    moreJourneyModel.journeyTitle = "行程" + i++;
                    // The time line is filled only when both ends are present. Each end is parsed
                    // with the full date-time pattern and cut to yyyy-MM-dd, giving "start至end".
                    if (!TextUtils.isEmpty(applicationTravelTripExts.getBeginTime()) && !TextUtils.isEmpty(applicationTravelTripExts.getEndTime())) {
                        moreJourneyModel.journeyTime = DateUtil.formatDate(DateUtil.getDate(applicationTravelTripExts.getBeginTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd") + "至" + DateUtil.formatDate(DateUtil.getDate(applicationTravelTripExts.getEndTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
                    }
                    datas.add(moreJourneyModel);
                }

                // The adapter gets the built models and the original trips in the same order, so
                // position i in one matches position i in the other. The fragment itself is passed
                // too.
                HomeApplicationjourneyAdapter adapter = new HomeApplicationjourneyAdapter(datas, bizType, selectedList, this);
                mRecycle.setAdapter(adapter);
            }
        }
    }
}
