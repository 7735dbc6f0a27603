/*
 * Turns images and raw data into byte arrays and bitmaps for sharing. It covers five cases: a
 * bitmap to PNG bytes, an HTTP response or any stream to bytes, a byte range of a local file to
 * bytes, an image file to a thumbnail, and an image URL to a bitmap. All methods are static and
 * share only two constants. The failures they catch are logged and end in a zero-length array or
 * null, so callers must check for those results. getHtmlByteArray hands its response stream to
 * inputStreamToByte.
 */
package com.tools.share.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tools.common.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 微信 Bitmap与Byte转换 工具类
 */
public class WxBitmapUtil {
    private static final String TAG = "SDK_Sample.Util";
    /**
     * Upper bound for the pixel-count loop in extractThumbNail: 1920 * 1440 = 2,764,800.
     */
    private static final int MAX_DECODE_PICTURE_SIZE = 1920 * 1440;

    /**
     * bitmap转换成byte数组
     *
     * @param bmp          bitmap对象
     * @param needRecycler 是否需要回收
     * @return byte数组
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycler) {
        // A null bitmap yields a zero-length array rather than null.
        if (bmp == null) {
            return new byte[0];
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output. Compression must
        // finish before the optional recycle below, because a recycled bitmap can no longer be
        // read.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // When needRecycler is true the caller gives up the bitmap and must not draw or compress
        // it afterwards.
        if (needRecycler) {
            bmp.recycle();
        }
        byte[] result;
        result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the array taken above stays valid
            // either way.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Issues a default GET and passes the body stream to inputStreamToByte. If the URL is
     * malformed, the connection fails or the status is not 200, the stream stays null and the
     * result is a zero-length array.
     */
    public static byte[] getHtmlByteArray(final String url) {
        InputStream inStream = null;
        try {
            URL webUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) webUrl.openConnection();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inStream = conn.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStreamToByte(inStream);
    }


    /**
     * Copies the stream into memory one byte at a time until read returns -1. Any exception,
     * including the one from a null stream, lands in the catch and gives a zero-length array.
     * Closing the stream is left to the caller.
     */
    public static byte[] inputStreamToByte(final InputStream is) {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int ch;
            while ((ch = is.read()) != -1) {
                output.write(ch);
            }
            byte[] bytes = output.toByteArray();
            output.close();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * 从指定的路径获取文件byte数组数据
     *
     * @param path   文件路径名称
     * @param offset 偏移量
     * @param len    大小
     */
    public static byte[] readFromFile(final String path, final int offset, int len) {
        // Every invalid argument below returns a zero-length array.
        if (path == null) {
            return new byte[0];
        }

        File file = new File(path);
        if (!file.exists()) {
            LogUtils.i(TAG, "readFromFile: file not found");
            return new byte[0];
        }

        // -1 stands for the whole file. With offset 0 and a 100-byte file, len becomes 100 and
        // maxLen becomes 100, which passes the checks below.
        if (len == -1) {
            len = (int) file.length();
        }

        // Computed before the checks so it can be logged. With offset 20 and len 50 it is 70, and
        // the read covers bytes 20 through 69.
        int maxLen = offset + len;

        Log.d(TAG, "readFromFile : offset = " + offset + " len = " + len + " offset + len = " + maxLen);

        if (offset < 0) {
            LogUtils.e(TAG, "readFromFile invalid offset:" + offset);
            return new byte[0];
        }
        if (len <= 0) {
            LogUtils.e(TAG, "readFromFile invalid len:" + len);
            return new byte[0];
        }
        // Rejects a range that runs past the end. For example, offset 60 and len 50 on a 100-byte
        // file gives 110, which is greater than 100.
        if (maxLen > (int) file.length()) {
            LogUtils.e(TAG, "readFromFile invalid file len:" + file.length());
            return new byte[0];
        }

        byte[] b = new byte[0];
        try {
            RandomAccessFile in = new RandomAccessFile(path, "r");
            b = new byte[len];
            in.seek(offset);
            // readFully blocks until all len bytes are read, or throws EOFException if the file
            // ends first.
            in.readFully(b);
            in.close();

        } catch (Exception e) {
            LogUtils.e(TAG, "readFromFile : errMsg = " + e.getMessage());
            e.printStackTrace();
        }
        return b;
    }

    /**
     * 从文件路径加载图片
     *
     * @param imagePath   图片路径
     * @param THUMB_SIZE  目标的高
     * @param THUMB_SIZE2 目标的宽
     * @param crop        是否需要自动居中裁剪
     */
    public static Bitmap extractThumbNail(final String imagePath, final int THUMB_SIZE, final int THUMB_SIZE2, final boolean crop) {
        // Works in three stages: read only the bounds, decode with a sample size, then scale to an
        // aspect-preserving size. When crop is true it also cuts the centre to exactly THUMB_SIZE2
        // wide by THUMB_SIZE high.
        Bitmap result = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // In bounds-only mode decodeFile fills outWidth and outHeight without allocating
            // pixels.
            options.inJustDecodeBounds = true;

            // 解码图像大小，实际不分配空间
            result = BitmapFactory.decodeFile(imagePath, options);
            if (result != null) {
                result.recycle();
                result = null;
            }

            Log.d(TAG, "extractThumbNail: round=" + THUMB_SIZE2 + "x" + THUMB_SIZE + ", crop=" + crop);
            // These are the source-to-target ratios per axis, where THUMB_SIZE2 is the target
            // width and THUMB_SIZE the target height. For a 4000x3000 image and a 200x100 target,
            // beX = 20 and beY = 30.
            final double beX = options.outWidth * 1.0 / THUMB_SIZE2;
            final double beY = options.outHeight * 1.0 / THUMB_SIZE;
            Log.d(TAG, "extractThumbNail: extract beX = " + beX + ", beY = " + beY);
            // Crop takes the smaller ratio so both sides stay at or above the target before
            // cutting; no crop takes the larger so the image fits inside it. In the example, crop
            // gives 20 and no crop gives 30.
            options.inSampleSize = (crop ? beY > beX : beY < beX) ? (int) beX : (int) beY;
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }
            // NOTE: out of memory error
            while (options.outHeight * options.outWidth / options.inSampleSize > MAX_DECODE_PICTURE_SIZE) {
                options.inSampleSize++;
            }

            int newHeight;
            int newWidth;
            // Sizes come from the original bounds and keep the source aspect ratio. With crop,
            // since beY > beX, the width is 200 and the height is 200 * 3000 / 4000 = 150. Without
            // crop, the height is 100 and the width is 100 * 4000 / 3000 = 133.
            if (crop) {
                if (beY > beX) {
                    newHeight = (int) (THUMB_SIZE2 * 1.0 * options.outHeight / options.outWidth);
                    newWidth = THUMB_SIZE2;
                } else {
                    newWidth = (int) (THUMB_SIZE * 1.0 * options.outWidth / options.outHeight);
                    newHeight = THUMB_SIZE;
                }
            } else {
                if (beY < beX) {
                    newHeight = (int) (THUMB_SIZE2 * 1.0 * options.outHeight / options.outWidth);
                    newWidth = THUMB_SIZE2;
                } else {
                    newWidth = (int) (THUMB_SIZE * 1.0 * options.outWidth / options.outHeight);
                    newHeight = THUMB_SIZE;
                }
            }

            // 重新解码，这次才分配内存
            options.inJustDecodeBounds = false;
            Log.i(TAG, "bitmap required size=" + newWidth + "x" + newHeight + ", orig=" + options.outWidth + "x" + options.outHeight + ", sample=" + options.inSampleSize);
            // This decode allocates pixels, downsampled by inSampleSize. Its size can differ from
            // the target, and createScaledBitmap then sets the exact size.
            result = BitmapFactory.decodeFile(imagePath, options);
            if (result == null) {
                LogUtils.e(TAG, "bitmap decode failed");
                return null;
            }
            LogUtils.i(TAG, "bitmap decoded size=" + result.getWidth() + "x" + result.getHeight());
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(result, newWidth, newHeight, true);
            // createScaledBitmap may hand back the source itself, so the source is recycled only
            // when a different bitmap came back.
            if (scaledBitmap != null && scaledBitmap != result) {
                result.recycle();
                result = scaledBitmap;
            }

            if (crop) {
                // Centres the crop window. In the example x = (200 - 200) >> 1 = 0 and y = (150 -
                // 100) >> 1 = 25, leaving 200x100.
                final Bitmap croppedBitmap = Bitmap.createBitmap(result, (result.getWidth() - THUMB_SIZE2) >> 1, (result.getHeight() - THUMB_SIZE) >> 1, THUMB_SIZE2, THUMB_SIZE);
                if (croppedBitmap != null && croppedBitmap != result) {
                    result.recycle();
                    result = croppedBitmap;
                    Log.i(TAG, "bitmap croped size=" + result.getWidth() + "x" + result.getHeight());
                }
            }
        } catch (OutOfMemoryError e) {
            // Only OutOfMemoryError is caught here, and it turns the result into null.
            LogUtils.e(TAG, "decode bitmap failed: " + e.getMessage());
            result = null;
        }
        return result;
    }

    /**
     * 获取一张图片
     *
     * @param urlString url网址
     * @return bitmap图片
     */
    public static Bitmap urlToBitmap(String urlString) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;

        // Returns null for an empty URL, a non-200 status, any caught exception, or data
        // BitmapFactory cannot decode. Both connect and read time out after 10 seconds.
        if (urlString == null || urlString.isEmpty()) {
            LogUtils.e(TAG, "urlToBitmap: URL is null or empty");
            return null;
        }

        try {
            // 创建URL对象
            URL url = new URL(urlString);
            // 打开连接
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000); // 10秒连接超时
            connection.setReadTimeout(10000);    // 10秒读取超时
            connection.setRequestMethod("GET");  // 使用GET方法

            // 检查HTTP响应码
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                LogUtils.e(TAG, "urlToBitmap: HTTP response code " + responseCode);
                // The finally block still runs on this return, so the connection is disconnected.
                return null;
            }

            // 获取输入流
            inputStream = connection.getInputStream();

            // 解码Bitmap
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (MalformedURLException e) {
            LogUtils.e(TAG, "urlToBitmap: Malformed URL - " + e.getMessage());
        } catch (IOException e) {
            LogUtils.e(TAG, "urlToBitmap: IO Exception - " + e.getMessage());
        } catch (Exception e) {
            LogUtils.e(TAG, "urlToBitmap: Unexpected error - " + e.getMessage());
        } finally {
            // 确保资源被释放
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, "urlToBitmap: Error closing input stream - " + e.getMessage());
                }
            }
            // Reached on every path once the connection is opened, including errors and the early
            // non-200 return.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return bitmap;
    }
}
