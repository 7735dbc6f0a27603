/*
 * Lets the user type a place keyword, fetches matching places for the configured default city from
 * a remote geo-address service, and lists them with the typed text highlighted in each name. Each
 * edit runs afterTextChanged, which cleans the keyword, starts the request and empties the list.
 * The onSuccess callback then refills mSearchLists and hands it to the adapter.
 * searchResultSuccess can also fill the same list from the map suggest-search manager, for which
 * this activity is the listener. Tapping a row returns the chosen PoiAddressModel under
 * "searchResult" as the activity result.
 */
package com.lanvedor.activity.addressbook.reception;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.car.request.SearchPoiReq;
import com.lanvedor.utils.ConfigUtils;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.map.MapManageFactory;
import com.tools.map.Na517MapInit;
import com.tools.map.interfaces.ISuggestSearchManage;
import com.tools.map.listener.SuggestSearchResultListener;
import com.tools.map.model.GpsPoint;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.SuggestResultInfo;
import com.tools.map.model.SuggestSearchResult;
import com.tools.map.utils.ConvertPointUtil;
import com.tools.map.utils.GpsPointUtils;

import java.util.ArrayList;

/**
 * 接待新增查找地址页面
 * 
 */
public class ReceptionSearchPlaceListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SuggestSearchResultListener {
	private EditText mEdtSearchPlace; // 搜索输入框
	private ListView mLvResult; // 搜索结果列表
	/** 当前定位城市名称 */
	private String mLocationCity = "";

	private BaseListAdapter<PoiAddressModel> mSearchAdapter;

	/** 关键词查询结果 */
	private ArrayList<PoiAddressModel> mSearchLists;
	/**
	 * Suggest-search manager from MapManageFactory; this activity receives its results and
	 * releases it in onDestroy.
	 */
	private ISuggestSearchManage mSuggestionSearch;
	/**
	 * Time in ms of the last empty result, used to limit the "no results" toast to at most one per
	 * 2000 ms.
	 */
	private long mExitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reception_seach_place_list);
		initView();
		initEvent();
	}

	private void initView() {
		setTitleBarVisible(View.GONE);

		mEdtSearchPlace = (EditText) findViewById(R.id.edt_search_place_target);
		mLvResult = (ListView) findViewById(R.id.lv_search_place_list);

		// Keeps the soft keyboard shown so typing can start at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// 获取当前城市名称
		mLocationCity = ConfigUtils.getDefaultCity(mContext);

		mSuggestionSearch = MapManageFactory.getSuggestSearchManage(mContext);
		mSuggestionSearch.setSuggestSearchResultListener(this);

		mSearchLists = new ArrayList<PoiAddressModel>();
		// The adapter starts with no data; rows appear only after notityAdapter is given
		// mSearchLists. The row binder reads the current input text, so highlights follow what is
		// typed now, not the keyword the request used.
		mSearchAdapter = new BaseListAdapter<PoiAddressModel>(mContext, null, R.layout.item_reception_seach_place_list) {

			@Override
			public void getView(BaseViewHolder helper, PoiAddressModel item) {
				TextView tvPlaceName = (TextView) helper.getView(R.id.tv_place_name);
				TextView tvPlaceAddress = (TextView) helper.getView(R.id.tv_place_address);

				showTextView(item.getPoiname(), mEdtSearchPlace.getText().toString(), tvPlaceName);
				tvPlaceAddress.setText(item.getPoiaddress());
			}
		};
		mLvResult.setAdapter(mSearchAdapter);

		findViewById(com.na517.R.id.iv_back).setOnClickListener(this);

		mLvResult.setOnItemClickListener(this);

	}

	private void initEvent() {
		mEdtSearchPlace.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Runs after every edit; with no network it only shows a toast and leaves the current
			// list in place.
			@Override
			public void afterTextChanged(Editable s) { // 发送网络请求，获取数据
				// 检查当前网络状态
				if (!NetworkRequest.isNetworkConnected()) {
					ToastUtils.showMessage("当前网络不可用，请检查您的网络设置噢~~");
					return;
				}
				try {
					// Keeps only ASCII letters, digits, underscore and CJK ideographs U+4E00 to
					// U+9FA5, so "a b-1" becomes "ab1". Input of only spaces or punctuation
					// becomes empty and sends nothing.
					String word = s.toString().replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5_]", ""); // 获取输入框的数值

					if (word.length() < 1) {
						return;
					}
					// Re-read on every search so a changed default city is used; an empty city is
					// sent as an empty string.
					mLocationCity = ConfigUtils.getDefaultCity(mContext);
					if ("".equals(mLocationCity)) {
						getSearchResultFromAPI("", word);
					} else {
						getSearchResultFromAPI(mLocationCity, word);
					}
					// The request completes asynchronously, so this clears the list at once and
					// onSuccess refills it later; an empty or failed reply leaves it empty.
					mSearchLists.clear();
					mSearchAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 调用接口，完成查询任务
	 * 
	 * @param city
	 * @param word
	 */
	private void getSearchResultFromAPI(String city, String word) {
		// Sends city and keyword as the "getGeoAddress" action; only onSuccess acts on the reply,
		// while loading and errors are ignored.
		SearchPoiReq mSearchPoiReq = new SearchPoiReq();
		mSearchPoiReq.city = city;
		mSearchPoiReq.address = word;

		NetWorkUtils.start(mContext, "https://api.example/transport/api",
				"getGeoAddress", mSearchPoiReq, new ResponseCallback() {

					@Override
					public void onLoading() {
					}

					@Override
					public void onSuccess(String result) {
						try {
							JSONObject jsonObject= JSON.parseObject(result);
							// If "plat" is missing, unboxing the null Integer throws, the catch
							// below swallows it and no rows are added.
							int plat=jsonObject.getInteger("plat");
							JSONArray array = jsonObject.getJSONArray("data");
							if (array == null || array.size() == 0) {
								// Example: with mExitTime at 1000, an empty reply at 2500 is
								// within 2000 ms and shows nothing but moves mExitTime to 2500. A
								// further one at 4000 is again suppressed, so rapid empty replies
								// keep the toast silent.
								if (System.currentTimeMillis() - mExitTime > 2000) {
									ToastUtils.showMessage("暂无结果，换个词试试吧~~");
								}
								mExitTime = System.currentTimeMillis();
								return;
							} else {
								int length = array.size();
								// Cleared again so this reply replaces, rather than appends to,
								// rows from an earlier reply.
								mSearchLists.clear();
								for (int i = 0; i < length; i++) {
									JSONObject arraySub = array.getJSONObject(i);
									PoiAddressModel addModel = new PoiAddressModel();
									addModel.setCityname(arraySub.getString("city"));
									addModel.setDistrictname(arraySub.getString("district"));
									addModel.setPoiname(arraySub.getString("poiname"));
									addModel.setPoiaddress(arraySub.getString("address"));
									LatLngModel latlng = new LatLngModel(Double.valueOf(arraySub.getDouble("latitude")),
											Double.valueOf(arraySub.getDouble("longitude")));
									// Only points of that map type go through
									// ConvertPointUtil.gaodeConvertToBaidu; others are stored as
									// received.
									if (plat == Na517MapInit.GAODE_MAP) {// 如果是高德就转化为百度
										//将高德坐标点转化为百度
										latlng = ConvertPointUtil
												.gaodeConvertToBaidu(latlng);
									}
									addModel.setPoilat(latlng.getLatitude());
									addModel.setPoilng(latlng.getLongitude());

									mSearchLists.add(addModel); // 结果列表数据
								}
								mSearchAdapter.notityAdapter(mSearchLists);
								
							}
						} catch (Exception e) {
							// 搜索失败

						}
					}

					@Override
					public void onError(ErrorInfo error) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		// The back icon is the only view given this listener; the click is then passed to the
		// analytics helper.
		if (v.getId() == com.na517.R.id.iv_back) {
			finish();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Indexes mSearchLists directly, relying on the adapter rows being in the same order as
		// this list.
		PoiAddressModel item = mSearchLists.get(position);
		if (item == null) {
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			return;
		}
		Bundle mExtras = new Bundle();
		mExtras.putSerializable("searchResult", item); // 返回搜索内容
		IntentUtils.setResult(this, mExtras);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	/**
	 * 输入框输入内容时TextView的处理（为搜索结果列表的数据填充字符）
	 * 
	 * @param str
	 *            TextView里所写内容
	 * @param text
	 *            输入框中所写内容
	 * @param tv
	 *            TextView控件
	 */
	private void showTextView(String str, String text, TextView tv) {
		// Finds the input case-insensitively in the name and colours that span: name "Central
		// Park" with input "park" gives start 8 and span 8 to 12. With no match the plain name is
		// shown; a null name or input returns early, leaving the view's previous text.
		if (str == null || text == null) {
			return;
		}
		if (tv == null) {
			return;
		}
		int startindex = str.toLowerCase().indexOf(text.toLowerCase());
		if (startindex >= 0) {
			tv.setText(SpannableStringUtils.setContainTextColor(str, getResources().getColor(R.color.color_119dee),
					startindex, startindex + text.length()));
		} else {
			tv.setText(str);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the suggest-search manager created in initView.
		mSuggestionSearch.onDestory();
	}

	@Override
	public void searchResultSuccess(SuggestSearchResult result) {
		// Null or empty suggestions return quietly, with no toast and the list unchanged.
		if (result == null || result.getSuggestResultInfoList() == null || result.getSuggestResultInfoList().size() == 0) {
			return;
		}

		ArrayList<SuggestResultInfo> list = result.getSuggestResultInfoList();
		if (list == null || list.size() == 0) {
			if (System.currentTimeMillis() - mExitTime > 2000) {
				ToastUtils.showMessage("暂无结果，换个词试试吧~~");
			}
			mExitTime = System.currentTimeMillis();
			return;
		}

		mSearchLists.clear();

		for (SuggestResultInfo info : list) {
			PoiAddressModel addModel = new PoiAddressModel();
			addModel.setCityname(info.getCity()); // 城市
			addModel.setDistrictid(info.getDistrict()); // 区县名称
			addModel.setPoiname(info.getName()); // 地址名称
			// The shown address is the city name followed by the district.
			addModel.setPoiaddress(info.getCity() + info.getDistrict()); // 区县地址

			// Suggestions without coordinates are dropped, so the list can be shorter than the
			// suggestion list.
			if (info.getLatLngModel() == null) {
				continue;
			}

			// GCJ02坐标转成百度坐标
			GpsPoint point84 = GpsPointUtils.gcj02Tobd09(info.getLatLngModel().getLatitude(), info.getLatLngModel().getLongitude());
			addModel.setPoilat(point84.getLat()); // 地址的纬度
			addModel.setPoilng(point84.getLon()); // 地址的经度
			
			mSearchLists.add(addModel);
		}

		mSearchAdapter.notityAdapter(mSearchLists);
	}
}
