/*
 * Holds one external contact as it arrives in a response: the main contact record, ID documents
 * keyed by string, a top-level birth date and a list of OutContactModel entries.
 * convertToFrequentpassenger turns it into a FrequentPassenger, so that an external contact can be
 * handled like any other passenger. It copies the name, ids, gender and phone from
 * outcontactsinfo. It builds the ID document list from the map and makes the first document in
 * that list the default certificate.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.nmodel.OutContactModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 外部联系人信息
 */

public class OuterContactInfo implements Serializable {

    public OutContactsInfo outcontactsinfo;

    /**
     * Map values may be null; convertToFrequentpassenger skips such entries instead of adding
     * empty documents.
     */
    public Map<String, OutContactsIdcardInfo> outContactsIdCardInfoMap;

    @JSONField(name = "birthDay")
    public String birthDay;

    @JSONField(name = "externalContactLists")
    public List<OutContactModel> externalContactLists;

    /**
     * Needs a non-null argument whose outcontactsinfo and contactname are non-null; otherwise the
     * field access or replaceAll throws NullPointerException.
     */
    public static FrequentPassenger convertToFrequentpassenger(OuterContactInfo mOuterContactInfo) {
        FrequentPassenger info = new FrequentPassenger();
        info.passengerBirth = mOuterContactInfo.birthDay;
        info.keyId = mOuterContactInfo.outcontactsinfo.keyid;
        // Removes every space, not only the outer ones, so "张 三" becomes "张三".
        info.PassengerNameCh = mOuterContactInfo.outcontactsinfo.contactname.replaceAll(" ", "");
        info.PassengerNameEn = mOuterContactInfo.outcontactsinfo.englishname;
        info.PassengerFullSpell = mOuterContactInfo.outcontactsinfo.contactspell;
        // Source 1 marks an external contact, and type 0 is paired with the name 成人 (adult).
        info.PassengerSource = 1;//外部联系人
        info.PassengerTypeID = 0;
        info.PassengerTypeName = "成人";
        // contactno fills both the outer id and the relation id.
        info.outerId = mOuterContactInfo.outcontactsinfo.contactno;
        info.PassengerRelationId = mOuterContactInfo.outcontactsinfo.contactno;

        if (mOuterContactInfo.outContactsIdCardInfoMap != null) {
            info.IdentityCardInfoList = new ArrayList<IdentityCardInfoVo>();

            // The keySet iteration order decides the list order, and so which document becomes the
            // default certificate below.
            Iterator<String> iter = mOuterContactInfo.outContactsIdCardInfoMap.keySet().iterator();
            while (iter.hasNext()) {
                String keystr = iter.next();
                OutContactsIdcardInfo outContactsIdcardInfo = mOuterContactInfo.outContactsIdCardInfoMap
                        .get(keystr);
                if (outContactsIdcardInfo != null) {
                    IdentityCardInfoVo idcardinfoTemp = new IdentityCardInfoVo();
                    idcardinfoTemp.IdentityCardTypeName = outContactsIdcardInfo.identitycardtypename;
                    idcardinfoTemp.IdentityCardType = outContactsIdcardInfo.identitycardtype;
                    idcardinfoTemp.IdentityCardNO = outContactsIdcardInfo.identitycardno;
                    info.IdentityCardInfoList.add(idcardinfoTemp);
                }
            }
        }
        // The list is null when the map is null, and empty when the map is empty or all its values
        // are null; in both cases the certificate fields keep their defaults.
        if (info.IdentityCardInfoList != null && !info.IdentityCardInfoList.isEmpty()) {
            info.passengerCertTypeID = info.IdentityCardInfoList.get(0).IdentityCardType;
            info.passengerCertTypeName = info.IdentityCardInfoList.get(0).IdentityCardTypeName;
            info.passengerCertNum = info.IdentityCardInfoList.get(0).IdentityCardNO;
        }
        info.passengerGender = mOuterContactInfo.outcontactsinfo.gender;
        // This assignment runs after the earlier copy of birthDay, so the result holds the contact
        // record's birthday.
        info.passengerBirth = mOuterContactInfo.outcontactsinfo.birthday;
        info.isOuterContact = 1;
        // Gives the result a non-null StaffInfo with default values.
        info.StaffInfo = new StaffTMCInfo();
        info.passengerPhone=mOuterContactInfo.outcontactsinfo.phone;
        return info;
    }
}
