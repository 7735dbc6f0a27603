/*
 * Runs the city picker screen: a ViewPager of city fragments with tabs, plus a search box whose
 * results list overlays the pager. onCreate sets up the title bar, then the views and an empty
 * pager adapter, then reads the business type from the intent and fills the adapter, so initView
 * must run before initBussinessData. Typed text goes to the presenter's searchCity, which answers
 * through renderSearchResultView. Tapping a result hands it to the presenter's saveHistory, and
 * setIntentResult returns a city under the "cityModel" key. entrySelectCity launches the screen
 * and writes the "requestType" extra it reads.
 */
package com.na517.publiccomponent.city;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.na517.R;
import com.na517.publiccomponent.city.fragment.CityBaseFragment;
import com.na517.publiccomponent.city.presenter.SelectCityContract;
import com.na517.publiccomponent.city.presenter.SelectCityPresenter;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 城市选择界面
 */
public class SelectCityActivity extends BaseMvpActivity<SelectCityContract.Presenter> implements View.OnClickListener,
        AdapterView.OnItemClickListener, SelectCityContract.View {

    /**
     * Read from the "requestType" extra in initBussinessData and passed to the presenter and to
     * every fragment.
     */
    private BizType bizType;
    private ViewPager nationSelect;
    private EditText mSearchEdt;
    /**
     * Backing list for the search results ListView. renderSearchResultView repoints it, so
     * onItemClick indexes the list last shown.
     */
    private List<MiddleWareCity> mSearCityResultLists;
    private ListView mSearchListView;
    private BaseListAdapter<MiddleWareCity> mSearchCityAdapter;

    private TabLayout tl_cityselect;
    private ArrayList<CityBaseFragment> cityBaseFragments;
    private CityFragmentAdapter cityFragmentAdapter;
    private ArrayList<String> cityFragmentsName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_city_select);
        initTitleBar();
        initView();
        initBussinessData();
    }

    private void initTitleBar() {
        StatusBarUtil.transparencyBar(this);
        // When the light-mode helper returns 0, the placeholder behind the transparent status bar
        // is painted color_333333 instead.
        if (StatusBarUtil.statusBarLightMode(this, true, true) == 0) {
            View v = findViewById(R.id.statusBarPlaceholder);
            if (v != null) {
                v.setBackgroundColor(getResources().getColor(R.color.color_333333));
            }
        }
    }

    private void initView() {
        nationSelect = findViewById(R.id.nationSelect);
        mSearchListView = findViewById(R.id.lv_search_result);

        // Attached with no fragments yet; its count stays 0 until initBussinessData supplies them.
        cityFragmentAdapter = new CityFragmentAdapter(getSupportFragmentManager());
        nationSelect.setAdapter(cityFragmentAdapter);
        nationSelect.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        mSearchEdt = findViewById(R.id.et_search_city);
        findViewById(R.id.layout_back).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        tl_cityselect = findViewById(R.id.tl_cityselect);
        // Binding the tabs to the pager lets them take their titles from the adapter's
        // getPageTitle.
        tl_cityselect.setupWithViewPager(nationSelect);
        // Each tab gets a 50dp margin on each side, converted to pixels.
        setTabWidth(tl_cityselect, DisplayUtil.dp2px(50));

        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed; other editor actions return false so default
                // handling still runs. A blank or whitespace-only query hides the results list
                // instead of searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = mSearchEdt.getText().toString().trim();
                    if (StringUtils.isEmpty(search)) {
                        mSearchListView.setVisibility(View.GONE);
                        return true;
                    }
                    presenter.searchCity(search);
                    return true;
                }
                return false;
            }
        });
        //遮罩
        mSearchEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box enters search mode: the mask is shown and the back button is
                // swapped for Cancel. onClick for tv_cancel undoes each of these changes.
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
                // Any non-empty text switches from the city pages to the results list and searches
                // on every keystroke, using the untrimmed text. Clearing the box empties the
                // results in place.
                if (s != null && s.length() > 0) {
                    mSearchListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_city_layout).setVisibility(View.GONE);
                    findViewById(R.id.view_mask).setVisibility(View.GONE);
                    presenter.searchCity(s.toString());
                } else {
                    mSearCityResultLists.clear();
                    mSearchCityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        // Must exist before any text change fires, since the empty-text branch clears it and the
        // adapter is built on it.
        mSearCityResultLists = new ArrayList<MiddleWareCity>();
        mSearchCityAdapter = new BaseListAdapter<MiddleWareCity>(this, mSearCityResultLists, R.layout.public_item_guage_reason_list) {

            @Override
            public void getView(BaseViewHolder helper, MiddleWareCity item) {
                // Same labelling as CityListAdapter: a level value of 4 adds the province and next
                // area name in parentheses.
                if (item.realmGet$leveal() == 4) {
                    helper.setText(R.id.tv_guage_reason_value, item.realmGet$chineseName() + "(" + item.realmGet$province() + "-" + item.realmGet$nextAreaName() + ")");

                } else {
                    helper.setText(R.id.tv_guage_reason_value, item.realmGet$chineseName());
                }
            }
        };
        mSearchListView.setAdapter(mSearchCityAdapter);
        mSearchListView.setOnItemClickListener(this);
    }

    public void initTabName() {
        cityFragmentsName = new ArrayList<String>() {
            {
                add(getString(R.string.inland_name));
                add(getString(R.string.outland_name));
            }
        };
    }

    public void setTabWidth(final TabLayout tabLayout, final int margin) {
        // Posted so it runs after the TabLayout has laid out its tabs and their text views have
        // widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度，使tab宽度与文字宽度一致
                        int width = 0;
                        width = mTextView.getWidth();
                        // A text view not yet laid out reports 0, so it is measured with
                        // unspecified specs (0, 0) to get its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // The tab shrinks to its text width and the spacing comes from margins.
                        // For example, 120px of text with a 50dp margin at density 2 gives a 120px
                        // tab with 100px on each side.
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void initBussinessData() {

        // Titles must exist before setTitleName below.
        initTabName();

        bizType = (BizType) getIntent().getSerializableExtra("requestType");

        Bundle bundle;
        // The first fragment is always present and gets only the business type, so it is the page
        // under the first title (inland_name).
        CityBaseFragment cityBaseFragment = new CityBaseFragment();
        bundle = new Bundle();
        bundle.putSerializable("requestType", bizType);
        cityBaseFragment.setArguments(bundle);

        cityBaseFragments = new ArrayList<CityBaseFragment>();
        cityBaseFragments.add(cityBaseFragment);

        ((SelectCityPresenter) presenter).setBusinessType(bizType);

        // Only HOTEL adds a second page, flagged isInternation, and makes the tabs visible. Other
        // types keep one page, so only the first of the two titles is ever asked for.
        switch (bizType) {
            case HOTEL:
                tl_cityselect.setVisibility(View.VISIBLE);
                bundle = new Bundle();
                bundle.putSerializable("requestType", bizType);
                bundle.putBoolean("isInternation", true);

                CityBaseFragment cityInternationalBaseFragment = new CityBaseFragment();
                cityInternationalBaseFragment.setArguments(bundle);

                cityBaseFragments.add(cityInternationalBaseFragment);
                break;
            default:
                break;
        }

        //初始化视图主要东西
        cityFragmentAdapter.setTitleName(cityFragmentsName);
        // Set after the titles because only this call refreshes the pager.
        cityFragmentAdapter.setCityBaseFragments(cityBaseFragments);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        presenter = new SelectCityPresenter();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String type) {
        // Only creates a presenter when none exists; an existing one is kept.
        if (presenter == null) {
            presenter = new SelectCityPresenter();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_back) {
            finish();
        } else if (v.getId() == R.id.tv_cancel) {
            // Leaves search mode by reversing each view change made when the box was tapped, then
            // hides the keyboard.
            mSearchListView.setVisibility(View.GONE);
            findViewById(R.id.view_mask).setVisibility(View.GONE);
            findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            findViewById(R.id.rl_city_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_back).setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // Clearing the text fires onTextChanged with empty text, which empties the results
            // list.
            mSearchEdt.setText("");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mSearCityResultLists, the list last passed to the adapter by
        // renderSearchResultView.
        setResult(mSearCityResultLists.get(position));
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);

    }

    private void setResult(MiddleWareCity model) {
        // Picking a result goes only to the presenter's saveHistory; this method itself returns
        // nothing to the caller.
        presenter.saveHistory(model);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Starts this screen for a result under the "requestType" key that initBussinessData reads. A
     * city sent back through setIntentResult arrives under "cityModel".
     */
    public static void entrySelectCity(Activity activity, BizType requestType, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("requestType", requestType);
        IntentUtils.startActivityForResult(activity, SelectCityActivity.class, bundle, requestCode);
    }

    @Override
    public void renderPinyinListIndexView(Map<String, Integer> pinyinIndex) {

    }

    @Override
    public void renderPinyinGridIndexView(Map<String, Integer> pinyinIndex) {

    }

    @Override
    public void renderHotCitiesView(List<MiddleWareCity> hotCities) {

    }

    @Override
    public void renderUsualCitiesView(List<MiddleWareCity> usualCities) {

    }

    @Override
    public void renderCommonCitiesView(List<MiddleWareCity> commonCities) {

    }

    @Override
    public void renderOverseaCitiesView(List<MiddleWareCity> overseaCities) {

    }

    /**
     * 搜索城市结果
     *
     * @param cities
     */
    @Override
    public void renderSearchResultView(List<MiddleWareCity> cities) {
        // Keeps the field on the same list the adapter was just given, so clicks and the
        // empty-text clear act on the current results.
        mSearCityResultLists = cities;
        mSearchCityAdapter.notityAdapter(cities);
    }

    /**
     * 所有城市数据
     *
     * @param cities
     */
    @Override
    public void renderAllCitiesView(List<MiddleWareCity> cities) {

    }

    @Override
    public void setIntentResult(MiddleWareCity city) {
        // Puts the city in a bundle under "cityModel" and passes it to IntentUtils.setResult as
        // this screen's result.
        Bundle bundle = new Bundle();
        bundle.putSerializable("cityModel", city);
        IntentUtils.setResult(this, bundle);
    }
}
