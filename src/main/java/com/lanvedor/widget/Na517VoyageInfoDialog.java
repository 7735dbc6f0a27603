/*
 * Shows one flight segment's details in a dialog. The FlightInfo and SeatInfo passed to the
 * constructor are read in initView, which onCreate calls after inflating the layout, and are
 * formatted into the text views. Both objects and every string field read here must be non-null.
 */
package com.lanvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.na517.R;
import com.tools.common.util.StringUtils;

/**
 * 航段信息dialog
 *
 */
public class Na517VoyageInfoDialog extends Dialog {

    private FlightInfo mFlightInfo;
    private SeatInfo mSeateInfo;

    private TextView mTvVoyageFlightNo,mTvVoyageDate,mTvVoyageDepTime,mTvVoyageArrTime,
            mTvVoyageDepAirport,mTvVoyageArrAirport,mTvVoyageFlightType;

    public Na517VoyageInfoDialog(Context context,FlightInfo mFlightInfo,SeatInfo mSeateInfo) {
        super(context, R.style.ConfirmDialogTheme);
        this.mFlightInfo=mFlightInfo;
        this.mSeateInfo=mSeateInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.na517.lanvedor.R.layout.dialog_voyage_info);

        initView();
    }
    
    public void initView(){
	    mTvVoyageFlightNo = (TextView) findViewById(com.na517.lanvedor.R.id.tv_voyage_flight_no);
	    mTvVoyageDate = (TextView) findViewById(com.na517.lanvedor.R.id.tv_voyage_date);
	    mTvVoyageDepTime = (TextView) findViewById(com.na517.lanvedor.R.id.tv_voyage_dep_time);
	    mTvVoyageArrTime = (TextView) findViewById(com.na517.lanvedor.R.id.tv_voyage_arr_time);
	    mTvVoyageDepAirport = (TextView) findViewById(com.na517.lanvedor.R.id.tv_voyage_dep_airport);
	    mTvVoyageArrAirport = (TextView) findViewById(com.na517.lanvedor.R.id.tv_voyage_arr_airport);
	    mTvVoyageFlightType = (TextView) findViewById(com.na517.lanvedor.R.id.tv_voyage_flight_type);
	    
	    
	    TextView mTvMidCity = (TextView) findViewById(com.na517.lanvedor.R.id.tv_mid_city);
	    mTvVoyageFlightNo.setText(mFlightInfo.AirLineDescribe+mFlightInfo.FlightNo);
	    String week = StringUtils.getWeek(mFlightInfo.DepDate);
	    // Drops the first five characters and turns the remaining hyphens into 月, so a yyyy-MM-dd
	    // value becomes MM月dd日 followed by the weekday.
	    mTvVoyageDate.setText(mFlightInfo.DepDate.substring(5).replaceAll("-", "月") + "日 "+week);
	    // Removes the last three characters, turning an HH:mm:ss time into HH:mm. Strings shorter
	    // than three characters throw.
	    mTvVoyageDepTime.setText(mFlightInfo.DepTime.substring(0, mFlightInfo.DepTime.length()-3));
	    mTvVoyageArrTime.setText(mFlightInfo.ArrTime.substring(0, mFlightInfo.ArrTime.length()-3));
	    mTvVoyageArrAirport.setText(mFlightInfo.DstAirPortDescribe+mFlightInfo.DstJetquay);
	    mTvVoyageDepAirport.setText(mFlightInfo.OrgAirPortDescribe+mFlightInfo.OrgJetquay);
	    // The stop-over view is made visible only when a stop city is present; otherwise it keeps
	    // the visibility set in the layout.
	    if(!StringUtils.isEmpty(mFlightInfo.StopCityDescribe)) {
			mTvMidCity.setVisibility(View.VISIBLE);
	    	mTvMidCity.setText("经停\n" + mFlightInfo.StopCityDescribe);
		}
	    // Aircraft size and the seat class from SeatInfo share one line, separated by a bar.
	    mTvVoyageFlightType.setText(mFlightInfo.AirplaneSizeDescribe+"机型"+" | "+mSeateInfo.SeatClassDescribe);
    	
    }

}
