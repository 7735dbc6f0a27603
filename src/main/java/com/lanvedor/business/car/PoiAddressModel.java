/*
 * Describes one car-booking point of interest: name, type, province, city and district,
 * coordinates, use count, booker, enterprise and sub-points. It is stored with LitePal and also
 * serialized to JSON by HistoryRouteModel. The static helpers read history addresses for a city,
 * save one while holding the table at twelve rows, count rows by name and read common addresses
 * from a JSON array kept in SPUtils under "commonUseCarAddr". The table ops and the SPUtils list
 * are separate stores: the common list is only read here, never written.
 */
package com.lanvedor.business.car;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lanvedor.utils.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class PoiAddressModel  extends LitePalSupport implements Serializable {

    /**
     * Defaults to -1, so an unset type can be told apart from a type of 0.
     */
    private int poitype=-1;
    private String poitypename;
    private String poiname;
    private String provinceid;
    private String provincename;
    private String cityid;
    private String cityname;
    private String districtid;
    private String districtname;
    private String poiaddress;
    /**
     * Longitude and latitude are the values HistoryRouteModel passes to its distance calculation.
     */
    private double poilng;
    private double poilat;
    private int usecount;
    private String keyid;

    private String bookpersonname;//下单人姓名
    private String bookpersonid;//下单人id

    private String enterpriseNumber;
    private String enterpriseName;
    /**
     * Sub-points nested under this point; left null unless set.
     */
    private List<SubPoiModel> subPois;



    public List<SubPoiModel> getSubPois() {
        return subPois;
    }

    public void setSubPois(List<SubPoiModel> subPois) {
        this.subPois = subPois;
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getBookpersonid() {
        return bookpersonid;
    }

    public void setBookpersonid(String bookpersonid) {
        this.bookpersonid = bookpersonid;
    }

    public String getBookpersonname() {
        return bookpersonname;
    }

    public void setBookpersonname(String bookpersonname) {
        this.bookpersonname = bookpersonname;
    }

    public int getPoitype() {
        return poitype;
    }

    public void setPoitype(int poitype) {
        this.poitype = poitype;
    }

    public String getPoitypename() {
        return poitypename;
    }

    public void setPoitypename(String poitypename) {
        this.poitypename = poitypename;
    }

    public String getPoiname() {
        return poiname;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getDistrictid() {
        return districtid;
    }

    public void setDistrictid(String districtid) {
        this.districtid = districtid;
    }

    public String getDistrictname() {
        return districtname;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public String getPoiaddress() {
        return poiaddress;
    }

    public void setPoiaddress(String poiaddress) {
        this.poiaddress = poiaddress;
    }

    public double getPoilng() {
        return poilng;
    }

    public void setPoilng(double poilng) {
        this.poilng = poilng;
    }

    public double getPoilat() {
        return poilat;
    }

    public void setPoilat(double poilat) {
        this.poilat = poilat;
    }

    public int getUsecount() {
        return usecount;
    }

    public void setUsecount(int usecount) {
        this.usecount = usecount;
    }

    public static List<PoiAddressModel> getHistoryAddressList(String cityName){
        // The suffix 市 is appended before matching, so a plain city name X finds rows whose
        // cityname is X市; results come newest id first.
        return LitePal.select("*").order("id desc").where("cityname = ?",cityName+"市").find(PoiAddressModel.class);
    }

    public static boolean saveHistoryAddress(PoiAddressModel addressModel){
        // All rows are loaded only to count them; when the count is exactly 12, the first row of
        // that list is deleted by its base id before the new save, so 12 rows become 11 and then
        // 12 again.
        List<PoiAddressModel> poiAddressModels = LitePal.findAll(PoiAddressModel.class);
        if (poiAddressModels.size() ==12){
            LitePal.delete(PoiAddressModel.class,poiAddressModels.get(0).getBaseObjId());
        }
        // Returns LitePal's save result, true when the row was stored.
        return addressModel.save();
    }

    public static int queryDataSize(String poiname){
        // Selects only the id column and counts the rows with this exact name; 0 when none match.
        return LitePal.select("id").where("poiname=?",poiname).find(PoiAddressModel.class).size();
    }

    public String getEnterpriseNumber() {
        return enterpriseNumber;
    }

    public void setEnterpriseNumber(String enterpriseNumber) {
        this.enterpriseNumber = enterpriseNumber;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }


    public static ArrayList<PoiAddressModel> getCommonAddrList(Context context){
        SPUtils spUtils = new SPUtils(context);
        // The stored value defaults to null when the key is absent.
        String addrJson = spUtils.getValue("commonUseCarAddr",null);
        ArrayList<PoiAddressModel> carAddrs = new ArrayList<PoiAddressModel>();
        // A null or empty stored string returns null.
        if(addrJson != null && !"".equals(addrJson)){
            JSONArray jsonArray= JSON.parseArray(addrJson);
            for (int i = 0; i < jsonArray.size() ; i++) {
                // Each array element is read back as a string and parsed into its own
                // PoiAddressModel.
                PoiAddressModel detailAddrBean =JSON.parseObject(jsonArray.getString(i), PoiAddressModel.class);
                carAddrs.add(detailAddrBean);
            }
            // An empty array also yields null rather than an empty list, so callers need only test
            // for null.
            return carAddrs.isEmpty() ? null : carAddrs;
        }
        return null;
    }
}
