// Stand-in for the zip helper library's com.leo618.zip.ZipManager (not served by a registry);
// the work is done by java.util.zip.
package com.leo618.zip;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 解压 zip 文件，在调用线程上执行并回调
 */
public class ZipManager {

    /**
     * 文件不是 zip 包时 onFinish 给出的说明
     */
    private static final String NOT_A_ZIP = "zip headers not found. probably not a zip file";

    /**
     * 解压到目标目录（不存在则创建），同名文件被覆盖
     *
     * @param targetZipFilePath zip 文件路径
     * @param destinationFolderPath 目标目录
     * @param callback 回调
     */
    public static void unzip(String targetZipFilePath, String destinationFolderPath, IZipCallback callback) {
        callback.onStart();
        ZipFile zipFile = null;
        try {
            try {
                zipFile = new ZipFile(targetZipFilePath);
            } catch (ZipException e) {
                callback.onFinish(false, NOT_A_ZIP);
                return;
            }
            File destination = new File(destinationFolderPath);
            int total = zipFile.size();
            int done = 0;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(destination, entry.getName());
                if (entry.isDirectory()) {
                    mkdirs(out);
                } else {
                    mkdirs(out.getParentFile());
                    copy(zipFile.getInputStream(entry), out);
                }
                done++;
                callback.onProgress(done * 100 / total);
            }
            callback.onFinish(true, "success");
        } catch (IOException e) {
            callback.onFinish(false, e.getMessage());
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void mkdirs(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
