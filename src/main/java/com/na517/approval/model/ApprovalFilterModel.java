/*
 * A filter menu entry holding its menu index, display text, menu type, selection flag and data id,
 * all set by the constructor and public.
 */
package com.na517.approval.model;

public class ApprovalFilterModel {

    public int     type;       // 对应的第几个菜单
    public String  value;      // 显示的文字
    public int     menuType;   // 菜单类型
    public boolean isSelected;
    public int     id;         // 对应数据id


    public ApprovalFilterModel (int type, String value, int menuType, boolean isSelected, int id) {
        this.type = type;
        this.value = value;
        this.menuType = menuType;
        this.isSelected = isSelected;
        this.id = id;
    }

}
