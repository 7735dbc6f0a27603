/*
 * Turns the flight component map into an ordered list of UesrInfoVerificationReq blocks built from
 * staffInfo, passing each key's Boolean along. createReqList walks componentsList and appends
 * every key to the fields collection. It builds one or two requests per recognised key, then
 * resets staffids to the staff's number. fields and staffids come from PublicStrategy; as
 * interface fields they are static, so every strategy and every call share them. The method can
 * change componentData.staffInfo by building a certificate list from its flat id fields.
 */
package com.na517.userInformationVerification.cofig;

import android.text.TextUtils;

import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.userInformationVerification.UserInfoVerificationComponent;
import com.na517.userInformationVerification.data.SignleContent;
import com.na517.userInformationVerification.data.UesrInfoVerificationReq;
import com.na517.userInformationVerification.data.UserInfoVerificationcomponentReq;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FlightStrategyImpl implements PublicStrategy,Serializable {

    /**
     * Any exception inside the try is swallowed and the requests built so far are returned. A null
     * componentData throws on the first check, which yields an empty list and leaves staffids as
     * it was.
     */
    @Override
    public List<UesrInfoVerificationReq> createReqList(UserInfoVerificationcomponentReq componentData,
            String orderBookName) {

        List<UesrInfoVerificationReq> reqList = new ArrayList<UesrInfoVerificationReq>();

        try {

            // An empty map returns before the staffids refresh at the end, so staffids keeps what
            // the previous call left.
            if (componentData.componentsList == null || componentData.componentsList.isEmpty()) {
                return reqList;
            }

            Set<Map.Entry<String, Boolean>> componentSet = componentData.componentsList.entrySet();

            if (componentSet != null) {
                // Request order follows the map's iteration order, so the block order depends on
                // the Map implementation the caller passes.
                for (Map.Entry<String, Boolean> entry : componentSet) {
                    String component = entry.getKey();

                    // Every key is recorded, including ones the switch ignores, and nothing here
                    // clears fields, so keys pile up across calls.
                    fields.add(component);

                    switch (component) {
                    case ConfigParams.name:
                        // Each name block is preceded by a header request with no content.
                        reqList.add(new UesrInfoVerificationReq(null, 10));

                        List<SignleContent> signleContentName = new ArrayList<SignleContent>();
                        if (componentData.staffInfo != null) {
                            // 持护照且国籍为中国时为1，否则为2
                            int type = 2;

                            // Example: type "护照" with nationality "中国" gives 1, while "身份证" with
                            // any nationality gives 2; both tests are substring matches through
                            // contains.
                            if (StringUtils.isNotEmpty(componentData.staffInfo.PassengerIdType)
                                    && componentData.staffInfo.PassengerIdType.contains("护照")
                                    && StringUtils.isNotEmpty(componentData.staffInfo.nationality)
                                    && componentData.staffInfo.nationality.contains("中国")) {
                                type = 1;
                            }

                            // The Chinese-name row takes this key's own Boolean, while the English
                            // rows below read the englishName key, which may be absent from the
                            // map.
                            signleContentName.add(new SignleContent(ConfigParams.name,
                                    componentData.staffInfo.PassengerName, 1,type,componentData.componentsList.get(component)));

                            // A missing English name, or one that is a bare "/", still gives two
                            // empty rows, so both the surname and given-name rows are present.
                            if (StringUtils.isEmpty(componentData.staffInfo.PassengerNameEn)
                                    || componentData.staffInfo.PassengerNameEn.equals("/")) {

                                signleContentName.add(new SignleContent("englishName", "", 2,type,
                                        componentData.componentsList.get(ConfigParams.englishName)));

                                signleContentName.add(new SignleContent("englishName", "", 3,
                                        componentData.componentsList.get(ConfigParams.englishName)));
                            } else {
                                // Example: "ZHANG/SAN" gives surname "ZHANG" and given name "SAN".
                                // "ZHANG" and "ZHANG/" split into one part and "A/B/C" into three,
                                // so none of them adds English rows.
                                String[] englishName = componentData.staffInfo.PassengerNameEn.split("/");

                                if (englishName.length == 2) {
                                    signleContentName.add(new SignleContent("englishName", englishName[0],
                                            2,type,
                                            componentData.componentsList.get(ConfigParams.englishName)));
                                    signleContentName.add(new SignleContent("englishName", englishName[1],
                                            3,
                                            componentData.componentsList.get(ConfigParams.englishName)));
                                }
                            }
                        }
                        // The name request is added even when staffInfo is null, with an empty row
                        // list.
                        reqList.add(new UesrInfoVerificationReq(signleContentName, 7));
                        break;
                    case ConfigParams.gender:

                        List<SignleContent> signleContentGender = new ArrayList<SignleContent>();

                        // Gender emits a separate tips request ahead of the gender and birthday
                        // block, whether or not staffInfo is present.
                        signleContentGender.add(new SignleContent("tips", "tipsContent", 17,true));

                        reqList.add(new UesrInfoVerificationReq(signleContentGender, 3));

                        List<SignleContent> signleGender = new ArrayList<SignleContent>();

                        if (componentData.staffInfo != null) {
                            signleGender.add(new SignleContent(ConfigParams.gender,
                                    String.valueOf(componentData.staffInfo.Gender), 4));
                            // Only the birthday row carries a Boolean, taken from the birthDay
                            // key; the gender row gets none.
                            signleGender.add(
                                    new SignleContent(ConfigParams.birthDay, componentData.staffInfo.Birthday,
                                            5, componentData.componentsList.get(ConfigParams.birthDay)));
                        }

                        reqList.add(new UesrInfoVerificationReq(signleGender, 2));
                        break;
                    case ConfigParams.phone:

                        // Phone, identity and nationality produce requests only when staffInfo is
                        // present; without it those keys add nothing.
                        if (componentData.staffInfo != null) {
                            List<SignleContent> signleContentPhone = new ArrayList<SignleContent>();

                            signleContentPhone.add(
                                    new SignleContent(ConfigParams.phone, componentData.staffInfo.Phone,
                                            9,
                                            1, componentData.componentsList.get(ConfigParams.phone)));

                            reqList.add(new UesrInfoVerificationReq(signleContentPhone, 14));
                        }

                        break;
                    case ConfigParams.identityCardInfos:

                        if (componentData.staffInfo != null) {
                            List<SignleContent> signleContenCertInfos = new ArrayList<SignleContent>();

                            // When the certificate list is empty but a flat id number exists, a
                            // one-element list is built from the flat fields and written back into
                            // staffInfo. This changes the caller's object, and later calls see the
                            // list.
                            if (ObjectUtils.getInstance().isEmpt(componentData.staffInfo.passengerCertInfos)) {
                                if (!TextUtils.isEmpty(componentData.staffInfo.PassengerIdNumber)) {
                                    componentData.staffInfo.passengerCertInfos = new ArrayList<PassengerCertInfo>();
                                    PassengerCertInfo passengerCertInfo = new PassengerCertInfo();
                                    passengerCertInfo.passengerCertTypeName = componentData.staffInfo.PassengerIdType;
                                    passengerCertInfo.passengerCertNum = componentData.staffInfo.PassengerIdNumber;
                                    passengerCertInfo.validityTime = componentData.staffInfo.validityTime;
                                    componentData.staffInfo.passengerCertInfos.add(passengerCertInfo);
                                }
                            }

                            // The three rows still come from the flat fields, not from the
                            // certificate list; only the id-number row carries the key's Boolean.
                            signleContenCertInfos.add(new SignleContent(ConfigParams.identityCardInfos,
                                    componentData.staffInfo.PassengerIdType, 10));
                            signleContenCertInfos.add(new SignleContent("证件号码", componentData.staffInfo.PassengerIdNumber,
                                    11,componentData.componentsList.get(ConfigParams.identityCardInfos)));
                            signleContenCertInfos.add(new SignleContent("有效期", componentData.staffInfo.validityTime,
                                    12));

                            // The certificate list passed along is still null or empty when no
                            // flat id number was present.
                            reqList.add(new UesrInfoVerificationReq(signleContenCertInfos, 6,
                                    componentData.staffInfo.passengerCertInfos));
                        }

                        break;
                    case ConfigParams.nationality:

                        if (componentData.staffInfo != null) {
                            List<SignleContent> signleContenNationality = new ArrayList<SignleContent>();
                            // The shared nationality is set even when the id type is not a
                            // passport and no request follows.
                            UserInfoVerificationComponent.getInstance().nationality = componentData.staffInfo.nationality;
                            // Nationality is shown only when the id type contains "护照".
                            if(StringUtils.isNotEmpty(componentData.staffInfo.PassengerIdType) && componentData.staffInfo.PassengerIdType.contains("护照")){
                            	  signleContenNationality.add(new SignleContent(ConfigParams.nationality,
                                          componentData.staffInfo.nationality, 8,componentData.componentsList.get(ConfigParams.nationality)));
                            	  reqList.add(new UesrInfoVerificationReq(signleContenNationality, 8));
                            }
                        }
                        break;
                    case ConfigParams.currentDepartment:

                        List<SignleContent> signleContenCurrentDepartment = new ArrayList<SignleContent>();

                        String content = null;

                        // Only the first department's name is displayed; the whole list goes with
                        // the request so the other entries stay reachable.
                        if(componentData.staffInfo!=null && componentData.staffInfo.passenger != null
                                && !ObjectUtils.getInstance().isEmpt(componentData.staffInfo.passenger.deptPositionInfo)){
	                        content = componentData.staffInfo.passenger.deptPositionInfo.get(0).deptName;
                        }

                        // This request is built even without staffInfo or passenger, with null
                        // content and a null department list.
                        signleContenCurrentDepartment.add(new SignleContent("当前部门", content, 19));	
                        reqList.add(new UesrInfoVerificationReq(signleContenCurrentDepartment, 13,(componentData.staffInfo != null && componentData.staffInfo.passenger != null) ? componentData.staffInfo.passenger.deptPositionInfo : null,1));

                        break;
                    default:
                        break;
                    }
                }
            }

            // staffids is emptied here and gets at most one id below.
            if (!ObjectUtils.getInstance().isEmpt(staffids)) {
                staffids.clear();
            }

            // staffNo takes priority and staffTMCInfo.StaffID is the fallback; when neither is
            // set, staffids stays empty.
            if (componentData.staffInfo != null && !TextUtils.isEmpty(componentData.staffInfo.staffNo)) {
                staffids.add(componentData.staffInfo.staffNo);

            } else if (componentData.staffInfo != null && componentData.staffInfo.staffTMCInfo != null
                    && !TextUtils.isEmpty(componentData.staffInfo.staffTMCInfo.StaffID)) {
                staffids.add(componentData.staffInfo.staffTMCInfo.StaffID);
            }
        } catch (Exception e) {
        }

        return reqList;
    }

}
