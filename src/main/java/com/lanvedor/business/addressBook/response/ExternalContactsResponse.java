/*
 * One page of external contacts; the time and isend fields pair with ExternalContactsRequest's
 * time and pageindex.
 */
package com.lanvedor.business.addressBook.response;

import com.na517.selectpassenger.model.response.OutContactsInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 外部联系人一页数据
 */
public class ExternalContactsResponse implements Serializable {
    public List<OutContactsInfo> outcontactsinfolist;
    public long time;//同步时间
    public boolean isend;//是否最后一页
}
