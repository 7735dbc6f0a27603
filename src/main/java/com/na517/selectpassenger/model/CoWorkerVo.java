/*
 * Carries one coworker's profile, contacts, documents and department, and maps it to and from JSON
 * through fastjson key names that mostly differ from the field names in case.
 * convertStaffToCoWorkerVo builds one from a StaffTable row plus a company name. It pulls that
 * staff member's cards from the CacheDataSupport store by staff number and names each card type
 * through FrequentPassenger.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 员工信息
 *
 */
public class CoWorkerVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "staffNO")
    public String StaffNO;

    @JSONField(name = "name")
    public String Name;

    @JSONField(name = "englishName")
    public String EnglishName;

    @JSONField(name = "companyNO")
    public String CompanyNO;

    @JSONField(name = "companyName")
    public String CompanyName;

    @JSONField(name = "phoneNum")
    public String PhoneNum;

    /**
     * Unlike the other keys, this JSON name starts with a capital, "Sex".
     */
    @JSONField(name = "Sex")
    public int Sex;

    @JSONField(name = "email")
    public String Email;

    @JSONField(name = "isSeniorExecutive")
    public int IsSeniorExecutive;

    @JSONField(name = "userNO")
    public String userNo;

    @JSONField(name = "birthDay")
    public String birthday;

    @JSONField(name = "displayName")
    public String DisplayName;

    @JSONField(name = "NameFirstLetter")
    public String NameFirstLetter;

    @JSONField(name = "namePY")
    public String namePY;

    @JSONField(name = "source")
    public int source;
    @JSONField(name = "nationality")
    public String nationality;

    /**
     * Excluded from serialization, so haveRange and isSelect stay local state and never appear in
     * outgoing JSON.
     */
    @JSONField(serialize = false)
    public boolean haveRange = false;

    @JSONField(serialize = false)
    public boolean isSelect;

    @JSONField(name = "identityCardInfoList")
    public List<IdentityCardInfoVo> IdentityCardInfoList;

    @JSONField(name = "deptPositionInfo")
    public List<FlightDeptPositionInfo> DeptPositionInfo;

    @JSONField(name = "phoneStateCode")
    public String phoneStateCode;

    @JSONField(name = "phoneCountry")
    public String phoneCountry;

    public int isManage;

    public static CoWorkerVo convertStaffToCoWorkerVo(StaffTable staff, String CompanyName) {
        CoWorkerVo coWorkerVo = new CoWorkerVo();
        coWorkerVo.StaffNO = staff.staffNO;
        coWorkerVo.Name = staff.staffName;
        coWorkerVo.EnglishName = staff.aliasName;
        coWorkerVo.CompanyNO = staff.companyNO;
        // The company name comes from the caller, not the staff row, which only supplies
        // companyNO.
        coWorkerVo.CompanyName = CompanyName;
        coWorkerVo.PhoneNum = staff.phone;
        // Gender is flipped to this class's scheme: gender 1 gives Sex 0, and every other value,
        // such as 0 or 2, gives Sex 1.
        if (staff.gender == 1) {
            coWorkerVo.Sex = 0;
        } else {
            coWorkerVo.Sex = 1;
        }
        coWorkerVo.Email = staff.email;
        coWorkerVo.IsSeniorExecutive = staff.isSeniorExecutive;
        coWorkerVo.userNo = staff.userNO;
        coWorkerVo.birthday = staff.birthDay;
        coWorkerVo.DisplayName = staff.displayName;
        // Pinyin that is empty, or whose first character passes StringUtils.checkFigure, is
        // grouped under "#". Otherwise the first character is uppercased, so "li" yields "L".
        if (StringUtils.isNullOrEmpty(staff.staffPy) || StringUtils.checkFigure(staff.staffPy.substring(0, 1))) {
            coWorkerVo.NameFirstLetter = "#";
        } else {
            coWorkerVo.NameFirstLetter = staff.staffPy.substring(0, 1).toUpperCase();
        }
        // With no matching card rows, IdentityCardInfoList stays null rather than becoming an
        // empty list.
        List<IdentyCardTable> cards = CacheDataSupport.find(IdentyCardTable.class, "staffNO = ?", new String[]{staff.staffNO});
        if (cards != null && !cards.isEmpty()) {
            coWorkerVo.IdentityCardInfoList = new ArrayList<>();
            for (IdentyCardTable card : cards) {
                IdentityCardInfoVo vo = new IdentityCardInfoVo();
                // cardType is an int code named through FrequentPassenger.convertCertType(int), so
                // code 18 is named "护照" and an unlisted code gets an empty name.
                vo.IdentityCardTypeName = FrequentPassenger.convertCertType(card.cardType);
                vo.IdentityCardType = card.cardType;
                vo.IdentityCardNO = card.cardNO;
                coWorkerVo.IdentityCardInfoList.add(vo);
            }
        }

        // DeptPositionInfo always holds exactly one entry, built from the row's position and
        // department fields.
        coWorkerVo.DeptPositionInfo = new ArrayList<>();
        FlightDeptPositionInfo deptPosition = new FlightDeptPositionInfo();
        deptPosition.positionNO = staff.positionNO;
        deptPosition.position = staff.positionName;
        deptPosition.deptNO = staff.deptNO;
        deptPosition.deptName = staff.deptName;
        coWorkerVo.DeptPositionInfo.add(deptPosition);
        return coWorkerVo;
    }
}
