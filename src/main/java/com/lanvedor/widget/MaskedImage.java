/*
 * Clips the image drawable to a shape a subclass supplies through createMask. The drawable is
 * drawn into an offscreen layer, and the mask is composited over it with DST_IN, so only pixels
 * under opaque mask areas remain. The mask bitmap is built once and rebuilt only when it is
 * missing or recycled.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {
	private static final Xfermode MASK_XFERMODE;
	static {
		MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	}

	private Paint mImgPaint;
	private Bitmap mMaskBtp;
	
	public MaskedImage(Context context) {
		super(context);
	}
	
	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract Bitmap createMask();
	
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}

		try {
			if (mImgPaint == null) {
				mImgPaint = new Paint();
				mImgPaint.setFilterBitmap(false);
				mImgPaint.setXfermode(MASK_XFERMODE);
			}
			// The separate layer confines DST_IN to the drawable; without it the mask would also
			// cut away whatever lies beneath the view.
			int saveCount = canvas.saveLayer(0.0F, 0.0F, getWidth(),
					getHeight(), null, Canvas.ALL_SAVE_FLAG);
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.draw(canvas);
			
			if(mMaskBtp == null || mMaskBtp.isRecycled()) {
				mMaskBtp = createMask();
			}
			
			// Drawn unscaled at the origin, so the mask covers the whole view only if createMask
			// returns a bitmap of the view's size.
			canvas.drawBitmap(mMaskBtp, 0.0F, 0.0F, mImgPaint);
			canvas.restoreToCount(saveCount);
		} catch (Exception e) {
		}
	}    
}
