/*
 * Builds a title bar from an inflated layout: a centred title, an optional side icon, and up to
 * three button areas (left, right, second right). The button areas start as view stubs and are
 * inflated only the first time they are needed. Each inflated area keeps a holder in its tag, and
 * the display methods read that holder to show image or text buttons, message counters, dots and a
 * progress bar. A touch on an area swaps the button to a pressed background, and the release calls
 * the button listener for that area. Title clicks reach a separate title listener once
 * setTitleCanClick is called.
 */
package com.lanvedor.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.PixelUtil;

import java.lang.reflect.Field;

public class Topbar extends RelativeLayout
{
	/**
	 * Area ids used as switch keys by getArea, initArea and onLayoutClicked. MIDDLE_AREA is only
	 * resolved by getArea, which returns the title container rather than a stub-backed area.
	 */
	public static final int LEFT_AREA = 1;
	public static final int RIGHT_AREA2 = 3;
	public static final int RIGHT_AREA = 4;
	public static final int MIDDLE_AREA = 2;
	/**
	 * Length in milliseconds of one fade pass of the message blink animation.
	 */
	private static final int ANIMATION_DURATION = 500;
	/**
	 * Child slot inside an area that holds the extra view added at runtime. The new-message dot or
	 * badge and the progress bar both use this same position.
	 */
	private static final int TEMP_VIEW_INDEX = 2;
	
	/**
	 * Width and height in dp applied to an image button by showButtonImage.
	 */
	public static final int IMAGE_SIZE = 32;

	/**
	 * Layout inflated by init. init runs inside this class's constructor, so any other value must
	 * be in place before that call; a subclass field initializer runs only after the constructor
	 * returns.
	 */
	protected int layoutResId = R.layout.topbar_layout;

	private LayoutInflater inflater;

	private Context context;

	/**
	 * Stubs for the three button areas. Each one is inflated at most once, in initArea, which then
	 * stores the result in the matching layout field.
	 */
	private ViewStub leftStub, rightStub, rightStub2;
	/**
	 * These stay null until their area is first inflated, and null checks on them decide whether
	 * to inflate or only toggle visibility.
	 */
	private RelativeLayout rightLayout, middleLayout, leftLayout, rightLayout2;

	// middle title view
	protected TextView titleView;
	// rl root
	private RelativeLayout rootLayout;
	private ImageView titleSide;
	private RelativeLayout titleSideLay;

	/**
	 * Receives the area button clicks dispatched from onLayoutClicked.
	 */
	private TopBarListener mListener;
	/**
	 * Receives title and side-icon clicks through performTitleClick.
	 */
	private TopBarTitleListener mTListener;

	/**
	 * 原始文字，用于消息数量提醒完成后的恢复
	 */
	private String buttonTextCache;
	/**
	 * 原始图片，用于消息数量提醒完成后的恢复
	 */
	private Drawable buttonImgCache;
	/**
	 * Button text sizes in sp. The large size is the normal one; the small size is used while a
	 * message count is showing.
	 */
	private static final float TEXT_SIZE_LARGE = 13;
	private static final float TEXT_SIZE_SMALL = 10;

	/**
	 * Both constructors keep the context and then inflate and bind the layout right away, so every
	 * view field set in init is ready once construction ends.
	 */
	public Topbar(Context context)
	{
		super(context);
		this.context = context;
		init();
	}

	public Topbar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Inflates the layout directly into this view and looks up the fixed children. The button
	 * areas stay as stubs here; initArea inflates them on demand.
	 */
	protected void init()
	{
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutResId, this);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
		middleLayout = (RelativeLayout) findViewById(R.id.middle_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleSide = (ImageView) findViewById(R.id.topbar_side_icon);
		titleSideLay = (RelativeLayout) findViewById(R.id.topbar_side_icon_lay);
		leftStub = (ViewStub) findViewById(R.id.left_layout);
		rightStub = (ViewStub) findViewById(R.id.right_layout);
		rightStub2 = (ViewStub) findViewById(R.id.right_layout2);
	}

	/**
	 * Sets the title, then applies the area visibility rules of the three-flag overload.
	 */
	public void showConfig(String title, boolean leftNormal, boolean r2Normal,
			boolean rightNormal)
	{
		setTitle(title);
		showConfig(leftNormal, r2Normal, rightNormal);
	}

	/**
	 * 只显示标题和左侧按钮的topbar
	 * @param title
	 */
	public void showConfig(String title) {
		showConfig(title, 0);
	}
	
	/**
	 * 显示带有文字的topbar
	 * @param title
	 * @param resId
	 */
	public void showConfig(String title , int resId) {
		showConfig(title, resId, null);
	}
	/**
	 * 显示带有文字或图片的topbar
	 * @param title
	 * @param resId : 图片或文字的资源id，也可以是图片id
	 */
	public void showConfig(String title, int resId, TopBarListener mlistener) {
		setTitle(title);
		if (resId > 0) {
			showConfig(true, false, true);
		} else {
			showConfig(true, false, false);
			return;
		}
		try {
			// Throws NotFoundException for an id that is positive but unknown; the exception is
			// printed, and the listener below is still set.
			String type = getResources().getResourceTypeName(resId);
			if (type.equalsIgnoreCase("drawable")) {
				showButtonImage(resId, RIGHT_AREA);
			} else if (type.equalsIgnoreCase("string")) {
				String buttonStr = getResources().getString(resId);
				showButtonText(buttonStr, RIGHT_AREA);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		if (mlistener != null) {
			this.setmListener(mlistener);
		}
	}

	/**
	 * 标题旁边副标题
	 * @param value
	 */
	public void showSubTitle(String value)
	{
		TextView mTextView = (TextView) findViewById(R.id.topbar_subtitle);
		mTextView.setVisibility(View.VISIBLE);
		mTextView.setText(value);
	}

	/**
	 * @param title
	 * @param l
	 *            l for left
	 * @param r2
	 *            r2 for right2
	 * @param r
	 *            r for right
	 * @param progress
	 * @see #showProgressBar(boolean)
	 */
	@Deprecated
	public void showConfig(String title, boolean l, boolean r2, boolean r,
			boolean progress)
	{
		showConfig(title, l, r2, r);
		if (progress)
		{
			initProgressBar();
			showProgressBar(true);
		}
	}

	/**
	 * Area定位
	 * 
	 * @param leftNormal
	 * @param rightNormal2
	 * @param rightNormal
	 */
	public void showConfig(boolean leftNormal, boolean rightNormal2,
			boolean rightNormal)
	{
		if (!rightNormal) {
			rightNormal2 = false;
		}
		if (leftNormal)
		{
			initArea(LEFT_AREA);
		}
		else
		{
			if (leftLayout != null)
			{
				leftLayout.setVisibility(View.GONE);
			}
		}

		if (rightNormal)
		{
			initArea(RIGHT_AREA);
		}
		else
		{
			if (rightLayout != null)
			{
				rightLayout.setVisibility(View.GONE);
			}
		}
		
		if (rightNormal2)
		{
			initArea(RIGHT_AREA2);
		}
		else
		{
			if (rightLayout2 != null)
			{
				rightLayout2.setVisibility(View.GONE);
			}
		}
	}
	
	public void setRightLayout2Gone() {
		if (rightLayout2 != null) {
			rightLayout2.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 右侧布局隐藏
	 * 
	 */
	public void setRightLayoutGone() {
		if (rightLayout != null) {
			rightLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * One holder per inflated area, stored as that area's tag. button is the main control,
	 * textView is the message count label, and ivPoint is the message dot label.
	 */
	public class TopBarHolder
	{
		public Button button;
		public TextView ivPoint;
		public TextView textView;
	}

	/**
	 * On first use, inflates the area's stub, stores the result in the matching field, builds its
	 * holder and installs the touch handler. Later calls only make the existing area visible. An
	 * unknown id leaves both locals null and falls into the else branch.
	 */
	private void initArea(final int layoutId)
	{
		RelativeLayout progLay = null;
		ViewStub progStub = null;

		switch (layoutId)
		{
		case RIGHT_AREA:
			progLay = rightLayout;
			progStub = rightStub;
			break;
		case LEFT_AREA:
			progLay = leftLayout;
			progStub = leftStub;
			break;
		case RIGHT_AREA2:
			progLay = rightLayout2;
			progStub = rightStub2;
			break;
		default:
			break;
		}

		if (progLay == null && progStub != null)
		{
			RelativeLayout mRLayout = (RelativeLayout) progStub.inflate();
			switch (layoutId)
			{
			case RIGHT_AREA:
				rightLayout = mRLayout;
				break;
			case LEFT_AREA:
				leftLayout = mRLayout;
				break;
			case RIGHT_AREA2:
				rightLayout2 = mRLayout;
				break;
			default:
				break;
			}

			TopBarHolder holder = new TopBarHolder();
			mRLayout.setTag(holder);
			holder.button = (Button) mRLayout.findViewById(R.id.topbar_button);
			holder.button.setVisibility(View.VISIBLE);
			holder.button.setTextSize(TEXT_SIZE_LARGE);
			holder.textView = (TextView) mRLayout
					.findViewById(R.id.topbar_message_count);
			holder.textView.setVisibility(View.GONE);
			// The button and count label do not take clicks, so touches reach the area's own touch
			// listener.
			holder.button.setClickable(false);// 禁止button接受点击
			holder.textView.setClickable(false);
			holder.ivPoint = (TextView) mRLayout.findViewById(R.id.iv_msg_point);
			// ACTION_DOWN returns true so that the area keeps receiving the rest of the gesture.
			// ACTION_UP restores the normal background before the listener runs.
			mRLayout.setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					switch (event.getAction())
					{
					case MotionEvent.ACTION_DOWN:
					{
						changeButtonState(layoutId, true);
						return true;
					}
					case MotionEvent.ACTION_UP:
					{
						changeButtonState(layoutId, false);
						onLayoutClicked(layoutId);
						return false;
					}
					default:
						break;
					}
					return true;
				}
			});
		} else {
			progLay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 通过背景资源名是否带 "_press" 后缀切换按钮的按下/抬起背景
	 */
	private void changeButtonState(int buttonIndex, boolean isPress)
	{
		try
		{
			RelativeLayout layout = getArea(buttonIndex);
			TopBarHolder holder = (TopBarHolder) layout.getTag();
			final Button button = holder.button;
			if (button.getVisibility() == View.GONE
					|| button.getVisibility() == View.INVISIBLE)
				return;
			Class<?> buttonClass = button.getClass();
			Class<?> superClass = buttonClass.getSuperclass().getSuperclass();
			if (superClass == null)
				superClass = buttonClass;
			Field resId = superClass.getDeclaredField("mBackgroundResource");
			resId.setAccessible(true);
			int id = resId.getInt(button);
			resId.setAccessible(false);
			Field[] fields = R.drawable.class.getDeclaredFields();
			String curResName = "";
			for (int i = 0; i < fields.length; i++)
			{
				if (fields[i].getInt(null) == id)
				{
					curResName = fields[i].getName();
					break;
				}
			}

			String resName = "";
			if (isPress)
			{
				// A button that already shows its pressed background is not pressed again.
				if (curResName.endsWith("_press"))
					return;
				resName = curResName + "_press";
			}
			else
			{
				if (curResName.endsWith("_press"))
					resName = curResName.replace("_press", "");
				else
					return;
			}
			int newId = context.getResources().getIdentifier(resName,
					"drawable", context.getPackageName());
			if (newId == 0)
			{
				newId = id;
			}
			button.setBackgroundResource(newId);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Area location to see the layout efficiently
	 * 
	 * @param layoutId
	 * @return
	 */
	public RelativeLayout getArea(int layoutId)
	{
		RelativeLayout area = null;
		switch (layoutId)
		{
		case LEFT_AREA:
			if (leftLayout == null)
			{
				initArea(LEFT_AREA);
			}
			area = leftLayout;
			break;
		case RIGHT_AREA2:
			if (rightLayout2 == null)
			{
				initArea(RIGHT_AREA2);
			}
			area = rightLayout2;
			break;
		case RIGHT_AREA:
			if (rightLayout == null)
			{
				initArea(RIGHT_AREA);
			}
			area = rightLayout;
			break;
		case MIDDLE_AREA:
			titleView.setVisibility(View.GONE);
			titleSide.setVisibility(View.GONE);
			area = middleLayout;
			break;
		default:
			break;
		}
		return area;
	}

	/**
	 * 自定义Area，按钮和消息数量会被隐藏， 使用时注意！！！
	 * 
	 * @param layoutId
	 * @return
	 */
	public RelativeLayout customizeArea(int layoutId)
	{
		RelativeLayout area = getArea(layoutId);
		TopBarHolder holder = (TopBarHolder) area.getTag();
		holder.button.setVisibility(View.GONE);
		holder.textView.setVisibility(View.GONE);
		return area;
	}

	/**
	 * 设置某一个Area是否显示
	 * 
	 * @param layoutId
	 * @param show
	 */
	public void showArea(int layoutId, boolean show)
	{
		RelativeLayout area = getArea(layoutId);
		if (show)
			area.setVisibility(View.VISIBLE);
		else
			area.setVisibility(View.GONE);
	}

	/**
	 * 显示消息小红点
	 * 
	 * @param layoutId
	 * @param count
	 */
	public void showMessagePoint(int layoutId, int count)
	{
		RelativeLayout area = getArea(layoutId);
		area.setVisibility(View.VISIBLE);
		area.setBackgroundResource(com.na517.car.R.color.transparent);
		TopBarHolder holder = (TopBarHolder) area.getTag();
		holder.ivPoint.setText(count + "");
		holder.ivPoint.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏消息小红点
	 * 
	 * @param layoutId
	 */
	public void hideMessagePoint(int layoutId)
	{
		RelativeLayout area = getArea(layoutId);
		area.setVisibility(View.VISIBLE);
		area.setBackgroundResource(com.na517.car.R.color.transparent);
		TopBarHolder holder = (TopBarHolder) area.getTag();
		holder.ivPoint.setVisibility(View.GONE);
	}

	/**
	 * 显示消息提醒
	 * 
	 * @param layoutId
	 * @param count
	 *            不大于0时隐藏消息提示，否则设置提示数量
	 */
	public void showMessageCount(int layoutId, int count, String text)
	{
		// A count of 0 or less is handled entirely by hideMessageCount, so no text or background
		// is cached.
		if (count <= 0)
		{
			hideMessageCount(layoutId);
			return;
		}
		RelativeLayout area = getArea(layoutId);
		area.setVisibility(View.VISIBLE);
		area.setBackgroundResource(com.na517.car.R.color.transparent);
		TopBarHolder holder = (TopBarHolder) area.getTag();

		// The button switches to the small size, and its text becomes the caption. The caption is
		// then cached so hideMessageCount can restore it.
		holder.button.setTextSize(TEXT_SIZE_SMALL);
		holder.button.setText(text);
		buttonTextCache = (String) holder.button.getText();
		// The background is saved only when no count was already showing, so repeated calls keep
		// the first background and not the transparent one set below.
		if (holder.textView.getVisibility() != View.VISIBLE)
		{
			buttonImgCache = holder.button.getBackground();
		}
		holder.button.setBackgroundResource(android.R.color.transparent);

		holder.textView.setText(count + "");
		holder.textView.setVisibility(View.VISIBLE); // 小红点显示提醒
		// The button and count label blink; for example, a count of 3 shows "3" beside the default
		// "新消息" caption.
		showMessageAnim(layoutId);
	}

    public void showMessageCount(int layoutId, int count)
    {
        showMessageCount(layoutId, count, "新消息");
    }

	/**
	 * 隐藏消息提醒
	 * 
	 * @param layoutId
	 */
	public void hideMessageCount(int layoutId)
	{
		RelativeLayout area = getArea(layoutId);
		area.setBackgroundResource(com.na517.car.R.color.transparent);
		TopBarHolder holder = (TopBarHolder) area.getTag();

		holder.button.setTextSize(TEXT_SIZE_LARGE);
		// 重置button文字或图片
		if (!TextUtils.isEmpty(buttonTextCache))
		{
			holder.button.setText(buttonTextCache);
			holder.button.setBackgroundResource(com.na517.car.R.color.transparent);
			buttonTextCache = "";
		}
		// 重置button文字或图片
		if (buttonImgCache != null)
		{
			holder.button.setBackgroundDrawable(buttonImgCache);
			holder.button.setText("");
			buttonImgCache = null;
		}

		holder.textView.setText("");
		holder.textView.setVisibility(View.GONE);
	}

	/**
	 * Shows the left counter only when count is exactly 0, using value as the number; any other
	 * count hides it.
	 */
	@Deprecated
	public void showMessageCountLeft(int count, int value)
	{
		if (count == 0)
		{
			showMessageCount(LEFT_AREA, value);
		}
		else
		{
			hideMessageCount(LEFT_AREA);
		}
	}

	public void showMessageCountLeft(int value, String text)
	{
		showMessageCount(LEFT_AREA, value, text);
	}

    /**
     * Same flow as showMessageCountLeft, for the second right area.
     */
    @Deprecated
	public void showMessageCountRight2(int count, int value)
	{
		if (count == 0)
		{
			showMessageCount(RIGHT_AREA2, value);
		}
		else
		{
			hideMessageCount(RIGHT_AREA2);
		}
	}

	public void showMessageCountRight2(int value, String text)
	{
		showMessageCount(RIGHT_AREA2, value, text);
	}

	/**
	 * Same flow as showMessageCountLeft, for the right area.
	 */
	@Deprecated
	public void showMessageCountRight(int count, int value)
	{
		if (count == 0)
		{
			showMessageCount(RIGHT_AREA, value);
		}
		else
		{
			hideMessageCount(RIGHT_AREA);
		}
	}

    public void showMessageCountRight(int value, String text)
    {
        showMessageCount(RIGHT_AREA, value, text);
    }

	/**
	 * Shows the new-message marker only when count is exactly 0; any other count hides it.
	 */
	@Deprecated
	public void showLeftNewMessage(int count)
	{
		if (count == 0)
		{
			showNewMessage(LEFT_AREA);
		}
		else
		{
			hideNewMessage(LEFT_AREA);
		}
	}

	@Deprecated
	public void showRightNewMessage(int count)
	{
		if (count == 0)
		{
			showNewMessage(RIGHT_AREA);
		}
		else
		{
			hideNewMessage(RIGHT_AREA);
		}
	}
	@Deprecated
	public void showRightNewMessage2(int count)
	{
		if (count == 0)
		{
			showNewMessage(RIGHT_AREA2);
		}
		else
		{
			hideNewMessage(RIGHT_AREA2);
		}
	}
	/**
	 * Boolean forms of the marker toggles, one for each area.
	 */
	public void isLeftNewMessageShow(boolean show)
	{
		if (show)
		{
			showNewMessage(LEFT_AREA);
		}
		else
		{
			hideNewMessage(LEFT_AREA);
		}
	}
	
	public void isRightNewMessageShow(boolean show)
	{
		if (show)
		{
			showNewMessage(RIGHT_AREA);
		}
		else
		{
			hideNewMessage(RIGHT_AREA);
		}
	}
	
	public void isRightNewMessage2Show(boolean show)
	{
		if (show)
		{
			showNewMessage(RIGHT_AREA2);
		}
		else
		{
			hideNewMessage(RIGHT_AREA2);
		}
	}

	public void showNewMessage(int where)
	{
		showNewMessage(where, 0);
	}

	/**
	 * Holds the newCount of the previous showNewMessage call. It starts at -1, so the first call,
	 * even with 0, counts as changed.
	 */
	private int preCount = -1;

	public void showNewMessage(int where, int count)
	{
		showNewMessage(where, count, 0);
	}

	/**
	 * When newCount is 0 or less, a 20×20 px dot image is built. Otherwise a 17 dp round badge is
	 * built showing the number, for example "4" at 7 sp. Both are placed left of and above the
	 * area's button, and their negative right and bottom margins (20 px or 12 dp) pull them over
	 * the button's top-left corner. The view is then put into the area's extra slot.
	 */
	public void showNewMessage(int where, int count, int newCount)
	{
		RelativeLayout container = getArea(where);
		// 临时 ImageView version
		ImageView tempNewView;
		RelativeLayout.LayoutParams tempRlParams;

		boolean isUpdate = true;
		if (preCount == newCount)
		{
			isUpdate = false;
		}
		preCount = newCount;

		if (newCount <= 0)
		{
			tempNewView = new ImageView(context);
			tempNewView.setBackgroundResource(R.drawable.point);
			tempRlParams = new RelativeLayout.LayoutParams(20, 20);
			if (count == 1)
			{
				tempRlParams.addRule(RelativeLayout.LEFT_OF, R.id.topbar_button);
				tempRlParams.addRule(RelativeLayout.ABOVE, R.id.topbar_button);
				tempRlParams.setMargins(0, 0, -20, -20);
			}
			else
			{
				tempRlParams.addRule(RelativeLayout.LEFT_OF, R.id.topbar_button);
				tempRlParams.addRule(RelativeLayout.ABOVE, R.id.topbar_button);
				tempRlParams.setMargins(0, 0, -20, -20);
			}
			tempNewView.setLayoutParams(tempRlParams);
			attachNewMessageViewToTopbar(container, tempNewView, isUpdate);
		}
		else
		{
			TextView view = new TextView(context);
			view.setTextSize(7);
			view.setTextColor(Color.WHITE);
			view.setGravity(Gravity.CENTER);
			view.setText("" + newCount);
			view.setBackgroundResource(R.drawable.p_count);
			tempRlParams = new RelativeLayout.LayoutParams(PixelUtil.dp2px(context, 17), PixelUtil.dp2px(context, 17));
			if (count == 1)
			{
				tempRlParams.addRule(RelativeLayout.LEFT_OF, R.id.topbar_button);
				tempRlParams.addRule(RelativeLayout.ABOVE, R.id.topbar_button);
				tempRlParams.setMargins(0, 0, -PixelUtil.dp2px(context, 12), -PixelUtil.dp2px(context, 12));
			}
			else
			{
				tempRlParams.addRule(RelativeLayout.LEFT_OF, R.id.topbar_button);
				tempRlParams.addRule(RelativeLayout.ABOVE, R.id.topbar_button);
				tempRlParams.setMargins(0, 0, -PixelUtil.dp2px(context, 12), -PixelUtil.dp2px(context, 12));
			}
			view.setLayoutParams(tempRlParams);
			
			attachNewMessageViewToTopbar(container, view, isUpdate);
		}
	}

	/**
	 * First removes whatever sits at the extra slot, ignoring the failure when the area has fewer
	 * children. If a later child has moved up into that slot, that child is made visible and the
	 * new view is not added; otherwise the new view is inserted at the slot.
	 */
	private void attachNewMessageViewToTopbar(ViewGroup parentView, View child, boolean isUpdate)
	{
		try
		{
			parentView.removeViewAt(TEMP_VIEW_INDEX);
		}
		catch (Exception e)
		{
		}
		
		if (parentView.getChildAt(TEMP_VIEW_INDEX) != null)
		{
			parentView.getChildAt(TEMP_VIEW_INDEX).setVisibility(View.VISIBLE);
		}
		else
		{
			parentView.addView(child, TEMP_VIEW_INDEX);
		}
	}

	/**
	 * Hides, but does not remove, the view in the area's extra slot, if there is one.
	 */
	public void hideNewMessage(int where)
	{
		RelativeLayout container = getArea(where);
		if (container.getChildAt(TEMP_VIEW_INDEX) != null)
			container.getChildAt(TEMP_VIEW_INDEX).setVisibility(View.GONE);
	}

    @Deprecated
	public void showButtonImage(int resId1, int resId2, int resId3,
			boolean progress)
	{
		showButtonImage(resId1, resId2, resId3);
	}

	/**
	 * The fade runs from full to 0.2 alpha and reverses, with 5 repeats of 500 ms each. That makes
	 * 6 passes, or 3 seconds, and after an even number of passes the views end at full alpha.
	 */
	private void showMessageAnim(int layoutId){
		RelativeLayout area = getArea(layoutId);
		TopBarHolder holder = (TopBarHolder) area.getTag();
		Animation animation = new AlphaAnimation(1.0f, 0.2f);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(5);
		animation.setDuration(ANIMATION_DURATION);
		holder.button.setAnimation(animation);
		holder.textView.setAnimation(animation);
		animation.start();
	}
	/**
	 * resId1 无效时左边按钮显示默认图标
	 * @param resId1
	 * @param resId2
	 * @param resId3
	 */
	public void showButtonImage(int resId1, int resId2, int resId3)
	{
		if (resId1 <= 0)
		{
			showButtonImage(R.drawable.icon_left_strangle,LEFT_AREA);
		}
		showButtonImage(resId1,LEFT_AREA);
		showButtonImage(resId2,RIGHT_AREA2);
		showButtonImage(resId3,RIGHT_AREA);
	}
	/**
	 * 在指定Area显示图片按钮
	 * @param resId
	 * @param areaId
	 */
	public void showButtonImage(int resId, int areaId)
	{
		RelativeLayout area = getArea(areaId);
		area.setBackgroundResource(com.na517.car.R.color.transparent);
		TopBarHolder holder = (TopBarHolder) area.getTag();

		if (resId > 0)
		{
			area.setVisibility(View.VISIBLE);
			holder.button.setVisibility(View.VISIBLE);
			holder.button.getLayoutParams().width = holder.button.getLayoutParams().height
					= PixelUtil.dp2px(context, IMAGE_SIZE);
			holder.button.setBackgroundResource(resId);
			holder.button.setText("");
			holder.textView.setVisibility(View.GONE); // 小红点隐藏
		}
	}
	
	/**
	 * Area 的OnClick无效的情况下直接给按钮添加监听
	 * @param resId
	 * @param areaId
	 */
	public void showButtonImage(int resId, int areaId, OnClickListener listener)
	{
		RelativeLayout area = getArea(areaId);
		area.setBackgroundResource(com.na517.car.R.color.transparent);
		TopBarHolder holder = (TopBarHolder) area.getTag();
		
		if (resId > 0)
		{
			area.setVisibility(View.VISIBLE);
			holder.button.setVisibility(View.VISIBLE);
			holder.button.getLayoutParams().width = holder.button.getLayoutParams().height
					= PixelUtil.dp2px(context, IMAGE_SIZE);
			holder.button.setBackgroundResource(resId);
			holder.button.setText("");
			holder.textView.setVisibility(View.GONE); // 小红点隐藏
		}
		holder.button.setOnClickListener(listener);
	}

	/**
	 * 在指定Area显示文字按钮
	 * 
	 * @param value
	 * @param areaId
	 */
	public void showButtonText(String value, int areaId)
	{
		RelativeLayout area = getArea(areaId);
		area.setBackgroundResource(com.na517.car.R.color.transparent);
		TopBarHolder holder = (TopBarHolder) area.getTag();

		if (!TextUtils.isEmpty(value))
		{
			holder.button
					.setBackgroundResource(android.R.color.transparent);
			holder.button.setText(value);
			holder.button.setTextSize(TEXT_SIZE_LARGE);
			holder.textView.setVisibility(View.GONE); // 小红点隐藏
		}
	}
	
	/**
	 * 自定义按钮样式
	 * 
	 * @param value
	 * @param areaId
	 * @param resClickId
	 */
	public void showButtonText(String value, int areaId, int resClickId)
	{
		RelativeLayout area = getArea(areaId);
		area.setBackgroundResource(com.na517.car.R.color.transparent);
		TopBarHolder holder = (TopBarHolder) area.getTag();

		if (!TextUtils.isEmpty(value))
		{
			holder.button.setBackgroundResource(resClickId);
			holder.button.setText(value);
			holder.button.setTextSize(TEXT_SIZE_LARGE);
			holder.textView.setVisibility(View.GONE); // 小红点隐藏
		}
	}

	/**
	 * The value is passed to setTextColor as a colour int, not looked up as a resource; 0 leaves
	 * the colour unchanged.
	 */
	public void showButtonTextColor(int resid, int areaId)
	{
		RelativeLayout area = getArea(areaId);
		area.setBackgroundResource(com.na517.car.R.color.transparent);
		TopBarHolder holder = (TopBarHolder) area.getTag();

		if (resid != 0)
		{
			holder.button
					.setBackgroundResource(android.R.color.transparent);
			holder.button.setTextColor(resid);
			holder.textView.setVisibility(View.GONE); // 小红点隐藏
		}
	}

	/**
	 * Same as showButtonText, but keeps the spans of the given text.
	 */
	public void showButtonSpannableText(SpannableString value, int areaId)
	{
		RelativeLayout area = getArea(areaId);
		area.setBackgroundResource(com.na517.car.R.color.transparent);
		TopBarHolder holder = (TopBarHolder) area.getTag();

		if (!TextUtils.isEmpty(value))
		{
			holder.button
					.setBackgroundResource(android.R.color.transparent);
			holder.button.setText(value);
			holder.button.setTextSize(TEXT_SIZE_LARGE);
			holder.textView.setVisibility(View.GONE); // 小红点隐藏
		}
	}

	public void showButtonText(String leftButtonText,
			String rightButton2Text, String rightButtonText)
	{
		showButtonText(leftButtonText,LEFT_AREA);
		showButtonText(rightButton2Text,RIGHT_AREA2);
		showButtonText(rightButtonText,RIGHT_AREA);
	}
	
	/**
	 * Only the right area receives the custom background; the other two areas get transparent
	 * ones.
	 */
	public void showButtonText(String leftButtonText,
			String rightButton2Text, String rightButtonText, int resClickId)
	{
		showButtonText(leftButtonText,LEFT_AREA);
		showButtonText(rightButton2Text,RIGHT_AREA2);
		showButtonText(rightButtonText, RIGHT_AREA, resClickId);
	}

	public void showButtonTextColor(int leftButtonText,
			int rightButton2Text, int rightButtonText)
	{
		showButtonTextColor(leftButtonText,LEFT_AREA);
		showButtonTextColor(rightButton2Text,RIGHT_AREA2);
		showButtonTextColor(rightButtonText,RIGHT_AREA);
	}

	/**
	 * 设置标题旁边的图片是否显示
	 */
	public void showTitleSide(boolean show)
	{
		if (show)
		{
			titleSide.setVisibility(View.VISIBLE);
		}
		else
		{
			titleSide.setVisibility(View.GONE);
		}
	}

	/**
	 * Ids of 0 or less are ignored and do not hide an icon that is already showing.
	 */
	public void setTitleSideImg(int drawableId)
	{
		if (drawableId > 0)
		{
			titleSide.setVisibility(View.VISIBLE);
			titleSide.setImageResource(drawableId);
		}
	}

	/**
	 * 设置显示进度条
	 * 
	 * @param isShow
	 * @deprecated
	 */
	@Deprecated
	public void showProgressBar(boolean isShow)
	{
		if (rightLayout.getChildAt(TEMP_VIEW_INDEX) == null)
			initProgressBar();
		if (isShow)
		{
			rightLayout.getChildAt(TEMP_VIEW_INDEX).setVisibility(View.VISIBLE);
			customizeArea(RIGHT_AREA2);
		}
		else
		{
			rightLayout.getChildAt(TEMP_VIEW_INDEX).setVisibility(View.GONE);
			TopBarHolder holder = (TopBarHolder) rightLayout
					.getTag();
			holder.button.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inserts a new wrap-content progress bar with 24 px margins into the right area's extra slot.
	 * Each call adds one more bar.
	 */
	private void initProgressBar()
	{
		ProgressBar progressBar = new ProgressBar(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(24, 24, 24, 24);
		progressBar.setLayoutParams(params);
		rightLayout.addView(progressBar, TEMP_VIEW_INDEX);

	}

	/**
	 * 旧版本方法，不推荐使用
	 * 
	 * @param resId1
	 * @param resId2
	 * @param resId3
	 * @deprecated
	 */
	@Deprecated
	public void imageConfig(int resId1, int resId2, int resId3)
	{
		showButtonImage(resId1, resId2, resId3);
	}

	/**
	 * 旧版本方法，不推荐使用
	 * 
	 * @param text1
	 * @param text2
	 * @param text3
	 * @deprecated
	 */
	@Deprecated
	public void imageConfig(String text1, String text2, String text3)
	{
		showButtonText(text1, text2,text3);
	}

	/**
	 * 主要用于设置监听事件 使用这个的地方都应该改了 用getArea(int layoutId)
	 * 
	 * @return
	 */
	@Deprecated
	public Button getButton1()
	{
		if (leftLayout == null)
		{
			initArea(LEFT_AREA);
		}
		TopBarHolder holder = (TopBarHolder) leftLayout
				.getTag();
		return holder.button;
	}

	@Deprecated
	public Button getImage1()
	{
		if (leftLayout == null)
		{
			initArea(LEFT_AREA);
		}
		TopBarHolder holder = (TopBarHolder) leftLayout
				.getTag();
		return holder.button;
	}

	@Deprecated
	public Button getButton2()
	{
		if (rightLayout2 == null)
		{
			initArea(RIGHT_AREA2);
		}
		TopBarHolder holder = (TopBarHolder) rightLayout2
				.getTag();
		return holder.button;
	}

	@Deprecated
	public Button getImage2()
	{
		if (rightLayout2 == null)
		{
			initArea(RIGHT_AREA2);
		}
		TopBarHolder holder = (TopBarHolder) rightLayout2
				.getTag();
		return holder.button;
	}

	@Deprecated
	public Button getButton3()
	{
		if (rightLayout == null)
		{
			initArea(RIGHT_AREA);
		}
		TopBarHolder holder = (TopBarHolder) rightLayout
				.getTag();
		return holder.button;
	}

	@Deprecated
	public Button getImage3()
	{
		if (rightLayout == null)
		{
			initArea(RIGHT_AREA);
		}
		TopBarHolder holder = (TopBarHolder) rightLayout
				.getTag();
		return holder.button;
	}

	/**
	 * Returns the title text as currently shown.
	 */
	public String getTitle()
	{
		return titleView.getText().toString();
	}

	/**
	 * 设置topbar标题颜色
	 * 
	 * @param color
	 */
	public void setTitleTextColor(int color)
	{
		titleView.setTextColor(context.getResources().getColor(color));
	}

	public void setTitle(String title)
	{
		titleView.setText(title);
	}

	/**
	 * Both the title text and the side-icon container forward clicks to the title listener and
	 * then report the click to the analytics helper. The side icon is shown as part of this call.
	 */
	public void setTitleCanClick()
	{
		titleView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				performTitleClick(v);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

		});
		titleSideLay.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				performTitleClick(v);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

		});
		showTitleSide(true);
	}

	public void setBackgroundImageRes(int resId)
	{
		rootLayout.setBackground(context.getResources().getDrawable(
				resId));
	}

	public RelativeLayout getRootLayout()
	{
		return rootLayout;
	}

	/**
	 * Replaces only the stored reference; the view tree and later calls such as
	 * setBackgroundImageRes then act on the new layout.
	 */
	public void setRootLayout(RelativeLayout rootLayout)
	{
		this.rootLayout = rootLayout;
	}

	@Deprecated
	public void showButton1(boolean isShow)
	{
		showArea(LEFT_AREA,isShow);
	}

	@Deprecated
	public void showButton2(boolean isShow)
	{
		showArea(RIGHT_AREA2,isShow);
	}

	@Deprecated
	public void showButton3(boolean isShow)
	{
		showArea(RIGHT_AREA,isShow);
	}

	public interface TopBarTitleListener
	{
		/**
		 * 基类已经根据位置添加好点击事件，不要重复添加<br>
		 * 调用节点：setTitleCanClick()
		 * 
		 * @param v
		 * @see #setTitleCanClick()
		 * @see #setmTListener(TopBarTitleListener)
		 */
		void onTitleClick(View v);
	}

	public TopBarTitleListener getmTListener()
	{
		return mTListener;
	}

	public void setmTListener(TopBarTitleListener mTListener)
	{
		this.mTListener = mTListener;
	}

	public void setmListener(TopBarListener mListener)
	{
		this.mListener = mListener;
	}

	public TopBarListener getmListener()
	{
		return mListener;
	}

	/**
	 * 基类已经根据位置添加好点击事件，不要重复添加
	 * 
	 * @param layoutId
	 * @see #setmListener(TopBarListener)
	 */
	private void onLayoutClicked(int layoutId)
	{
		switch (layoutId)
		{
		case LEFT_AREA:
			if ((mListener != null || !(context instanceof Activity)) && mListener != null)
				mListener.onButton1Click(leftLayout);
			break;
		case RIGHT_AREA2:
			if (mListener != null)
				mListener.onButton2Click(rightLayout2);
			break;
		case RIGHT_AREA:
			if (mListener != null)
				mListener.onButton3Click(rightLayout);
			break;
		default:
			break;
		}
	}

	/**
	 * Calls the title listener directly, for example from code that is not handling a click.
	 */
	public void performTitleClick(View v)
	{
		if (mTListener != null)
		{
			mTListener.onTitleClick(v);
		}
	}

	/**
	 * Calls the listener with the given view instead of the area layout used by touch dispatch.
	 */
	public void performButton1Click(View v)
	{
		if (mListener != null)
		{
			mListener.onButton1Click(v);
		}
	}

	public void performButton2Click(View v)
	{
		if (mListener != null)
		{
			mListener.onButton2Click(v);
		}
	}

	private void performButton3Click(View v)
	{
		if (mListener != null)
		{
			mListener.onButton3Click(v);
		}
	}

	/**
	 * Callbacks for the left, second right and right areas, in that order (button 1, 2 and 3).
	 */
	public interface TopBarListener
	{
		/**
		 * 基类已经根据位置添加好点击事件，不要重复添加
		 * 
		 * @param v
		 * @see Topbar#setmListener(TopBarListener)
		 */
		public void onButton1Click(View v);

		/**
		 * 基类已经根据位置添加好点击事件，不要重复添加
		 * 
		 * @param v
		 * @see Topbar#setmListener(TopBarListener)
		 */
		public void onButton2Click(View v);

		/**
		 * 基类已经根据位置添加好点击事件，不要重复添加
		 * 
		 * @param v
		 * @see Topbar#setmListener(TopBarListener)
		 */
		void onButton3Click(View v);
	}

}
