/*
 * Serializable holder for trip-share content (title, body text, link and picture address), read
 * and written through plain accessors with no validation.
 */
package com.na517.car.model;

import java.io.Serializable;

/**
 * 行程分享内容
 */
public class DidiShareRes implements Serializable {
    /**
     * Share title; stays null until setShare_title is called, since no default is set.
     */
    private String share_title;
    /**
     * Share body text, null unless set.
     */
    private String share_content;
    /**
     * 分享链接
     */
    private String share_url_origin;
    /**
     * 分享图片地址
     */
    private String share_picture;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    /**
     * Returns the link exactly as stored, without any encoding.
     */
    public String getShare_url_origin() {
        return share_url_origin;
    }

    public void setShare_url_origin(String share_url_origin) {
        this.share_url_origin = share_url_origin;
    }

    public String getShare_picture() {
        return share_picture;
    }

    public void setShare_picture(String share_picture) {
        this.share_picture = share_picture;
    }
}
