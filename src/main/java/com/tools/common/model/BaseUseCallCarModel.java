package com.tools.common.model;

import java.io.Serializable;

/**
 * 通用使用叫车参数model
 *
 */
public class BaseUseCallCarModel implements Serializable {
    /** 申请单Id*/
    public String applyId;
    /** 业务类型 1、机票 2、火车 3、用车*/
    public int bussType;
    /** userType 1：申请人  2：出差人*/
    public int userType;
    /** 业务数据实体 */
    public BussInfo bussInfo;

    /**
     * Must stay Serializable so the outer model can still be serialized.
     */
    public static class BussInfo implements Serializable {
        /** 出发时间-火车选车 */
        public String deptTime;
        /** 到达时间-火车选车 */
        public String arrTime;
        /** 业务实体编号 */
        public String cid;
        /** 起点的站点-火车选车  */
        public String stratStation;
        /** 终点站站点 火车选车*/
        public String arrStation;

        /** 乘机地点经度 */
        public double lonGao;
        /** 乘机地点纬度 */
        public double latGao;

        /** 出发站点编码  */
        public String deptCityCode;
        /** 出发站点中文名  */
        public String deptCityCh;

        /** 到达站点编码  */
        public String arrCityCode;
        /** 到达站点中文名  */
        public String arrCityCh;

        /** 用车使用 到达站点编码*/
        public String stationCode;

        /** 用车 取酒店地址 */
        public String addr;
        /** 用车 取酒店名字 或 机场搜索 */
        public String hName;

        /**用车 获取酒店城市 */
        public String hCity;

        public String orgjetquay;
        public String dstjetquay;

    }
}
