/*
 * Describes one external contact to add: owning company, operator staff, the contact record and
 * its ID cards. The source type, travel type and isModifyWhenExist flag (1 unless changed) qualify
 * the request. The static converter turns such a record into a FrequentPassenger marked as an
 * outer contact, keyed by a hash of its first certificate.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.tools.common.util.Md5Sign;

import java.io.Serializable;
import java.util.List;

public class InAddOutContactsInfoVo implements Serializable{
    /**
     * 0 外部通讯录
     * 1 差旅助手
     */
    public int outContactsSourceType;
    /**
     * 0:因公
     * 1：因私
     */
    public int travelType;
    /**
     * 不传默认
     */
    public int isModifyWhenExist = 1;
    @JSONField(name = "companyName")
    public String companyname;
    @JSONField(name = "companyNO")
    public String companyno;
    @JSONField(name = "contactName")
    public String contactname;
    @JSONField(name = "contactNO")
    public String contactno;
    @JSONField(name = "opStaffName")
    public String opstaffname;
    @JSONField(name = "opStaffNo")
    public String opstaffno;
    @JSONField(name = "outCompanyName")
    public String outcompanyname;
    @JSONField(name = "outCompanyNO")
    public String outcompanyno;
    @JSONField(name = "outContactsIdCardInfos")
    public List<OutContactsIdCardInfoVo> outcontactsidcardinfos;
    @JSONField(name = "outContactsInfo")
    public OutContactsInfoVo outcontactsinfo;


    /**
     * Requires outcontactsinfo to be non-null and outcontactsidcardinfos to hold at least one
     * card; otherwise the reads below throw. Every passenger built here is an adult with
     * PassengerSource 1.
     */
    public static FrequentPassenger convertToFrequentContacts(InAddOutContactsInfoVo infoVo) {
        FrequentPassenger frequentPassenger = new FrequentPassenger();
        frequentPassenger.PassengerNameCh = infoVo.contactname;
        frequentPassenger.PassengerNameEn = infoVo.outcontactsinfo.englishname;
        frequentPassenger.nationality = infoVo.outcontactsinfo.nationality;
        frequentPassenger.PassengerTypeID = 0;
        frequentPassenger.PassengerTypeName = "成人";

        // Only the first ID card becomes the passenger's certificate. Any further cards in the
        // list are ignored.
        frequentPassenger.passengerCertTypeID = infoVo.outcontactsidcardinfos.get(0).identitycardtype;
        frequentPassenger.passengerCertTypeName = infoVo.outcontactsidcardinfos.get(0).identitycardtypename;
        frequentPassenger.passengerCertNum = infoVo.outcontactsidcardinfos.get(0).identitycardno;
        frequentPassenger.passengerGender = infoVo.outcontactsinfo.gender;
        frequentPassenger.passengerBirth = infoVo.outcontactsinfo.birthday;
        frequentPassenger.passengerPhone = infoVo.outcontactsinfo.phone;

        frequentPassenger.PassengerSource = 1;
        frequentPassenger.staffNo = infoVo.opstaffno;
        // opstaffno fills staffNo, outerId and StaffInfo.StaffID alike, while StaffInfo.StaffName
        // takes the contact's own name.
        frequentPassenger.outerId = infoVo.opstaffno;
        frequentPassenger.StaffInfo = new StaffTMCInfo();
        frequentPassenger.StaffInfo.StaffID = infoVo.opstaffno;
        frequentPassenger.StaffInfo.StaffName = infoVo.contactname;

        // The key depends only on the type name and certificate number, so two contacts with the
        // same certificate get the same keyId. Example: certificate number X gives "waibu"
        // followed by Md5Sign.md5 of the type name plus X.
        String keyId = frequentPassenger.PassengerTypeName + frequentPassenger.passengerCertNum;
        frequentPassenger.keyId = "waibu" + Md5Sign.md5(keyId);
        frequentPassenger.isOuterContact = 1;
        return frequentPassenger;

    }
}
