/*
 * A filter panel with a list of categories on the left and the options of the selected category on
 * the right. Each category is a list of FilterItem whose item 0 is the default option. Edits go to
 * mCopyedRules, which holds cloned items, so the caller's mOrgRules stay untouched until ok hands
 * the working copy over. Cancel rebuilds the working copy from the originals, and reset puts every
 * category back to its default. initRules must run first, because it fills the rules and creates
 * both adapters that the click handlers use.
 */
package com.lanvedor.widget.flight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.lanvedor.model.FilterItem;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.widget.Na517ImageView;

import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SvgBgCheckBox;

public class FlightListFilterPopView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Left list of category titles; its rows read mTitles and mLeftItemCheckedFlags.
     */
    RecyclerView mLeftRcyView;

    /**
     * Right list of options for the category at mLeftChoosePosition.
     */
    RecyclerView mRightRcyView;

    private LeftAdapter mLeftAdapter;
    private RightAdapter mRightAdapter;

    // 输入的规则
    private List<List<FilterItem>> mOrgRules = new ArrayList<>();

    // 使用的规则
    private List<List<FilterItem>> mCopyedRules = new ArrayList<>();

    private List<String> mTitles = new ArrayList<>();

    /**
     * One flag per title, and only the highlighted category is true; it decides the white or grey
     * row background.
     */
    private ArrayList<Boolean> mLeftItemCheckedFlags = new ArrayList<>();

    /**
     * Index of the category whose options the right list shows; every right-side read and write
     * goes through it.
     */
    private int mLeftChoosePosition = 0;

    private TextView mCancelTxv;
    private TextView mOkTxv;
    private TextView mResetTxv;
    private OnFilterClickListener mFilterClickListener;

    public FlightListFilterPopView(Context context) {
        this(context, null);
    }

    public FlightListFilterPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.filter_pop_view, null);

        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        initView(view);
    }

    public void initView(View rootView) {
        mCancelTxv = rootView.findViewById(com.na517.R.id.tvclose);
        mOkTxv = rootView.findViewById(com.na517.R.id.tvsure);
        mResetTxv = rootView.findViewById(com.na517.car.R.id.tv_reset);
        mLeftRcyView = rootView.findViewById(R.id.rv_filter_left);
        mRightRcyView = rootView.findViewById(com.na517.R.id.rv_filter_right);

        mOkTxv.setOnClickListener(this);
        mCancelTxv.setOnClickListener(this);
        mResetTxv.setOnClickListener(this);
    }

    /**
     * Checks item 0 of every category and clears the rest, then highlights the first category. It
     * needs at least one category, because index 0 of the flags is set without a check.
     */
    private void reSetRules() {
        for (int i = 0; i < mCopyedRules.size(); i++) {
            for (int j = 0; j < mCopyedRules.get(i).size(); j++) {
                if (j == 0) {
                    mCopyedRules.get(i).get(j).isChecked = true;
                } else {
                    mCopyedRules.get(i).get(j).isChecked = false;
                }
            }
            mLeftItemCheckedFlags.set(i, false);
        }
        mLeftItemCheckedFlags.set(0, true);
        mLeftChoosePosition = 0;

        mLeftAdapter.notityAdapter(mTitles);
        mRightAdapter.notityAdapter(mCopyedRules.get(mLeftChoosePosition));
    }

    /**
     * Empty or null input returns without creating adapters, and a later click on reset would then
     * fail on the null adapter.
     */
    public void initRules(List<List<FilterItem>> rules, List<String> titles) {
        if(rules == null || titles == null || rules.size() == 0 || titles.size() == 0) return;

        for (int i = 0; i < rules.size(); i++) {
            List<FilterItem> items = new ArrayList<>();
            for (FilterItem item : rules.get(i)) {
                // Items are cloned so that checking options in the panel never changes the
                // caller's objects before ok.
                items.add(item.clone());
            }
            mCopyedRules.add(items);
        }

        mOrgRules = rules;
        mTitles = titles;

        // The first category starts highlighted, and the flag list gets one entry per title.
        mLeftItemCheckedFlags.add(true);
        for (int i = 1; i < titles.size(); i++) {
            mLeftItemCheckedFlags.add(false);
        }

        LinearLayoutManager leftLinearLayoutManager = new LinearLayoutManager(mContext);
        leftLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLeftAdapter = new LeftAdapter();
        mLeftRcyView.setLayoutManager(leftLinearLayoutManager);
        mLeftRcyView.setAdapter(mLeftAdapter);

        LinearLayoutManager rightLinearLayoutManager = new LinearLayoutManager(mContext);
        rightLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRightAdapter = new RightAdapter();
        mRightRcyView.setLayoutManager(rightLinearLayoutManager);
        mRightRcyView.setAdapter(mRightAdapter);

    }

    /**
     * True when any option after the default is checked in the given category; the left row then
     * shows its change marker.
     */
    private boolean isRightItemNotDefaultBeChoose(int position) {
        boolean result = false;
        for (int i = 1; i < mCopyedRules.get(position).size(); i++) {
            if (mCopyedRules.get(position).get(i).isChecked) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * True only when every category still has its default option checked; ok reports this so the
     * caller can tell that no filter applies.
     */
    private boolean isAllRulesDefault() {
        boolean result = true;
        for (int i = 0; i < mCopyedRules.size(); i++) {
            if (!mCopyedRules.get(i).get(0).isChecked) {
                result = false;
                break;
            }

        }
        return result;
    }


    public void setOnFilterClickListener(OnFilterClickListener filterClickListener) {
        mFilterClickListener = filterClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.na517.R.id.tvclose:
                // After cancel, the working rules are fresh clones of the caller's list.
                mCopyedRules = new ArrayList<>();//重置规则
                for (List<FilterItem> group : mOrgRules) {
                    List<FilterItem> items = new ArrayList<>();
                    for (FilterItem item : group) {
                        items.add(item.clone());
                    }
                    mCopyedRules.add(items);
                }
                mFilterClickListener.cancel();
                break;
            case com.na517.R.id.tvsure:
                // The listener receives the working copy itself, with the clones edited in the
                // panel.
                mFilterClickListener.ok(mCopyedRules, mTitles, isAllRulesDefault());
                break;
            case com.na517.car.R.id.tv_reset:
                //清除规则
                reSetRules();
                break;
            default:

        }
        // Every click, including reset and an unknown id, is reported to the analytics tracker
        // once the action has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private class LeftAdapter extends BaseRecyclerViewAdapter<String> {

        public LeftAdapter() {
            // The adapter is bound to mTitles, so initRules must assign the titles before creating
            // it.
            super(FlightListFilterPopView.this.mContext, mTitles, R.layout.item_filter_pop_view_left_list);
        }

        @Override
        public void getView(BaseRecyclerViewHolder holder, String item, final int position) {
            holder.setText(R.id.tv_title, mTitles.get(position));
            if (isRightItemNotDefaultBeChoose(position)) {
                holder.getContentView().findViewById(com.na517.R.id.cb_is_rule_chg).setVisibility(VISIBLE);
            } else {
                holder.getContentView().findViewById(com.na517.R.id.cb_is_rule_chg).setVisibility(INVISIBLE);
            }

            // The highlighted category is drawn white and the others light grey.
            if (mLeftItemCheckedFlags.get(position)) {
                holder.getContentView().findViewById(com.na517.R.id.ll_left_layout).setBackgroundColor(0xffffffff);
            } else {
                holder.getContentView().findViewById(com.na517.R.id.ll_left_layout).setBackgroundColor(0xfff0f0f0);
            }

            holder.getContentView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the highlight on every row currently laid out, then marks the tapped
                    // position. Rebinding both adapters repaints the left rows and swaps the right
                    // list to the tapped category's options.
                    for (int i = 0; i < mLeftRcyView.getChildCount(); i++) {
                        if (mLeftRcyView.getChildAt(i) != null) {
                            mLeftRcyView.getChildAt(i).findViewById(com.na517.R.id.ll_left_layout).setBackgroundColor(0xfff0f0f0);
                        }
                        mLeftItemCheckedFlags.set(i, false);
                    }

                    mLeftItemCheckedFlags.set(position, true);
                    if (mLeftRcyView.getChildAt(position) != null) {
                        mLeftRcyView.getChildAt(position).findViewById(com.na517.R.id.ll_left_layout).setBackgroundColor(0xfff0f0f0);
                    }
                    mLeftChoosePosition = position;
                    mLeftAdapter.notityAdapter(mTitles);
                    mRightAdapter.notityAdapter(mCopyedRules.get(mLeftChoosePosition));

                    // The right list is scrolled back to the top so a new category's options start
                    // from their first row.
                    mRightRcyView.scrollToPosition(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private class RightAdapter extends BaseRecyclerViewAdapter<FilterItem> {

        public RightAdapter() {
            // Starts on the options of the category selected at construction time, which is
            // category 0 when called from initRules.
            super(FlightListFilterPopView.this.mContext, mCopyedRules.get(mLeftChoosePosition), R.layout.item_filter_pop_view_right_list);
        }

        @Override
        public void getView(BaseRecyclerViewHolder holder, final FilterItem item, final int position) {

            if (position == 0) {
                // The default option's title is tinted with the theme's main color to set it apart
                // from the ordinary options.
                holder.setText(R.id.tv_title, SpannableStringUtils.setTextColor(mCopyedRules.get(mLeftChoosePosition).get(0).title, Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color)));
            } else {
                holder.setText(R.id.tv_title, mCopyedRules.get(mLeftChoosePosition).get(position).title);
            }

            Na517ImageView iv_pic = (Na517ImageView) holder.getContentView().findViewById(com.na517.R.id.iv_pic);
            if (!TextUtils.isEmpty(mCopyedRules.get(mLeftChoosePosition).get(position).iconUrl)) {
                iv_pic.setVisibility(VISIBLE);
                Na517ImageLoader.load(iv_pic,mCopyedRules.get(mLeftChoosePosition).get(position).iconUrl);
            } else {
                // INVISIBLE rather than GONE keeps the icon space, so titles stay aligned whether
                // or not an icon loads.
                iv_pic.setVisibility(View.INVISIBLE);
            }

            SvgBgCheckBox iv_isCheck = (SvgBgCheckBox) holder.getView(com.na517.car.R.id.iv_is_check);
            if (mCopyedRules.get(mLeftChoosePosition).get(position).isChecked) {
                iv_isCheck.setChecked(true);
            } else {
                iv_isCheck.setChecked(false);
            }

            holder.getContentView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts the checked options after the default; the count picks which case
                    // below applies.
                    int isCheckSum = 0;

                    for (int i = 1; i < mCopyedRules.get(mLeftChoosePosition).size(); i++) {
                        if (mCopyedRules.get(mLeftChoosePosition).get(i).isChecked) {
                            isCheckSum++;
                        }
                    }


                    // Tapping the default while nothing else is checked changes nothing, so the
                    // category never ends up with no option checked.
                    if (isCheckSum == 0 && position == 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else if (position == 0) {
                        // Choosing the default clears every other option in this category.
                        mCopyedRules.get(mLeftChoosePosition).get(0).isChecked = true;
                        for (int i = 1; i < mCopyedRules.get(mLeftChoosePosition).size(); i++) {
                            mCopyedRules.get(mLeftChoosePosition).get(i).isChecked = false;
                        }
                    } else if (isCheckSum == 1 && mCopyedRules.get(mLeftChoosePosition).get(position).isChecked) {
                        // Unchecking the only checked option turns the default back on. With
                        // options A and B, if only A is checked, tapping A leaves just the default
                        // checked.
                        mCopyedRules.get(mLeftChoosePosition).get(position).isChecked = false;
                        mCopyedRules.get(mLeftChoosePosition).get(0).isChecked = true;
                    } else {
                        // Any other tap toggles the option and clears the default. With A checked,
                        // tapping B checks both; tapping A then unchecks A and leaves B.
                        if (mCopyedRules.get(mLeftChoosePosition).get(position).isChecked) {
                            mCopyedRules.get(mLeftChoosePosition).get(position).isChecked = false;
                        } else {
                            mCopyedRules.get(mLeftChoosePosition).get(position).isChecked = true;
                        }

                        mCopyedRules.get(mLeftChoosePosition).get(0).isChecked = false;
                    }


                    mRightAdapter.notityAdapter(mCopyedRules.get(mLeftChoosePosition));
                    // The left list is rebound as well so its change marker follows the new
                    // selection.
                    mLeftAdapter.notityAdapter(mTitles);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    public interface OnFilterClickListener {
        void cancel();

        /**
         * isAllDefult is the result of isAllRulesDefault at the moment ok was tapped.
         */
        void ok(List<List<FilterItem>> list, List<String> titles, boolean isAllDefult);
    }
}
