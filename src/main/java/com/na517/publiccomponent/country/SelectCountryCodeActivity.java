/*
 * Lets the user pick a country in three ways: from a hot-country grid in the list header, from an
 * alphabetical list with a letter side bar, or from search results. The presenter is asked for
 * data once at start-up. It answers through the render callbacks, which fill the adapters that
 * initView builds. Each way of picking puts the chosen model in a Bundle under one key and hands
 * it to IntentUtils.setResult. A side-bar letter is mapped to a list position, and that position
 * is scrolled to the top in one or two steps.
 */
package com.na517.publiccomponent.country;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.na517.publiccomponent.country.presenter.SelectCountryCodeExtract;
import com.na517.publiccomponent.country.presenter.SelectCountryPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择国家代码
 */
public class SelectCountryCodeActivity extends BaseMvpActivity<SelectCountryCodeExtract.Presenter> implements View.OnClickListener, SelectCountryCodeExtract.View, CharacterSideView.OnItemClickListener, CountryListAdapter.ICommonCountryItemLisenter, AdapterView.OnItemClickListener {
    /**
     * One Bundle key is used for every selection path: hot grid, main list and search results.
     */
    private static final String RETURN_COUNTRY_MODEL_PARAM = "country_code";
    private EditText mSearchEdt;
    private ListView mSearchListView;
    private BaseListAdapter<CountryInfoModel> mSearchCountryAdapter;
    private ArrayList<CountryInfoModel> mSearCountryResultLists;
    // 右侧导航条
    private CharacterSideView mCharView;
    // 国家列表
    private RecyclerView mCountryListView;
    private LinearLayoutManager manager;
    // tag是否移动
    private boolean move = false;
    // 记录目标项位置
    private int mIndex = 0;
    // 国家列表适配器
    private CountryListAdapter mCountryModelAdapter;

    /**
     * Maps a letter to its position in the country list. It is filled by renderPinyinListIndexView
     * and read when a side-bar letter is tapped.
     */
    private Map<String, Integer> listCharMap;
    private List<CountryInfoModel> hotCountries;
    private InScrollGridView mGvHotCountry;
    private BaseListAdapter<CountryInfoModel> mHotAdapter;
    /**
     * Comes from the "SelectCountriesAndRegions" intent extra. It decides whether the hot grid and
     * main list show the country value or the code.
     */
    private boolean showSelectCountriesAndRegions = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_cancel:
                // Cancel undoes the search mode that was entered by tapping the search box and
                // restores the normal list.
                mSearchListView.setVisibility(View.GONE);
                findViewById(R.id.view_mask).setVisibility(View.GONE);
                findViewById(R.id.tv_cancel).setVisibility(View.GONE);
                findViewById(R.id.ll_country_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_back).setVisibility(View.VISIBLE);
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
                // Clearing the text fires onTextChanged with empty text, which also empties the
                // search results.
                mSearchEdt.setText("");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void renderHotCountryView(List<CountryInfoModel> datas) {
        mHotAdapter.notityAdapter(datas);
    }

    @Override
    public void renderPinyinListIndexView(Map<String, Integer> map) {
        this.listCharMap = map;
        // Side-bar letters appear in the iteration order of the map the presenter supplies.
        mCharView.setTypeList(new ArrayList<String>(listCharMap.keySet()));
    }

    @Override
    public void renderAllCountryView(List<CountryInfoModel> countryInfoList) {
        // Closes the dialog opened in initCountryData. Only this full-list callback dismisses it.
        dismissLoadingDialog();
        mCountryModelAdapter.setDataList(countryInfoList);
    }

    @Override
    public void renderSearchResultView(List<CountryInfoModel> countryInfoList) {
        mSearchCountryAdapter.notityAdapter(countryInfoList);
    }

    @Override
    public void initPresenter() {
        presenter = new SelectCountryPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        // The flag must be read before initView, because initView hands it to the country adapter.
        Bundle mBundle = this.getIntent().getExtras();
        if (null != mBundle) {
            showSelectCountriesAndRegions = mBundle.getBoolean("SelectCountriesAndRegions", false);
        }

        // initView must run first, because the presenter's render callbacks use the adapters that
        // initView creates.
        initView();
        initCountryData();
    }

    /**
     * 初始化数据
     */
    private void initCountryData() {
        showLoadingDialog();
        presenter.obtainCountryData(mContext);
    }

    @Override
    public void showErrorView(String errorMsg) {
    }

    @Override
    public void showErrorMsg(String errorMsg) {
    }

    private void initView() {
        mSearchEdt = (EditText) findViewById(R.id.et_search_city);
        mSearchListView = (ListView) findViewById(R.id.lv_search_result);
        findViewById(R.id.layout_back).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Tapping the box only shows the mask and cancel button. The results list appears once
        // text is typed.
        mSearchEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.view_mask).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_back).setVisibility(View.GONE);
                findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Search text is trimmed and stripped of inner spaces, so " new zea land " is sent
                // as "newzealand".
                if (s != null && s.length() > 0) {
                    mSearchListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_country_layout).setVisibility(View.GONE);
                    findViewById(R.id.view_mask).setVisibility(View.GONE);
                    presenter.searchCountry(s.toString().trim().replace(" ", ""));
                } else {
                    // Empty text clears the list that was handed to the search adapter when it was
                    // built.
                    mSearCountryResultLists.clear();
                    mSearchCountryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSearCountryResultLists = new ArrayList<>();
        mSearchCountryAdapter = new BaseListAdapter<CountryInfoModel>(this, mSearCountryResultLists, R.layout.public_item_guage_reason_list) {
            @Override
            public void getView(BaseViewHolder viewHolder, CountryInfoModel city) {
                // Search rows always show the code, whatever the flag says.
                viewHolder.setText(R.id.tv_guage_reason_value, city.getCn() + "(" + city.getCode() + ")");
            }
        };
        mSearchListView.setAdapter(mSearchCountryAdapter);
        mSearchListView.setOnItemClickListener(this);

        mCharView = (CharacterSideView) findViewById(R.id.citys_bladeview);
        mCountryListView = (RecyclerView) findViewById(R.id.lv_city);
        mCountryListView.addOnScrollListener(new RecyclerViewListener());

        manager = new LinearLayoutManager(mContext);
        mCountryListView.setLayoutManager(manager);
        mCharView.setOnItemClickListener(this);
        // The parent is passed only for layout params. The adapter itself places the header at
        // position 0.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.public_item_select_country_head_view, mCountryListView, false);
        mGvHotCountry = (InScrollGridView) headerView.findViewById(R.id.gv_hot_city_list);
        mHotAdapter = new BaseListAdapter<CountryInfoModel>(mContext, hotCountries, R.layout.public_item_hot_country_grid_list) {
            @Override
            public void getView(BaseViewHolder viewHolder, CountryInfoModel city) {
                // The flag decides whether the brackets hold the country value or the code.
                if(showSelectCountriesAndRegions){
                    viewHolder.setText(R.id.tv_hot_country, city.getCn() + "(" + city.getCountry() + ")");
                } else {
                    viewHolder.setText(R.id.tv_hot_country, city.getCn() + "(" + city.getCode() + ")");
                }
            }
        };
        mGvHotCountry.setAdapter(mHotAdapter);
        mGvHotCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Position indexes the hot adapter's current data, which renderHotCountryView
                // supplies.
                bundle.putSerializable(RETURN_COUNTRY_MODEL_PARAM, mHotAdapter.getDatas().get(position));
                IntentUtils.setResult(mContext, bundle);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mCountryModelAdapter = new CountryListAdapter(mContext, this);
        mCountryModelAdapter.showSelectCountriesAndRegions(showSelectCountriesAndRegions);
        // The header is set before setAdapter, so the list is first laid out with the header
        // already in place.
        mCountryModelAdapter.setHeaderView(headerView);
        mCountryListView.setAdapter(mCountryModelAdapter);
    }

    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Second step of a far jump. Earlier scrollToPosition only brought the target into
            // view, so here its child is found and the list is scrolled by its top. For example,
            // mIndex 40 with first visible 33 uses child 7. The flag is cleared first so the
            // onScrolled caused by scrollBy does not repeat this.
            if (move) {
                move = false;
                int childIndex = mIndex - manager.findFirstVisibleItemPosition();
                // Skips the adjustment if the target row is not among the laid-out children.
                if (0 <= childIndex && childIndex < mCountryListView.getChildCount()) {
                    int top = mCountryListView.getChildAt(childIndex).getTop();
                    mCountryListView.scrollBy(0, top);
                }
            }
        }
    }

    @Override
    public void onItemClick(String character, int position) {
        // Side-bar position 0 scrolls straight to the list top, so the header shows.
        if (position < 1) {
            manager.scrollToPosition(0);
        } else {
            // Other letters are looked up in listCharMap to get a list position.
            moveToPosition(listCharMap.get(character));
        }
    }

    /**
     * 移动到指定位置
     */
    private void moveToPosition(int position) {
        mIndex = position;
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        // The target is at or above the first visible row. scrollToPosition scrolls just far
        // enough to show it, which puts it at the top.
        if (position <= firstItem) {
            mCountryListView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // Target is visible: scrolling by its top offset lifts it to the top. For example,
            // first visible 10 and position = 14 use child 4.
            int top = mCountryListView.getChildAt(position - firstItem).getTop();
            mCountryListView.scrollBy(0, top);
        } else {
            // The target is below the viewport. scrollToPosition leaves it at the bottom edge, so
            // the scroll listener finishes the move.
            mCountryListView.scrollToPosition(position);
            // 记录需要在接下来滚动的index
            move = true;
        }
    }

    @Override
    public void onCountryItemClicked(CountryInfoModel countryInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RETURN_COUNTRY_MODEL_PARAM, countryInfo);
        IntentUtils.setResult(mContext, bundle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RETURN_COUNTRY_MODEL_PARAM, mSearchCountryAdapter.getDatas().get(position));
        IntentUtils.setResult(mContext, bundle);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
