/*
 * Wraps an address-book contact with its ID-card map and birthday, and provides a static converter
 * that builds a FrequentPassenger from an OuterContactInfo. The converter copies names, spelling,
 * contact number, gender, birthday and phone. It turns each non-null map entry into an
 * IdentityCardInfoVo and uses the first converted card as the passenger's main certificate. Every
 * result is marked as an outer adult contact with PassengerSource 1 and an empty StaffTMCInfo.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public  class AddressBookOuterContactInfo implements Serializable{

    public AddressBookOutContactsInfo outcontactsinfo;

    public Map<String, OutContactsIdcardInfo> outContactsIdCardInfoMap;

    @JSONField(name = "birthDay")
    public String birthDay;
    /**
     * Static and reads only its argument, not this class's fields. outcontactsinfo and its
     * contactname must be non-null. A null outContactsIdCardInfoMap leaves IdentityCardInfoList
     * and the certificate fields unassigned here.
     */
    public static FrequentPassenger convertToFrequentpassenger(OuterContactInfo contactInfo) {
        FrequentPassenger frequentPassenger = new FrequentPassenger();
        frequentPassenger.passengerBirth = contactInfo.birthDay;
        frequentPassenger.keyId = contactInfo.outcontactsinfo.keyid;
        // Removes every space, so "Li Ming" becomes "LiMing".
        frequentPassenger.PassengerNameCh = contactInfo.outcontactsinfo.contactname.replaceAll(" ","");
        frequentPassenger.PassengerNameEn = contactInfo.outcontactsinfo.englishname;
        frequentPassenger.PassengerFullSpell = contactInfo.outcontactsinfo.contactspell;
        frequentPassenger.PassengerSource = 1;
        frequentPassenger.PassengerTypeID = 0;
        frequentPassenger.PassengerTypeName = "成人";
        // contactno fills both outerId and PassengerRelationId.
        frequentPassenger.outerId = contactInfo.outcontactsinfo.contactno;
        frequentPassenger.PassengerRelationId = contactInfo.outcontactsinfo.contactno;
        if (contactInfo.outContactsIdCardInfoMap != null) {
            frequentPassenger.IdentityCardInfoList = new ArrayList<>();
            Set<String> types = contactInfo.outContactsIdCardInfoMap.keySet();
            // Cards are added in the map's key iteration order, which decides which card counts as
            // first below. Entries whose value is null are skipped.
            for (String key : types) {
                OutContactsIdcardInfo outContactsIdcardInfo = contactInfo.outContactsIdCardInfoMap.get(key);
                if (outContactsIdcardInfo != null) {
                    IdentityCardInfoVo identityCardInfoVo = new IdentityCardInfoVo();
                    identityCardInfoVo.IdentityCardTypeName = outContactsIdcardInfo.identitycardtypename;
                    identityCardInfoVo.IdentityCardType = outContactsIdcardInfo.identitycardtype;
                    identityCardInfoVo.IdentityCardNO = outContactsIdcardInfo.identitycardno;
                    frequentPassenger.IdentityCardInfoList.add(identityCardInfoVo);
                }

            }
        }

        // Covers a null map and also a map whose values were all null, which leaves an empty list
        // and no certificate.
        if (frequentPassenger.IdentityCardInfoList != null && !frequentPassenger.IdentityCardInfoList.isEmpty()) {
            frequentPassenger.passengerCertTypeID =  frequentPassenger.IdentityCardInfoList.get(0).IdentityCardType;
            frequentPassenger.passengerCertTypeName = frequentPassenger.IdentityCardInfoList.get(0).IdentityCardTypeName;
            frequentPassenger.passengerCertNum = frequentPassenger.IdentityCardInfoList.get(0).IdentityCardNO;
        }
        frequentPassenger.passengerGender = contactInfo.outcontactsinfo.gender;
        // Replaces the value taken from contactInfo.birthDay at the start, so the nested record's
        // birthday is the one the passenger keeps.
        frequentPassenger.passengerBirth = contactInfo.outcontactsinfo.birthday;
        frequentPassenger.isOuterContact = 1;
        // A fresh StaffTMCInfo with nothing copied into it.
        frequentPassenger.StaffInfo = new StaffTMCInfo();
        frequentPassenger.passengerPhone = contactInfo.outcontactsinfo.phone;
        return  frequentPassenger;
    }
}
