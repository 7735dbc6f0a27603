/*
 * Lists standard types with one show flag for the whole list. Each entry holds numeric business
 * and standard type codes, names, a nickname, a travel scene number and a per-type
 * show-when-booking flag.
 */
package com.na517.business.standard.model;

import java.io.Serializable;
import java.util.List;

public class TSBusStandardTypeInfo implements Serializable {
    public boolean isShow;
    public List<StandardTypeBean> standardTypeList;

    public static class StandardTypeBean implements Serializable {
        public int bussType;
        public int standardType;
        public String standardName;
        public boolean isShowWhenBook;
        public String standardNickName;
        public String travelSceneNo;
    }

}
