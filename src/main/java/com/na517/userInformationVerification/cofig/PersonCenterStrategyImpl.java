/*
 * Builds the list of verification requests for a person's own profile from a component request.
 * createReqList walks the keys of params.componentsList and, for each recognised key, gathers
 * SignleContent entries from params.staffInfo into one UesrInfoVerificationReq. Each entry's
 * Boolean flag is looked up in the same map. Along the way it writes to state outside the method:
 * the shared fields and staffids lists from PublicStrategy, the component singleton's nationality,
 * and the staff's certificate list. The result is in map iteration order, with the resident-city
 * request appended after the loop.
 */
package com.na517.userInformationVerification.cofig;

import android.text.TextUtils;

import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.userInformationVerification.UserInfoVerificationComponent;
import com.na517.userInformationVerification.data.SignleContent;
import com.na517.userInformationVerification.data.UesrInfoVerificationReq;
import com.na517.userInformationVerification.data.UserInfoVerificationcomponentReq;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 个人中心本人填写信息
 */
public class PersonCenterStrategyImpl implements PublicStrategy, Serializable {
    /**
     * Returns requests in the order the map yields its entries; a request is only produced for a
     * key when its case runs, so an absent key means no request of that kind.
     */
    @Override
    public List<UesrInfoVerificationReq> createReqList(UserInfoVerificationcomponentReq params,String deptCodeCity) {
        List<UesrInfoVerificationReq> reqList = new ArrayList<UesrInfoVerificationReq>();
        try {
            // With a null or empty componentsList the loop and the staffids update are skipped,
            // and only the resident-city request is produced.
            if (params.componentsList != null && !params.componentsList.isEmpty()) {
                Set<Map.Entry<String, Boolean>> entries = params.componentsList.entrySet();
                if (null != entries) {
                    for (Map.Entry<String, Boolean> entry : entries) {
                        String key = entry.getKey();
                        // Appends every key seen, recognised or not, to the list shared by all
                        // PublicStrategy implementations.
                        fields.add(key);
                        // Keys without their own case, such as englishName, birthDay, email and
                        // staffBankInfo, fall to default and add nothing. They act only as flags
                        // read by other cases through componentsList.get, which gives null when
                        // the key is absent.
                        switch (key) {
                            case "name": {
                                List<SignleContent> all = new ArrayList<>();
                                if (params.staffInfo != null) {
                                    all.add(new SignleContent("name", params.staffInfo.PassengerName, 1, 2, params.componentsList.get(key)));
                                    // An English name such as "ZHANG/SAN" splits into "ZHANG" and
                                    // "SAN", giving two englishName entries with the integers 2
                                    // and 3. A value that splits into any other count of parts
                                    // adds neither entry.
                                    if (!StringUtils.isEmpty(params.staffInfo.PassengerNameEn) && !params.staffInfo.PassengerNameEn.equals("/")) {
                                        String[] englishName = params.staffInfo.PassengerNameEn.split("/");
                                        if (englishName.length == 2) {
                                            all.add(new SignleContent("englishName", englishName[0], 2, params.componentsList.get("englishName")));
                                            all.add(new SignleContent("englishName", englishName[1], 3, params.componentsList.get("englishName")));
                                        }
                                    } else {
                                        // An empty name, or one that is just "/", still yields
                                        // both englishName slots, with blank text.
                                        all.add(new SignleContent("englishName", "", 2, params.componentsList.get("englishName")));
                                        all.add(new SignleContent("englishName", "", 3, params.componentsList.get("englishName")));
                                    }
                                }

                                // The request is added even when staffInfo is null, carrying an
                                // empty content list.
                                reqList.add(new UesrInfoVerificationReq(all, 9));
                                break;
                            }
                            case "gender": {
                                List<SignleContent> sex = new ArrayList<>();
                                if (params.staffInfo != null) {
                                    // Gender is turned into text with String.valueOf, so a null
                                    // value becomes the text "null". The birthDay entry takes its
                                    // flag from the "birthDay" key, not from "gender".
                                    sex.add(new SignleContent("gender", String.valueOf(params.staffInfo.Gender), 4));
                                    sex.add(new SignleContent("birthDay", params.staffInfo.Birthday, 5, params.componentsList.get("birthDay")));
                                }
                                reqList.add(new UesrInfoVerificationReq(sex, 2));
                                break;
                            }
                            case "nationality": {
                                List<SignleContent> nationality = new ArrayList<>();
                                // Copies the nationality onto the UserInfoVerificationComponent
                                // singleton as well as into the request.
                                UserInfoVerificationComponent.getInstance().nationality=params.staffInfo.nationality;
                                nationality.add(new SignleContent("nationality", params.staffInfo.nationality, 8, params.componentsList.get(key)));
                                reqList.add(new UesrInfoVerificationReq(nationality,8));
                                break;
                            }
                            case "phone": {
                                List<SignleContent> phone = new ArrayList<>();
                                // Phone and LoginPhone entries share the flag of the phone key,
                                // while the email entry in this request uses the separate "email"
                                // flag.
                                phone.add(new SignleContent("phone", params.staffInfo.Phone, 9,1, params.componentsList.get(key)));
                                phone.add(new SignleContent("phone", params.staffInfo.LoginPhone, 16,1, params.componentsList.get(key)));
                                phone.add(new SignleContent("email", params.staffInfo.email, 7, params.componentsList.get("email")));
                                reqList.add(new UesrInfoVerificationReq(phone, 4));
                                break;
                            }
                            case "identityCardInfos": {
                                // When there is no certificate list but a flat ID number exists, a
                                // one-element list is built from the flat type, number and
                                // validity fields. This list replaces the staff's own list, so
                                // later readers of staffInfo see it too.
                                if (ObjectUtils.getInstance().isEmpt(params.staffInfo.passengerCertInfos)
                                        && !TextUtils.isEmpty(params.staffInfo.PassengerIdNumber)) {
                                    params.staffInfo.passengerCertInfos = new ArrayList<PassengerCertInfo>();
                                    PassengerCertInfo certInfo = new PassengerCertInfo();
                                    certInfo.passengerCertTypeName = params.staffInfo.PassengerIdType;
                                    certInfo.passengerCertNum = params.staffInfo.PassengerIdNumber;
                                    certInfo.passengerCertNumTemp = params.staffInfo.PassengerIdNumber;
                                    certInfo.validityTime =  params.staffInfo.validityTime;
                                    params.staffInfo.passengerCertInfos.add(certInfo);
                                }
                                StringBuffer sb = new StringBuffer();
                                String addr = "";
                                // isFirst turns false once an earlier certificate has already put
                                // a type name into sb. From then on every certificate, including
                                // ones without a type name, is marked isAdd. For [ID card,
                                // passport] only the passport gets isAdd, and addr becomes "ID
                                // card/passport".
                                boolean isFirst = true;
                                if (!ObjectUtils.getInstance().isEmpt(params.staffInfo.passengerCertInfos)) {
                                    for (PassengerCertInfo info : params.staffInfo.passengerCertInfos) {
                                        if (info == null) {
                                            continue;
                                        }
                                        if (!TextUtils.isEmpty(info.passengerCertTypeName)) {
                                            if (sb.length() != 0) {
                                                isFirst = false;
                                            }
                                            sb.append(info.passengerCertTypeName);
                                            sb.append("/");
                                        }
                                        // Replaces passengerCertNumTemp on every non-null
                                        // certificate with formatCredentials applied to the raw
                                        // number, including the synthesised one whose Temp was
                                        // just set to the raw value.
                                        info.passengerCertNumTemp = PhoneFormatCheckUtils.formatCredentials(info.passengerCertNum);
                                        if (!isFirst) {
                                            info.isAdd = true;
                                        }
                                    }
                                    // Drops the trailing "/" left by the join; addr stays empty
                                    // when no certificate has a type name.
                                    if (sb.length() != 0) {
                                        addr = sb.substring(0, sb.length() - 1);
                                    }
                                }
                                List<SignleContent> indentitycards = new ArrayList<>();
                                indentitycards.add(new SignleContent("identityCardInfos", addr, 10,params.componentsList.get("identityCardInfos")));
                                // The certificate list travels with the request next to the joined
                                // summary text, so the detailed records stay available.
                                reqList.add(new UesrInfoVerificationReq(indentitycards, 11,params.staffInfo.passengerCertInfos));
                                break;
                            }

                            case "deptUserPositionMappingList": {
                                List<SignleContent> dept = new ArrayList<>();

                                // The deptCodeCity argument is shown under the 工号 label only when
                                // non-empty.
                                if (!TextUtils.isEmpty(deptCodeCity)) {
                                    dept.add(new SignleContent("工号", deptCodeCity, 6));
                                }
                                if (params.staffInfo.passenger != null && !ObjectUtils.getInstance().isEmpt(params.staffInfo.passenger.deptPositionInfo)) {
                                    StringBuffer sb = new StringBuffer();
                                    String addr = "";
                                    String positionLevle = "";
                                    for (FlightDeptPositionInfo info : params.staffInfo.passenger.deptPositionInfo) {
                                        if (!TextUtils.isEmpty(info.deptName)) {
                                            sb.append(info.deptName);
                                            sb.append("/");
                                        }
                                        // Keeps the first positionName seen, moving to later
                                        // entries only while the value held is still empty.
                                        // Department names from all entries are joined with "/",
                                        // for example "Sales/East".
                                        if (StringUtils.isEmpty(positionLevle)) {
                                            positionLevle = info.positionName;
                                        }
                                    }
                                    // The position entry is added whenever the department list is
                                    // non-empty, even with an empty position. The department entry
                                    // below needs at least one named department.
                                    dept.add(new SignleContent("职级", positionLevle, 18));
                                    if (sb.length() != 0) {
                                        addr = sb.substring(0, sb.length() - 1);
                                        dept.add(new SignleContent("部门", addr, 13));
                                    }
                                }

                                String bankInfo = "";
                                if (params.staffInfo.staffBankInfo != null && !TextUtils.isEmpty(params.staffInfo.staffBankInfo.bankShortName)) {
                                    bankInfo = params.staffInfo.staffBankInfo.bankShortName;
                                }
                                // The bank entry is always added, with empty text when no short
                                // name exists. Its flag comes from the "staffBankInfo" key rather
                                // than this case's key.
                                SignleContent bankContent = new SignleContent("工资卡", bankInfo, 14,params.componentsList.get("staffBankInfo"));
                                if (params.staffInfo.staffBankInfo != null){
                                    bankContent.staffBankInfo = params.staffInfo.staffBankInfo;
                                }
                                dept.add(bankContent);

                                // Attaches the raw department-position list, or null when there is
                                // no passenger.
                                reqList.add(new UesrInfoVerificationReq(dept, 5, params.staffInfo.passenger != null ? params.staffInfo.passenger.deptPositionInfo : null, 1));
                                break;
                            }
                            case "currentDepartment": {//当前部门
                                List<SignleContent> dept = new ArrayList<>();
                                String deptName = null;
                                if (params.staffInfo != null && params.staffInfo.passenger != null && !ObjectUtils.getInstance().isEmpt(params.staffInfo.passenger.deptPositionInfo)) {
                                    // Only the first department-position entry is used; deptName
                                    // stays null when there are none.
                                    deptName = params.staffInfo.passenger.deptPositionInfo.get(0).deptName;
                                }
                                dept.add(new SignleContent("当前部门", deptName, 19));
                                reqList.add(new UesrInfoVerificationReq(dept, 13, params.staffInfo != null && params.staffInfo.passenger != null ? params.staffInfo.passenger.deptPositionInfo : null, 1));
                                break;
                            }
                            default: {

                            }
                        }
                    }
                }
                // Clears the shared staffids list and refills it with at most one id: staffNo if
                // present, otherwise the TMC StaffID.
                if (!ObjectUtils.getInstance().isEmpt(staffids)) {
                    staffids.clear();
                }
                if (params.staffInfo != null && !TextUtils.isEmpty(params.staffInfo.staffNo)) {
                    staffids.add(params.staffInfo.staffNo);
                } else if (params.staffInfo != null && params.staffInfo.staffTMCInfo != null && !TextUtils.isEmpty(params.staffInfo.staffTMCInfo.StaffID)) {
                    staffids.add(params.staffInfo.staffTMCInfo.StaffID);
                }
            }
            // Appended after the key loop and outside the componentsList check, so the
            // resident-city request is always last unless an exception ends the method first.
            String addr = UserInfoCheckHandle.getInstance().parseCity(params.staffExtendsInfoList);
            List<SignleContent> city = new ArrayList<>();
            city.add(new SignleContent("常驻城市", addr, 15));
            reqList.add(new UesrInfoVerificationReq(city, 12));
        }catch (Exception e){

        }
        // If any step throws, the exception is dropped and the requests built so far are returned.
        return reqList;
    }
}
