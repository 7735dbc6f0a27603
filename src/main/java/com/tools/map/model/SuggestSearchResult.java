/*
 * Holder for the suggestion rows handed to SuggestSearchResultListener.
 */
package com.tools.map.model;

import java.util.ArrayList;

/**
 * 搜索提示结果列表，没有结果时为空列表
 */
public class SuggestSearchResult {

    private ArrayList<SuggestResultInfo> suggestResultInfoList = new ArrayList<>();

    public ArrayList<SuggestResultInfo> getSuggestResultInfoList() {
        return suggestResultInfoList;
    }

    /**
     * Replaces the list reference; passing null makes the getter return null and loses the
     * empty-list default.
     */
    public void setSuggestResultInfoList(ArrayList<SuggestResultInfo> suggestResultInfoList) {
        this.suggestResultInfoList = suggestResultInfoList;
    }
}
