/*
 * Lets the user pick a past car route: routes come from the launching intent or from a repository
 * request, are cleaned and ordered by `sortRouteListByDistance`, then shown through
 * `filterListByCity`, which narrows them by the selected city and by the search keyword. `city`,
 * `searchStr` and `mRouteLists` are shared state read by the adapter, the text watcher and the
 * city picker result. Choosing a row or its use-car button hands the route to the static
 * `IHistoryAddressActivity` listener and closes the screen, while the navigation button opens a
 * `NavigationDialog` instead. The listener must be set before launch for any result to reach the
 * caller.
 */
package com.na517.car.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.data.InCarDataRepository;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.model.HistoryRouteGatewayModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.bean.AddressInfoModel;
import com.na517.car.widgets.dialog.NavigationDialog;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.StringUtils;
import com.tools.map.model.LatLngModel;
import com.tools.map.utils.ConvertPointUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryAddressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter transition is requested before `super.onCreate`, and `finish` sets the
        // matching exit animation.
        overridePendingTransition(R.anim.activity_a_translate_in_down_to_up, R.anim.activity_a_translate_no);
        super.onCreate(savedInstanceState);
        setContentView(com.na517.car.R.layout.activity_history_address);
        setTitle("历史路线");
        initTitleBar();
        initView();
        initData();
    }

    /**
     * Hides the base title bar and makes the status bar transparent. Only when switching to light
     * status-bar mode returns 0 is the placeholder behind it given a dark background colour.
     */
    private void initTitleBar() {
        setTitleBarInvisible();
        StatusBarUtil.transparencyBar(this);
        if (StatusBarUtil.statusBarLightMode(this, true, true) == 0) {
            View statusBarPlaceholder = findViewById(com.na517.car.R.id.statusBarPlaceholder);
            if (statusBarPlaceholder != null) {
                statusBarPlaceholder.setBackgroundColor(getResources().getColor(com.na517.car.R.color.color_333333));
            }
        }
    }

    private void initView() {
        mEmptyTip = (TextView) findViewById(com.na517.car.R.id.tv_empty_history);
        mLvHistory = (ListView) findViewById(com.na517.car.R.id.ll_content);
        // An empty header view occupies list position 0, so every adapter item sits one position
        // higher in click callbacks.
        mLvHistory.addHeaderView(new View(this));
        mFootView = new TextView(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT,
            AbsListView.LayoutParams.WRAP_CONTENT
        );
        // `DENSITY` is cast to int before multiplying, so a density of 2.75 gives 2 * 10 = 20 px
        // of padding. The text size below is computed the same way.
        mFootView.setPadding(0, 0, 0, (int) DisplayUtil.DENSITY * 10);
        mFootView.setGravity(Gravity.CENTER);
        mFootView.setText("历史路线最多显示20条");
        mFootView.setTextColor(Color.parseColor("#ff949494"));
        mFootView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DisplayUtil.DENSITY * 10);
        mFootView.setLayoutParams(new AbsListView.LayoutParams(params));
        // The footer is added with null data and is not selectable. `filterListByCity` removes it
        // when no rows match and adds it back when rows return.
        mLvHistory.addFooterView(mFootView, null, false);
        // The adapter binds `mRouteLists`, which is still unset here because `initData` runs
        // afterwards. `initData` or the fetch callback later pushes data through `notityAdapter`.
        mLvHistory.setAdapter(mBaseListAdapter = new BaseListAdapter<HistoryRouteGatewayModel>(this, mRouteLists, com.na517.car.R.layout.item_history_address) {
            @Override
            public void getView(BaseViewHolder holder, final HistoryRouteGatewayModel historyAddressModel) {
                PoiAddressModel endPoi = JSON.parseObject(historyAddressModel.getEndObj(), PoiAddressModel.class);
                PoiAddressModel startPoi = JSON.parseObject(historyAddressModel.getStartObj(), PoiAddressModel.class);
                // Each endpoint shows its POI name, or the plain address when that name is empty.
                // The same fallback is applied in `filterListByCity`, so what is shown and what is
                // searched agree.
                String endStr = StringUtils.isEmpty(endPoi.getPoiname()) ? historyAddressModel.getEndAddress() : endPoi.getPoiname();
                String startStr = StringUtils.isEmpty(startPoi.getPoiname()) ? historyAddressModel.getStartAddress() : startPoi.getPoiname();
                SpannableStringBuilder start=new SpannableStringBuilder("");
                SpannableStringBuilder end=new SpannableStringBuilder("");
                // Rows read "city-name". The name part is styled only when the current, already
                // sanitised keyword occurs in it.
                start.append(historyAddressModel.getStartCity() + "-");
                end.append(historyAddressModel.getEndCity() + "-");
                if(!searchStr.isEmpty()&&startStr.contains(searchStr)){
                     start.append(SpannableStringUtils.setSpecifyTextWithStyle(startStr,searchStr,false,false, (int) (16*DisplayUtil.DENSITY),mContext.getResources().getColor(com.na517.car.R.color.blue)));
                }else{
                    start.append(startStr);
                }
                if(!searchStr.isEmpty()&&endStr.contains(searchStr)){
                    end.append(SpannableStringUtils.setSpecifyTextWithStyle(endStr,searchStr,false,false, (int) (16*DisplayUtil.DENSITY),mContext.getResources().getColor(com.na517.car.R.color.blue)));
                }else{
                    end.append(endStr);
                }
                holder.setText(com.na517.car.R.id.tv_history_address_start, start);
                holder.setText(com.na517.car.R.id.tv_history_address_end, end);
                holder.getView(com.na517.car.R.id.ll_use_car).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The static listener may be null when no caller registered one. The
                        // screen closes either way.
                        if (mIHistoryAddressActivity != null) {
                            mIHistoryAddressActivity.onHistoryAddressResult(historyAddressModel);
                        }
                        HistoryAddressActivity.this.finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.getView(com.na517.car.R.id.ll_navigation).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PoiAddressModel poiAddressModel = JSON.parseObject(historyAddressModel.getStartObj(), PoiAddressModel.class);
                        PoiAddressModel destPoiAddressModel = JSON.parseObject(historyAddressModel.getEndObj(), PoiAddressModel.class);
                        AddressInfoModel addressInfoModel = new AddressInfoModel();
                        // The destination's raw coordinates go into the Mars fields. The result of
                        // `gaodeConvertToBaidu` fills both the BaiDu fields and the plain lat/lng
                        // fields. The start point is passed to the dialog unconverted.
                        LatLngModel destPoint = ConvertPointUtil.gaodeConvertToBaidu(new LatLngModel(destPoiAddressModel.getPoilat(), destPoiAddressModel.getPoilng()));
                        addressInfoModel.poiLatBaiDu = destPoint.getLatitude();
                        addressInfoModel.poiLngBaiDu = destPoint.getLongitude();
                        addressInfoModel.poiLat = destPoint.getLatitude();
                        addressInfoModel.poiLng = destPoint.getLongitude();
                        addressInfoModel.poiLatMars = destPoiAddressModel.getPoilat();
                        addressInfoModel.poiLngMars = destPoiAddressModel.getPoilng();
                        addressInfoModel.poiAddress = destPoiAddressModel.getPoiname();
                        final NavigationDialog dialog = new NavigationDialog(mContext, poiAddressModel.getPoilat(), poiAddressModel.getPoilng(), poiAddressModel.getPoiname(), addressInfoModel);
                        dialog.show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mIHistoryAddressActivity != null) {
                    // position is shifted by the header view
                    mIHistoryAddressActivity.onHistoryAddressResult(mBaseListAdapter.getItem(i - 1));
                }
                finish();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        mLocationCity = (TextView) findViewById(com.na517.car.R.id.tv_location_city_select);
        mLocationCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen city comes back through `onActivityResult` under
                // `SELECT_CITY_REQUEST_CODE`.
                SelectCityActivity.entrySelectCity(mContext, BizType.CAR, SELECT_CITY_REQUEST_CODE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        EditText editText = (EditText) findViewById(com.na517.car.R.id.et_search_history_address);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strips everything except ASCII letters, digits, underscore and CJK ideographs,
                // so "a b-1" becomes "ab1". The delete icon still follows the raw text, so typing
                // only "-" shows the icon while the search string stays empty.
                String inputStr;
                inputStr = s.toString();
                String regEx = "[^a-zA-Z0-9\\u4E00-\\u9FA5_]";
                inputStr = inputStr.replaceAll(regEx, "");
                searchStr = inputStr;
                mIconDelete.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
                // Filtering uses the current city. If `city` is empty, `filterListByCity` returns
                // at once and the list stays as it was.
                filterListByCity(city,searchStr);
            }
        });
        mIconDelete = (ImageView) findViewById(com.na517.car.R.id.icon_delete);
        mIconDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditText) findViewById(com.na517.car.R.id.et_search_history_address)).setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mCancel = (TextView) findViewById(com.na517.car.R.id.tv_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Routes passed in under "historyRoutes" are used directly. Without them, an empty list is
     * created and the routes are fetched remotely. Either path ends by sorting, pushing the whole
     * list to the adapter, then filtering by city with no keyword.
     */
    private void initData() {
        mRouteLists = (ArrayList<HistoryRouteGatewayModel>) getIntent().getSerializableExtra("historyRoutes");
        location = (PoiAddressModel) getIntent().getSerializableExtra("locationCity");
        if (null != location) {
            city = location.getCityname();
            mLocationCity.setText(city);
        }
        if (null == mRouteLists) {
            mRouteLists = new ArrayList<>();
            getHistoryRouteLists(mContext);
        } else {
            // Sorting needs `location`, so when no "locationCity" extra was given the list keeps
            // its incoming order. The city filter is then skipped because `city` stays empty,
            // which leaves the full list shown.
            sortRouteListByDistance();
            mBaseListAdapter.notityAdapter(mRouteLists);
            filterListByCity(city,"");
        }
    }

    private void getHistoryRouteLists(Context context) {
        InCarDataRepository.getInstance().getHistoryRoute(context, 1,
                CarDataWrapper.getInstance().getHistoryRouteReq(), new BaseResponseCallback<ArrayList<HistoryRouteGatewayModel>>() {

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ArrayList<HistoryRouteGatewayModel> historyRouteGatewayModels) {
                        dismissLoadingDialog();
                        if (historyRouteGatewayModels == null || historyRouteGatewayModels.isEmpty()) {
                            return;
                        }
                        mRouteLists.clear();
                        mRouteLists.addAll(historyRouteGatewayModels);
                        sortRouteListByDistance();
                        mBaseListAdapter.notityAdapter(mRouteLists);
                        filterListByCity(city,"");
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Stored in a static field, so the listener outlives this activity and applies to every later
     * instance until replaced.
     */
    public static void setOnIHistoryAddressActivity(IHistoryAddressActivity iHistoryAddressActivity) {
        mIHistoryAddressActivity = iHistoryAddressActivity;
    }

    public interface IHistoryAddressActivity {

        void onHistoryAddressResult(HistoryRouteGatewayModel historyAddressModel);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_CITY_REQUEST_CODE:
                    MiddleWareCity model = (MiddleWareCity) data.getExtras().getSerializable("cityModel");
                    if (model == null) {
                        return;
                    }
                    // Clearing the search box fires the text watcher, which filters once with the
                    // old city. The explicit call after `city` is updated then sets the final
                    // list.
                    searchStr = "";
                    ((EditText) findViewById(com.na517.car.R.id.et_search_history_address)).setText("");
                    city = model.chineseName;
                    mLocationCity.setText(city);
                    filterListByCity(city,"");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keeps routes whose start city contains the selected city or is contained in it, so
     * "Shanghai" and "Shanghai City" match both ways. With a keyword, a route also needs either
     * endpoint's display name to contain it. A non-empty result hides the empty tip and ensures
     * the footer is present; an empty result or an empty source list removes the footer and shows
     * the tip. The adapter gets the filtered copy, while `mRouteLists` keeps every route.
     */
    private void filterListByCity(String city,String addressKeyWord) {
        if (StringUtils.isEmpty(city)) {
            return;
        }
        if(!mRouteLists.isEmpty()) {
            List<HistoryRouteGatewayModel> lists = new ArrayList<>();
            for (HistoryRouteGatewayModel historyRouteGatewayModel : mRouteLists) {
                if (historyRouteGatewayModel.getStartCity().contains(city) ||
                    city.contains(historyRouteGatewayModel.getStartCity())) {
                    if(addressKeyWord.isEmpty()){
                        lists.add(historyRouteGatewayModel);
                    }else{
                        PoiAddressModel startAddress = JSON.parseObject(historyRouteGatewayModel.getStartObj(), PoiAddressModel.class);
                        PoiAddressModel endAddress = JSON.parseObject(historyRouteGatewayModel.getEndObj(), PoiAddressModel.class);
                        String endStr = StringUtils.isEmpty(startAddress.getPoiname()) ? historyRouteGatewayModel.getStartAddress() : startAddress.getPoiname();
                        String startStr = StringUtils.isEmpty(endAddress.getPoiname()) ? historyRouteGatewayModel.getEndAddress() : endAddress.getPoiname();
                        if(startStr.contains(addressKeyWord)||endStr.contains(addressKeyWord)){
                            lists.add(historyRouteGatewayModel);
                        }
                    }
                }
            }
            if (!lists.isEmpty()) {
                mEmptyTip.setVisibility(View.GONE);
                if (mLvHistory.getFooterViewsCount() == 0) {
                    mLvHistory.addFooterView(mFootView, null, false);
                }
            } else {
                if (mLvHistory.getFooterViewsCount() != 0) {
                    mLvHistory.removeFooterView(mFootView);
                }
                mEmptyTip.setVisibility(View.VISIBLE);
            }
            mBaseListAdapter.notityAdapter(lists);
        }else{
            if (mLvHistory.getFooterViewsCount() != 0) {
               mLvHistory.removeFooterView(mFootView);
            }
            mEmptyTip.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs three passes over the shared list: it drops routes that are the reverse of a later one,
     * swaps each route's endpoints so the side nearer `location` becomes the start, then orders
     * routes by start distance ascending.
     */
    private void sortRouteListByDistance() {
        if (mRouteLists == null || mRouteLists.isEmpty() || location == null) {
            return;
        }
        // A match removes the earlier route of the reversed pair in place, shifting later elements
        // down while the inner loop continues.
        int k = 0;
        for (int i = 0; i < mRouteLists.size() - 1; i++) {
            k = i + 1;
            for (int j = k; j < mRouteLists.size(); j++) {
                //判断是否有首尾相同的数据
                if (mRouteLists.get(i).getStartAddress().equals(mRouteLists.get(j).getEndAddress()) && mRouteLists.get(i).getEndAddress().equals(mRouteLists.get(j).getStartAddress())) {
                    mRouteLists.remove(i);
                }
            }
        }

        //将distance 较小的对象放在startObj中
        for (int i = 0; i < mRouteLists.size(); i++) {
            // When the distance computed with `true` exceeds the one computed with `false`, only
            // the JSON start and end objects are swapped. The plain address and city fields keep
            // their original order.
            if (HistoryRouteGatewayModel.calculateDistance(mRouteLists.get(i), location, true)
                    > HistoryRouteGatewayModel.calculateDistance(mRouteLists.get(i), location, false)
            ) {
                String tempObj = mRouteLists.get(i).getStartObj();
                mRouteLists.get(i).setStartObj(mRouteLists.get(i).getEndObj());
                mRouteLists.get(i).setEndObj(tempObj);
            }
        }
        //根据起点距离排序
        quickSort(mRouteLists, 0, mRouteLists.size() - 1);
    }
    /**
     * Sorts `list[low..high]` in place, ascending by `calculateDistance(..., location, true)`,
     * using the element at `low` as pivot. It fills holes alternately from the right and from the
     * left. With distances [5,2,8]: 8 is skipped, 2 moves to index 0, the left scan stops at index
     * 1, and the pivot lands there, giving [2,5,8]. It then recurses on each side of the pivot.
     */
    public void quickSort(ArrayList<HistoryRouteGatewayModel> list, int low, int high) {
        if (list.size() <= 0){
           return;
        }
        if(low>=high){
            return;
        }
        HistoryRouteGatewayModel compareModel = list.get(low);
        int indexMin = low;
        int indexMax = high;
        while (indexMin < indexMax) {
            while (indexMin < indexMax && HistoryRouteGatewayModel.calculateDistance(list.get(indexMax), location, true) >= HistoryRouteGatewayModel.calculateDistance(compareModel, location, true)) {
                indexMax--;
            }
            list.set(indexMin, list.get(indexMax));
            while (indexMin < indexMax && HistoryRouteGatewayModel.calculateDistance(list.get(indexMin), location, true) <= HistoryRouteGatewayModel.calculateDistance(compareModel, location, true)) {
                indexMin++;
            }
            list.set(indexMax, list.get(indexMin));
        }
        list.set(indexMin, compareModel);
        quickSort(list, low, indexMin - 1);
        quickSort(list, indexMin + 1, high);
    }


    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after `super.finish` so it replaces the default close
        // transition.
        overridePendingTransition(0, R.anim.activity_a_translate_out_up_to_down);
    }

    /**
     * Static and shared by all instances; set through `setOnIHistoryAddressActivity`.
     */
    private static IHistoryAddressActivity mIHistoryAddressActivity;
    private static final int SELECT_CITY_REQUEST_CODE = 8216;
    private ArrayList<HistoryRouteGatewayModel> mRouteLists;
    private ImageView mIconDelete;
    private TextView mCancel;
    private TextView mLocationCity;
    private TextView mEmptyTip;
    private ListView mLvHistory;
    private TextView mFootView;
    private BaseListAdapter<HistoryRouteGatewayModel> mBaseListAdapter;
    private PoiAddressModel location;
    /**
     * Sanitised search keyword used both for highlighting and for filtering; empty means no
     * keyword.
     */
    private String searchStr = "";
    private String city = "";
}
