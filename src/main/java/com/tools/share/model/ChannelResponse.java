/*
 * Models the share channel query response: a list of data entries, each with the sharing forms it
 * offers. The forms are sortable by platform type.
 */
package com.tools.share.model;

import java.io.Serializable;
import java.util.List;

public class ChannelResponse implements Serializable {
    public List<DataInfo> dataInfo;


    public static class DataInfo{
        public List<SharingForms> sharingForms;
    }
    public static class SharingForms implements Comparable<SharingForms>{
//        * 1 ： 标签分享
//        * 2 ： 微信好友
//        * 3 ： 微信朋友圈
//        * 4 ： QQ分享
//        * 5 ：短信分享
//        * 6 ：复制链接
        public int sharingPlatformType;
        public String sharingPlatformName;
        @Override
        public int compareTo(SharingForms sharingForms) {
            // Types 2 and 4 swap ranks, so sorting gives the type order 1, 4, 3, 2, 5, 6. For
            // example, type 4 gets rank 2 and sorts ahead of type 3. The ranks are small, so the
            // subtraction cannot overflow.
            int otherRank = sharingForms.sharingPlatformType==2 ? 4 : sharingForms.sharingPlatformType == 4 ? 2 : sharingForms.sharingPlatformType;
            int thisRank = this.sharingPlatformType == 2 ? 4 : this.sharingPlatformType == 4 ? 2 : this.sharingPlatformType ;
            return thisRank - otherRank ;
        }
    }


}
