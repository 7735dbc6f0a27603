/*
 * Base activity that inflates the subclass's layout, passes its root view to setUpView and then
 * keeps the default EventBus. Subclasses supply the layout id and the view setup; an id of 0 or
 * less skips both inflation and setUpView.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;

import com.tools.common.activity.ParentActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class AbsBaseFragmentActivity extends ParentActivity {

	/**
	 * 事件处理的总线,单例模式
	 */
	protected EventBus mEventBus;

	/**
	 * mEventBus is assigned after setUpView, so it is still null while setUpView runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载布局
		if (getInflateLayout() > 0) {
			View layout = View.inflate(this, getInflateLayout(), null);
			setContentView(layout);

			// 初始化界面
			setUpView(layout);
		}
		// 获取eventBus
		mEventBus = EventBus.getDefault();
	}

	/**
	 * 查找指定id的View
	 *
	 * @param id
	 *            视图的id
	 * @return 查找到的视图，没有则返回null
	 */
	@SuppressWarnings("unchecked")
	protected final <T extends View> T $(int id) {
		// The cast is unchecked, so a wrong target type fails with ClassCastException where the
		// result is assigned.
		return (T) findViewById(id);
	}

	/**
	 * 设置布局view
	 */
	protected abstract void setUpView(View layout);

	/**
	 * 获取该页面的布局文件id
	 */
	protected abstract int getInflateLayout();

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
