/*
 * Request envelope for fastjson: each private field is written through its getter under the short
 * key named in its JSONField annotation, so renaming a Java field does not change the JSON key.
 * The business object goes in d and the prepay info in pre_info. sign is the signature of the
 * business data, so d must not change after sign has been computed.
 */
package com.na517.cashier.bean.request;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 收银台请求报文：动作、版本、预支付信息、业务数据及其签名
 */
public class MRequsetBase {

    @JSONField(name = "a")
    private String a;// 请求动作
    @JSONField(name = "at")
    private String at;// 应用类型
    @JSONField(name = "v")
    private String v;// 版本
    @JSONField(name = "sign_type")
    private String signtype;// 签名方式
    @JSONField(name = "sign")
    private String sign;// 业务数据的签名
    @JSONField(name = "pre_info")
    private JSONObject prepayinfo;// 预支付信息
    /**
     * Declared as Object so any of the request data classes can be carried here.
     */
    @JSONField(name = "d")
    private Object d;// 业务数据

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getSigntype() {
        return signtype;
    }

    public void setSigntype(String signtype) {
        this.signtype = signtype;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public JSONObject getPrepayinfo() {
        return prepayinfo;
    }

    public void setPrepayinfo(JSONObject prepayinfo) {
        this.prepayinfo = prepayinfo;
    }

    public Object getD() {
        return d;
    }

    public void setD(Object d) {
        this.d = d;
    }
}
