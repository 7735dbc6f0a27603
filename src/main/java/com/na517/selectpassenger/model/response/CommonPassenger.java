/*
 * Holds everything known about one traveller on an order: name and spelling, passenger type, ID
 * documents, contact details, staff and bank data, travel-standard limits, over-standard notes,
 * room placement and verification status. Several fields start with set values: Gender 3,
 * verificationCheckPass true, isRelaApply -1, actualPrice 0 and the over-standard texts empty.
 * Identity comes from keyId alone, through equals and hashCode.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.model.TSHotelRuleResponse;
import com.na517.publiccomponent.napplicationForm.model.BankInfo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonPassenger implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialisation read stored instances after compatible
     * changes to the class; changing it breaks that.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 拼音缩写，用于模糊搜索的字段
     */
    public String pinyin;
    /**
     * 乘客姓名
     */
    public String PassengerName;
    /**
     * 乘客英文名
     */
    public String PassengerNameEn;
    /**
     * 乘客姓名全拼
     */
    public String PassengerFullSpell;
    /**
     * 乘客类型（成人/儿童/婴儿）
     */
    public String PassengerType;
    /**
     * 乘客证件号
     */
    public String PassengerIdNumber;
    /**
     * 乘客证件类型
     */
    public String PassengerIdType;
    /**
     * 证件ID
     */
    public int PassengerIdTypeNum;
    /**
     * 下单手机号
     */
    public String CreateOrderPhoneNum;
    /**
     * 登录手机号
     */
    public String LoginPhone;
    /**
     * 员工信息
     */
    public StaffTMCInfo staffTMCInfo;
    /**
     * 乘机人性别：      0：男   1：女    2：子     3：未指定
     */
    public int Gender = 3;
    /**
     * 乘机人生日
     */
    public String Birthday;
    /**
     * 手机号
     */
    public String Phone;
    /**
     * 邮箱
     */
    public String email;
    /**
     * 其他证件类型，列表集合
     */
    public ArrayList<PassengerCertInfo> passengerCertInfos;
    /**
     * 乘机人是否是高级主管 1：是，0：否
     */
    public int IsSeniorExecutive;
    /**
     * 乘机人是否是高级主管
     */
    public boolean IsExecutives;
    /**
     * 银行卡ID
     */
    @JSONField(name = "CardBankID")
    public int CardBankID;
    /**
     * 银行卡名称
     */
    @JSONField(name = "CardBankName")
    public String CardBankName;
    /**
     * 是否校验通过
     */
    public boolean verificationCheckPass = true;
    /**
     * serialize = false keeps this out of JSON output, unlike verificationCheckPass above, which
     * starts true and is written.
     */
    @JSONField(serialize = false)
    public boolean isVerifyPass;
    /**
     * 军官证官员证类型
     */
    @JSONField(name = "CivilServantAuthenTypeID")
    public int CivilServantAuthenTypeID;
    /**
     * The only field equals and hashCode read. Two passengers with the same keyId count as one in
     * hash-based collections even when every other field differs.
     */
    public String keyId;
    /**
     * 验证码
     */
    public String captcha;
    /**
     * 允许最高舱位价格*/
    public Double allowMaxSeatPrice;
    /**
     * 允许最高舱位类型*/
    public Integer allowMaxSeatType;
    /**
     * 允许最高舱位类型名称*/
    public String allowMaxSeatTypeName;
    /**
     * 申请unid*/
    public String applyID;
    public String mainAppInfoID;
    /**
     * 国籍*/
    public String nationality;
    public String country;
    /**
     * 陪同人是否为会员联系人*/
    public boolean inMemberLinkers;
    /**
     * 所在房间号*/
    public int roomIndex;
    public int index;
    /**
     * 员工超支标准说明说写入这个字段，默认为空。用户最后扎成订单传（待定）*/
    public String overStandardDetail = "";
    public String overStandardListDetail = "";

    /**
     * 员工超支标准说明说写入这个字段，默认为空。用户最后扎成订单传（待定）*/
    public String overStandardDetailDetail = "";
    public boolean detailDetailIncludeUser = false;
    /**
     * 差标超支需不需要显示出差 只有酒店有不同房型，递交审批时刷新审批状态有*/
    public int isRelaApply = -1;
    /**
     * 实际需要支付的*/
    public Double actualPrice = 0D;
    /**
     *是否是超员 */
    public boolean isOverPay = false;
    /**
     * 国内酒店可用标准检测结果*/
    public TSHotelRuleResponse.HotelStaffJudgeResultList hotelStaffJudgeResult;
    /**
     *平均折扣,*/
    public double costRatio; 
    public double personRoomFee;
    /**
     * 标准id*/
    public String standardId;
    /**
     * 预算单位*/
    @JSONField(name = "BudgetUnitName")
    public String BudgetUnitName;
    /**
     * 常旅客信息*/
    public FrequentPassenger passenger;
    /**
     * 员工银行卡信息*/
    public BankInfo staffBankInfo;
    /** 员工号*/
    @JSONField(name = "staffNo")
    public String staffNo;
    /**
     * 机票第三方id*/
    public String thirdAppId;
    /**
     *第三方的员工id*/
    public String thirdStaffId;
    /**
     * 标准价格*/
    public double standardPrice;
    /**
     * 手机号状态*/
    public String phoneStatus;
    public String phoneStatusName;
    /**
     * 乘机人验证结果*/
    public String checkStatus;
    public String checkStatusName;
    public int isIllegal;
    public int isOverStandard;
    /**
     * 预定超标原因*/
    public String overBookingReason;
    public int userNameType;
    public String validityTime;
    /**
     * 现在的国际酒店是单房间限价。*/
    public double roomPrice;
    public double limitPrice;
    /**
     * Compares keyId only and ignores all other fields. A passenger without keyId equals only
     * itself.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof CommonPassenger) {
            CommonPassenger passenger = (CommonPassenger)o;
            if(passenger == null) {
                passenger = new CommonPassenger();
            }
            // Example: two passengers with keyId "A" are equal whatever their names. If this
            // object's keyId is null, only the same instance returns true, even when the other
            // passenger also lacks a keyId.
            return keyId != null ? keyId.equals(passenger.keyId) : passenger == this;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: equal keyIds give equal hashes. Passengers without a keyId all hash to
        // 0, which is allowed because each equals only itself.
        return keyId == null ? 0 : keyId.hashCode();
    }

}
