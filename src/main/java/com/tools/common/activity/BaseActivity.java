/*
 * Base screen that adds a typed findViewById, a finish-with-result helper and a way to pop the
 * fragment back stack down to a chosen entry.
 */
package com.tools.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * 组件页面基类
 */
public class BaseActivity extends ParentActivity {

    /**
     * findViewById，按接收处的类型返回
     */
    @SuppressWarnings("unchecked")
    protected final <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    /**
     * 以 RESULT_OK 返回结果并关闭页面，bundle 为 null 时不带数据
     */
    public void qSetResult(Bundle bundle) {
        // An empty Intent is passed even when bundle is null, so the caller receives RESULT_OK
        // with non-null data.
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 回到返回栈中第 position 层（从 0 开始）的页面，弹出其上的所有层。
     */
    public void popBackStackForFragmentNew(int position) {
        FragmentManager fm = getSupportFragmentManager();
        // Popping entry position+1 inclusively removes it and everything above, leaving entry
        // position on top. For example, with 3 entries and position 0, entries 1 and 2 are popped.
        // A negative position, or one already at or beyond the top, does nothing.
        if (position >= 0 && position + 1 < fm.getBackStackEntryCount()) {
            fm.popBackStack(fm.getBackStackEntryAt(position + 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
