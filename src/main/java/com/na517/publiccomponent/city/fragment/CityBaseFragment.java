/*
 * Runs a city picker screen: a header holding grids of usual cities, hot cities and index letters
 * sits above a RecyclerView of all cities, with a side letter bar beside it. onCreateView starts
 * location, reads the business type from the arguments, builds the views and, for domestic lists,
 * asks the presenter for cities; international lists are requested in onResume instead. The
 * presenter answers through the render callbacks, which fill the adapters and the letter-to-row
 * map. Every tap, whether on a grid, a bus event or the location result, goes back to the
 * presenter. Letter jumps use moveToPosition together with RecyclerViewListener, which shares the
 * move and mIndex state with it.
 */
package com.na517.publiccomponent.city.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.publiccomponent.city.CityListAdapter;
import com.na517.publiccomponent.city.event.CityClickEvent;
import com.na517.publiccomponent.city.presenter.SelectCityContract;
import com.na517.publiccomponent.city.presenter.SelectCityPresenter;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollGridView;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import support.widget.custom.SVGTextView;

public class CityBaseFragment extends BaseMvpFragment<SelectCityContract.Presenter> implements SelectCityContract.View, CharacterSideView.OnItemClickListener,LocationResultListener {

    private InScrollGridView mUsualGV, mHotGV, mCharGV;
    private TextView mTvHotTitle;
    private RecyclerView mCityListView;
    private BaseListAdapter<MiddleWareCity> mUsualAdapter, mHotAdapter;
    private CityListAdapter mCityModelAdapter;
    private BaseListAdapter<String> mCharAdapter;
    private CharacterSideView mCharView;
    /**
     * Maps an index letter to its row in mCityListView. It is null until renderPinyinListIndexView
     * runs, and both letter grids and the side bar look rows up in it.
     */
    private Map<String, Integer> listCharMap;
    private List<String> mCharGridLists;
    private List<MiddleWareCity> mHotCityLists;
    private LinearLayoutManager manager;
    /**
     * Set by moveToPosition when the target row was below the screen, so that the next scroll
     * callback does a second alignment pass.
     */
    private boolean move=false;
    /**
     * Target row of the last letter jump, read by RecyclerViewListener to finish the alignment.
     */
    private int mIndex=0;
    /**
     * Argument key for the BizType that is passed to the presenter for domestic loads.
     */
    public final static String BIZ_TYPE = "requestType";
    /**
     * Argument key. When true, the list is loaded on every resume as HOTEL_INTERNATION rather than
     * once here.
     */
    public final static String BIZ_TYPE_INTERNATION = "isInternation";
    /**
     * 用于选择城市界面回传城市实体类
     */
    public static final String RETURN_CITY_MODEL_PARAM = "cityModel";

    private BizType bizType;

    private ILocationManage mLocationUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.public_fragment_city_select, container, false);
        //定位初始化
        mLocationUtils = MapManageFactory.getLocationManage(getActivity());
        mLocationUtils.startLocation();
        mLocationUtils.setLocationListener(this);

        // getArguments() must be non-null here, or this line throws.
        bizType = (BizType) getArguments().getSerializable(BIZ_TYPE);
        boolean isInternation = getArguments().getBoolean(BIZ_TYPE_INTERNATION, false);
        mHotCityLists = new ArrayList<>();
        initViewFirst(view);
        // Domestic cities load once per view creation; international ones load in onResume
        // instead, so each is requested in exactly one place.
        if (!isInternation) {
            presenter.getCities(mContext,bizType);
        }
        // onCreateView can run again for the same fragment instance, and registering twice would
        // throw, so registration is guarded; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isInternation = getArguments().getBoolean(BIZ_TYPE_INTERNATION, false);
        if (isInternation) {
            // The international load ignores the bizType argument and always uses
            // HOTEL_INTERNATION, repeating on every resume.
            presenter.getCities(mContext, BizType.HOTEL_INTERNATION);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        mLocationUtils.stopLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * 初始化组件引用
     */
    protected void initViewFirst(View view) {
        // The header is inflated without a parent and handed to CityListAdapter, so the three
        // grids scroll with the city rows.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.public_item_select_city_head_view, null);
        mUsualGV = headView.findViewById(R.id.gv_usual_city_list);
        mHotGV = headView.findViewById(R.id.gv_hot_city_list);
        mTvHotTitle = headView.findViewById(R.id.tv_hot_city_title);
        mCharGV = headView.findViewById(R.id.gv_char_sort_list);
        mCityListView = view.findViewById(R.id.lv_city);
        // Finishes the second step of moveToPosition after a programmatic scroll.
        mCityListView.addOnScrollListener(new RecyclerViewListener());
        manager = new LinearLayoutManager(getContext());
        mCityListView.setLayoutManager(manager);
        mCharView = view.findViewById(R.id.citys_bladeview);

        mCityModelAdapter = new CityListAdapter(mContext);
        mCityModelAdapter.setHeaderView(headView);
        mCityListView.setAdapter(mCityModelAdapter);

        // Starts empty and is filled by renderUsualCitiesView. A city flagged as the located one
        // gets a leading icon; other cities clear it, because recycled views may still carry it.
        mUsualAdapter = new BaseListAdapter<MiddleWareCity>(mContext, new ArrayList<MiddleWareCity>(), R.layout.public_item_hot_usual_city_grid_list) {
            @Override
            public void getView(BaseViewHolder holder, MiddleWareCity city) {
                SVGTextView textView = holder.getView(R.id.tv_item_city_name);
                textView.setText(city.realmGet$chineseName());
                //定位
                if (city.realmGet$isLocation()) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_blue_city_img, 0, 0, 0);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        };
        mUsualGV.setAdapter(mUsualAdapter);
        mUsualGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(mUsualAdapter.getItem(position));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        mHotAdapter = new BaseListAdapter<MiddleWareCity>(getContext(), mHotCityLists, R.layout.public_item_hot_usual_city_grid_list) {
            @Override
            public void getView(BaseViewHolder holder, MiddleWareCity item) {
                holder.setText(R.id.tv_item_city_name, item.realmGet$chineseName());
            }
        };
        mHotGV.setAdapter(mHotAdapter);
        mHotGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(mHotAdapter.getDatas().get(position));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        mCharGridLists = new ArrayList<>();
        // Letters come from renderPinyinGridIndexView. A tap resolves its row through listCharMap,
        // not through this list.
        mCharAdapter = new BaseListAdapter<String>(getContext(), mCharGridLists, R.layout.public_item_city_grid_list) {
            @Override
            public void getView(BaseViewHolder holder, final String s) {
                holder.setText(R.id.tv_item_grid_city_name, s);
                holder.getView(R.id.tv_item_grid_city_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = listCharMap.get(s);
                        moveToPosition(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        mCharGV.setAdapter(mCharAdapter);
        mCharView.setOnItemClickListener(this);

    }

    /**
     * 保存选中城市
     *
     * @param city 选中的城市
     */
    private void setResult(final MiddleWareCity city) {
        // Only records the choice with the presenter; handing the city back to the activity
        // happens in setIntentResult.
        presenter.saveHistory(city);
    }

    @Override
    public void showErrorMsg(String message) {
        dismissLoadingDialog();
    }

    @Override
    protected void initPresenter() {
        presenter = new SelectCityPresenter();
    }

    @Override
    public void renderUsualCitiesView(List<MiddleWareCity> usualCities) {
        mUsualAdapter.notityAdapter(usualCities);
    }

    @Override
    public void renderHotCitiesView(List<MiddleWareCity> hotCities) {
        mHotAdapter.notityAdapter(hotCities);
    }

    @Override
    public void renderAllCitiesView(List<MiddleWareCity> allCities) {

    }

    @Override
    public void renderCommonCitiesView(List<MiddleWareCity> commonCities) {
        dismissLoadingDialog();
        // Common and oversea lists both replace the same adapter data, so whichever render call
        // runs last is the one shown.
        mCityModelAdapter.setDataList(commonCities);
    }

    @Override
    public void renderOverseaCitiesView(List<MiddleWareCity> overseaCities) {
        dismissLoadingDialog();
        mCityModelAdapter.setDataList(overseaCities);
    }

    @Override
    public void renderSearchResultView(List<MiddleWareCity> searchedCities) {

    }

    @Override
    public void renderPinyinListIndexView(Map<String, Integer> listCharMap) {
        // Keeps the map for letter lookups; the side bar shows its keys in the map's iteration
        // order.
        this.listCharMap = listCharMap;
        mCharView.setTypeList(new ArrayList<>(listCharMap.keySet()));
    }

    @Override
    public void renderPinyinGridIndexView(Map<String, Integer> gridCharMap) {
        // Only the keys are used here. The rows for these letters must also exist in listCharMap
        // for a tap to resolve.
        mCharAdapter.notityAdapter(new ArrayList<>(gridCharMap.keySet()));
    }

    @Override
    public void setIntentResult(MiddleWareCity city) {
        Bundle result = new Bundle();
        result.putSerializable(RETURN_CITY_MODEL_PARAM, city);
        // The city goes into the result Bundle under RETURN_CITY_MODEL_PARAM, where callers read
        // it.
        IntentUtils.setResult(getActivity(), result);
    }

    @Override
    public void showErrorView(String message) {

    }

    @Subscribe
    public void onCityClickEvent(CityClickEvent event) {
        // A city chosen from the main list arrives as a bus event and takes the same path as a
        // grid tap.
        setResult(event.getCity());
    }

    @Override
    public void locationSuccess(LocationResultModel location, boolean isManual) {
        // A null fix is ignored and updates keep running. The first non-null fix stops location
        // and gives its city to the presenter.
        if(location == null) {
            return;
        }
        mLocationUtils.stopLocation();
        presenter.setLBSCity(location.getCity());
    }

    @Override
    public void locationFail(String failMsg) {

    }

    @Override
    public void onItemClick(String content, int index) {
        // The first three side-bar entries scroll to row 0, the header, instead of using the map.
        // For example, index 1 goes to the top, while index 5 looks up its letter's row.
        if(index<3){
            manager.scrollToPosition(0);
        }else{
            moveToPosition(listCharMap.get(content));
        }
    }

    /**
     * Puts the target row at the top of the list. With rows 10 to 20 visible: a target of 5 is
     * scrolled to directly, which places it at the top. A target of 15 is child 5, so scrolling by
     * that child's top offset lifts it to the top. A target of 30 is only brought onto the screen
     * at the bottom, so move is set and the listener scrolls again once the layout settles.
     */
    private void moveToPosition(int lastPosition){
        mIndex = lastPosition;
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if(lastPosition <= firstItem){
            mCityListView.scrollToPosition(lastPosition);
        }else if(lastPosition <= lastItem){
            int top = mCityListView.getChildAt(lastPosition - firstItem).getTop();
            mCityListView.scrollBy(0,top);
        }else {
            mCityListView.scrollToPosition(lastPosition);
            move = true;
        }
    }

    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move) {
                move = false;
                // The target's child index is counted from the first visible row. The bounds check
                // skips the pass if the row did not end up on screen.
                int childIndex=mIndex- manager.findFirstVisibleItemPosition();
                if ( childIndex>= 0 && childIndex < mCityListView .getChildCount()) {
                    int top = mCityListView.getChildAt( childIndex).getTop();
                    mCityListView.scrollBy(0, top);
                }
            }
        }
    }
}
