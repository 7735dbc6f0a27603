/*
 * Binds a list of FlightCommonPassanger entries to passenger rows on a flight order form, filling
 * name, ID type and number, birthday, phone and a travel-standard icon, and showing grey prompt
 * text where a field is empty. The ID number is shown in full only when the row's staff ID matches
 * the account staff ID read at construction, or when the passenger is not flagged as an executive;
 * otherwise StringUtils masks it. Tapping a row's delete icon calls the UpdateOrderFee callback's
 * deletePassenger, removes the entry, refreshes the list, then calls update.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

import support.widget.custom.SVGImageView;

public class FlightPassengersAdapter extends ArrayListAdapter<FlightCommonPassanger> {
    /**
     * Callback that receives the delete and refresh notifications fired from each row's delete
     * icon.
     */
    private UpdateOrderFee mUpdateOrderFee;
    /**
     * Staff ID of the logged-in account, read once here and compared with each passenger's
     * staffTMCInfo.StaffID to decide whether the ID number is shown unmasked.
     */
    private String mStaffId;

    public FlightPassengersAdapter(Context context, UpdateOrderFee updateOrderFee) {
        super(context);
        mUpdateOrderFee = updateOrderFee;
        mStaffId = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
    }

    /**
     * Implemented by the hosting screen: deletePassenger receives the row index before the entry
     * leaves the list, and update runs after the list has been redrawn.
     */
    public interface UpdateOrderFee {
        void update();
        void deletePassenger(int pos);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row's ViewHolder from its tag, so findViewById runs only when a row
        // is first inflated.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.passenger_info_detail_item, null);
            holder = new ViewHolder();
            holder.mTvPassengerName = (TextView) convertView.findViewById(R.id.tv_passenger_name);
            holder.mTvPassengerIdType = (TextView) convertView.findViewById(com.na517.R.id.tv_passenger_id_type);
            holder.mTvPassengerIdNumber = (TextView) convertView.findViewById(com.na517.R.id.tv_passenger_id_num);
            holder.mTvPassengerBirthday = (TextView) convertView.findViewById(com.na517.R.id.tv_passenger_birthday);
            holder.mTvPassengerBirth = (TextView) convertView.findViewById(R.id.tv_passenger_brith);
            holder.mIvDeleteBtn = (ImageView) convertView.findViewById(com.na517.R.id.iv_delete);
            holder.mIvStandardStateIcon = (SVGImageView) convertView.findViewById(com.na517.R.id.iv_standard_icon);
            holder.mTvPhone = (TextView) convertView.findViewById(R.id.tv_passenger_phone_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FlightCommonPassanger passanger = mList.get(position);

        holder.mTvPassengerName.setText(passanger.PassengerName);

        // An empty ID type shows a grey prompt label instead of the dark text colour used for real
        // values.
        if (!StringUtils.isNullOrEmpty(passanger.PassengerIdType)) {
            holder.mTvPassengerIdType.setText(passanger.PassengerIdType);
            holder.mTvPassengerIdType.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        } else {
            holder.mTvPassengerIdType.setText("证件类型");
            holder.mTvPassengerIdType.setTextColor(mContext.getResources().getColor(com.na517.car.R.color.color_cdcdcd));
        }

        if (!StringUtils.isNullOrEmpty(passanger.PassengerIdNumber)) {
            //若是员工能看到全部信息，若不是，且为主管的 不能查看信息则隐藏信息
            if (((passanger.staffTMCInfo != null && !StringUtils.isNullOrEmpty(mStaffId) && passanger.staffTMCInfo != null && mStaffId.equals(passanger.staffTMCInfo.StaffID)) ||
                    !passanger.IsExecutives)) {
                holder.mTvPassengerIdNumber.setText(passanger.PassengerIdNumber);
                holder.mTvPassengerIdNumber.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
            } else {
                // Reached only by an executive whose staff ID differs from the account's, for
                // example when staffTMCInfo.StaffID does not equal mStaffId; the number is masked
                // by StringUtils.hideIdCardNum using the type code PassengerIdTypeNum.
                holder.mTvPassengerIdNumber.setText(StringUtils.hideIdCardNum(passanger.PassengerIdNumber, passanger.PassengerIdTypeNum));
                holder.mTvPassengerIdNumber.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
            }
        } else {
            holder.mTvPassengerIdNumber.setText("请填写证件号");
            holder.mTvPassengerIdNumber.setTextColor(mContext.getResources().getColor(com.na517.car.R.color.color_cdcdcd));
        }

        // For the ID-card type the birthday is derived from the ID number and written back onto
        // the passenger model, so binding a row changes its data; both birthday views are hidden
        // for this type.
        if (!StringUtils.isNullOrEmpty(passanger.PassengerIdType) && "身份证".equals(passanger.PassengerIdType)) {

            //从身份证信息获取出生日期;
            if (!StringUtils.isNullOrEmpty(passanger.PassengerIdNumber)) {
                passanger.Birthday = StringUtils.getBirthInfo(passanger.PassengerIdNumber);
            }

            holder.mTvPassengerBirth.setVisibility(View.GONE);
            holder.mTvPassengerBirthday.setVisibility(View.GONE);
        } else {

            // Other ID types show the birthday row, formatted by StringUtils.formatBrithday when a
            // value is present.
            holder.mTvPassengerBirth.setVisibility(View.VISIBLE);
            holder.mTvPassengerBirthday.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(passanger.Birthday)) {
                holder.mTvPassengerBirthday.setText(StringUtils.formatBrithday(passanger.Birthday));
                holder.mTvPassengerBirthday.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
            } else {
                holder.mTvPassengerBirthday.setText("请填写出生日期");
                holder.mTvPassengerBirthday.setTextColor(mContext.getResources().getColor(com.na517.car.R.color.color_cdcdcd));
            }
        }

        // The phone is displayed through StringUtils.hideMiddleStr with 4 as its first argument.
        if (!StringUtils.isEmpty(passanger.CreateOrderPhoneNum)) {
            holder.mTvPhone.setText(StringUtils.hideMiddleStr(4, passanger.CreateOrderPhoneNum));
            holder.mTvPhone.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        } else {
            holder.mTvPhone.setText("请填写手机号码");
            holder.mTvPhone.setTextColor(mContext.getResources().getColor(com.na517.car.R.color.color_cdcdcd));
        }


        // A new listener is set on every bind, so a recycled row's delete icon acts on the
        // position that row currently shows.
        holder.mIvDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Order matters: the callback sees the index before removal, then the list
                    // shrinks, the view redraws and update runs on the new contents; any exception
                    // in these steps is discarded and click tracking still runs.
                    mUpdateOrderFee.deletePassenger(position);
                    mList.remove(position);
                    notifyDataSetChanged();
                    mUpdateOrderFee.update();
                } catch (Exception e) {
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // A value of 1 on either the round or the forward violation model wins over 2 and uses the
        // warning colour; 2 with no 1 shows the other icon in the prompt colour; anything else
        // hides the icon.
        if (passanger.roundViolationModel != null && passanger.roundViolationModel.isOverStandard == 1
                || (passanger.forwardViolationModel != null && passanger.forwardViolationModel.isOverStandard == 1)) {
            holder.mIvStandardStateIcon.setVisibility(View.VISIBLE);
            holder.mIvStandardStateIcon.setSvgResAndColor(com.na517.R.drawable.svg_icon_unmatch_standar, com.na517.car.R.color.warning_hint);
        } else if (passanger.roundViolationModel != null && passanger.roundViolationModel.isOverStandard == 2
                || (passanger.forwardViolationModel != null && passanger.forwardViolationModel.isOverStandard == 2)) {
            holder.mIvStandardStateIcon.setVisibility(View.VISIBLE);
            holder.mIvStandardStateIcon.setSvgResAndColor(com.na517.R.drawable.svg_icon_match_standar, com.na517.car.R.color.ordinary_prompt);
        } else {
            holder.mIvStandardStateIcon.setVisibility(View.GONE);
        }
        // An outer contact replaces whatever standard icon was chosen above with its own icon in
        // the theme colour.
        if (passanger.passenger != null&&passanger.passenger.isOuterContact==1){
            holder.mIvStandardStateIcon.setVisibility(View.VISIBLE);
            holder.mIvStandardStateIcon.setSvgResAndColor(com.na517.R.drawable.svg_outer_icon, R.color.main_theme_color);
        }
        return convertView;
    }

    /**
     * Row view references stored in the row's tag for reuse.
     */
    class ViewHolder {
        TextView mTvPassengerName;
        TextView mTvPassengerIdType;
        TextView mTvPassengerIdNumber;
        TextView mTvPassengerBirth;
        TextView mTvPassengerBirthday;
        TextView mTvPhone;
        ImageView mIvDeleteBtn;
        SVGImageView mIvStandardStateIcon;
    }
}
