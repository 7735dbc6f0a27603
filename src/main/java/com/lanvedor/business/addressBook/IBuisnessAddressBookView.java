package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.requst.InCommonContacterAndDeptInfoQueryParam;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;

/**
 * 通讯录首页：常用部门及常用联系人
 */
public interface IBuisnessAddressBookView {
    /**
     * 查询请求参数
     */
    InCommonContacterAndDeptInfoQueryParam getAddressBookDataRequestParam();

    /**
     * 通知通讯录数据
     */
    void notifyAddressBookData(CommonContactDeptVo vo);

    /**
     * 查询失败
     */
    void notifyError(String resultMsg);
}
