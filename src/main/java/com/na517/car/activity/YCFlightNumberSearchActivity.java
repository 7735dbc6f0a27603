/*
 * Lets the user type or pick a flight number and choose a departure time, then looks the flight up
 * over the network and returns the arrival details as a JSON ShuttleModel to the calling screen.
 * Recent flight numbers, newest first and at most five, are kept as a JSON array in shared
 * preferences under one key. They are loaded into the list on start and rewritten on each
 * selection. Choosing a number leads to the time dialog, whose callback starts the request. The
 * response is filtered, narrowed by a second dialog when several legs match, and turned into a
 * result by setBundleResult.
 */
package com.na517.car.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.interfaces.PoiModelCallBack;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.bean.FillInfoCarBean;
import com.na517.car.model.bean.ShuttleModel;
import com.na517.car.model.flight.FlightInfoVo;
import com.na517.car.utils.CarShuttleUtils;
import com.na517.car.widgets.dialog.Na517FightStartArriveDialog;
import com.na517.car.widgets.dialog.Na517FightStartTimeDialog;
import com.na517.car.interfaces.IRequestAddressType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SoftKeyboardUtil;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.map.model.LatLngModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class YCFlightNumberSearchActivity extends BaseActivity {
    /**
     * Set in initView and used by initData and by the listeners, so initView must run before
     * either of them.
     */
    private Context mContext;
    private EditText mFightNumEt;
    private TextView mFightNumTip, mFightStartTimeTv;
    private ListView mFlightNumberLv;
    private BaseListAdapter<String> mYCFlightAdatpter;
    private SPUtils spUtils;
    private List<String> mFlightNumberLists;
    /**
     * Cap on stored flight numbers; selectFlight drops the oldest entry once the list reaches it.
     */
    private static final int HISTORY_COUNT = 5;// 历史最多5次


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ycflight_info);
        // Order matters: initView sets mContext and finds the views that initEvent and initData
        // both use.
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        spUtils = new SPUtils(mContext);
        mFlightNumberLists = new ArrayList<>();

        // History is loaded before the adapter is built because getFlightNumberList may replace
        // mFlightNumberLists with a newly parsed list, and the adapter must wrap that final
        // instance.
        getFlightNumberList();
        mYCFlightAdatpter = new YCFlightAdatpter(mContext, mFlightNumberLists, R.layout.item_flight_number_history);
        mFlightNumberLv.setAdapter(mYCFlightAdatpter);
        mYCFlightAdatpter.notityAdapter(mFlightNumberLists);
    }

    private void initView() {
        setTitle("选择航班");
        // The reference is resolved at once, so mContext is simply this activity.
        mContext = new WeakReference<Context>(this).get();
        mFlightNumberLv = findViewById(R.id.lv_flight_history_list);
        mFightNumEt = findViewById(R.id.fight_num);
        mFightNumTip = findViewById(R.id.fight_number_tip);
        mFightStartTimeTv = findViewById(R.id.fight_start_time);
    }

    private void initEvent() {
        mFightNumTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tip holds the text already cleaned by the watcher, so the number is taken
                // from it rather than from the raw input.
                selectFlight(mFightNumTip.getText().toString());
                SoftKeyboardUtil.hideSoftInput(mContext, mFightNumEt);
                mFightStartTimeTv.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mFlightNumberLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the text fires the watcher, which shows the tip; selectFlight then hides
                // it again, so these two calls must stay in this order.
                mFightNumEt.setText(mFlightNumberLists.get(position));
                selectFlight(mFlightNumberLists.get(position));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mFightStartTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Reads the raw input, not the cleaned tip text; only emptiness is checked here.
                final String mFightNum = mFightNumEt.getText().toString();
                if (TextUtils.isEmpty(mFightNum)) {
                    ToastUtils.showMessage("请先输入航班号");
                    // The tap is tracked on this early return too, so every tap is counted.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Na517FightStartTimeDialog startdialog = new Na517FightStartTimeDialog(mContext);
                startdialog.setOnIFightStartTimeDialog(new Na517FightStartTimeDialog.IFightStartTimeDialog() {
                    @Override
                    public void onSelectTime(long time) {
                        getFlightInfoFromNet(mFightNum, time);
                    }
                });
                startdialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.tv_clear_flight_number_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlightNumberLists.clear();
                mYCFlightAdatpter.notifyDataSetChanged();
                // An empty string is what getFlightNumberList treats as no history, so the list
                // stays empty on the next start.
                spUtils.setValue("yc_flight_history", "");
                findViewById(R.id.tv_clear_flight_number_list).setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        mFightNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Keeps ASCII letters, digits, underscore and characters in the range U+4E00 to
                // U+9FA5; for example "ca 12-34" becomes "ca1234".
                final String s = editable.toString().replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5_]", "");

                // The history block is visible only while the cleaned input is empty.
                if (!s.isEmpty()) {
                    findViewById(R.id.ll_history).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_history).setVisibility(View.VISIBLE);
                }

                // With two or more kept characters the cleaned text is offered as a tappable
                // suggestion; with one character or none the suggestion is hidden and cleared.
                if (s.length() >= 2) {
                    mFightNumTip.setVisibility(View.VISIBLE);
                    mFightNumTip.setText(s);
                } else {
                    mFightNumTip.setVisibility(View.GONE);
                    mFightNumTip.setText("");
                }

            }
        });
    }

    /**
     * 获取缓存数据
     */
    private void getFlightNumberList() {
        final String mFlightHistoryStr = spUtils.getValue("yc_flight_history", "");
        // With no saved history the clear button is hidden and the empty list created in initData
        // is kept.
        if (mFlightHistoryStr.equals("")) {
            findViewById(R.id.tv_clear_flight_number_list).setVisibility(View.GONE);
            return;
        }
        // The stored JSON array replaces the list, then its case-insensitive duplicates are
        // removed and the survivors are copied back into that same list instance.
        mFlightNumberLists = JSON.parseArray(mFlightHistoryStr, String.class);
        List<String> list = new ArrayList<>();
        list.addAll(removeDuplicate(mFlightNumberLists));
        mFlightNumberLists.clear();
        mFlightNumberLists.addAll(list);
    }

    /**
     * Deletes in place every later element that equals an earlier one ignoring case, keeping the
     * first occurrence; for ["CA1", "ca1", "MU2"] it leaves ["CA1", "MU2"]. The inner loop walks
     * backward so removals do not shift indexes still to be checked. Any exception is caught and
     * the list is returned in whatever state it has reached.
     */
    public static List<String> removeDuplicate(List<String> list) {
        try {
            for (int i = 0; i < list.size() - 1; i++) {// 大循环一次，取出一个对象，进行内部循环，将所有重复的去除
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(j).equalsIgnoreCase(list.get(i))) {
                        list.remove(j);
                    }
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    private void selectFlight(final String mFlightNum) {
        if (TextUtils.isEmpty(mFlightNum)) {
            return;
        }
        findViewById(R.id.ll_history).setVisibility(View.GONE);
        // The match here is exact, so a number already in the list is moved to the front rather
        // than added twice.
        if (!mFlightNumberLists.isEmpty()) {
            if (mFlightNumberLists.contains(mFlightNum)) {
                mFlightNumberLists.remove(mFlightNum);
            }
        }
        // With five entries the last, oldest one is dropped before the insert, so [A,B,C,D,E] plus
        // F becomes [F,A,B,C,D]. A number that was just moved has already brought the size down to
        // four, so nothing else is dropped.
        if (mFlightNumberLists.size() == HISTORY_COUNT) {
            mFlightNumberLists.remove(HISTORY_COUNT - 1);
        }
        mFlightNumberLists.add(0, mFlightNum);
        // History is saved as soon as a number is chosen, before any lookup succeeds.
        spUtils.setValue("yc_flight_history", JSON.toJSONString(mFlightNumberLists));
        mFightNumTip.setVisibility(View.GONE);

        final Na517FightStartTimeDialog startdialog = new Na517FightStartTimeDialog(mContext);
        startdialog.setOnIFightStartTimeDialog(new Na517FightStartTimeDialog.IFightStartTimeDialog() {
            @Override
            public void onSelectTime(long time) {
                getFlightInfoFromNet(mFlightNum, time);
            }
        });
        startdialog.show();
    }

    /**
     * 航班信息
     *
     * @param mContext
     */
    public static void intoFlightSearch(Activity mContext) {
        // Opens this screen for a result with REQUEST_FLIGHT_INFO_FROM_NET, the request code the
        // caller's onActivityResult must match.
        IntentUtils.startActivityForResult(mContext, YCFlightNumberSearchActivity.class, null,
                IRequestAddressType.REQUEST_FLIGHT_INFO_FROM_NET);
    }

    private void getFlightInfoFromNet(final String flightNum, long time) {
        FillInfoCarBean mModel = new FillInfoCarBean();
        JSONObject canshu = new JSONObject();
        // The number is sent upper-cased, the time as its decimal string, and orderType as a fixed
        // value.
        canshu.put("flightNumber", flightNum.toUpperCase());
        canshu.put("depDateLocal", Long.toString(time));
        canshu.put("orderType", 2);
        mModel.getFlightInfo(mContext, canshu, new ResponseCallback() {

            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(final String s) {
                dismissLoadingDialog();
                try {
                    // First parsed untyped only to test for a missing or empty array before
                    // binding to FlightInfoVo.
                    JSONArray response = JSON.parseArray(s);
                    if (response == null || response.size() < 1) {
                        ToastUtils.showMessage("未查到指定日期的航班，请核对信息");
                        return;
                    } else {
                        final List<FlightInfoVo> flightInfoVoList = JSON.parseArray(s, FlightInfoVo.class);
                        //筛选出发城市和到达城市都有值的航班
                        final List<FlightInfoVo> flightModelsHasValue = new ArrayList<>();
                        if (flightInfoVoList == null || flightInfoVoList.isEmpty()) {
                            ToastUtils.showMessage("未查到指定日期的航班，请核对信息");
                            return;
                        }
                        // Legs missing either city name are skipped, since both are needed for the
                        // picker label.
                        for (FlightInfoVo flightInfoVo : flightInfoVoList) {
                            if (TextUtils.isEmpty(flightInfoVo.depCityName) || TextUtils.isEmpty(flightInfoVo.arrCityName)) {
                                continue;
                            }
                            flightModelsHasValue.add(flightInfoVo);
                        }
                        if (flightModelsHasValue.size() == 0) {
                            ToastUtils.showMessage("未查到指定日期的航班，请核对信息");
                            return;
                        } else {
                            // A single usable leg is returned directly; several legs are offered
                            // in a picker.
                            if (flightModelsHasValue.size() == 1) {
                                FlightInfoVo flightInfoVo = flightModelsHasValue.get(0);
                                setBundleResult(flightInfoVo, flightNum);
                            } else {
                                /*航班号下有多个航班*/
                                List<String> selectCitys = new ArrayList<>();
                                for (FlightInfoVo flightInfoVo : flightModelsHasValue) {
                                    String mStartTimeFormat = TimeUtils.getFormatTimeStr(flightInfoVo.planDate.getTime(), "HH:mm");
                                    String mArriveTimeFormat = TimeUtils.getFormatTimeStr(flightInfoVo.arrDate.getTime(), "HH:mm");
                                    String city = flightInfoVo.depCityName + "-" + flightInfoVo.arrCityName + "  ";
                                    String timeDetail = mStartTimeFormat + "-" + mArriveTimeFormat;
                                    // Each label has the form "dep-arr  HH:mm-HH:mm", so a leg
                                    // leaving at 08:05 and arriving at 10:40 ends in
                                    // "08:05-10:40". Labels are built in the same order as
                                    // flightModelsHasValue, so the picked position indexes that
                                    // list.
                                    selectCitys.add(city + timeDetail);
                                }
                                final Na517FightStartArriveDialog startArriveDialog = new Na517FightStartArriveDialog(mContext, selectCitys);
                                startArriveDialog.setOnIFightStartArriveDialog(new Na517FightStartArriveDialog.IFightStartArriveDialog() {
                                    @Override
                                    public void onSelectPosition(int position) {
                                        FlightInfoVo flightInfoVo = flightModelsHasValue.get(position);
                                        setBundleResult(flightInfoVo, flightNum);
                                    }
                                });

                                startArriveDialog.show();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse or mapping error takes the same path as a network error: the
                    // loading dialog is hidden and the not-found message is shown.
                    onError(new ErrorInfo(""));
                }
            }

            @Override
            public void onError(final ErrorInfo e) {
                dismissLoadingDialog();
                ToastUtils.showMessage("未查到指定日期的航班，请核对信息");
            }
        });
    }

    private void setBundleResult(FlightInfoVo flightInfoVo, final String flightNum) {
        // setShuttleEnable decides from the arrival time whether a shuttle can be booked; if it
        // cannot, nothing is returned and this screen stays open.
        if (!ShuttleModel.setShuttleEnable(flightInfoVo.arrDate.getTime())) {// 不可用车时不返回结果
            return;
        }
        final ShuttleModel mShuttleModel = ShuttleModel.createShuttleModelFromNet(flightInfoVo);
        // Stores the flight number upper-cased, or an empty string if none was given.
        mShuttleModel.flightNo = TextUtils.isEmpty(flightNum) ? "" : flightNum.toUpperCase();
        // When the response has no coordinates, the arrival POI is looked up asynchronously from
        // the city, airport and dstjetquay. The result is set only in the success callback, and on
        // error the loading dialog is just closed.
        if (flightInfoVo.locationLa == null && flightInfoVo.locationLo == null) {
            showLoadingDialog();
            CarShuttleUtils.getInstance().getArriverPoiModel(mContext, mShuttleModel.arrCity,
                    mShuttleModel.arrAirPort, mShuttleModel.dstjetquay, new PoiModelCallBack() {
                        @Override
                        public void onSuccess(PoiAddressModel poiAddressModel) {
                            dismissLoadingDialog();
                            mShuttleModel.poiAddressModel = poiAddressModel;
                            final Bundle bundle = new Bundle();
                            bundle.putString("mShuttleModel", JSON.toJSONString(mShuttleModel));
                            qSetResult(bundle);
                        }

                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            dismissLoadingDialog();
                        }
                    });
            // Returns so that the bundle below is not sent before the lookup finishes.
            return;
        } else {
            // Otherwise the POI is built from the response's coordinate strings, its airport name
            // as the address, and the arrival city.
            PoiAddressModel poiModel = new PoiAddressModel();
            LatLngModel llModel = new LatLngModel(Double.parseDouble(flightInfoVo.locationLa),
                    Double.parseDouble(flightInfoVo.locationLo));
            poiModel.setPoilat(llModel.getLatitude());
            poiModel.setPoilng(llModel.getLongitude());
            poiModel.setPoiaddress(flightInfoVo.airportName);
            poiModel.setCityname(flightInfoVo.arrCityName);
            // When airportName contains both markers, the POI name is cut just after the first
            // occurrence of the second one and the rest is dropped; otherwise the full name is
            // used.
            if (flightInfoVo.airportName.contains("航站楼") && flightInfoVo.airportName.contains("机场")) {
                int end = flightInfoVo.airportName.indexOf("机场");
                poiModel.setPoiname(flightInfoVo.airportName.substring(0, end + "机场".length()));
            } else {
                poiModel.setPoiname(flightInfoVo.airportName);
            }
            mShuttleModel.poiAddressModel = poiModel;
        }
        final Bundle bundle = new Bundle();
        // The caller reads the result as JSON under the key mShuttleModel, in the same form as the
        // asynchronous branch.
        bundle.putString("mShuttleModel", JSON.toJSONString(mShuttleModel));
        qSetResult(bundle);
    }

    /**
     * Binds each stored flight number string to the text1 view of the history row layout.
     */
    class YCFlightAdatpter extends BaseListAdapter<String> {

        public YCFlightAdatpter(final Context context, final List<String> datas, final int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void getView(BaseViewHolder helper, final String item) {
            helper.setText(R.id.text1, item);
        }

    }

}
