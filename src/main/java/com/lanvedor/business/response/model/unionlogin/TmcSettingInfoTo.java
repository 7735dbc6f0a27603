/*
 * Holds the settings of one TMC as a flat set of properties: identifiers, customer-service
 * contacts, names, platform account and department, logo file data, audit times, ordering contacts
 * and itinerary-print options. UserInfoBo carries one of these alongside its list of enterprise
 * entries. Each accessor reads or writes its field directly, with no validation, no parsing and no
 * link between fields.
 */
package com.lanvedor.business.response.model.unionlogin;

/**
 * Tmc信息
 */
public class TmcSettingInfoTo {


    /**
     * 主键ID
     */
    private String keyID;

    /**
     * TMC编号
     */
    private String tMCNumber;

    /**
     * TMC客服邮箱
     */
    private String tMCCusSerEmail;

    /**
     * TMC客服QQ
     */
    private String tMCCusSerQQ;

    /**
     * TMC客服热线
     */
    private String tMCCusSerHot;

    /**
     * TMC名称
     */
    private String tMCName;

    /**
     * TMC简称
     */
    private String tMCShortName;

    /**
     * 平台账号
     */
    private String platAccountNum;

    /**
     * 平台部门ID
     */
    private long platDeptID;

    /**
     * LOGO图片路径
     */
    private String logoFileAddress;

    /**
     * LOGO图片原始文件名
     */
    private String logoFileName;

    /**
     * 添加时间
     */
    private String addTime;

    /**
     * 修改时间
     */
    private String modifyTime;

    /**
     * 是否已删除
     */
    private int isDelete;

    /**
     * 下单引用联系人
     */
    private String businessName;

    /**
     * 下单引用联系电话
     */
    private String businessPhone;

    /**
     * 交易对接人
     */
    private String businessManager;

    /**
     * 行程单打印机位置ID
     */
    private String printPlaceID;

    /**
     * 行程单打印机位置
     */
    private String printPlaceName;

    /**
     * 是否取行程单
     */
    private int itineryPrint;

    /**
     * 行程单说明
     */
    private String itineryPrintDes;

    /**
     * keyID is a string here, while platDeptID further down is a long; no code in this class
     * relates the two identifiers.
     */
    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public String getKeyID() {
        return this.keyID;
    }

    /**
     * As with the other accessors whose suffix starts with two capitals, such as TMCName and
     * TMCCusSerQQ, bean introspection names this property TMCNumber rather than using the field
     * name tMCNumber.
     */
    public void setTMCNumber(String tMCNumber) {
        this.tMCNumber = tMCNumber;
    }

    public String getTMCNumber() {
        return this.tMCNumber;
    }

    public void setTMCCusSerEmail(String tMCCusSerEmail) {
        this.tMCCusSerEmail = tMCCusSerEmail;
    }

    public String getTMCCusSerEmail() {
        return this.tMCCusSerEmail;
    }

    public void setTMCCusSerQQ(String tMCCusSerQQ) {
        this.tMCCusSerQQ = tMCCusSerQQ;
    }

    public String getTMCCusSerQQ() {
        return this.tMCCusSerQQ;
    }

    public void setTMCName(String tMCName) {
        this.tMCName = tMCName;
    }

    public String getTMCName() {
        return this.tMCName;
    }

    public void setTMCShortName(String tMCShortName) {
        this.tMCShortName = tMCShortName;
    }

    public String getTMCShortName() {
        return this.tMCShortName;
    }

    public void setTMCCusSerHot(String tMCCusSerHot) {
        this.tMCCusSerHot = tMCCusSerHot;
    }

    public String getTMCCusSerHot() {
        return this.tMCCusSerHot;
    }

    public void setPlatAccountNum(String platAccountNum) {
        this.platAccountNum = platAccountNum;
    }

    public String getPlatAccountNum() {
        return this.platAccountNum;
    }

    /**
     * A long that was never set reads back as 0, so 0 cannot be told apart from a missing platform
     * department.
     */
    public void setPlatDeptID(long platDeptID) {
        this.platDeptID = platDeptID;
    }

    public long getPlatDeptID() {
        return this.platDeptID;
    }

    public void setLogoFileAddress(String logoFileAddress) {
        this.logoFileAddress = logoFileAddress;
    }

    public String getLogoFileAddress() {
        return this.logoFileAddress;
    }

    /**
     * logoFileName and logoFileAddress are set separately, and nothing here keeps the stored path
     * and the original file name matched.
     */
    public void setLogoFileName(String logoFileName) {
        this.logoFileName = logoFileName;
    }

    public String getLogoFileName() {
        return this.logoFileName;
    }

    /**
     * addTime and modifyTime are kept as raw strings, so their format is whatever the caller
     * supplies, and no date checks or ordering between them are applied.
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTime() {
        return this.addTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyTime() {
        return this.modifyTime;
    }

    /**
     * isDelete is an int that reads 0 when unset; the class does not interpret its values.
     */
    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsDelete() {
        return this.isDelete;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessName() {
        return this.businessName;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String getBusinessPhone() {
        return this.businessPhone;
    }

    public void setBusinessManager(String businessManager) {
        this.businessManager = businessManager;
    }

    public String getBusinessManager() {
        return this.businessManager;
    }

    /**
     * printPlaceID and printPlaceName are independent strings: changing the ID does not update the
     * name, so callers must set both together.
     */
    public void setPrintPlaceID(String printPlaceID) {
        this.printPlaceID = printPlaceID;
    }

    public String getPrintPlaceID() {
        return this.printPlaceID;
    }

    public void setPrintPlaceName(String printPlaceName) {
        this.printPlaceName = printPlaceName;
    }

    public String getPrintPlaceName() {
        return this.printPlaceName;
    }

    public void setItineryPrintDes(String itineryPrintDes) {
        this.itineryPrintDes = itineryPrintDes;
    }

    public String getItineryPrintDes() {
        return this.itineryPrintDes;
    }

    /**
     * itineryPrint is an int flag that reads 0 when unset, and its text in itineryPrintDes goes
     * through its own setter with no link between the two.
     */
    public void setItineryPrint(int itineryPrint) {
        this.itineryPrint = itineryPrint;
    }

    public int getItineryPrint() {
        return this.itineryPrint;
    }

}
