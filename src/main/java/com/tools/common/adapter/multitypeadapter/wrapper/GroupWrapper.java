/*
 * Multi-type adapter for grouped card lists that uses MultiTypeAdapter's registration and binding
 * unchanged.
 */
package com.tools.common.adapter.multitypeadapter.wrapper;

import androidx.recyclerview.widget.RecyclerView;

import com.tools.common.adapter.multitypeadapter.MultiTypeAdapter;

/**
 * Description : 分组卡片列表的多类型适配器
 */
public class GroupWrapper extends MultiTypeAdapter {

    /**
     * @param recyclerView 承载分组卡片的列表，调用方随后把本适配器设置给它
     */
    public GroupWrapper(RecyclerView recyclerView) {
        super();
    }
}
