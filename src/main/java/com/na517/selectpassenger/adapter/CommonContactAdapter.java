/*
 * Binds frequent-passenger rows in a contact list and turns row clicks into PassengerSelectEvent
 * and ConfirmEvent posts on the default EventBus. Each bind shows the name, first department, an
 * outer-contact label and a short avatar text, and sets the radio from the list given to
 * setSelectedPassenger. That list must be set before binding, because convert calls indexOf on it.
 * A click on an unselected passenger fills its certificate and department fields through
 * convertFrequentPassengerIdCard, then posts it. mMaxNumber and bizType decide whether the pick is
 * refused or confirmed at once.
 */
package com.na517.selectpassenger.adapter;

import android.text.TextUtils;
import android.view.View;

import com.na517.R;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.response.CommonContactDeptVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import support.widget.custom.TextSelectorRadioButton;

public class CommonContactAdapter extends BaseQuickAdapter<FrequentPassenger, BaseViewHolder> {

    private List<FrequentPassenger> mSelectedPassenger;

    /**
     * Selection limit checked on click. It defaults to 9 and setMaxNumber changes it; a limit of 1
     * also enables the immediate confirm.
     */
    private int mMaxNumber = 9;

    private BizType bizType = BizType.FLIGHT;

    public CommonContactAdapter(List<FrequentPassenger> datas) {
        super(R.layout.sp_item_common_contact, datas);
    }


    public void setSelectedPassenger(List<FrequentPassenger> mSelectedPassenger) {
        this.mSelectedPassenger = mSelectedPassenger;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final FrequentPassenger item) {
        if (item == null) {
            return;
        }
        // The checked state here uses equals() through indexOf. A click counts the item as selected
        // when isSelected (staffNo and PassengerNameCh) or indexOf finds it.
        if (mSelectedPassenger.indexOf(item) == -1) {
            baseViewHolder.setChecked(R.id.rb_passenger, false);
        } else {
            baseViewHolder.setChecked(R.id.rb_passenger, true);
        }
        // The English name is appended in parentheses unless it is empty or exactly "/", so
        // English "LI/MING" gives name(LI/MING). An empty Chinese name leaves tv_name as an
        // earlier bind set it.
        if (!TextUtils.isEmpty(item.PassengerNameCh)) {
            StringBuilder builder = new StringBuilder(item.PassengerNameCh);
            if (!TextUtils.isEmpty(item.PassengerNameEn) && !"/".equals(item.PassengerNameEn)) {
                builder.append("(").append(item.PassengerNameEn).append(")");
            }
            baseViewHolder.setText(R.id.tv_name, builder.toString());
        }

        //部门
        if (!ObjectUtils.getInstance().isEmpt(item.deptPositionInfo)) {
            if (!TextUtils.isEmpty(item.deptPositionInfo.get(0).deptName)) {
                baseViewHolder.setVisible(R.id.tv_english_name, true);
                baseViewHolder.setText(R.id.tv_english_name, item.deptPositionInfo.get(0).deptName);
            } else {
                baseViewHolder.setVisible(R.id.tv_english_name, false);
            }
        } else {
            baseViewHolder.setVisible(R.id.tv_english_name, false);
        }

        // 1外部常旅，0内部常旅
        if (item.PassengerSource == 1) {
            item.isOuterContact = 1;
            baseViewHolder.setVisible(R.id.tv_out_label, true);

        } else {
            item.isOuterContact = 0;
            baseViewHolder.setVisible(R.id.tv_out_label, false);

        }


        baseViewHolder.setBackgroundDrawable(R.id.tv_circle_name, CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(item.hashCode())));
        // Spaces are stripped and the last two characters kept when more than two remain. For
        // example, "A B C D" becomes "ABCD" and shows "CD"; shorter names are shown unchanged,
        // spaces included.
        if (item.PassengerNameCh != null && item.PassengerNameCh.replace(" ", "").length() > 2) {
            String substring = item.PassengerNameCh.replace(" ", "");
            baseViewHolder.setText(R.id.tv_circle_name, substring.replace(" ", "").substring(substring.length() - 2, substring.length()));
        } else {
            baseViewHolder.setText(R.id.tv_circle_name, item.PassengerNameCh);
        }


        final TextSelectorRadioButton radioButton = baseViewHolder.getView(R.id.rb_passenger);

        final OnClickListener listener = new OnClickListener(radioButton, item);

        baseViewHolder.setOnClickListener(R.id.root, listener);

    }

    class OnClickListener implements View.OnClickListener {

        TextSelectorRadioButton radioButton;
        FrequentPassenger item;

        public OnClickListener(TextSelectorRadioButton radioButton, FrequentPassenger item) {
            this.radioButton = radioButton;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            //判断当前是不是被选中的
            if (!isSelected(item) && mSelectedPassenger.indexOf(item) == -1) {

                if (mSelectedPassenger.size() < mMaxNumber) {
                    EventBus.getDefault().post(new PassengerSelectEvent(true, convertFrequentPassengerIdCard(item)));
                    // With a limit of 1, a ConfirmEvent follows the selection when bizType is not
                    // HOTEL or is HOTEL_CONTACT, so a single pick ends the choice.
                    if ((mMaxNumber == 1 && bizType != BizType.HOTEL) || (mMaxNumber == 1 && bizType == BizType.HOTEL_CONTACT)) {
                        EventBus.getDefault().post(new ConfirmEvent());
                    }

                } else {
                    // At the limit nothing is posted. The toast names the limit, and the radio is
                    // forced back to unchecked.
                    ToastUtils.showMessage("最多选择" + mMaxNumber + "人！！");
                    radioButton.setChecked(false);
                }

            } else {

                EventBus.getDefault().post(new PassengerSelectEvent(false, item));
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


    public void setMaxNumber(int maxNumber) {
        mMaxNumber = maxNumber;
    }

    public void setBizyType(BizType bizType) {
        this.bizType = bizType;

    }


    /**
     * Matches on staffNo and PassengerNameCh together and skips selected entries where either is
     * null. An item whose staffNo is null never matches.
     */
    boolean isSelected(FrequentPassenger item) {
        for (FrequentPassenger i : mSelectedPassenger) {
            if (i.staffNo != null && i.staffNo.equals(item.staffNo)
                    && i.PassengerNameCh != null && i.PassengerNameCh.equals(item.PassengerNameCh)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Fills the passenger's chosen certificate and first department in place, then returns the
     * same object.
     */
    private FrequentPassenger convertFrequentPassengerIdCard(FrequentPassenger _frequentPassenger) {
        if (_frequentPassenger.IdentityCardInfoList != null && _frequentPassenger.IdentityCardInfoList.size() != 0) {

            //优先选择身份证，其次通行证，再其次列表中第一个其他证件
            IdentityCardInfoVo passCardVo = null;
            IdentityCardInfoVo otherCardVo = null;
            for (IdentityCardInfoVo vo : _frequentPassenger.IdentityCardInfoList) {
                if (!ObjectUtils.isNotNull(vo)) {
                    continue;
                }
                // Type 0 wins outright: it is copied and the loop stops, so later cards are never
                // examined.
                if (vo.IdentityCardType == 0) {
                    _frequentPassenger.passengerCertTypeID = vo.IdentityCardType;
                    _frequentPassenger.passengerCertNum = vo.IdentityCardNO;
                    _frequentPassenger.passengerCertTypeName = vo.IdentityCardTypeName;
                    break;
                }
                //内地通行证可以是证件类型1，也可以是18
                else if (vo.IdentityCardType == 1 || vo.IdentityCardType == 18) {
                    // Once a type 1 card is found it is kept; a type 18 card is replaced by any
                    // later 1 or 18. For [18, 5, 1] this leaves type 1 in passCardVo and type 5 in
                    // otherCardVo.
                    if (passCardVo == null || passCardVo.IdentityCardType != 1) {
                        passCardVo = vo;
                    }
                } else {
                    if (otherCardVo == null) {
                        otherCardVo = vo;
                    }
                }
            }
            // The fallback runs only if both the cert name and number are still empty, so values
            // already on the passenger are kept. When it runs, the pass card is preferred over the
            // other card.
            if (StringUtils.isEmpty(_frequentPassenger.passengerCertTypeName) && StringUtils.isEmpty(_frequentPassenger.passengerCertNum)) {
                if (passCardVo != null) {
                    _frequentPassenger.passengerCertTypeID = passCardVo.IdentityCardType;
                    _frequentPassenger.passengerCertNum = passCardVo.IdentityCardNO;
                    _frequentPassenger.passengerCertTypeName = passCardVo.IdentityCardTypeName;
                } else if (otherCardVo != null) {
                    _frequentPassenger.passengerCertTypeID = otherCardVo.IdentityCardType;
                    _frequentPassenger.passengerCertNum = otherCardVo.IdentityCardNO;
                    _frequentPassenger.passengerCertTypeName = otherCardVo.IdentityCardTypeName;
                }
            }
        }
        if (_frequentPassenger.deptPositionInfo != null && _frequentPassenger.deptPositionInfo.size() != 0) {
            _frequentPassenger.deptNO = _frequentPassenger.deptPositionInfo.get(0).deptNO;
            _frequentPassenger.deptName = _frequentPassenger.deptPositionInfo.get(0).deptName;
            _frequentPassenger.positionID = _frequentPassenger.deptPositionInfo.get(0).positionNO;
        }
        return _frequentPassenger;
    }


}
