/*
 * A staff member's view and manage permissions as four lists of departments or staff;
 * operateRightTable stores the same entries in one table, with dataType 0 to 3 naming the list.
 */
package com.lanvedor.business.addressBook.response;

import com.lanvedor.business.addressBook.model.OutRangeRightVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 员工的查看及管理权限范围
 */
public class OutQueryStaffRangeRightVo implements Serializable {
    public ArrayList<OutRangeRightVo> viewRightWhiteList;//可查看
    public ArrayList<OutRangeRightVo> viewRightBlackList;//不可查看
    public ArrayList<OutRangeRightVo> operateRightWhiteList;//可管理
    public ArrayList<OutRangeRightVo> operateRightBlackList;//不可管理
}
