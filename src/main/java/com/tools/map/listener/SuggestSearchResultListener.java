/*
 * Suggestion callback that receives the whole result wrapper; no failure method is declared.
 */
package com.tools.map.listener;

import com.tools.map.model.SuggestSearchResult;

/**
 * 搜索提示回调
 */
public interface SuggestSearchResultListener {
    void searchResultSuccess(SuggestSearchResult result);
}
