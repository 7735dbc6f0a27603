/*
 * Serializable share reply; all fields are public strings that default to null, with url and the
 * AppShare fields forming a second set.
 */
package com.tools.share.model;

import java.io.Serializable;

/**
 * 分享信息返回结果
 */
public class ShareInfoResponse implements Serializable {
    public String title;
    public String desc;
    public String link;
    public String image;
    //出差申请单模板的返回字段
    public String url;
    public String AppShareTitle;
    public String AppShareOutLine;
    public String AppShareLogo;
}
