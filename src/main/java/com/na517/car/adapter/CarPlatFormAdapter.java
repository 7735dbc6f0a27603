/*
 * Binds each row of a car platform list in a RecyclerView. A row shows a platform's icon, name,
 * estimated price, company and personal split, and check state; two special rows exist, a
 * load-more row and a grouped discount row that hosts its own nested list of platforms. getView
 * hands every bind to setView, which picks the row's look from platformID and orgprice sentinels
 * and writes the price text into a shared SpannableStringBuilder that it rebuilds after each use.
 * User actions go back to the host through IRefreshPrice: price requests, expand or collapse of
 * the grouped row, and whether every nested platform is checked. The adapter-wide explan flag
 * keeps the grouped row's expand state across rebinds, and updatePlatformView refreshes one row
 * even while the list is laying out.
 */
package com.na517.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.na517.car.R;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.response.ValidataMoneyRes;
import com.na517.car.config.ConstantCarConfig;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class CarPlatFormAdapter extends BaseRecyclerViewAdapter<PlatformInfoModel> {
    private boolean isCheckTeHui = false;
    /**
     * Expand state of the grouped discount row. It is read on every bind and flipped by that row's
     * handlers, so it belongs to the adapter, not to any one item.
     */
    private boolean explan = false;
    /**
     * Nested adapter for the grouped row's discountList. A new instance replaces it each time a
     * grouped row is bound, and the nested item click handler reads it from here.
     */
    private CarDiscountPlatFormAdapter adapter = null;
    /**
     * Receives price refresh, expand and all-checked events. The get-price and nested handlers
     * call it without a null check, so it must be set before rows are tapped.
     */
    private IRefreshPrice refreshPriceListener;
    /**
     * Price text under construction. It starts as a gray "约" suffix, and setView inserts the price
     * at index 0 in front of it, so it is rebuilt after every use; otherwise the next row would
     * prepend to the previous row's text.
     */
    private SpannableStringBuilder spannableStringBuilder;
    /**
     * Company payment result used for the split line; while null, no split is shown. It is also
     * handed to each nested adapter when a grouped row is bound.
     */
    private ValidataMoneyRes validate;

    public CarPlatFormAdapter(Context context, IRefreshPrice refreshPriceListener, ArrayList<PlatformInfoModel> list, int itemlayoutid) {
        super(context, list, itemlayoutid);
        // Built here so the first bound row already has a suffix to insert into.
        this.spannableStringBuilder = SpannableStringUtils.setColorAndSize("约", ContextCompat.getColor(context, R.color.gray_99), DisplayUtil.sp2px(12.0f));
        this.refreshPriceListener = refreshPriceListener;
    }

    public interface IRefreshPrice {
        /**
         * pos is the grouped row's layout position at the moment its expand toggle was tapped.
         */
        void onExplanClick(int pos);

        /**
         * isPreference is false for the top-level get-price button and true when the request comes
         * from a nested discount row.
         */
        void onRefreshPlatform(int platformId, int groupId, boolean isPreference);

        /**
         * allChecked is true when every entry of the grouped row's discountList is checked after a
         * nested toggle.
         */
        void onRefreshTeHuiIsCheck(boolean allChecked);
    }

    /**
     * RecyclerView throws IllegalStateException if notifyItemChanged runs while it is computing a
     * layout. In that case the call is posted so it runs after the current pass; the nested click
     * handler relies on this.
     */
    public void updatePlatformView(final int position, final RecyclerView rv) {
        if (rv.isComputingLayout()) {
            rv.post(new Runnable() {
                @Override
                public void run() {
                    CarPlatFormAdapter.this.notifyItemChanged(position);
                }
            });
        } else {
            CarPlatFormAdapter.this.notifyItemChanged(position);
        }
    }

    /**
     * Only stores the result; rows pick it up on their next bind, so callers must refresh the list
     * to see the split line change.
     */
    public void setValidateMoneyRes(ValidataMoneyRes validate) {
        this.validate = validate;
    }

    /**
     * Holders are recycled, so each bind sets the views again from the model. platformID -1 marks
     * a load-more row and -10086 the grouped row. orgprice -1 means no price yet, 0 means a price
     * is loading, and any other value is a price to show.
     */
    private void setView(final BaseRecyclerViewHolder holder, final PlatformInfoModel platformInfoModel, boolean z) {
        // Hidden by default; only the grouped branch further down shows it again.
        holder.setVisibility(R.id.item_car_plat_discounts_layout, View.GONE);
        // Load-more row: the platform layout and the sign image are hidden and only the load-more
        // text is shown.
        if (platformInfoModel.platformID == -1) {
            holder.setVisibility(R.id.layout_plat, View.GONE);
            holder.setVisibility(R.id.tv_load_more_platform, View.VISIBLE);
            holder.setVisibility(R.id.iv_ddyx_sign, View.GONE);
        } else {
            holder.setVisibility(R.id.layout_plat, View.VISIBLE);
            holder.setVisibility(R.id.tv_load_more_platform, View.GONE);
            ImageView ivIcon = (ImageView) holder.getView(R.id.iv_platform_icom);
            // Every case loads imgSrc under the asset CDN path when it is non-empty and
            // plantformIconUrl otherwise; only the placeholder drawable differs, and unlisted IDs
            // get the default drawable.
            switch (platformInfoModel.platformID) {
                case ConstantCarConfig.PLATFORM_TYPE_DIDI:
                    setImageIcon(StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.assets.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + "", ivIcon, R.drawable.car3_plat_didi);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_YIDAO:
                    setImageIcon(StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.assets.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + "", ivIcon, R.drawable.car3_plat_yidao);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_SHENZHOU:
                    setImageIcon(StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.assets.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + "", ivIcon, R.drawable.car3_plat_shenzhou);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_SHOUQI:
                    setImageIcon(StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.assets.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + "", ivIcon, R.drawable.car3_plat_shouqi);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_CAOCAO:
                    setImageIcon(StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.assets.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + "", ivIcon, R.drawable.car3_plat_caocao);
                    break;
                // This type reuses the didi drawable as its placeholder.
                case ConstantCarConfig.PLATFORM_TYPE_DDYX:
                    setImageIcon(StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.assets.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + "", ivIcon, R.drawable.car3_plat_didi);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_YGCX106:
                case ConstantCarConfig.PLATFORM_TYPE_YGCX:
                    setImageIcon(StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.assets.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + "", ivIcon, R.drawable.car3_plat_yg);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_T3CX_OUT:
                case ConstantCarConfig.PLATFORM_TYPE_T3CX:
                    setImageIcon(StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.assets.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + "", ivIcon, R.drawable.car3_plat_t3);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_AACX_OUT:
                case ConstantCarConfig.PLATFORM_TYPE_AACX:
                    setImageIcon(StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.assets.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + "", ivIcon, R.drawable.car3_plat_aa);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_YCX_OUT:
                case ConstantCarConfig.PLATFORM_TYPE_YCX:
                    setImageIcon(StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.assets.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + "", ivIcon, R.drawable.car3_plat_ycx);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_QMCX_OUT:
                case ConstantCarConfig.PLATFORM_TYPE_QMCX:
                    setImageIcon(StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.assets.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + "", ivIcon, R.drawable.car3_plat_qm);
                    break;
                default:
                    setImageIcon(StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.assets.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + "", ivIcon, R.drawable.car3_plat_default);
                    break;
            }
            holder.setText(R.id.tv_platffrm_name, platformInfoModel.platformName);
            // Only this platform type shows the extra sign image.
            if (platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_DDYX) {
                holder.setVisibility(R.id.iv_ddyx_sign, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.iv_ddyx_sign, View.GONE);
            }
        }
        TextView tvEstimatePrice = (TextView) holder.getView(R.id.tv_estimate_price);
        final ImageView ivLoading = (ImageView) holder.getView(R.id.iv_loading);
        // No price yet: offer the get-price button and hide both the spinner and the price.
        if (platformInfoModel.orgprice == -1.0d) {
            holder.setVisibility(R.id.tv_get_price, View.VISIBLE);
            ivLoading.setVisibility(View.GONE);
            holder.setVisibility(R.id.tv_estimate_price, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_get_price, View.GONE);
            // The grouped row's price is drawn later from minPrice and maxPrice, so this branch
            // only hides the spinner.
            if (platformInfoModel.platformID != -10086) {
                if (platformInfoModel.orgprice == 0.0d) {
                    // The iv_loading drawable must be an AnimationDrawable, or this cast throws
                    // ClassCastException.
                    ivLoading.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) ivLoading.getDrawable()).start();
                    holder.setVisibility(R.id.tv_estimate_price, View.GONE);
                } else {
                    ivLoading.setVisibility(View.GONE);
                    holder.setVisibility(R.id.tv_estimate_price, View.VISIBLE);
                    // Inserts the integer price before the suffix. discountprice wins over
                    // orgprice and the cast truncates, so "25.6" becomes 25 and the builder reads
                    // "25约".
                    this.spannableStringBuilder.replace(0, 0, "" + (int) (platformInfoModel.discountprice != null ? Double.parseDouble(platformInfoModel.discountprice) : platformInfoModel.orgprice));
                    // Styles only the digits, since length - 1 excludes the trailing "约".
                    SpannableStringUtils.setStyle(this.spannableStringBuilder, -1, Color.BLACK, false, 0, this.spannableStringBuilder.length() - 1);
                    // Prepends the currency sign and sizes only that first character, giving
                    // "￥25约".
                    this.spannableStringBuilder.replace(0, 0, "￥");
                    SpannableStringUtils.setStyle(this.spannableStringBuilder, DisplayUtil.sp2px(12.0f), Color.BLACK, false, 0, 1);
                    if (platformInfoModel.discountprice != null) {
                        // Example: orgprice 30 with discountprice "25.6" compares 30 > 25, so "
                        // ￥30" goes in front, giving " ￥30￥25约". An original price of zero or
                        // above 999 is left out.
                        int orgPrice = (int) platformInfoModel.orgprice;
                        // show the original price in front when it is higher than the discounted one
                        if (orgPrice != 0 && orgPrice > (int) Double.parseDouble(platformInfoModel.discountprice) && (int) platformInfoModel.orgprice <= 999) {
                            // The length is taken before inserting so the style covers exactly the
                            // leading space, sign and digits, which is 4 characters in the
                            // example.
                            int length = (" ￥" + orgPrice).length();
                            this.spannableStringBuilder.replace(0, 0, " ￥" + orgPrice);
                            SpannableStringUtils.setStyle(this.spannableStringBuilder, DisplayUtil.dp2px(12), ContextCompat.getColor(this.mContext, R.color.color_999999), true, 0, length);
                        }
                    }
                    tvEstimatePrice.setText(this.spannableStringBuilder);
                }
            } else {
                ivLoading.setVisibility(View.GONE);
            }
        }
        // The split line is hidden first. It is shown only for a checked row whose truncated
        // discount price exceeds the company share.
        holder.setVisibility(R.id.tv_mixpay, View.GONE);
        if (this.validate != null && platformInfoModel.isCheck && this.validate.showTips && StringUtils.isNotEmpty(platformInfoModel.discountprice)) {
            // The price is truncated before the split: "58.7" with companyPayMoney 40 gives 58 -
            // 40 = 18, shown as a company part of 40.00 and a personal part of 18.00.
            double discountPrice = (int) Double.parseDouble(platformInfoModel.discountprice);
            double companyPayMoney = this.validate.companyPayMoney;
            if (discountPrice - companyPayMoney > 0.0d) {
                holder.setVisibility(R.id.tv_mixpay, View.VISIBLE);
                // When the company pays nothing, the company part is empty and only the personal
                // amount is shown.
                String companyPart = companyPayMoney > 0.0d ? "企业约¥" + String.format(Locale.CHINA, "%.2f", Double.valueOf(this.validate.companyPayMoney)) + "," : "";
                String mixPayText = companyPart + "个人约¥" + String.format(Locale.CHINA, "%.2f", Double.valueOf(discountPrice - this.validate.companyPayMoney));
                // The accent color starts at the last "¥", so it marks the personal amount.
                holder.setText(R.id.tv_mixpay, SpannableStringUtils.setTextColor(mixPayText, mixPayText.lastIndexOf("¥"), BaseApplication.getContext().getResources().getColor(R.color.color_ff9133)));
            }
        }
        // Get-price tap: asks the host to price this platform and shows the spinner at once,
        // before any new data arrives.
        holder.setOnClickListener(R.id.tv_get_price, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CarPlatFormAdapter.this.refreshPriceListener.onRefreshPlatform(platformInfoModel.platformID, platformInfoModel.groupId, false);
                holder.setVisibility(R.id.tv_get_price, View.GONE);
                holder.setVisibility(R.id.iv_loading, View.VISIBLE);
                ((AnimationDrawable) ivLoading.getDrawable()).start();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // A fresh builder for the next bind, because the inserts above changed the old one in
        // place.
        this.spannableStringBuilder = SpannableStringUtils.setColorAndSize("约", ContextCompat.getColor(this.mContext, R.color.gray_99), DisplayUtil.dp2px(12));
        // -10086 is the grouped discount entry holding its own list of platforms
        if (platformInfoModel.platformID == -10086) {
            holder.setText(R.id.item_car_plat_discounts_des, platformInfoModel.teHuiDes);
            // With both bounds set, the minimum is shown as a starting price, e.g. minPrice 18
            // gives "￥18起".
            if (platformInfoModel.minPrice > 0 && platformInfoModel.maxPrice > 0) {
                SpannableStringBuilder groupPriceText = SpannableStringUtils.setColorAndSize("起", ContextCompat.getColor(this.mContext, R.color.gray_99), DisplayUtil.sp2px(12.0f));
                if (platformInfoModel.maxPrice == platformInfoModel.minPrice) {
                    groupPriceText.replace(0, 0, platformInfoModel.minPrice + "");
                } else {
                    groupPriceText.replace(0, 0, platformInfoModel.minPrice + "");
                }
                SpannableStringUtils.setStyle(groupPriceText, -1, Color.BLACK, false, 0, groupPriceText.length() - 1);
                groupPriceText.replace(0, 0, "￥");
                SpannableStringUtils.setStyle(groupPriceText, DisplayUtil.sp2px(12.0f), Color.BLACK, false, 0, 1);
                holder.setText(R.id.tv_estimate_price, groupPriceText);
                holder.setVisibility(R.id.tv_estimate_price, View.VISIBLE);
            } else if (platformInfoModel.minPrice <= 0 && platformInfoModel.maxPrice <= 0) {
                holder.setVisibility(R.id.tv_get_price, View.VISIBLE);
                ivLoading.setVisibility(View.GONE);
                holder.setVisibility(R.id.tv_estimate_price, View.GONE);
            } else {
                // With only one bound set, get-price is hidden and the price view keeps whatever
                // state the earlier branch left.
                holder.setVisibility(R.id.tv_get_price, View.GONE);
            }
            int listVisibility = View.GONE;
            holder.setVisibility(R.id.item_car_plat_discounts_layout, View.VISIBLE);
            holder.setVisibility(R.id.item_car_plat_discounts_look_copy, this.explan ? View.VISIBLE : View.GONE);
            holder.setVisibility(R.id.item_car_plat_discounts_look_copy_img, this.explan ? View.VISIBLE : View.GONE);
            holder.setImageResource(R.id.item_car_plat_discounts_look_img, this.explan ? R.drawable.car_arrow_up : R.drawable.car_arrow_down);
            holder.setText(R.id.item_car_plat_discounts_look, this.explan ? "收起所有平台" : "查看所有平台");
            // Entries with no usable price are reset to the no-price state and unchecked, so the
            // nested list offers get-price for them and the tap handler below will not toggle
            // them.
            Iterator<PlatformInfoModel> it = platformInfoModel.discountList.iterator();
            while (it.hasNext()) {
                PlatformInfoModel next = it.next();
                if (next.orgprice <= 0.0d) {
                    next.orgprice = -1.0d;
                    next.isCheck = false;
                }
            }
            // A new nested adapter is built on each bind over the same discountList object, so
            // toggles made in it change the models this row reads. Its price requests reach the
            // host with isPreference true.
            this.adapter = new CarDiscountPlatFormAdapter(this.mContext, new CarDiscountPlatFormAdapter.IRefreshPrice() {
                @Override
                public void onRefreshPlatform(int platformID, int groupId) {
                    CarPlatFormAdapter.this.refreshPriceListener.onRefreshPlatform(platformID, groupId, true);
                }
            }, platformInfoModel.discountList, R.layout.item_car_plat_discount, true);
            this.adapter.setValidateMoneyRes(this.validate);
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_car_plat_discounts_list);
            this.adapter.addOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Load-more entries in the nested list ignore taps.
                    if (platformInfoModel.discountList.get(position).platformID == -1) {
                        return;
                    }
                    // Only priced entries, or nested grouped ones, can be toggled.
                    if (platformInfoModel.discountList.get(position).platformID == -10086 || platformInfoModel.discountList.get(position).orgprice > 0.0d) {
                        PlatformInfoModel model = platformInfoModel.discountList.get(position);
                        boolean allChecked = true;
                        model.isCheck = !platformInfoModel.discountList.get(position).isCheck;
                        // Refreshes through the adapter field, which posts the change if the
                        // nested list is mid-layout.
                        CarPlatFormAdapter.this.adapter.updatePlatformView(position, recyclerView);
                        // allChecked stays true only if every nested row is checked. An empty list also
                        // reports true.
                        Iterator<PlatformInfoModel> it = platformInfoModel.discountList.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                if (!it.next().isCheck) {
                                    allChecked = false;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        CarPlatFormAdapter.this.refreshPriceListener.onRefreshTeHuiIsCheck(allChecked);
                    }
                }
            });
            recyclerView.setAdapter(this.adapter);
            if (this.explan) {
                listVisibility = View.VISIBLE;
            }
            // The nested list follows the shared expand flag, so every grouped row opens or closes
            // together on its next bind.
            recyclerView.setVisibility(listVisibility);
            // Toggles the shared flag, updates this row's views directly instead of rebinding,
            // then reports the row position to the host. The arrow image handler below does the
            // same.
            holder.setOnClickListener(R.id.item_car_plat_discounts_look, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CarPlatFormAdapter.this.explan = !CarPlatFormAdapter.this.explan;
                    recyclerView.setVisibility(CarPlatFormAdapter.this.explan ? View.VISIBLE : View.GONE);
                    holder.setVisibility(R.id.item_car_plat_discounts_look_copy, CarPlatFormAdapter.this.explan ? View.VISIBLE : View.GONE);
                    holder.setVisibility(R.id.item_car_plat_discounts_look_copy_img, CarPlatFormAdapter.this.explan ? View.VISIBLE : View.GONE);
                    holder.setImageResource(R.id.item_car_plat_discounts_look_img, CarPlatFormAdapter.this.explan ? R.drawable.car_arrow_up : R.drawable.car_arrow_down);
                    holder.setText(R.id.item_car_plat_discounts_look, CarPlatFormAdapter.this.explan ? "收起所有平台" : "查看所有平台");
                    if (CarPlatFormAdapter.this.refreshPriceListener != null) {
                        CarPlatFormAdapter.this.refreshPriceListener.onExplanClick(holder.getLayoutPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            holder.setOnClickListener(R.id.item_car_plat_discounts_look_img, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CarPlatFormAdapter.this.explan = !CarPlatFormAdapter.this.explan;
                    recyclerView.setVisibility(CarPlatFormAdapter.this.explan ? View.VISIBLE : View.GONE);
                    holder.setVisibility(R.id.item_car_plat_discounts_look_copy, CarPlatFormAdapter.this.explan ? View.VISIBLE : View.GONE);
                    holder.setVisibility(R.id.item_car_plat_discounts_look_copy_img, CarPlatFormAdapter.this.explan ? View.VISIBLE : View.GONE);
                    holder.setImageResource(R.id.item_car_plat_discounts_look_img, CarPlatFormAdapter.this.explan ? R.drawable.car_arrow_up : R.drawable.car_arrow_down);
                    holder.setText(R.id.item_car_plat_discounts_look, CarPlatFormAdapter.this.explan ? "收起所有平台" : "查看所有平台");
                    if (CarPlatFormAdapter.this.refreshPriceListener != null) {
                        CarPlatFormAdapter.this.refreshPriceListener.onExplanClick(holder.getLayoutPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // The copy text and its image only ever collapse, and unlike the toggles they do not
            // notify the host.
            holder.setOnClickListener(R.id.item_car_plat_discounts_look_copy, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarPlatFormAdapter.this.explan = false;
                    recyclerView.setVisibility(CarPlatFormAdapter.this.explan ? View.VISIBLE : View.GONE);
                    holder.setVisibility(R.id.item_car_plat_discounts_look_copy, CarPlatFormAdapter.this.explan ? View.VISIBLE : View.GONE);
                    holder.setVisibility(R.id.item_car_plat_discounts_look_copy_img, CarPlatFormAdapter.this.explan ? View.VISIBLE : View.GONE);
                    holder.setImageResource(R.id.item_car_plat_discounts_look_img, CarPlatFormAdapter.this.explan ? R.drawable.car_arrow_up : R.drawable.car_arrow_down);
                    holder.setText(R.id.item_car_plat_discounts_look, CarPlatFormAdapter.this.explan ? "收起所有平台" : "查看所有平台");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            holder.setOnClickListener(R.id.item_car_plat_discounts_look_copy_img, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CarPlatFormAdapter.this.explan = false;
                    recyclerView.setVisibility(CarPlatFormAdapter.this.explan ? View.VISIBLE : View.GONE);
                    holder.setVisibility(R.id.item_car_plat_discounts_look_copy, CarPlatFormAdapter.this.explan ? View.VISIBLE : View.GONE);
                    holder.setVisibility(R.id.item_car_plat_discounts_look_copy_img, CarPlatFormAdapter.this.explan ? View.VISIBLE : View.GONE);
                    holder.setImageResource(R.id.item_car_plat_discounts_look_img, CarPlatFormAdapter.this.explan ? R.drawable.car_arrow_up : R.drawable.car_arrow_down);
                    holder.setText(R.id.item_car_plat_discounts_look, CarPlatFormAdapter.this.explan ? "收起所有平台" : "查看所有平台");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // This handler only records the tap for analytics.
            holder.setOnClickListener(R.id.item_car_plat_discounts_layout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        // Checked rows get dark name text, the blue checkbox and a light blue background, then
        // return early. Unchecked rows fall through to gray text, the normal icon and white.
        if (platformInfoModel.isCheck) {
            holder.setTextColor(R.id.tv_platffrm_name, ContextCompat.getColor(this.mContext, R.color.color_333333));
            holder.setImageResource(R.id.car_platform_check, R.drawable.car_checkbox_blue);
            holder.setBackgroundColor(R.id.frame_layout_plat, ContextCompat.getColor(this.mContext, R.color.color_E9F5FF));
            return;
        }
        holder.setTextColor(R.id.tv_platffrm_name, ContextCompat.getColor(this.mContext, R.color.color_999999));
        holder.setImageResource(R.id.car_platform_check, R.drawable.icon_normal);
        holder.setBackgroundColor(R.id.frame_layout_plat, ContextCompat.getColor(this.mContext, R.color.white));
    }

    /**
     * Base adapter hook called for each bind; all rendering is done in setView.
     */
    @Override
    public void getView(BaseRecyclerViewHolder holder, PlatformInfoModel platformInfoModel, int position) {
        setView(holder, platformInfoModel, false);
    }

    /**
     * Loads through the application context, so the load is not tied to this screen's lifecycle.
     * The same drawable serves as placeholder and error image, so a failed URL still shows the
     * platform's bundled icon.
     */
    private void setImageIcon(String url, ImageView imageView, int placeholderResId) {
        Glide.with(BaseApplication.getContext()).load(url).centerCrop().crossFade().placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }
}
