/*
 * Describes one place a user can pick when booking a car, with its name, province, city and
 * district, coordinates, use count and display flags, and keeps such places as LitePal rows for
 * search history. The static methods work on that table: saveHistoryAddress drops a row to make
 * room before inserting, getHistoryAddressList reads one city's rows newest first, and
 * queryDataSize counts rows sharing a name. getCommonAddrList instead rebuilds a list from a JSON
 * array string read through SPUtils under the key commonUseCarAddr and does not read the table.
 */
package com.na517.car.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tools.common.util.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * Extending LitePalSupport gives each instance save() and a row id, getBaseObjId, which the
 * history methods use to insert and delete rows.
 */
public class PoiAddressModel extends LitePalSupport implements Serializable {
    private String keyid; //主键
    private String bookpersonid;
    private String bookpersonname;
    /**
     * Starts at -1 rather than 0, so a model whose type was never set can be told apart from one
     * with type 0.
     */
    private int poitype = -1;//地址类型
    private String poitypename;//地址类型名称
    private String poiname;//名称
    private String provinceid;//省id
    private String provincename;//省名称
    private String cityid;//市id
    private String cityname;//市名称
    private String districtid;//区id
    private String districtname;//区名称
    private String poiaddress;//地址
    /**
     * Longitude and latitude default to 0.0 when never set or absent from parsed JSON.
     */
    private double poilng;//经度
    private double poilat;//纬度
    private int usecount;//使用次数
    private String enterpriseName;//企业名称
    private String enterpriseNumber; //企业编号
    private String distance;//到用车或目的地的距离
    private String hashKey;
    private String specialKey;
    private int isDelete;
    public boolean isDLWL = false;
    public String trainStationOrWharf;//判断是否是火车站或者是航站楼
    /**
     * Null until set; getSubPois hands back this same list, so a caller that changes it changes
     * the model.
     */
    private List<SubPoiModel> subPois;//子节点的poi数据
    private int recommendResource;//地点推荐来源
    
    private boolean showMap;//是否显示"在地图上查看"
    public String dlwlDes = "";//特殊城市 地点的描述
    public List<SubPoiModel> getSubPois(){
        return subPois;
    }

    public void setSubPois(List<SubPoiModel> subPois){
      this.subPois=subPois;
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

    /**
     * 按城市查询历史地址，最新的在前
     */
    public static List<PoiAddressModel> getHistoryAddressList(String cityname) {
        // The query appends 市 to the given name before matching, so a caller passes the bare city
        // name: 成都 matches rows stored as 成都市, while 成都市 would be searched as 成都市市 and match
        // nothing.
        return LitePal.select("*").order("id desc").where("cityname = ?", cityname + "市").find(PoiAddressModel.class);
    }

    /**
     * 保存最新搜索，满12条时先删除最早的一条
     */
    public static boolean saveHistoryAddress(PoiAddressModel address) {

        List<PoiAddressModel> list = LitePal.findAll(PoiAddressModel.class);
        // Only an exact count of 12 triggers a delete, so a table at 12 becomes 11 and the save
        // below brings it back to 12; with 13 or more rows nothing is removed.
        if (list.size() == 12) {
            // The row removed is the first one findAll returns, identified by its LitePal base id.
            LitePal.delete(PoiAddressModel.class, list.get(0).getBaseObjId());
        }
        // Returns LitePal's save result, so false means the row was not written even though the
        // delete above may already have happened.
        return address.save();
    }


    /**
     * 查询同名地址的条数
     */
    public static int queryDataSize(String name) {
        // Only the id column is selected because just the count is needed; the name must match
        // exactly.
        List<PoiAddressModel> poiAddressModelList = LitePal.select("id").where("poiname=?", name).find(PoiAddressModel.class);
        return poiAddressModelList.size();
    }

    /**
     * Returns null both when nothing is stored under commonUseCarAddr and when the stored array is
     * empty, never an empty list, so callers must check for null before using the result.
     */
    public static ArrayList<PoiAddressModel> getCommonAddrList(Context mContext) {
        SPUtils spUtils = new SPUtils(mContext);
        String commonUseCarAddr = spUtils.getValue("commonUseCarAddr", null);
        ArrayList<PoiAddressModel> linkedObject = new ArrayList<>();
        boolean isNotNull = commonUseCarAddr != null && !"".equals(commonUseCarAddr);
        if (isNotNull) {
            JSONArray jsonArray = JSON.parseArray(commonUseCarAddr);
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each array element is turned back into a JSON string and parsed on its own, so
                // keys missing from an entry leave that field at its default, such as poitype at
                // -1.
                linkedObject.add(JSON.parseObject(jsonArray.getString(i), PoiAddressModel.class));
            }
            return linkedObject.isEmpty() ? null : linkedObject;
        }
        return null;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getHashKey() {
        return hashKey;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public String getSpecialKey() {
        return specialKey;
    }

    public void setSpecialKey(String specialKey) {
        this.specialKey = specialKey;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public float distanceByStart;


    public int getRecommendResource() {
        return recommendResource;
    }

    public void setRecommendResource(int recommendResource) {
        this.recommendResource = recommendResource;
    }

    public boolean isShowMap() {
        return showMap;
    }

    public void setShowMap(boolean showMap) {
        this.showMap = showMap;
    }
}
