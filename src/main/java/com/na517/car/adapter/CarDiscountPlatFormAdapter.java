/*
 * Binds a list of ride-hailing platform rows, each showing an icon, a name, an estimated fare and
 * a selection state, plus a company/personal fare split on the selected row. getView hands every
 * row to setView, which picks one of several price states from the model's reload, orgprice and
 * discountprice fields. It builds the fare text in a shared SpannableStringBuilder and resets that
 * builder at the end of each bind. The mixed-payment tip reads the ValidataMoneyRes stored by
 * setValidateMoneyRes, so it only changes when rows are bound again. Tapping the get-price button
 * reports the row's platform and group to the IRefreshPrice listener, and updatePlatformView lets
 * the caller redraw a single row.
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
import java.util.Locale;

public class CarDiscountPlatFormAdapter extends BaseRecyclerViewAdapter<PlatformInfoModel> {

    /**
     * Working builder for the fare text. It starts as a lone gray "约" suffix and setView prepends
     * the numbers to it, so it carries state between binds and must be replaced after each one.
     */
    private SpannableStringBuilder spannableStringBuilder;
    /**
     * The click handler calls this without a null check, so a listener must be passed to either
     * constructor.
     */
    private IRefreshPrice refreshPriceListener;

    private ValidataMoneyRes validate;//混合支付的相关信息
    private boolean isPreference;//是否为偏好

    /**
     * Sets up the initial "约" suffix at 12sp in gray. It also stores whether the list holds
     * preferences, which enables the reload branch in setView.
     */
    public CarDiscountPlatFormAdapter(Context mContext, IRefreshPrice listener, ArrayList<PlatformInfoModel> datas, int layoutResId, boolean isPreference) {
        super(mContext, datas, layoutResId);
        spannableStringBuilder = SpannableStringUtils.setColorAndSize(
                "约", ContextCompat.getColor(mContext, R.color.gray_99), DisplayUtil.sp2px(12));
        this.refreshPriceListener = listener;
        this.isPreference = isPreference;

    }

    /**
     * Same as the other constructor but leaves isPreference false, so rows with reload set still
     * follow the orgprice branches.
     */
    public CarDiscountPlatFormAdapter(Context mContext, IRefreshPrice listener, ArrayList<PlatformInfoModel> datas, int layoutResId) {
        super(mContext, datas, layoutResId);
        spannableStringBuilder = SpannableStringUtils.setColorAndSize(
                "约", ContextCompat.getColor(mContext, R.color.gray_99), DisplayUtil.sp2px(12));
        this.refreshPriceListener = listener;

    }

    /**
     * Callback for a manual price request; it receives the tapped row's platformID and groupId.
     */
    public interface IRefreshPrice {
        void onRefreshPlatform(int platformID, int groupId);
    }


    /**
     * 更新某一个item的view
     */
    public void updatePlatformView(final int positon, RecyclerView recyclerView) {
        // RecyclerView rejects change notifications while it is computing a layout. In that case
        // the notification is posted to run after the current pass; otherwise the row is refreshed
        // at once.
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(positon);
                }
            });
        } else {
            notifyItemChanged(positon);
        }
    }


    /**
     * Only stored here; it takes effect when each row is next bound, so rows already on screen
     * need a notify call to show it.
     */
    public void setValidateMoneyRes(ValidataMoneyRes validate) {
        this.validate = validate;
    }

    /**
     * Fills one row. The price, tip and check-state parts run for every row, including the
     * load-more row. Each state is written explicitly on every bind because holders are recycled.
     */
    private void setView(final BaseRecyclerViewAdapter.BaseRecyclerViewHolder holder, final PlatformInfoModel platformInfoModel, boolean flag) {

        // A platformID of -1 marks the trailing load-more entry: the platform layout is hidden and
        // only the load-more text shows.
        if (platformInfoModel.platformID == -1) {//加载更多
            holder.setVisibility(R.id.layout_plat, View.GONE);
            holder.setVisibility(R.id.tv_load_more_platform, View.VISIBLE);
            holder.setVisibility(R.id.iv_ddyx_sign, View.GONE);
        } else {
            // Every platform loads the same kind of URL: the CDN prefix plus imgSrc when imgSrc is
            // non-empty, otherwise plantformIconUrl. The case only picks the local drawable used
            // as placeholder and error image. Paired IDs such as the _OUT variants share one
            // drawable, DDYX reuses the DIDI one, and unknown IDs get the default.
            ImageView ivIcon = (ImageView) holder.getView(R.id.iv_platform_icom);
            //图片显示
            switch (platformInfoModel.platformID) {
                case ConstantCarConfig.PLATFORM_TYPE_DIDI:
                    setImageIcon((StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.carimg.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + ""), ivIcon, R.drawable.car3_plat_didi);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_YIDAO:
                    setImageIcon((StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.carimg.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + ""), ivIcon, R.drawable.car3_plat_yidao);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_SHENZHOU:
                    setImageIcon((StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.carimg.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + ""), ivIcon, R.drawable.car3_plat_shenzhou);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_SHOUQI:
                    setImageIcon((StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.carimg.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + ""), ivIcon, R.drawable.car3_plat_shouqi);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_CAOCAO:
                    setImageIcon((StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.carimg.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + ""), ivIcon, R.drawable.car3_plat_caocao);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_DDYX:
                    setImageIcon((StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.carimg.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + ""), ivIcon, R.drawable.car3_plat_didi);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_YCX_OUT:
                case ConstantCarConfig.PLATFORM_TYPE_YCX:
                    setImageIcon((StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.carimg.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + ""), ivIcon, R.drawable.car3_plat_ycx);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_T3CX_OUT:
                case ConstantCarConfig.PLATFORM_TYPE_T3CX:
                    setImageIcon((StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.carimg.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + ""), ivIcon, R.drawable.car3_plat_t3);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_AACX_OUT:
                case ConstantCarConfig.PLATFORM_TYPE_AACX:
                    setImageIcon((StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.carimg.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + ""), ivIcon, R.drawable.car3_plat_aa);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_YGCX106:
                case ConstantCarConfig.PLATFORM_TYPE_YGCX:
                    setImageIcon((StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.carimg.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + ""), ivIcon, R.drawable.car3_plat_yg);
                    break;
                case ConstantCarConfig.PLATFORM_TYPE_QMCX:
                case ConstantCarConfig.PLATFORM_TYPE_QMCX_OUT:
                    setImageIcon((StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.carimg.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + ""), ivIcon, R.drawable.car3_plat_qm);
                    break;
                default:
                    setImageIcon((StringUtils.isNotEmpty(platformInfoModel.imgSrc) ? "http://cdn.carimg.example/h5-car/img/" + platformInfoModel.imgSrc : platformInfoModel.plantformIconUrl + ""), ivIcon, R.drawable.car3_plat_default);
                    break;
            }
            holder.setText(R.id.tv_platffrm_name, platformInfoModel.platformName);

            // The extra sign is shown only for DDYX and hidden otherwise, so a recycled holder
            // does not keep it.
            if (platformInfoModel.platformID == ConstantCarConfig.PLATFORM_TYPE_DDYX) {
                holder.setVisibility(R.id.iv_ddyx_sign, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.iv_ddyx_sign, View.GONE);
            }
        }


        //估价处理
        final TextView tvPrice = (TextView) holder.getView(R.id.tv_estimate_price);
        final ImageView mLoadImg = (ImageView) holder.getView(R.id.iv_loading);
        // In a preference list, a row flagged for reload shows only the get-price button, whatever
        // its orgprice.
        if (platformInfoModel.reload && isPreference) {
            holder.setVisibility(R.id.tv_get_price, View.VISIBLE);
            mLoadImg.setVisibility(View.GONE);
            holder.setVisibility(R.id.tv_estimate_price, View.GONE);
        } else {
            // orgprice encodes the state: -1 means no estimate (get-price button), 0 means an
            // estimate is in progress (spinner), and any other value means a fare to show.
            if (platformInfoModel.orgprice != -1) {
                holder.setVisibility(R.id.tv_get_price, View.GONE);
                if (platformInfoModel.orgprice == 0) {
                    // The loading image's drawable is cast to AnimationDrawable before start(), so
                    // the layout must supply an animation list there.
                    mLoadImg.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) mLoadImg.getDrawable()).start();
                    holder.setVisibility(R.id.tv_estimate_price, View.GONE);
                } else {
                    mLoadImg.setVisibility(View.GONE);
                    holder.setVisibility(R.id.tv_estimate_price, View.VISIBLE);

                    // With a null discountprice the price view shows only the "约" suffix.
                    if (platformInfoModel.discountprice != null) {
                        // The fare is truncated to an int before display; for example,
                        // discountprice "35.8" turns "约" into "35约". The black style covers index
                        // 0 to length-1, which is the digits but not the suffix.
                        spannableStringBuilder.replace(0, 0, "" + (int) Double.parseDouble(platformInfoModel.discountprice));
                        SpannableStringUtils.setStyle(spannableStringBuilder, -1, Color.BLACK, false, 0, spannableStringBuilder.length() - 1);
                        // "￥" is then prepended and sized at 12sp, giving "￥35约".
                        spannableStringBuilder.replace(0, 0, "￥");
                        SpannableStringUtils.setStyle(spannableStringBuilder, DisplayUtil.sp2px(12), Color.BLACK, false, 0, 1);

                        // The original fare is added only when it is non-zero, above the truncated
                        // discounted fare and at most 999. With orgprice 42 the text becomes "
                        // ￥42￥35约", and the first four characters (the length of " ￥42") get the
                        // gray style with the true flag.
                        if ((int) platformInfoModel.orgprice != 0 && (int) platformInfoModel.orgprice > (int) Double.parseDouble(platformInfoModel.discountprice) && (int) platformInfoModel.orgprice <= 999) {
                            String originalPrice = (" ￥" + (int) platformInfoModel.orgprice);
                            int start = originalPrice.length();
                            spannableStringBuilder.replace(0, 0, originalPrice);
                            SpannableStringUtils.setStyle(
                                    spannableStringBuilder, DisplayUtil.dp2px(12),
                                    ContextCompat
                                            .getColor(mContext, R.color.color_999999), true, 0, start);
                        }

                    }
                    // The builder is handed to the view before setView swaps the field for a new
                    // builder, so the adapter never modifies this instance again.
                    tvPrice.setText(spannableStringBuilder);
                }
            } else {
                holder.setVisibility(R.id.tv_get_price, View.VISIBLE);
                mLoadImg.setVisibility(View.GONE);
                holder.setVisibility(R.id.tv_estimate_price, View.GONE);
            }
        }


        // 混合支付tips
        holder.setVisibility(R.id.tv_mixpay, View.GONE);
        // The tip is hidden first so recycled rows do not keep it. It shows only on the checked
        // row, and only when a validation result exists with showTips set and a discounted fare is
        // known.
        if (validate != null && platformInfoModel.isCheck && validate.showTips && platformInfoModel.discountprice != null) {
            // Uses the same truncated fare as the price text, so "58.6" becomes 58.0.
            double distanceprice = (int) Double.parseDouble(platformInfoModel.discountprice);
            // Only fares above the company amount get a tip. For example, 58 with companyPayMoney
            // 30 gives "企业约¥30.00,个人约¥28.00", while a company amount of 0 gives just "个人约¥58.00".
            if ((distanceprice - validate.companyPayMoney) > 0) {
                holder.setVisibility(R.id.tv_mixpay, View.VISIBLE);
                String price = "";
                if (validate.companyPayMoney > 0) {
                    price = "企业约\u00A5" + String.format(Locale.CHINA, "%.2f", validate.companyPayMoney) + ",";
                }
                price += "个人约\u00A5" + String.format(Locale.CHINA, "%.2f", distanceprice - validate.companyPayMoney);
                // The highlight color starts at the last "¥", which is the personal share.
                SpannableStringBuilder ssb = SpannableStringUtils.setTextColor(price, price.lastIndexOf("\u00A5"), BaseApplication.getContext().getResources().getColor(R.color.color_ff9133));
                holder.setText(R.id.tv_mixpay, ssb);
            }

        }
        // Checked rows get dark text, a light-blue background and the blue checkbox. Unchecked
        // rows are reset to gray text, a white background and the plain icon.
        if (platformInfoModel.isCheck) {//选中
            holder.setTextColor(R.id.tv_platffrm_name, ContextCompat.getColor(mContext, R.color.color_333333));
            holder.setBackgroundColor(R.id.layout_plat, ContextCompat.getColor(mContext, R.color.color_E9F5FF));
            holder.setImageResource(R.id.car_platform_discount_check, R.drawable.car_checkbox_blue);
        } else {
            holder.setTextColor(R.id.tv_platffrm_name, ContextCompat.getColor(mContext, R.color.color_999999));
            holder.setBackgroundColor(R.id.layout_plat, ContextCompat.getColor(mContext, R.color.white));
            holder.setImageResource(R.id.car_platform_discount_check, R.drawable.icon_normal);
        }

        // A new listener is set on each bind so that it captures this row's model. A tap reports
        // the row, then switches the row to the spinner locally without waiting for a rebind.
        holder.setOnClickListener(R.id.tv_get_price, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPriceListener.onRefreshPlatform(platformInfoModel.platformID, platformInfoModel.groupId);
                holder.setVisibility(R.id.tv_get_price, View.GONE);
                holder.setVisibility(R.id.iv_loading, View.VISIBLE);
                ((AnimationDrawable) mLoadImg.getDrawable()).start();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Rebuilds the lone "约" suffix so the next bind does not prepend to this row's fare.
        spannableStringBuilder = SpannableStringUtils.setColorAndSize("约", ContextCompat.getColor(mContext, R.color.gray_99), DisplayUtil.dp2px(12));

    }


    /**
     * Base-adapter hook called for each row; all the work is done in setView.
     */
    @Override
    public void getView(BaseRecyclerViewAdapter.BaseRecyclerViewHolder holder, PlatformInfoModel platformInfoModel, int position) {
        setView(holder, platformInfoModel, false);

    }


    /**
     * The given drawable serves as both placeholder and error image, so the platform's local icon
     * shows while the URL loads or when loading fails.
     */
    private void setImageIcon(String url, ImageView view, int resid) {
        Glide.with(mContext).load(url).centerCrop().crossFade().placeholder(resid).error(resid).into(view);
    }


}
