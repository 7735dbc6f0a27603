/*
 * Renders a list of car-level groups, each an ArrayList of platform models, as a titled row
 * holding a three-column grid of platform tiles. The outer convert counts the checked entries in
 * the group. It then builds a fresh CarContentAdapter over that same list for the row's nested
 * RecyclerView, and shows either the count or a badge. The inner adapter draws each tile's
 * selection background, icon, name and price or loading state. Both levels read isCheck from the
 * shared models, and tile clicks go to the listener passed to the outer constructor, so a changed
 * isCheck shows up when the row is bound again.
 */
package com.na517.car.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.na517.car.R;
import com.na517.car.data.factory.convert.CarViewRender;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.config.ConstantCarConfig;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CarPlatformSpreadAdapter extends BaseQuickAdapter<ArrayList<PlatformInfoModel>, BaseViewHolder> {

    Context mContext;
    GridSpacingItemDecoration gridSpacingItemDecoration;

    private OnItemClickListener onItemClickListener;

    public CarPlatformSpreadAdapter(Context context,int layoutResId, OnItemClickListener onItemClickListener, List<ArrayList<PlatformInfoModel>> data) {
        super(layoutResId, data);
        this.setHasStableIds(true);
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;

        // One decoration instance is shared by every nested grid; its first argument matches the
        // span count of 3 used for the GridLayoutManager below.
        gridSpacingItemDecoration = new GridSpacingItemDecoration(3, 20, false);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArrayList<PlatformInfoModel> item) {

        // A null or empty group binds nothing, so the row keeps whatever title, grid and count it
        // showed for its previous item.
        if (item != null && !item.isEmpty()) {
            int selectedCount = 0;
            for (PlatformInfoModel platformInfoModel : item) {
                if(platformInfoModel != null){
                    // An entry with platformID -10086 is not counted itself; its discountList is
                    // walked instead and each checked, non-null entry there counts. For example, a
                    // group with one checked plain entry and a -10086 entry holding two checked
                    // discounts gives selectedCount 3.
                    if(platformInfoModel.platformID == -10086){
                        for (PlatformInfoModel discountModel : platformInfoModel.discountList) {
                            if(discountModel != null && discountModel.isCheck){
                                selectedCount++;
                            }
                        }
                    }else{
                        if(platformInfoModel.isCheck){
                            selectedCount++;
                        }
                    }
                }
            }
            // The title and the level id for the badge come only from the first element, so every
            // element of a group is expected to share the same level.
            PlatformInfoModel levelItem = item.get(0);
            if (levelItem != null) {
                helper.setText(R.id.tv_title,levelItem.innerCarLevelName);// 设置父节点标题
                RecyclerView recyclerView = helper.getView(R.id.recycle_content);
                // A new inner adapter is made on each bind, backed directly by the group's list,
                // so tiles always reflect the current isCheck values in the models.
                CarContentAdapter contentAdapter = new CarContentAdapter(R.layout.item_car_type_recycle_content, item);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                // The shared decoration is removed before being added because a recycled row may
                // already carry it; adding it twice would apply its offsets twice.
                recyclerView.removeItemDecoration(gridSpacingItemDecoration);
                recyclerView.addItemDecoration(gridSpacingItemDecoration);
                // Tile clicks are handed to the listener given to the outer constructor.
                contentAdapter.setOnItemClickListener(onItemClickListener);
                recyclerView.setAdapter(contentAdapter);
            }

            // 计算并显示选中的数量
            if(selectedCount == 0){
                helper.setVisible(R.id.linear_count_bg, false);
                if(levelItem != null && levelItem.innerCarLevelID == 202){
                    helper.setVisible(R.id.badge_tx,true);
                }else{
                    helper.setVisible(R.id.badge_tx,false);
                }
            }else{
                helper.setVisible(R.id.linear_count_bg, true);
                helper.setText(R.id.tv_count, selectedCount+"");

                helper.setVisible(R.id.badge_tx,false);
            }
        }
    }

    /**
     * Loads the URL with Glide using the application context, showing resId while loading and
     * again if the load fails.
     */
    private void setImageIcon(String url, ImageView img, int resId) {
        Glide.with(BaseApplication.getContext()).load(url).
                centerCrop().crossFade().placeholder(resId).
                error(resId).into(img);
    }


    /**
     * Binds one platform tile; its data list is the same group list the outer adapter counted.
     */
    class CarContentAdapter extends BaseQuickAdapter<PlatformInfoModel, BaseViewHolder> {

        public CarContentAdapter(int layoutResId, List<PlatformInfoModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlatformInfoModel item) {
            // A null slot in the group leaves the recycled tile's previous content in place.
            if(null == item){
                return;
            }

            // 选中状态显示
            if(item.isCheck){
                helper.setBackgroundResource(R.id.layout_plat,R.drawable.icon_car_plat_selected_orange_bg);
            }else{
                helper.setBackgroundResource(R.id.layout_plat,R.drawable.icon_car_plat_unselect_gray_bg);
            }

            ImageView ivIcons = helper.getView(R.id.iv_platffrm);
            String imgee;
            // Every case builds the URL the same way: a non-empty imgSrc is appended to a fixed
            // image host, otherwise plantformIconUrl is used, and a null there becomes the text
            // "null" through string concatenation. The platform only chooses the placeholder and
            // error drawable. DDYX reuses the didi drawable, and paired constants share one
            // drawable.
            switch (item.platformID) {
                case ConstantCarConfig.PLATFORM_TYPE_DIDI:
                    imgee = StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.carapp.example/h5-car/img/"+ item.imgSrc:item.plantformIconUrl+"";
                    setImageIcon(imgee,ivIcons,R.drawable.car3_plat_didi);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_SHENZHOU:
                    imgee = StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.carapp.example/h5-car/img/"+ item.imgSrc:item.plantformIconUrl+"";
                    setImageIcon(imgee,ivIcons,R.drawable.car3_plat_shenzhou);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_SHOUQI:
                    imgee = StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.carapp.example/h5-car/img/"+ item.imgSrc:item.plantformIconUrl+"";
                    setImageIcon(imgee,ivIcons,R.drawable.car3_plat_shouqi);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_CAOCAO:
                    imgee = StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.carapp.example/h5-car/img/"+ item.imgSrc:item.plantformIconUrl+"";
                    setImageIcon(imgee,ivIcons,R.drawable.car3_plat_caocao);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_YIDAO:
                    imgee = StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.carapp.example/h5-car/img/"+ item.imgSrc:item.plantformIconUrl+"";
                    setImageIcon(imgee,ivIcons,R.drawable.car3_plat_yidao);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_DDYX:
                    imgee = StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.carapp.example/h5-car/img/"+ item.imgSrc:item.plantformIconUrl+"";
                    setImageIcon(imgee,ivIcons,R.drawable.car3_plat_didi);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_YGCX:
                case ConstantCarConfig.PLATFORM_TYPE_YGCX106:
                    imgee = StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.carapp.example/h5-car/img/"+ item.imgSrc:item.plantformIconUrl+"";
                    setImageIcon(imgee,ivIcons,R.drawable.car3_plat_yg);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_QMCX:
                case ConstantCarConfig.PLATFORM_TYPE_QMCX_OUT:
                    imgee = StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.carapp.example/h5-car/img/"+ item.imgSrc:item.plantformIconUrl+"";
                    setImageIcon(imgee,ivIcons,R.drawable.car3_plat_qm);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_AACX:
                case ConstantCarConfig.PLATFORM_TYPE_AACX_OUT:
                    imgee = StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.carapp.example/h5-car/img/"+ item.imgSrc:item.plantformIconUrl+"";
                    setImageIcon(imgee,ivIcons,R.drawable.car3_plat_aa);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_T3CX_OUT:
                case ConstantCarConfig.PLATFORM_TYPE_T3CX:
                    imgee = StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.carapp.example/h5-car/img/"+ item.imgSrc:item.plantformIconUrl+"";
                    setImageIcon(imgee,ivIcons,R.drawable.car3_plat_t3);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_YCX_OUT:
                case ConstantCarConfig.PLATFORM_TYPE_YCX:
                    imgee = StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.carapp.example/h5-car/img/"+ item.imgSrc:item.plantformIconUrl+"";
                    setImageIcon(imgee,ivIcons,R.drawable.car3_plat_ycx);
                    break;
                default:
                    imgee = StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.carapp.example/h5-car/img/"+ item.imgSrc:item.plantformIconUrl+"";
                    setImageIcon(imgee,ivIcons,R.drawable.car3_plat_default);
                    break;
            }

            // The -10086 entry shows its full platformName; all other entries show
            // platformShortName.
            helper.setText(R.id.tv_platffrm_name, item.platformID == -10086 ? item.platformName : item.platformShortName);

            // Both branches set the sign's visibility because the tile view is recycled across
            // platforms.
            if(item.platformID == ConstantCarConfig.PLATFORM_TYPE_DDYX){
                helper.setVisible(R.id.iv_ddyx_sign, true);
            }else{
                helper.setVisible(R.id.iv_ddyx_sign, false);
            }

            // 设置平台價格
            TextView tv_estimate_price = helper.getView(R.id.tv_estimate_price);
            ImageView iv_loading = helper.getView(R.id.iv_loading);
            TextView tv_platform_discount = helper.getView(R.id.tv_platform_discount);

            // A plain platform shows a single discounted price; the -10086 entry shows a min–max
            // range in the else branch.
            if(item.platformID != -10086){
                int discont;
                // An empty or null discountprice is treated as 0. Otherwise the decimal text is
                // truncated toward zero, so "23.8" becomes 23.
                if(TextUtils.isEmpty(item.discountprice)){
                    discont = 0;
                    tv_platform_discount.setText(CarViewRender.getDisscountPrice(mContext, discont + "", item.isCheck));
                }else{
                    discont = (int)Double.parseDouble(item.discountprice);
                    tv_platform_discount.setText(CarViewRender.getDisscountPrice(mContext, discont + "", item.isCheck));
                }

                // An orgprice of 0 or -1 is taken as not yet priced. The loading animation starts
                // and both price texts are hidden.
                if(item.orgprice != 0 && item.orgprice != -1){
                    iv_loading.setVisibility(View.GONE);
                }else{
                    iv_loading.setVisibility(View.VISIBLE);
                    tv_platform_discount.setVisibility(View.GONE);
                    tv_estimate_price.setVisibility(View.GONE);
                    // The cast requires the loading ImageView's drawable to be an
                    // AnimationDrawable; any other drawable throws ClassCastException here.
                    AnimationDrawable mAnimationDrawable = (AnimationDrawable) iv_loading.getDrawable();
                    mAnimationDrawable.start();
                }

                // An empty discountprice still enters this branch with discont 0, so it is handled
                // like a missing discount and the original price stays hidden.
                if(item.discountprice != null){
                    // The struck-through original price shows only when the discount is positive,
                    // below the original price, and the original is at most 999. With discont 23
                    // and orgprice 30 it shows "￥30"; with orgprice 1200 or discont 30 it is
                    // hidden. orgprice is truncated by the int casts, so 30.9 compares as 30.
                    if(discont == 0 || (discont >= (int)item.orgprice) || (int)item.orgprice > 999){
                        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) tv_platform_discount.getLayoutParams();
                        // When the original price is hidden, the discount text gets a 5dp top
                        // margin in its place.
                        linearParams.topMargin = DisplayUtil.dp2px(5);
                        tv_platform_discount.setLayoutParams(linearParams);
                        tv_estimate_price.setVisibility(View.GONE);
                    }else{
                        tv_estimate_price.setVisibility(View.VISIBLE);
                        tv_estimate_price.setText("￥"+(int)item.orgprice);
                        // setFlags replaces all paint flags with strike-through only, which is why
                        // anti-aliasing has to be switched back on on the next line.
                        tv_estimate_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_estimate_price.getPaint().setAntiAlias(true);// 抗锯齿
                    }
                }else{
                    LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) tv_platform_discount.getLayoutParams();
                    linearParams.topMargin = DisplayUtil.dp2px(5);
                    tv_platform_discount.setLayoutParams(linearParams);
                    tv_estimate_price.setVisibility(View.GONE);
                }
            }else{
                // A positive minPrice means the group has prices; minPrice and maxPrice are joined
                // with a hyphen as the range text. Otherwise the tile shows the loading animation,
                // as for an unpriced platform.
                if(item.minPrice > 0){
                    iv_loading.setVisibility(View.GONE);
                    tv_platform_discount.setText(CarViewRender.getDisscountPrice(mContext, item.minPrice+"-"+item.maxPrice, item.isCheck));
                }else{
                    iv_loading.setVisibility(View.VISIBLE);
                    tv_platform_discount.setVisibility(View.GONE);
                    tv_estimate_price.setVisibility(View.GONE);
                    AnimationDrawable mAnimationDrawable = (AnimationDrawable) iv_loading.getDrawable();
                    mAnimationDrawable.start();
                }
            }
        }

    }

}
