/*
 * Downloads an image at construction time and scales it down so that its full-quality JPEG
 * encoding lands near a small size budget, then keeps the result. getHttpBitmap opens the
 * connection and decodes the stream. imageZoom picks a scale from the encoded size, and zoomImage
 * resizes the bitmap. bitmap2Bytes separately turns any bitmap into JPEG bytes and lowers the
 * quality when the raw pixel size exceeds the public, mutable mImageSize. The constructor performs
 * the network call synchronously.
 */
package com.tools.share.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分享图片功能
 */
public class ShareImage {
    /**
     * 分享图片大小限制，以K为单位
     */
    public static float mImageSize = 3072;
    private String mUrl;
    private Bitmap mContentBitmap = null;

    /**
     * 构造函数
     * @param context 上下文
     * @param url 图片Url
     */
    public ShareImage(Context context, String url) {
        mUrl = url;

        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // 图片链接为空
        if (TextUtils.isEmpty(mUrl)) {
            // An empty or null URL leaves mContentBitmap null, so getContentBitmap returns null.
            return;
        }

        // 获取图片
        mContentBitmap = getHttpBitmap(mUrl);
    }

    /**
     * 获取图片
     * @param url 图片url
     * @return Bitmap
     */
    public static Bitmap getHttpBitmap(String url) {
        URL fileUrl;
        Bitmap bitmap = null;
        try {
            fileUrl = new URL(url);

            HttpURLConnection connection = (HttpURLConnection) fileUrl.openConnection();
            // A connection attempt gives up after 6000 ms. The exception is caught below and null
            // is returned.
            connection.setConnectTimeout(6000);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            InputStream inputStream = connection.getInputStream();
            // 解码图片
            bitmap = BitmapFactory.decodeStream(inputStream);
            // 缩放图片到合适比例
            bitmap = imageZoom(bitmap);

            // Failures end in the catch and yield null. This includes a failed decode, where
            // decodeStream returns null and imageZoom then throws.
            inputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 计算、缩放图片大小
     * @param bigImage 需缩放的图片
     * @return 已缩放的图片
     */
    private static Bitmap imageZoom(Bitmap bigImage)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bigImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division happens before widening, so the size is whole kilobytes rounded down.
        // For example, 12800 bytes gives 12.
        double sizeKb = baos.toByteArray().length / 1024;

        // Target encoded size in KB. It is separate from mImageSize, which only bitmap2Bytes uses.
        double maxSize = 5;

        // 获取bitmap大小 是允许最大大小的多少倍
        double sizeRatio = sizeKb / maxSize;
        Bitmap bitmap = bigImage;

        if (sizeKb > maxSize) {
            // 开始压缩
            bitmap = zoomImage(bigImage, bigImage.getWidth() / Math.sqrt(sizeRatio), bigImage.getHeight() / Math.sqrt(sizeRatio));
        }

        // Images at or under 5 KB are returned as the same object, without resizing.
        return bitmap;
    }

    /**
     * 缩放
     * @param bgImage 需缩放图片
     * @param newWidth 目标宽度
     * @param newHeight 目标高度
     * @return 缩放后图片
     */
    private static Bitmap zoomImage(Bitmap bgImage, double newWidth, double newHeight)
    {

        float width = bgImage.getWidth();
        float height = bgImage.getHeight();

        Matrix matrix = new Matrix();
        // Each scale is the target size divided by the current size. createBitmap applies both
        // scales to the whole source rectangle with filtering.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bgImage, 0, 0, (int)width, (int)height, matrix, true);
    }

    /**
     * 将Bitmap转化成byte[]
     * @param bm 需转化的Bitmap
     * @return 已转化为Byte[]的图片
     */
    public static byte[] bitmap2Bytes(Bitmap bm) {
        // A null or recycled bitmap gives an empty array rather than null. A compression failure
        // below does the same.
        if (bm == null || bm.isRecycled()) {
            return new byte[0];
        }
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();

            // The raw size is row bytes times height in KB, with integer division before widening.
            // For example, a 1000×1000 ARGB_8888 bitmap has 4000 row bytes, which gives 3906 KB.
            float size = bm.getRowBytes() * bm.getHeight() / 1024;
            int quality = 100;
            if (size > mImageSize) {
                // Quality falls in proportion to the excess. With the default 3072 and 3906 KB,
                // quality is (int)(78.6) = 78.
                quality = (int)(mImageSize / size * 100);
            }
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if (null != baos) {
                try {
                    baos.close();
                } catch (IOException ignored) {

                }
            }
        }
        // Reached only when compression throws.
        return new byte[0];
    }

    /**
     * 获取图片 bitmap
     * @return 图片bitmap
     */
    public Bitmap getContentBitmap() {
        return mContentBitmap;
    }

    /**
     * 获取图片Url
     * @return 图片Url
     */
    public String getUrl() {
        return mUrl;
    }
}
