/*
 * Encodes text as a QR code with ZXing and paints the module matrix into a black-and-white ARGB
 * bitmap of the requested size.
 */
package com.tools.common.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Description [二维码生成]
 */
public class QrCodeUtil {

    /**
     * 生成黑白二维码图片
     *
     * @param content    二维码内容
     * @param width      宽（像素）
     * @param height     高（像素）
     * @param withMargin true：四周留白边；false：不留白边
     * @return 内容为空、尺寸不合法或生成失败时返回null
     */
    public static Bitmap createQRImage(String content, int width, int height, boolean withMargin) {
        if (StringUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H adds the most redundancy, so a given content needs a denser matrix than at lower
        // levels.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, withMargin ? 2 : 0);
        BitMatrix matrix;
        try {
            // QRCodeWriter scales the matrix to width by height, so it can be read pixel for pixel
            // below; content too long for the chosen level makes encode throw, which yields null.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major layout matches setPixels with stride width: for width 200, pixel x 3,
                // y 2 lands at 2 * 200 + 3 = 403.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
