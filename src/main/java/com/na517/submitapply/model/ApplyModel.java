/*
 * Row model for SubmitApplyAdapter, holding a title, content, id, type and a chosen flag. Its item
 * type is fixed at construction and picks layout 1, 2 or 3 in the adapter.
 */
package com.na517.submitapply.model;

import com.tools.common.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ApplyModel implements Serializable,MultiItemEntity{
    //类型
    public int type;
    //id
    public String id;
    //title
    public String title;
    //content
    public String content;
    //当前条目是否选中过
    public boolean isChoose=false;

    private int itemType;

    public ApplyModel(int itemType){
        this.itemType=itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
