/*
 * Shows the application forms linked to a car order in a RecyclerView, one card per form.
 * setDataSet replaces the whole list and redraws. Binding maps each form's status code to a
 * colored label, shows the third-party number row only when that number exists, and builds a title
 * from the staff names. Tapping a card routes to an approval detail screen chosen by a
 * two-character type code inside the main number, and the two copy icons put either number on the
 * clipboard.
 */
package com.na517.car.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.car.R;
import com.na517.car.model.CarApplicationFormModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CarApplyNoAdapter extends RecyclerView.Adapter<CarApplyNoAdapter.HotelApplyNoViewHoler> {
    /**
     * Owned by the adapter; setDataSet copies entries into it, so later changes to the caller's
     * list are not seen.
     */
    List<CarApplicationFormModel> list = new ArrayList<>();
    private Context context;

    public CarApplyNoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public HotelApplyNoViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout params are not applied.
        return new HotelApplyNoViewHoler(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_application_form_list_car, null, false));
    }

    public void setDataSet(List<CarApplicationFormModel> newList) {
        // A null list leaves the current entries shown; an empty list clears them.
        if (newList == null) {
            return;
        }
        list.clear();
        list.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(HotelApplyNoViewHoler hotelApplyNoViewHoler, final int position) {
        // Codes 0 to 4 map to in-review, approved, not approved, revoked and disabled labels, each
        // with its color; any other code leaves the status view untouched.
        switch (list.get(position).ApplicationStatus) {
            case 0:
                hotelApplyNoViewHoler.tx_status.setTextColor(ContextCompat.getColor(context,R.color.color_ff9133));
                hotelApplyNoViewHoler.tx_status.setText("审核中");
                break;
            case 1:
                hotelApplyNoViewHoler.tx_status.setTextColor(ContextCompat.getColor(context,R.color.color_6fce65));
                hotelApplyNoViewHoler.tx_status.setText("已通过");
                break;
            case 2:
                hotelApplyNoViewHoler.tx_status.setTextColor(ContextCompat.getColor(context,R.color.color_ff5656));
                hotelApplyNoViewHoler.tx_status.setText("未批准");
                break;
            case 3:
                hotelApplyNoViewHoler.tx_status.setTextColor(ContextCompat.getColor(context,R.color.color_999999));
                hotelApplyNoViewHoler.tx_status.setText("撤销");
                break;
            case 4:
                hotelApplyNoViewHoler.tx_status.setTextColor(ContextCompat.getColor(context,R.color.color_999999));
                hotelApplyNoViewHoler.tx_status.setText("停用");
                break;
        }

        // A non-empty status string from the model overrides the label chosen by the code above,
        // while the color stays.
        if (StringUtils.isNotEmpty(list.get(position).status)) {
            hotelApplyNoViewHoler.tx_status.setText(list.get(position).status);
        }
        hotelApplyNoViewHoler.tx_mainNo.setText(list.get(position).MainApplyNO);
        // Both branches set visibility because holders are recycled and would otherwise keep the
        // previous row's state.
        if (StringUtils.isNotEmpty(list.get(position).ThirdApplicationInfoID)) {
            hotelApplyNoViewHoler.tx_otherNo.setText(list.get(position).ThirdApplicationInfoID);
            hotelApplyNoViewHoler.tx_otherNo.setVisibility(View.VISIBLE);
            hotelApplyNoViewHoler.tx_otherNo_des.setVisibility(View.VISIBLE);
            hotelApplyNoViewHoler.img_copy2.setVisibility(View.VISIBLE);
        } else {
            hotelApplyNoViewHoler.tx_otherNo.setVisibility(View.GONE);
            hotelApplyNoViewHoler.tx_otherNo_des.setVisibility(View.GONE);
            hotelApplyNoViewHoler.img_copy2.setVisibility(View.GONE);
        }

        // More names than two get the "and others" wording, for example "A、B、C" splits into 3
        // parts, while one or two names get the possessive form; type 2 selects the over-standard
        // form title.
        String[] arr = list.get(position).staffName.split("、");
        if (arr.length > 2) {
            hotelApplyNoViewHoler.tx_title.setText(list.get(position).staffName + (list.get(position).type == 2 ? "等关联超标申请单" : "等关联申请单"));
        } else {
            hotelApplyNoViewHoler.tx_title.setText(list.get(position).staffName + (list.get(position).type == 2 ? "的关联超标申请单" : "的关联申请单"));
        }
        hotelApplyNoViewHoler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Numbers of eight characters or fewer open nothing, but the click is still
                // tracked.
                if (list.get(position).MainApplyNO.length() > 8) {
                    // Takes the two characters that sit between eight and six places from the end;
                    // for a 12-character number these are at indexes 4 and 5, so "AB0109123456"
                    // yields "09" and opens the before-trip detail screen.
                    String type = list.get(position).MainApplyNO.substring(list.get(position).MainApplyNO.length() - 8, list.get(position).MainApplyNO.length() - 6);
                    //申请单号中的申请单类型代码
                    switch (type) {
                        case "15":
                            RoterUtils.enterApprovalRefoundApplyDetails(context, list.get(position).MainApplyNO, false);
                            break;
                        case "01":
                            RoterUtils.enterApprovalComponentApplyDetailsNew(context, list.get(position).MainApplyNO, false);
                            break;
                        case "09":
                        case "11":
                        case "19":
                            RoterUtils.enterApprovalComponentBeforeActApplyDetails(context, list.get(position).MainApplyNO, false);
                            break;
                        default:
                            RoterUtils.enterApprovalComponentApplyDetails(context, list.get(position).MainApplyNO, false);
                            break;
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        hotelApplyNoViewHoler.img_copy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the main application number to the clipboard with a fixed label and
                // confirms with a toast.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", list.get(position).MainApplyNO + ""));
                ToastUtils.showMessage("申请单号已复制");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        hotelApplyNoViewHoler.img_copy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Same as the first copy icon but for the third-party number; this icon is only
                // visible when that number is non-empty.
                cmb.setPrimaryClip(ClipData.newPlainText("text", list.get(position).ThirdApplicationInfoID + ""));
                ToastUtils.showMessage("申请单号已复制");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the seven views of one card, looked up once when the holder is created.
     */
    class HotelApplyNoViewHoler extends RecyclerView.ViewHolder {
        public TextView tx_title;
        public TextView tx_status;
        public TextView tx_mainNo;
        public TextView tx_otherNo;
        public TextView tx_otherNo_des;
        private ImageView img_copy1;
        private ImageView img_copy2;

        public HotelApplyNoViewHoler(View itemView) {
            super(itemView);
            tx_title = (TextView) itemView.findViewById(R.id.item_application_form_title);
            tx_status = (TextView) itemView.findViewById(R.id.item_application_form_status);
            tx_mainNo = (TextView) itemView.findViewById(R.id.item_application_form_mainno);
            tx_otherNo = (TextView) itemView.findViewById(R.id.item_application_form_otherno);
            tx_otherNo_des = (TextView) itemView.findViewById(R.id.item_application_form_otherno_des);
            img_copy1 = (ImageView) itemView.findViewById(R.id.item_application_form_copy);
            img_copy2 = (ImageView) itemView.findViewById(R.id.item_application_form_copy2);
        }
    }
}
