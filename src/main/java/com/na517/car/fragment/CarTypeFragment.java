/*
 * Shows one car-type tab's list of platform entries taken from a shared data pool, lets the user
 * check entries one at a time or all at once, and reports each change to a listener. The
 * constructor gets the pool manager and its strategy from the factory singleton. setDate stores
 * the tab index and listener and builds the adapter if the views already exist; otherwise initView
 * builds it when the view is created. Clicks change isCheck on the pooled PlatformInfoModel
 * objects, keep the "select all" icon in step, and call refreshPriceListener.onCheckedItem.
 * updatePlatformView recomputes the price range shown in the header.
 */
package com.na517.car.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.car.R;
import com.na517.car.adapter.CarPlatFormAdapter;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.data.factory.strategy.IDataStrategy;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.response.ValidataMoneyRes;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Receives row callbacks from CarPlatFormAdapter through its IRefreshPrice and passes them on to
 * the hosting page with this tab's type index added.
 */
public class CarTypeFragment extends BaseFragment implements CarPlatFormAdapter.IRefreshPrice {

    /**
     * Upper and lower price bounds in whole units, recomputed by updatePlatformView; 0 means no
     * positive price has been found yet.
     */
    private int maxPrice;
    private int minPrice;
    private Context mContext;

    private ConstraintLayout com_all;

    /**
     * The outer index is the car type and the inner list holds that type's platforms; setDate
     * replaces it with the pool's own list, so isCheck changes made here land on objects other
     * readers of the pool also see.
     */
    public List<ArrayList<PlatformInfoModel>> platformList = new ArrayList<>();

    /**
     * Index into both platformList and the pool's car type name list.
     */
    private int type = 0;

    private IRefreshPrice refreshPriceListener;

    private CarPlatFormAdapter mPlatformAdapter;

    private TextView mTvNoData;

    //本页所有
    private ImageView img_all;
    /**
     * True only when every top-level adapter item is checked; it decides which image img_all
     * shows.
     */
    private boolean isAll = false;
    //判断是否是底部的类型 如果是的 需要设置padding 撑开空间
    private boolean isBottom = false;

    private TextView tx_all_price;
    private TextView tx_typename;

    private View view;
    private RecyclerView recyclerView;
    float beginY;

    private IDataPoolManage dataPoolManage;
    private IDataStrategy dataStrategy;

    /**
     * Resolves the pool and its strategy once, so every later method works against the same shared
     * data.
     */
    public CarTypeFragment(){
        dataPoolManage = Na517CarFactory.getInstance().getDataPoolManage();
        dataStrategy = dataPoolManage.getDataStrategy();
    }

    /**
     * canScrollVertically(-1) is true only when the list is not already at its top, so the smooth
     * scroll runs only when there is somewhere to go.
     */
    public void reFreshTop() {
        if (recyclerView == null)
            return;
        if (recyclerView.canScrollVertically(-1)){
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Has no effect before an adapter exists; the response is not kept for later.
     */
    public void setValidateMoneyRes(ValidataMoneyRes avalidataMoneyRes){
        if (mPlatformAdapter != null){
            mPlatformAdapter.setValidateMoneyRes(avalidataMoneyRes);
            mPlatformAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Can be called before or after the view exists; when recyclerView is still null it only
     * stores the data, listener and index, and initView builds the adapter later.
     */
    public void setDate(int type, IRefreshPrice listener) {
        if (dataPoolManage.getCarTypePlatforms() != null){
            this.platformList = dataPoolManage.getCarTypePlatforms().platformList;
        }
        this.type = type;
        this.refreshPriceListener = listener;
        if (null == platformList || platformList.isEmpty()) {
            if (null != mTvNoData && null != recyclerView) {
                mTvNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            if (null != mTvNoData && null != recyclerView) {
                mTvNoData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            // Building the adapter only when none exists keeps repeated calls from replacing the
            // adapter and its listeners; recyclerView is non-null only after initView, so mContext
            // is already set here.
            if (null != recyclerView && mPlatformAdapter == null) {
                // The same list object goes to the strategy and to the adapter, so both see the
                // same isCheck flags.
                ArrayList<PlatformInfoModel> platforms = platformList.get(this.type);
                dataStrategy.setBusinessPlatformList(platforms);
                mPlatformAdapter = new CarPlatFormAdapter(mContext, this, platforms, R.layout.item_car_platform);
                mPlatformAdapter.addOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The type is read at click time, so a later setDate that changes the
                        // index also changes which list the click acts on.
                        int currentType = CarTypeFragment.this.type;
                        // Entries with platformID -1 ignore clicks; ordinary entries with orgprice
                        // of 0 or less are skipped too, while the -10086 entry toggles whatever
                        // its own price is.
                        if (platformList.get(currentType).get(position).platformID == -1) return;
                        // 未知价格的不能点击
                        if (platformList.get(currentType).get(position).platformID != -10086 && platformList.get(currentType).get(position).orgprice <= 0) {
                            return;
                        }
                        //点击之后是否处于选中状态  默认false
                        platformList.get(currentType).get(position).isCheck = !platformList.get(currentType).get(position).isCheck;
                        // 如果当前点击的平台为组合产品 需要将列表状态同步
                        if (platformList.get(currentType).get(position).platformID == -10086) {
                            // Checking the -10086 entry checks only children with a positive
                            // orgprice, but unchecking clears every child; for child prices 30, 0
                            // and 45, the first and third become checked.
                            if (platformList.get(currentType).get(position).isCheck) {
                                for (PlatformInfoModel info : platformList.get(currentType).get(position).discountList) {
                                    if (info.orgprice > 0) {
                                        info.isCheck = true;
                                    }
                                }
                            } else {
                                for (PlatformInfoModel info : platformList.get(currentType).get(position).discountList) {
                                    info.isCheck = false;
                                }
                            }
                        }
                        // Redraws only the clicked row instead of the whole list.
                        mPlatformAdapter.updatePlatformView(position, recyclerView);
                        //判断点击状态   并将结果回传给 总的页面  总的页面根据点击结果遍历类型 拿到最低价格 显示
                        refreshPriceListener.onCheckedItem(currentType);
                        //遍历 platformList 判断是否所有子条目都为选中状态 如果全被选中
                        isAll = true;
                        // Only top-level items count, so unchecked children inside a discountList
                        // leave isAll unaffected.
                        for (PlatformInfoModel info : mPlatformAdapter.getData()) {
                            if (!info.isCheck) {
                                isAll = false;
                            }
                        }
                        if (isAll) {
                            img_all.setImageResource(R.drawable.car_checkbox_blue);
                        } else {
                            img_all.setImageResource(R.drawable.icon_normal);
                        }
                    }
                });
                recyclerView.setAdapter(mPlatformAdapter);
                mPlatformAdapter.notifyDataSetChanged();
                // Bottom padding of 36dp applies only if setBottom was called before the adapter
                // was created.
                if(isBottom){
                    recyclerView.setPadding(0,0,0, PixelUtil.dp2px(BaseApplication.getContext(),36));
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated without a parent, so the root's layout params from the XML are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fm_car_type, null);
        mContext = getActivity();
        initView(view);
        return view;
    }

    /**
     * Binds the views and builds the adapter when data for this index is already present;
     * otherwise it shows the empty state or reattaches an adapter left from an earlier view.
     */
    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.lv_platform_list);
        mTvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        com_all = view.findViewById(R.id.layout_plat_all);
        tx_all_price = view.findViewById(R.id.car_type_type_price);
        tx_typename = view.findViewById(R.id.car_type_typename);
        img_all = view.findViewById(R.id.car_type_choose);
        if(isBottom){
            recyclerView.setPadding(0,0,0, PixelUtil.dp2px(BaseApplication.getContext(),36));
        }
        // The size check keeps platformList.get from going out of range when this type has no
        // list.
        if (null == mPlatformAdapter && null != platformList && platformList.size() > this.type) {
            ArrayList<PlatformInfoModel> platforms = platformList.get(this.type);
            // 从所有类型得到数据  偷偷将类型名保存
            if(platforms !=null && platforms.size()>0 ){
                // Stores the first item's innerCarLevelName in the pool as the current car type
                // name.
                dataPoolManage.setCarTypeName(platforms.get(0).innerCarLevelName);
            }
            //设置映射关系
            dataStrategy.setBusinessPlatformList(platforms);
            mPlatformAdapter = new CarPlatFormAdapter(mContext, this, platforms, R.layout.item_car_platform);
            mPlatformAdapter.addOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // type here is the fragment field, read at click time, so the lookup follows
                    // the current tab index.
                    PlatformInfoModel infoModel = platformList.get(type).get(position);
                    if (infoModel.platformID == -1) return;
                    // 未知价格的不能点击
                    if (infoModel.platformID != -10086 && infoModel.orgprice <= 0) {
                        return;
                    }
                    //点击之后是否处于选中状态  默认false
                    infoModel.isCheck = !infoModel.isCheck;
                    // 如果当前点击的平台为组合产品 需要将列表状态同步
                    if (infoModel.platformID == -10086) {
                        if (infoModel.isCheck) {
                            for (PlatformInfoModel info : infoModel.discountList) {
                                if (info.orgprice > 0) {
                                    info.isCheck = true;
                                }
                            }
                        } else {
                            for (PlatformInfoModel info : infoModel.discountList) {
                                info.isCheck = false;
                            }
                        }
                    }
                    mPlatformAdapter.updatePlatformView(position, recyclerView);
                    //判断点击状态   并将结果回传给 总的页面  总的页面根据点击结果遍历类型 拿到最低价格 显示
                    refreshPriceListener.onCheckedItem(type);
                    //遍历 platformList 判断是否所有子条目都为选中状态 如果全被选中
                    isAll = true;
                    for (PlatformInfoModel info : mPlatformAdapter.getData()) {
                        if (!info.isCheck) {
                            isAll = false;
                        }
                    }
                    if(isAll){
                        img_all.setImageResource(R.drawable.car_checkbox_blue);
                    }else{
                        img_all.setImageResource(R.drawable.icon_normal);
                    }
                }
            });
            recyclerView.setAdapter(mPlatformAdapter);
            mPlatformAdapter.notifyDataSetChanged();
        } else {
            // No list for this index hides the header row and shows the no-data text; an existing
            // adapter means the view was recreated, so it is attached to the new RecyclerView.
            if (null == platformList || platformList.size() <= this.type) {
                com_all.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
            }
            if (null != mPlatformAdapter) {
                recyclerView.setAdapter(mPlatformAdapter);
            }
        }
        //点击左上角控制所有选择的按钮
        img_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no adapter there is nothing to check, so only the click is tracked.
                if (mPlatformAdapter == null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Flips isAll first; setIsAllCheck then applies the new state to every item.
                if (isAll) {
                    isAll = false;
                } else {
                    isAll = true;
                }
                setIsAllCheck();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //新添加的类型名 设置进去
        List<String> type = dataPoolManage.getCarTypeNameList();
        // The local list name shadows the field, so this.type is the index; the name list must
        // have an entry at that index.
        tx_typename.setText(type.get(this.type));
    }

    /**
     * Unchecking clears every item and child. Checking marks items with orgprice or minPrice above
     * 0, so a -10086 entry whose minPrice was set by updatePlatformView qualifies even with
     * orgprice 0, while every child is checked whatever its price.
     */
    private void setIsAllCheck() {

        //判断 IsAll 的状态 将其中list的状态统一修改
        if (!isAll) {
            if (mPlatformAdapter.getData() != null && mPlatformAdapter.getData().size() > 0) {
                for (PlatformInfoModel info : mPlatformAdapter.getData()) {
                    info.isCheck = false;
                    if (info.discountList != null && info.discountList.size() > 0) {
                        for (PlatformInfoModel discountInfo : info.discountList) {
                            discountInfo.isCheck = false;
                        }
                    }
                }
                mPlatformAdapter.notifyDataSetChanged();
            }
            img_all.setImageResource(R.drawable.icon_normal);
        } else {
            if (mPlatformAdapter.getData() != null && mPlatformAdapter.getData().size() > 0) {
                for (PlatformInfoModel info : mPlatformAdapter.getData()) {
                    if (info.orgprice > 0 || info.minPrice > 0) {
                        info.isCheck = true;
                    }
                    if (info.discountList != null && info.discountList.size() > 0) {
                        for (PlatformInfoModel discountInfo : info.discountList) {
                            discountInfo.isCheck = true;
                        }
                    }
                }
                mPlatformAdapter.notifyDataSetChanged();
            }
            img_all.setImageResource(R.drawable.car_checkbox_blue);
        }

        //将当前类型的选中变化回传
        refreshPriceListener.onCheckedItem(type);
    }


    @Override
    public void onRefreshPlatform(int position, int childpostion, boolean selected) {
        // Adds this fragment's type index before passing the row and child positions to the host.
        refreshPriceListener.onRefreshPlatform(type, position, childpostion, selected);
    }

    @Override
    public void onRefreshTeHuiIsCheck(boolean selected) {
        // Only the first -10086 entry is changed, and the break stops the scan there; its children
        // keep their own flags.
        for (PlatformInfoModel info : platformList.get(type)) {
            if (info.platformID == -10086) {
                info.isCheck = selected;
                // indexOf finds the row position of this entry so only that row is redrawn.
                mPlatformAdapter.updatePlatformView(platformList.get(type).indexOf(info),recyclerView);
                //判断点击状态   并将结果回传给 总的页面  总的页面根据点击结果遍历类型 拿到最低价格 显示
                refreshPriceListener.onCheckedItem(type);
                //遍历 platformList 判断是否所有子条目都为选中状态 如果全被选中
                isAll = true;
                for (PlatformInfoModel platformInfo : mPlatformAdapter.getData()) {
                    if (!platformInfo.isCheck) {
                        isAll = false;
                    }
                }
                if(isAll){
                    img_all.setImageResource(R.drawable.car_checkbox_blue);
                }else{
                    img_all.setImageResource(R.drawable.icon_normal);
                }
                break;
            }
        }
    }

    /**
     * Must be called before the adapter is built, in initView or setDate, for the bottom padding
     * to take effect.
     */
    public void setBottom(){
        isBottom = true;
    }

    @Override
    public void onExplanClick(int positon) {
        // Puts the given item at the top of the list with no offset.
        if (null != recyclerView && null != recyclerView.getLayoutManager()) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(positon, 0);
        }
    }

    //更新当前view的 价格名称等  组合优惠可能发生变化 需要更新组合优惠
    public void updatePlatformView() {
        // Does nothing until an adapter exists. It resets the bounds and isAll, then rebuilds both
        // from the current list.
        if (null != mPlatformAdapter) {
            mPlatformAdapter.notifyDataSetChanged();
            isAll = true;
            // Zero doubles as unset, so the first positive price becomes both bounds.
            this.minPrice = 0;
            this.maxPrice = 0;
            if (platformList != null && platformList.size() > this.type && platformList.get(type) != null && platformList.get(type).size() > 0) {
                for (PlatformInfoModel info : platformList.get(type)) {
                    //因为存在 刷新组合优惠列表 可能刷新到无的状态
                    if (info.platformID == -10086) {
                        // A -10086 entry with no children is removed; the loop stops right after
                        // the removal so it does not keep iterating the list it just changed.
                        if (info.discountList == null || info.discountList.size() == 0) {
                            platformList.get(type).remove(info);
                            break;
                        } else {
                            info.minPrice = 0;
                            info.maxPrice = 0;
                            // Builds the summary, for example children A and B give "包含：A,B,", and
                            // the substring below drops the trailing comma to give "包含：A,B".
                            StringBuilder sb = new StringBuilder("包含：");
                            //如果 discountlist 不是空  遍历 下面 拿到 组合价格的最高最低价格
                            for (PlatformInfoModel discount_info : info.discountList) {
                                sb.append(discount_info.platformName).append(",");
                                if (StringUtils.isNotEmpty(discount_info.discountprice)) {
                                    // The int cast truncates, so 45.8 becomes 45; children at
                                    // 30.5, 0 and 45.8 give minPrice 30 and maxPrice 45, and the 0
                                    // is skipped.
                                    double discount_price = Double.parseDouble(discount_info.discountprice);
                                    if (discount_price > 0 && discount_price > info.maxPrice) {
                                        info.maxPrice = (int) discount_price;
                                    }
                                    if (discount_price > 0 && (discount_price < info.minPrice || info.minPrice == 0)) {
                                        info.minPrice = (int) discount_price;
                                    }
                                }
                            }
                            info.teHuiDes = sb.substring(0, sb.length() - 1);
                            //遍历每一种类型  判断类型的最高最低价格  此处将最小和最大的合并到一起
                            if (info.minPrice > 0 && (info.minPrice < this.minPrice || this.minPrice == 0)) {
                                this.minPrice = info.minPrice;
                            }
                            if (info.maxPrice > 0 && info.maxPrice > this.maxPrice) {
                                this.maxPrice = info.maxPrice;
                            }
                        }
                    } else {
                        //判断普通类
                        if (StringUtils.isNotEmpty(info.discountprice)) {
                            // Ordinary entries contribute their own discountprice directly to the
                            // tab totals.
                            double dis_db = Double.parseDouble(info.discountprice);
                            if (dis_db > 0 && dis_db > this.maxPrice) {
                                this.maxPrice = (int) dis_db;
                            }
                            if (dis_db > 0 && (dis_db < this.minPrice || this.minPrice == 0)) {
                                this.minPrice = (int) dis_db;
                            }
                        }
                    }
                    // Any unchecked top-level item clears isAll, matching the click handlers'
                    // rule.
                    if (!info.isCheck) {
                        isAll = false;
                    }
                }

            } else {
                // An empty or missing list hides the header and shows the no-data text, and
                // returns before the price text is set.
                com_all.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
                return;
            }

            com_all.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            // Bounds 30 and 45 display as "（约30-45元）"; equal bounds show one value, and no
            // positive price at all shows "（约0元）".
            if (minPrice != maxPrice)
                tx_all_price.setText("（约" + minPrice + "-" + maxPrice + "元）");
            else {
                tx_all_price.setText("（约" + minPrice + "元）");
            }
            if (isAll) {
                img_all.setImageResource(R.drawable.car_checkbox_blue);
            } else {
                img_all.setImageResource(R.drawable.icon_normal);
            }
        }
    }

    /**
     * Implemented by the hosting page, which receives every selection change from this tab
     * together with its type index.
     */
    public interface IRefreshPrice {
        /**
         * @param type      选中的类型   下标
         * @param position  选择的条目位置
         * @param childpostion 组合优惠时 当前的位置
         * @param isChecked 选中状态
         */
        void onRefreshPlatform(int type, int position, int childpostion, boolean isChecked);

        /**
         * 点击了哪个类型下的哪条 平台
         */
        void onCheckedItem(int type);
    }

}
