/*
 * Holds screen metrics in static fields and converts dp and sp to pixels from them. It also offers
 * helpers for rounding, empty and phone checks, system bar heights, a dashed divider drawable and
 * saving a bitmap into the gallery. The metrics come from system resources when the class loads
 * and are replaced by init. dp2px, sp2px and the divider's dash sizes read whatever values were
 * last set, so calling init early keeps conversions in line with the app's display.
 */
package com.tools.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

/**
 * Description [屏幕参数与尺寸换算；DENSITY、WIDTH_PI、HEIGHT_PI启动时取系统值，init后取应用的显示参数]
 */
public class DisplayUtil {

    /**
     * 屏幕密度
     */
    public static float DENSITY;

    /**
     * 屏幕宽度（像素）
     */
    public static int WIDTH_PI;

    /**
     * 屏幕高度（像素）
     */
    public static int HEIGHT_PI;

    /**
     * Scale for sp values, which includes the user's font size setting; only sp2px reads it.
     */
    private static float sScaledDensity;

    static {
        // Runs on first use of the class, so conversions work even if init is never called.
        setMetrics(Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 用应用的显示参数初始化
     */
    public static void init(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        setMetrics(metrics);
    }

    /**
     * All four values are overwritten together; as plain statics, the last caller of init wins.
     */
    private static void setMetrics(DisplayMetrics metrics) {
        DENSITY = metrics.density;
        WIDTH_PI = metrics.widthPixels;
        HEIGHT_PI = metrics.heightPixels;
        sScaledDensity = metrics.scaledDensity;
    }

    public static int dp2px(float dp) {
        // Adds 0.5 before truncating to round to nearest: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28px.
        return (int) (dp * DENSITY + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * sScaledDensity + 0.5f);
    }

    /**
     * 保留小数
     *
     * @param value        原值
     * @param scale        小数位数
     * @param roundingMode BigDecimal的舍入方式
     */
    public static float round(float value, int scale, int roundingMode) {
        // Going through Float.toString keeps the short decimal form, so 2.675f with scale 2 and
        // ROUND_HALF_UP gives 2.68, not 2.67 from the float's longer binary expansion.
        return new BigDecimal(Float.toString(value)).setScale(scale, roundingMode).floatValue();
    }

    /**
     * 判断对象是否为空，字符串为空串也视为空
     */
    public static boolean isNull(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // Whitespace-only text counts as empty; any other non-null object is never empty.
            return ((CharSequence) obj).toString().trim().length() == 0;
        }
        return false;
    }

    /**
     * 是否为手机号（1开头的11位数字）
     */
    public static boolean isPhone(String phone) {
        // matches requires the whole string to fit, so spaces, a country prefix or 12 digits give
        // false.
        return phone != null && phone.matches("1[0-9]{10}");
    }

    /**
     * 状态栏高度
     */
    public static int getStatusHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    /**
     * 有虚拟导航栏时返回其高度，没有时返回0
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(real);
        windowManager.getDefaultDisplay().getMetrics(usable);
        // Real metrics include system decorations and usable ones don't; if neither the height nor
        // the width differs, no bar is taking space.
        if (real.heightPixels - usable.heightPixels <= 0 && real.widthPixels - usable.widthPixels <= 0) {
            return 0;
        }
        // Returns the framework's bar dimension whether the bar sits at the bottom or the side.
        return getSystemDimension(context, "navigation_bar_height");
    }

    /**
     * 虚线分割线
     */
    public static Drawable getDrawable() {
        return new DashLineDrawable();
    }

    /**
     * 保存图片到指定路径并加入系统相册
     *
     * @param path        保存路径
     * @param title       相册中的标题
     * @param description 相册中的描述
     * @return 是否保存成功
     */
    public static boolean saveBitmap2file(Context context, Bitmap bitmap, String path, String title, String description) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The image is always JPEG at quality 100, whatever the path's extension. A false from
            // compress or any exception returns false, and the stream is closed in both cases.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            // Runs only after the file is fully written. insertImage adds a gallery entry from the
            // file, and the broadcast asks the media scanner to index it.
            MediaStore.Images.Media.insertImage(resolver, file.getAbsolutePath(), title, description);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            // 文件已保存，加入相册失败不影响结果
            e.printStackTrace();
        }
        return true;
    }

    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        // Looks the dimension up by name in the android package; returns 0 when the platform
        // defines no such resource.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 在控件中线上画灰色虚线
     */
    private static class DashLineDrawable extends Drawable {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private final Path mPath = new Path();

        DashLineDrawable() {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFFCCCCCC);
            mPaint.setStrokeWidth(Math.max(1, dp2px(1)));
            // Dashes are 4dp drawn with a 2dp gap, sized from DENSITY at construction; later init
            // calls don't resize existing drawables.
            mPaint.setPathEffect(new DashPathEffect(new float[]{dp2px(4), dp2px(2)}, 0));
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            mPath.reset();
            // Orientation follows the bounds: a 200x2 area gets a horizontal line through its
            // vertical center, and a 2x200 area a vertical one. A square draws horizontally.
            if (bounds.width() >= bounds.height()) {
                mPath.moveTo(bounds.left, bounds.exactCenterY());
                mPath.lineTo(bounds.right, bounds.exactCenterY());
            } else {
                mPath.moveTo(bounds.exactCenterX(), bounds.top);
                mPath.lineTo(bounds.exactCenterX(), bounds.bottom);
            }
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because dash gaps and antialiased edges leave pixels
            // uncovered.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
