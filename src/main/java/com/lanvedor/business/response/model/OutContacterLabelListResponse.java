/*
 * Holds a customer's label group as parsed by fastjson. textColor is set locally and left out of
 * serialisation. getRandomColor picks from five colour strings by cycling through them.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.request.model.InLableInfoVo;

import java.util.ArrayList;

/**
 * 标签信息
 *
 */
public class OutContacterLabelListResponse implements  java.io.Serializable {
    @JSONField(name = "keyid")
    public String keyId;

    @JSONField(name = "companyno")
    public String companyNo;	//客户单位编码

    @JSONField(name = "companyname")
    public String companyName;	//客户单位名称

    @JSONField(name = "lablegroupname")
    public String lableGroupName;	//标签组名

    @JSONField(name = "lableinfolist")
    public ArrayList<InLableInfoVo> lableInfoVos;	//标签实体集合--InLableInfoVo

    @JSONField(name = "modifyuser")
    public String modifyUser;	//修改人

    @JSONField(serialize = false)
    public String textColor;        //字体颜色（加字段）

    public static String getRandomColor(int index){
        // A new five-entry list, an anonymous ArrayList subclass, is built on every call.
        ArrayList<String> colors = new ArrayList<String>(){
            {
                add("#FF5E97F6");
                add("#FF78C06E");
                add("#FF5EC9F6");
                add("#FFFF943D");
                add("#FFF85D00");
            }
        };

        // The index wraps modulo 5, so 7 gives 7 % 5 = 2, which is "#FF5EC9F6". A negative index
        // gives a negative remainder and get throws IndexOutOfBoundsException.
        return colors.get(index % colors.size());
    }
}
