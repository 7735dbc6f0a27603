/*
 * Describes one link target for an enterprise entry: a URL string, an int business type and a
 * boolean flag, exposed through plain accessors.
 */
package com.lanvedor.business.response.model.unionlogin;

public class LinkURLList {


    /**
     * 跳转URL
     */
    private String linkURL;


    /**
     * 业务类型
     */
    private int businessType;


    /**
     * 是否OBT链接
     */
    private boolean isOBT;


    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }

    public String getLinkURL() {
        return this.linkURL;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getBusinessType() {
        return this.businessType;
    }

    public void setIsOBT(boolean isOBT) {
        this.isOBT = isOBT;
    }

    /**
     * Because the getter is getIsOBT rather than isOBT, bean introspection names the property
     * isOBT; it reads false when never set.
     */
    public boolean getIsOBT() {
        return this.isOBT;
    }

}
