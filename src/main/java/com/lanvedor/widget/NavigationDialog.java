/*
 * Shows a dialog listing which of three fixed map apps are installed and, when one is tapped,
 * launches it with a driving route from the given origin to endAddress. The first constructor
 * copies the origin and endAddress's poiAddress, poiLat and poiLng into fields, then initView
 * builds the list. onItemClick later reads those fields, plus endAddress's app-specific coordinate
 * fields, to fill a URI for the chosen app. The entry's name string is the only link between
 * initView and onItemClick, so the names set in initView must match the ones compared there.
 */
package com.lanvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvedor.adapter.NavigationListAdapter;
import com.lanvedor.model.AddressInfoModel;
import com.tools.map.model.NavigationModel;
import com.tools.map.model.GpsPoint;
import com.tools.map.utils.GpsPointUtils;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationDialog extends Dialog implements AdapterView.OnItemClickListener {

    private double fromLat;
    private double fromLng;
    private String fromAddress;

    private double toLat;
    private double toLng;
    private String toAddress;

    private AddressInfoModel endAddress;

    /**
     * Requires a non-null endAddress: its fields are read here, and onItemClick reads it again for
     * destination coordinates.
     */
    public NavigationDialog(Context context, double fromLat, double fromLng, String fromAddress, AddressInfoModel endAddress) {
        super(context, R.style.Na517ConfirmDialogTheme);
        this.fromLat = fromLat;
        this.fromLng = fromLng;
        this.fromAddress = fromAddress;
        this.endAddress = endAddress;
        this.toAddress = endAddress.poiAddress;
        this.toLat = endAddress.poiLat;
        this.toLng = endAddress.poiLng;
        initView();
    }

    /**
     * Builds only the list; the origin, destination and endAddress fields keep their defaults (0.0
     * or null).
     */
    public NavigationDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_navigation, null);
        setContentView(view);

        ListView listView = view.findViewById(com.na517.R.id.list_view);

        List<NavigationModel> list = new ArrayList<>();

        // Created before the check and added only when the first app is installed; the other two
        // entries get their own instances, so each row holds a separate model.
        NavigationModel model = new NavigationModel();
        // Rows appear in this fixed order, one per installed package, so the list has zero to
        // three entries.
        if (PackageUtils.isAppInstalled(getContext(), "com.baidu.BaiduMap")) {
            model.name = "百度地图";
            model.icon = R.drawable.icon_baidu;
            list.add(model);
        }
        if (PackageUtils.isAppInstalled(getContext(), "com.autonavi.minimap")) {
            NavigationModel gaodeModel = new NavigationModel();
            gaodeModel.name = "高德地图";
            gaodeModel.icon = R.drawable.icon_gaode;
            list.add(gaodeModel);
        }
        if (PackageUtils.isAppInstalled(getContext(), "com.tencent.map")) {
            NavigationModel tencentModel = new NavigationModel();
            tencentModel.name = "腾讯地图";
            tencentModel.icon = R.drawable.icon_tengxun;
            list.add(tencentModel);
        }

        // With no app installed, the empty view is shown and no adapter or click listener is set,
        // so onItemClick never runs.
        if (list.size() == 0) {
            view.findViewById(com.na517.R.id.empty_view).setVisibility(View.VISIBLE);
            return;
        }

        NavigationListAdapter adapter = new NavigationListAdapter(getContext());
        adapter.setList(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's model comes back from the adapter, and its name decides which branch builds
        // the URI.
        NavigationModel model = (NavigationModel) parent.getItemAtPosition(position);

        try {
            if ("百度地图".equals(model.name)) {
                // For this app the origin goes through GpsPointUtils.gcj02Tobd09 first, while the
                // destination uses endAddress.poiLatBaiDu and poiLngBaiDu directly.
                GpsPoint gpsPoint = GpsPointUtils.gcj02Tobd09(fromLat, fromLng);
                Intent intent = new Intent();
                // Doubles become text by string concatenation, so 30.5 gives "30.5"; addresses are
                // inserted as given. The Intent carries data but no action, so the launch depends
                // on an app resolving this URI scheme.
                intent.setData(Uri.parse(String.format(
                        "baidumap://map/direction?origin=name:%s|latlng:%s,%s&destination=name:%s|latlng:%s,%s&mode=driving&index=0&target=0",
                        fromAddress,
                        "" + gpsPoint.getLat(), "" + gpsPoint.getLon(),
                        toAddress,
                        "" + endAddress.poiLatBaiDu, "" + endAddress.poiLngBaiDu)));
                getContext().startActivity(intent);
            } else if ("高德地图".equals(model.name)) {
                // The origin uses the raw fromLat and fromLng, the destination uses
                // endAddress.poiLatMars and poiLngMars, and the app_name string is sent as the
                // source application.
                String url = String.format(
                        "androidamap://route?sourceApplication=%s&slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s&dev=0&t=2",
                        getContext().getResources().getString(org.litepal.R.string.app_name),
                        "" + fromLat, "" + fromLng, fromAddress,
                        "" + endAddress.poiLatMars, "" + endAddress.poiLngMars, toAddress);

                Intent intent = new Intent();
                intent.setData(Uri.parse((url)));
                getContext().startActivity(intent);
            } else if ("腾讯地图".equals(model.name)) {
                // Uses the same coordinate choice as the branch above, with the app name sent as
                // referer.
                String url = String.format("qqmap://map/routeplan?type=drive&from=%s&fromcoord=%s,%s&to=%s&tocoord=%s,%s&referer=%s",
                        fromAddress,
                        "" + fromLat, "" + fromLng,
                        toAddress,
                        "" + endAddress.poiLatMars, "" + endAddress.poiLngMars,
                        getContext().getResources().getString(org.litepal.R.string.app_name));
                Intent intent = new Intent();
                intent.setData(Uri.parse((url)));
                getContext().startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure while building or launching, such as no activity handling the URI, is
            // only printed, and execution falls through.
            e.printStackTrace();
        }
        // Runs whether or not the launch succeeded, so the dialog closes after every tap.
        dismiss();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

}
