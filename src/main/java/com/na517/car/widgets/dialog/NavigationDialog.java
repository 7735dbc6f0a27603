/*
 * Offers driving directions by listing whichever of three map apps are installed, checked by
 * package name. When one is tapped, it launches that app through its URI scheme with the start
 * point and the AddressInfoModel destination. The full constructor stores both points and builds a
 * dismiss footer before calling initView, which attaches the footer while setting up the list. If
 * no supported app is found, the empty view is shown instead. After setup, getDialogHeight reports
 * the measured height of the list rows.
 */
package com.na517.car.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.na517.car.R;
import com.na517.car.model.bean.AddressInfoModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.PackageUtils;
import com.tools.map.model.GpsPoint;
import com.tools.map.model.NavigationModel;
import com.tools.map.utils.GpsPointUtils;
import com.tools.map.widget.NavigationListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 导航
 */
public class NavigationDialog extends Dialog implements AdapterView.OnItemClickListener {

    private double  fromLat;
    private double  fromLng;
    private String  fromAddress;
    private double  toLat;
    private double  toLng;
    private String  toAddress;
    /**
     * Holds the value returned by getTotalHeightofListView. It stays 0 when no supported app is
     * installed.
     */
    private int  listHeight;
    private AddressInfoModel endAddress;
    private RelativeLayout footerView;

    public NavigationDialog(Context context, double fromLat, double fromLng, String fromAddress, AddressInfoModel endAddress) {
        super(context, R.style.Na517HotelConfirmDialogTheme);
        this.fromLat = fromLat;
        this.fromLng = fromLng;
        this.fromAddress = fromAddress;
        this.endAddress = endAddress;
        this.toAddress = endAddress.poiAddress;
        this.toLat = endAddress.poiLat;
        this.toLng = endAddress.poiLng;
        // Built before initView runs so that the footer exists when the list is set up. The
        // context-only constructor skips this step, so its list has no footer.
        footerView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.hotel_adapter_navigation, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initView();
    }

    public NavigationDialog(Context context) {
        super(context, R.style.Na517HotelConfirmDialogTheme);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hotel_dialog_navigation, null);
        setContentView(view);
        ListView lv = (ListView) view.findViewById(R.id.list_view);
        if (footerView != null) {
            // Added as not selectable, so taps on the footer never reach onItemClick. Its own
            // click listener dismisses the dialog instead.
            lv.addFooterView(footerView, null, false);
        }

        List<NavigationModel> list = new ArrayList<NavigationModel>();

        // The model created here is added only if the first package is installed. The later checks
        // each create their own model, so every list entry is a separate object.
        NavigationModel navigationModel = new NavigationModel();
        if (PackageUtils.isAppInstalled(getContext(), "com.baidu.BaiduMap")) {
            navigationModel.name = "百度地图";
            list.add(navigationModel);
        }
        if (PackageUtils.isAppInstalled(getContext(), "com.autonavi.minimap")) {
            navigationModel = new NavigationModel();
            navigationModel.name = "高德地图";
            list.add(navigationModel);
        }
        if (PackageUtils.isAppInstalled(getContext(), "com.tencent.map")) {
            navigationModel = new NavigationModel();
            navigationModel.name = "腾讯地图";
            list.add(navigationModel);
        }
        // With no supported app, the empty view is shown, no adapter or item listener is set, and
        // listHeight stays 0.
        if (list.size() == 0) {
            view.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        } else {
            NavigationListAdapter adapter = new NavigationListAdapter(getContext());
            adapter.setList(list);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(this);

            listHeight = getTotalHeightofListView(lv);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatch is by the display name stored in the model, so these strings must match the
        // ones added in initView.
        NavigationModel model = (NavigationModel) parent.getItemAtPosition(position);
        try {
            if ("百度地图".equals(model.name)) {
                // For this app the start point goes through gcj02Tobd09 and the destination uses
                // poiLatBaiDu and poiLngBaiDu. The other two apps take fromLat and fromLng
                // unchanged, with poiLatMars and poiLngMars for the destination.
                GpsPoint point = GpsPointUtils.gcj02Tobd09(fromLat, fromLng);
                Intent intent = new Intent();
                intent.setData(Uri
                        .parse(String
                                .format("baidumap://map/direction?origin=name:%s|latlng:%s,%s&destination=name:%s|latlng:%s,%s&mode=driving&index=0&target=0",
                                        fromAddress, point.getLat() + "", point.getLon() + "", toAddress,
                                        endAddress.poiLatBaiDu + "", endAddress.poiLngBaiDu + ""
                                )));
                getContext().startActivity(intent); // 启动调用
            } else if ("高德地图".equals(model.name)) {
                String url = String
                        .format("androidamap://route?sourceApplication=%s&slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s&dev=0&t=2",
                                getContext().getResources().getString(com.na517.R.string.app_name), fromLat + "", fromLng + "",
                                fromAddress, endAddress.poiLatMars + "", endAddress.poiLngMars + "", toAddress);
                Intent intent = new Intent();

                intent.setData(Uri.parse(url));

                getContext().startActivity(intent); // 启动调用
            } else if ("腾讯地图".equals(model.name)) {
                String url = String
                  .format("qqmap://map/routeplan?type=drive&from=%s&fromcoord=%s,%s&to=%s&tocoord=%s,%s&referer=%s",
                          fromAddress, fromLat + "", fromLng + "",
                          toAddress, endAddress.poiLatMars + "", endAddress.poiLngMars + "",
                          getContext().getResources().getString(com.na517.R.string.app_name));

                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                getContext().startActivity(intent); // 启动调用
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public int getDialogHeight() {
        return listHeight;
    }

    /**
     * Measures each adapter view with unspecified constraints and sums the heights. Once a footer
     * is added, ListView.getAdapter returns a wrapping adapter, so the footer is counted too. The
     * list's height is set to the sum plus one divider between each pair of rows, but only the sum
     * is returned. For example, three 150 px views with a 2 px divider give a layout height of 454
     * and a return value of 450.
     */
    private int getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();

        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
        return totalHeight;
    }
}
