/*
 * Forces the layout square on its first measure by setting both layout-param dimensions to the
 * measured width.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Description:商旅：会议申请表单--引导提示说明界面里面的圆形布局
 */
public class MeetingCircleLayout extends RelativeLayout {

    // 是否第一次初始化化的
    private boolean isFirstInit;

    public MeetingCircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The flag makes this run once. setLayoutParams requests another layout pass, which would
        // otherwise repeat the resize, and later width changes are ignored.
        if (isFirstInit) {
            return;
        }

        isFirstInit = true;
        // 获取布局的宽度，一般为布局控件设定确切的宽度值
        int width = this.getMeasuredWidth();
        // 获取布局参数
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // 设置布局的高=布局的宽
        params.height = width;
        params.width = width;
        // 再重新设置布局
        this.setLayoutParams(params);
    }
}
