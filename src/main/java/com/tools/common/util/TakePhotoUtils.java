/*
 * Starts a camera capture or gallery pick from an Activity, optionally passes the image through
 * the system crop screen, and turns the final JPEG file into a downsampled Bitmap for a callback.
 * The state lives in static fields: the listener, the crop flag and the file the current step
 * writes to. Only one request can be pending, and a new call replaces the previous listener. The
 * page must forward its onActivityResult here; each result either starts the crop step or decodes
 * and reports. The listener is cleared before it is called, so each request ends exactly once with
 * onSuccess, onError or cancel.
 */
package com.tools.common.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Description [拍照、从相册选图、裁剪；结果在页面的onActivityResult中交给{@link #onActivityResult}处理]
 */
public class TakePhotoUtils {

    /**
     * The request codes let onActivityResult recognise its own results and tell the three steps
     * apart; results with any other code are ignored.
     */
    private static final int REQUEST_TAKE_PHOTO = 0x5A01;

    private static final int REQUEST_PICK_PICTURE = 0x5A02;

    private static final int REQUEST_CROP = 0x5A03;

    /**
     * 图片宽高的上限，超出时按比例缩小解码
     */
    private static final int MAX_SIZE = 1280;

    /**
     * Listener of the pending request. It is null once a result has been delivered, so later
     * results for the same request are dropped.
     */
    private static IComplateBitmapListener sListener;

    /**
     * Whether the current request passes through the crop step before decoding.
     */
    private static boolean sCrop;

    /**
     * File that the camera or crop activity writes into. onActivityResult reads it for take-photo
     * and crop results, and startCrop replaces it with the crop output file.
     */
    private static File sPhotoFile;

    /**
     * 图片获取结果回调
     */
    public interface IComplateBitmapListener {

        /**
         * @param bitmap 图片
         * @param path   图片文件路径
         */
        void onSuccess(Bitmap bitmap, String path);

        void onError(Exception e);

        void cancel();
    }

    /**
     * 拍照
     *
     * @param context  发起的页面（Activity）
     * @param crop     拍完后是否裁剪
     * @param listener 结果回调
     */
    public static void takePhone(Context context, boolean crop, IComplateBitmapListener listener) {
        // The context must be an Activity. Any other kind throws ClassCastException to the caller
        // before the listener is stored.
        Activity activity = (Activity) context;
        sListener = listener;
        sCrop = crop;
        try {
            // The camera writes the full image into this file through EXTRA_OUTPUT, so
            // onActivityResult reads sPhotoFile rather than the returned Intent.
            sPhotoFile = newImageFile(activity);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(activity, sPhotoFile));
            // The grants let the camera app write through the FileProvider content Uri produced by
            // toUri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (Exception e) {
            // For example, ActivityNotFoundException when no app handles the intent; it is
            // reported through onError and the listener is cleared.
            fail(e);
        }
    }

    /**
     * 从相册选图
     *
     * @param context  发起的页面（Activity）
     * @param crop     选完后是否裁剪
     * @param listener 结果回调
     */
    public static void takePicture(Context context, boolean crop, IComplateBitmapListener listener) {
        Activity activity = (Activity) context;
        sListener = listener;
        sCrop = crop;
        try {
            // The picked image comes back as a content Uri in data.getData(), which
            // onActivityResult copies into a local file.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(intent, REQUEST_PICK_PICTURE);
        } catch (Exception e) {
            fail(e);
        }
    }

    /**
     * 处理拍照、选图、裁剪的返回结果，其它请求忽略
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // Foreign request codes return at once, so a page can pass every result here.
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_PICK_PICTURE && requestCode != REQUEST_CROP) {
            return;
        }
        // A local copy lets the field be cleared before the callback runs, so the callback can
        // start a new request without that request's listener being wiped.
        IComplateBitmapListener listener = sListener;
        if (listener == null) {
            return;
        }
        // Any result other than RESULT_OK ends the request with cancel; this includes backing out
        // of the crop screen.
        if (resultCode != Activity.RESULT_OK) {
            sListener = null;
            listener.cancel();
            return;
        }
        try {
            File file;
            // Picked images are copied into a file of this class so that crop and decode work on a
            // plain path. Camera and crop results are already in sPhotoFile.
            if (requestCode == REQUEST_PICK_PICTURE) {
                if (data == null || data.getData() == null) {
                    throw new IllegalStateException("no picture selected");
                }
                file = newImageFile(activity);
                copy(activity, data.getData(), file);
            } else {
                file = sPhotoFile;
            }
            // The first result with sCrop set starts the crop and returns, leaving the listener
            // pending. The crop result carries REQUEST_CROP, skips this branch and decodes. Trace
            // with crop true: REQUEST_TAKE_PHOTO → startCrop → REQUEST_CROP → decode → onSuccess.
            if (requestCode != REQUEST_CROP && sCrop) {
                startCrop(activity, file);
                return;
            }
            // decode returns null when the file is not a readable image.
            Bitmap bitmap = decode(file);
            if (bitmap == null) {
                throw new IllegalStateException("cannot decode " + file);
            }
            sListener = null;
            listener.onSuccess(bitmap, file.getAbsolutePath());
        } catch (Exception e) {
            // Failures in copy, in starting the crop, or in decoding all end the request with
            // onError.
            fail(e);
        }
    }

    /**
     * 图片转为JPEG的Base64文本（含换行）
     */
    public static String bitmap2Base64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Every call uses JPEG quality 80, and the whole image is held in memory before encoding.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    private static void startCrop(Activity activity, File source) throws Exception {
        // The crop writes to a new file, so the source file (camera output or picked copy) is not
        // overwritten and stays on disk.
        sPhotoFile = newImageFile(activity);
        // If no app handles this action, startActivityForResult throws. The exception goes through
        // the catch in onActivityResult to onError.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(toUri(activity, source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(activity, sPhotoFile));
        // The ClipData carries the output Uri, so the read and write grants from the flags apply
        // to it as well as to the data Uri.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, toUri(activity, sPhotoFile)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Uses the app-specific external "photo" directory, or an internal "photo" directory when
     * getExternalFilesDir returns null. The directory is created on first use.
     */
    private static File newImageFile(Context context) {
        File dir = context.getExternalFilesDir("photo");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "photo");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 7.0起文件须通过FileProvider交给其它应用
     */
    private static Uri toUri(Context context, File file) {
        // The authority is the package name plus ".fileprovider", which must match a declared
        // FileProvider. getUriForFile throws IllegalArgumentException for files outside that
        // provider's configured paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    private static void copy(Context context, Uri uri, File target) throws Exception {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IllegalStateException("cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(target);
        try {
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } finally {
            // The finally block closes both streams even when a read or write throws.
            in.close();
            out.close();
        }
    }

    /**
     * Decodes in two passes. The first pass reads only the bounds. The sample size then doubles
     * until both sides fit MAX_SIZE. Example: 4000×3000 gives 2000×1500 at 2 and 1000×750 at 4, so
     * the sample size is 4. If the bounds cannot be read, outWidth and outHeight are -1, the loop
     * never runs, and the second decode returns null.
     */
    private static Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Clears the listener before calling it, so onError fires once; does nothing when no request
     * is pending.
     */
    private static void fail(Exception e) {
        IComplateBitmapListener listener = sListener;
        sListener = null;
        if (listener != null) {
            listener.onError(e);
        }
    }
}
