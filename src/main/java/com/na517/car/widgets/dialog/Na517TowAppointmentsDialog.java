/*
 * Lists a user's booked orders in a centered dialog titled with their count, and passes a tapped
 * order to an AppointOrderItemClickListner before dismissing. Each row shows the route, status,
 * type and departure time. Depending on the order's status and platform, a row then shows either a
 * waiting tip or the driver details with a call button. The call button opens a second confirm
 * dialog whose right button dials the driver. The item listener is read at click time, so
 * setOrderItemClickListener can be called after construction, and it returns this for chaining.
 */
package com.na517.car.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.car.R;
import com.na517.car.model.OrderInfoReturnVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.List;

/**
 * Description: 预约订单列表弹框
 */
public class Na517TowAppointmentsDialog extends Dialog {

    /**
     * Null until setOrderItemClickListener is called. Until then, tapping an item still dismisses
     * the dialog.
     */
    AppointOrderItemClickListner appointOrderItemClickListner;

    public Na517TowAppointmentsDialog(final Activity activity, final List<OrderInfoReturnVo> appointOrderlist) {
        super(activity, R.style.Na517ConfirmDialogTheme);
        initView(appointOrderlist, activity);
    }

    private void initView(final List<OrderInfoReturnVo> appointOrderlist, final Activity activity) {

        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);

        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The width is the screen width less 60 density units, cast to int after multiplying. For
        // example, 1080 − 2.75 × 60 = 915.
        p.width = (int) (DisplayUtil.WIDTH_PI - (60 * DisplayUtil.DENSITY));
        // The height is fixed rather than wrapped. More than one order gives 318.5 density units
        // and otherwise 235. At DENSITY 3.0 that is 955 or 705 px, since the cast drops the .5.
        p.height = (int) (appointOrderlist.size() > 1 ? 318.5 * DisplayUtil.DENSITY : 235.0 * DisplayUtil.DENSITY);
        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);

        getWindow().setBackgroundDrawableResource(R.drawable.dialog_tow_pointment_bg);
        setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_na517_tow_appointments, null);

        //标题
        SpannableStringBuilder spannableString = new SpannableStringBuilder("");
        // The title reads 您有N个预约订单 with only the count N colored. Two orders give 您有2个预约订单.
        spannableString.append("您有");
        spannableString.append(SpannableStringUtils.setTextColor("" + appointOrderlist.size(), activity.getResources().getColor(R.color.color_ff9133)));
        spannableString.append("个预约订单");
        ((TextView) view.findViewById(R.id.tv_title)).setText(spannableString);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.ll_content);

        final BaseListAdapter<OrderInfoReturnVo> baseListAdapter = new BaseListAdapter<OrderInfoReturnVo>(getContext(),
                appointOrderlist, R.layout.item_dialog_na517_tow_appointments) {
            @Override
            public void getView(BaseViewHolder holder, final OrderInfoReturnVo orderInfo) {
                holder.setText(R.id.tv_start_address, orderInfo.getStartname());
                holder.setText(R.id.tv_end_address, orderInfo.getDestname());
                holder.setText(R.id.tv_status, orderInfo.getSaleorderstatusname());
                holder.setText(R.id.tv_type, orderInfo.getOrdertypename());
                // Calls getTime() on getDeparturetime(), so every order needs a non-null departure
                // time.
                holder.setText(R.id.tv_time, DateUtil.getTimeStrByDateE(orderInfo.getDeparturetime().getTime()));
                // A missing avatar falls back to the bundled driver image. Otherwise the avatar
                // value is handed to setHeadImageView for iv_head.
                if (DisplayUtil.isNull(orderInfo.getDriveravatar())) {
                    holder.setImageResource(R.id.iv_head, R.drawable.car_header_driver_img);
                } else {
                    holder.setHeadImageView(R.id.iv_head, orderInfo.getDriveravatar());
                }

                // Statuses 1 and 12 show only the tip and hide the driver name, platform and call
                // views. Every other status shows those views and hides the tip. Each branch sets
                // all four visibilities explicitly, so a row's look depends only on its own order.
                if (orderInfo.getSaleorderstatus() == 1 || orderInfo.getSaleorderstatus() == 12) {
                    holder.setVisibility(R.id.tv_tip, View.VISIBLE);
                    holder.setVisibility(R.id.tv_name, View.GONE);
                    holder.setVisibility(R.id.tv_car_plat, View.GONE);
                    holder.setVisibility(R.id.iv_call, View.GONE);
                } else {
                    holder.setVisibility(R.id.tv_tip, View.GONE);
                    holder.setVisibility(R.id.tv_name, View.VISIBLE);
                    holder.setVisibility(R.id.tv_car_plat, View.VISIBLE);
                    holder.setVisibility(R.id.iv_call, View.VISIBLE);

                    // On platform 3, a missing driver name or card shows a pending placeholder and
                    // hides the call button. Otherwise the row shows name·card and the call
                    // button.
                    if (orderInfo.getBuyorderplatformid() == 3 &&
                            (TextUtils.isEmpty(orderInfo.getDrivername()) || TextUtils.isEmpty(orderInfo.getDrivercard()))) {
                        holder.setText(R.id.tv_name,"正在确认司机信息");
                        holder.setVisibility(R.id.iv_call, View.GONE);
                    } else {
                        holder.setText(R.id.tv_name,orderInfo.getDrivername() + "·" + orderInfo.getDrivercard());
                        holder.setVisibility(R.id.iv_call, View.VISIBLE);
                    }


                    holder.setText(R.id.tv_car_plat, orderInfo.getBuyorderplatformname());
                    // The listener captures this row's order, so the call uses that order's phone.
                    // An empty phone does nothing beyond the analytics event.
                    holder.getView(R.id.iv_call).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(orderInfo.getDriverphone())) {
                                showCallConfirmDialog(orderInfo.getDriverphone());
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        };
        listView.setAdapter(baseListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (appointOrderItemClickListner != null) {
                    // The order comes from the adapter at the tapped position and reaches the
                    // listener before the dialog is dismissed.
                    appointOrderItemClickListner.onOrderItemClick(baseListAdapter.getItem(position));
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        setContentView(view);
    }

    private void showCallConfirmDialog(final String phone) {

        // The confirm dialog shows the phone number with cancel on the left and call on the right.
        // Only the right button acts, by passing the number to IntentUtils.call.
        Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(getContext(), phone, getContext().getString(R.string.cancel), getContext()
                .getString(R.string.call));
        confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onRightClick() {
                IntentUtils.call(getContext(), phone);
            }

            @Override
            public void onLeftClick() {

            }
        });
        confirmDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Defers to the default Dialog key handling. Back therefore still cancels the dialog, even
        // though touches outside it do not.
        return super.onKeyDown(keyCode, event);
    }

    public Na517TowAppointmentsDialog setOrderItemClickListener(AppointOrderItemClickListner appointOrderItemClickListner) {
        this.appointOrderItemClickListner = appointOrderItemClickListner;
        return this;
    }

    public interface AppointOrderItemClickListner {
        void onOrderItemClick(OrderInfoReturnVo orderInfo);
    }

}
