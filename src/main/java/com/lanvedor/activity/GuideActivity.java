/*
 * Runs a full-screen, three-page image introduction and routes the user onward from its last page.
 * initView builds the three ImageViews, wraps them in GuideAdapter and attaches
 * GuidePageChangeListener; initIntentData reads the boolean type extra into mPageType. Reaching
 * the last page reveals either the plain finish button, when type is true, or the start image. The
 * start image sends a signed-out user to login and a signed-in user to the home screen. Back
 * presses are ignored, so the back key does not leave the page.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.utils.ComponentUtil;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
* 引导页
*/
public class GuideActivity extends BaseActivity {

	// 跳转到最后一页点击跳转
	private Button mFinish;
	private ViewPager mPagerGuide;
	private List<View> mListGuideView;// 每屏View
	private GuideAdapter mGuideAdapter;
	/**
	 * Comes from the type extra and is false when the extra is absent; it is read only when the
	 * last page is selected.
	 */
	private boolean mPageType;
	public static final String FROM_ABOUT_ME = "FROM_ABOUT_ME";
	public static final int PAGE_SIZE = 3;
	private ImageView mBtnStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide);
		initView();
		initIntentData();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		setTitleBarInvisible();
		mPagerGuide = (ViewPager) $(R.id.vp_guide);
		mBtnStart = (ImageView) $(R.id.vp_guide_start_btn);
		mBtnStart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Either an empty session ID or an empty user number counts as signed out.
				if (StringUtils.isEmpty(Na517Application.getInstance().getAccountInfo().getSessionID()) || StringUtils.isEmpty(Na517Application.getInstance().getAccountInfo().getmUserNo())) {
					IntentUtils.startActivity(mContext, LoginDlgAct.class);
				} else {
					// For a signed-in user, isH5Home decides between ComponentUtil.loadHome and
					// TravelMainActivity started with the task cleared.
					if (Na517Application.getInstance().isH5Home()) {
						ComponentUtil.loadHome(mContext);
					}else {
						IntentUtils.startActivityForClearTask(mContext, TravelMainActivity.class);
					}
				}
				// The guide closes after either route has been started.
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		mFinish = (Button) $(R.id.btn_finish);
		// The label joins the enter string with the app name.
		mFinish.setText(getString(com.na517.R.string.enter)+getString(org.litepal.R.string.app_name));
		mFinish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		ImageView gui_page_one = new ImageView(this);
		gui_page_one.setBackgroundResource(R.drawable.guide_img_one);
		gui_page_one.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		ImageView gui_page_two = new ImageView(this);
		gui_page_two.setBackgroundResource(R.drawable.guide_img_two);
		gui_page_two.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		ImageView gui_page_three = new ImageView(this);
		gui_page_three.setBackgroundResource(R.drawable.guide_img_three);
		gui_page_three.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		// The adapter holds this list, so its size (3) sets the page count and the last index
		// tested in onPageSelected.
		mListGuideView = new ArrayList<View>();
		mListGuideView.add(gui_page_one);
		mListGuideView.add(gui_page_two);
		mListGuideView.add(gui_page_three);

		mGuideAdapter = new GuideAdapter(mListGuideView);

		mPagerGuide.setAdapter(mGuideAdapter);
		mPagerGuide.setOnPageChangeListener(new GuidePageChangeListener());
	}

	/**
	 * 获取意图中携带的数据
	 */
	private void initIntentData() {
		mPageType = getIntent().getBooleanExtra("type", false);

	}

	/**
	 * 指引页面改监听器
	 */
	private final class GuidePageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// With three pages, position 2 is the last one; moving back to 0 or 1 hides both
			// buttons again.
			if (position == (mListGuideView.size() - 1)) {//最后一页
				if (mPageType) {
					mFinish.setVisibility(View.VISIBLE);
				} else {
					mBtnStart.setVisibility(View.VISIBLE);
				}
			} else {
				mFinish.setVisibility(View.GONE);
				mBtnStart.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Swallows the back key by not calling super.
		return;
	}

	private final class GuideAdapter extends PagerAdapter {
		private List<View> mList = null;

		public GuideAdapter(List<View> list) {
			this.mList = list;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mList.get(position));
		}

		@Override
		public int getCount() {
			return this.mList.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mList.get(position), 0);
			return mList.get(position);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to restore.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}
}
