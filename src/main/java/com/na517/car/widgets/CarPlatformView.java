/*
 * Shows car levels as a vertical list, where each row is one group of platform quotes laid out in
 * a three-column grid with a count of checked quotes. setDatas supplies the groups and creates or
 * refreshes the outer Adapter. Each row bind builds a CarContentAdapter for the group and
 * registers this view as its click listener. A tap on a priced quote flips the model's isCheck in
 * place, rebinds that group's row so its count and cell backgrounds update, and passes the level
 * and platform IDs to the registered OnItemClickListener. State is shared through the model
 * objects themselves, so the selection survives rebinding.
 */
package com.na517.car.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.car.R;
import com.na517.car.data.factory.convert.CarViewRender;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.config.ConstantCarConfig;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务描述：平台信息视图
 */
public class CarPlatformView extends LinearLayout implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Each inner list is one car level; its first element supplies the row title and the
     * innerCarLevelID used to find the group.
     */
    List<ArrayList<PlatformInfoModel>> platformList;
    private RecyclerView mRecycleView;
    private RelativeLayout mRootLayout;
    private Adapter mAdapter;

    public CarPlatformView(Context context) {
        this(context, null);
    }

    public CarPlatformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarPlatformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_car_type_and_price, this, true);
        mRecycleView = (RecyclerView) findViewById(R.id.recycle);
        mRootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A zero change duration makes the notifyItemChanged after a tap repaint at once instead
        // of cross-fading.
        mRecycleView.getItemAnimator().setChangeDuration(0);
    }

    /**
     * The first call creates the adapter; later calls swap its data and refresh every row.
     */
    public void setDatas(List<ArrayList<PlatformInfoModel>> platformList, int maxHieght) {
        this.platformList = platformList;
        if (mAdapter == null) {
            mAdapter = new Adapter(R.layout.item_car_type_recycle, platformList);
            mRecycleView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(platformList);
            mAdapter.notifyDataSetChanged();
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams childLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int bottomViewHeight = DisplayUtil.getNavigationBarHeightIfRoom(getContext()) / 2;
        int topViewHeight = DisplayUtil.getStatusHeight(getContext());
        lp.height = DisplayUtil.HEIGHT_PI - bottomViewHeight - maxHieght;
        // The list sits below the status bar by that bar's height.
        childLp.topMargin = topViewHeight;
        mRecycleView.setLayoutParams(childLp);
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
        PlatformInfoModel item = (PlatformInfoModel) adapter.getItem(position);
        // Null items, platformID -1 and quotes with orgprice <= 0 are ignored, so a quote that is
        // still loading (orgprice 0) can't be selected.
        if (item == null || item.platformID == -1 || item.orgprice <= 0) {
            return;
        }
        item.isCheck = !item.isCheck;
        // 找到该车型所在分组的位置
        int positionPI = 0;
        // The group is matched by the first element's innerCarLevelID and defaults to 0 when none
        // matches. For example, with groups of level IDs 5, 7 and 9, a tap on a level-9 quote
        // gives positionPI 2.
        for (int i = 0; i < platformList.size(); i++) {
            ArrayList<PlatformInfoModel> platInfoList = platformList.get(i);
            if (platInfoList != null && !platInfoList.isEmpty() && item.innerCarLevelID == platInfoList.get(0).innerCarLevelID) {
                positionPI = i;
                break;
            }
        }
        // Rebinding the outer row reruns convert, which recounts the checks and builds a fresh
        // inner adapter, so the tapped cell shows its new background.
        mAdapter.notifyItemChanged(positionPI);
        if (onItemClickListener != null) {
            onItemClickListener.onClick(item.innerCarLevelID, item.platformID);
        }
    }

    class Adapter extends BaseQuickAdapter<ArrayList<PlatformInfoModel>, BaseViewHolder> {

        public Adapter(int layoutResId, List<ArrayList<PlatformInfoModel>> data) {
            super(layoutResId, data);
            setHasStableIds(true);
            // One decoration instance is shared by every row: 3 columns, 20 px spacing, no outer
            // edges.
            gridSpacingItemDecoration = new GridSpacingItemDecoration(3, 20, false);
        }

        GridSpacingItemDecoration gridSpacingItemDecoration;

        @Override
        protected void convert(BaseViewHolder helper, ArrayList<PlatformInfoModel> item) {
            if (item == null || item.isEmpty()) {
                return;
            }
            // The number of checked quotes in this group becomes the row's count label.
            int check = 0;
            for (PlatformInfoModel platformInfoModel : item) {
                if (platformInfoModel != null && platformInfoModel.isCheck) {
                    check++;
                }
            }
            helper.setText(R.id.tv_count, check + "");
            // A null first element skips the title and grid for the row, although the count has
            // already been set.
            PlatformInfoModel price = item.get(0);
            if (price == null) {
                return;
            }
            helper.setText(R.id.tv_title, price.innerCarLevelName);

            RecyclerView recycleView = helper.getView(R.id.recycle_content);

            CarContentAdapter carContentAdapter = new CarContentAdapter(R.layout.item_car_type_recycle_content, item);
            recycleView.setLayoutManager(new GridLayoutManager(CarPlatformView.this.getContext(), 3));
            // Removing the decoration before adding it keeps a recycled row from holding it twice,
            // which would double the offsets.
            recycleView.removeItemDecoration(gridSpacingItemDecoration);
            recycleView.addItemDecoration(gridSpacingItemDecoration);
            carContentAdapter.setOnItemClickListener(CarPlatformView.this);
            recycleView.setAdapter(carContentAdapter);
        }


    }

    class CarContentAdapter extends BaseQuickAdapter<PlatformInfoModel, BaseViewHolder> {


        public CarContentAdapter(int layoutResId, List<PlatformInfoModel> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, PlatformInfoModel item) {
            if (item.isCheck) {
                helper.setBackgroundResource(R.id.layout_plat, R.drawable.icon_car_plat_selected_orange_bg);
            } else {
                helper.setBackgroundResource(R.id.layout_plat, R.drawable.icon_car_plat_unselect_gray_bg);
            }

            TextView tvTitle = helper.getView(R.id.tv_platffrm_name);
            // The platform ID selects the icon and label. PLATFORM_TYPE_DDYX reuses the
            // PLATFORM_TYPE_DIDI icon and label but shows the iv_ddyx_sign badge. An unknown ID
            // leaves the title as the recycled view had it.
            switch (item.platformID) {
                case ConstantCarConfig.PLATFORM_TYPE_DIDI:
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car3_plat_didi), null, null, null);
                    tvTitle.setText("滴滴");
                    helper.setVisible(R.id.iv_ddyx_sign, false);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_YIDAO:
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car3_plat_yidao), null, null, null);
                    tvTitle.setText("易到");
                    helper.setVisible(R.id.iv_ddyx_sign, false);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_SHENZHOU:
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car3_plat_shenzhou), null, null, null);
                    tvTitle.setText("神州");
                    helper.setVisible(R.id.iv_ddyx_sign, false);

                    break;
                case ConstantCarConfig.PLATFORM_TYPE_SHOUQI:
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car3_plat_shouqi), null, null, null);
                    tvTitle.setText("首汽");
                    helper.setVisible(R.id.iv_ddyx_sign, false);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_CAOCAO:
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car3_plat_caocao), null, null, null);
                    tvTitle.setText("曹操");
                    helper.setVisible(R.id.iv_ddyx_sign, false);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_DDYX:
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car3_plat_didi), null, null, null);
                    tvTitle.setText("滴滴");
                    helper.setVisible(R.id.iv_ddyx_sign, true);
                    break;
                default:
                    break;
            }
            TextView originPrice = helper.getView(R.id.tv_estimate_price);
            originPrice.setText("￥" + item.orgprice);
            // setFlags replaces all paint flags, which is why anti-aliasing is switched back on
            // right after the strike-through is set.
            originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originPrice.getPaint().setAntiAlias(true);
            ImageView img = helper.getView(R.id.iv_loading);
            TextView tv = helper.getView(R.id.tv_platform_discount);
            tv.setText(CarViewRender.getDisscountPrice(CarPlatformView.this.getContext(), item.discountprice, item.isCheck));
            // An orgprice of 0 marks a quote that isn't ready: the loading animation is shown and
            // both prices are hidden.
            if (item.orgprice == 0) {
                img.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                originPrice.setVisibility(View.GONE);
                // The cast requires the iv_loading drawable to be an AnimationDrawable.
                AnimationDrawable animationDrawableStart = (AnimationDrawable) img.getDrawable();
                animationDrawableStart.start();
            } else {
                img.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Splits the spacing so every gap between columns equals spacing. With 3 columns, 20 px and no
     * edges, the left and right offsets are 0/14, 6/7 and 13/0, so each gap is 20. With edges they
     * are 20/6, 14/13 and 7/20.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;

        private boolean includeEdge;

        private int spacing;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Without edges, only rows after the first get top spacing; with edges, the first
                // row also gets it.
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }


    /**
     * Called after a quote's selection flips, with that quote's level and platform IDs.
     */
    public interface OnItemClickListener {
        void onClick(int levelId, int platformId);
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
