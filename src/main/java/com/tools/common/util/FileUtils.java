/*
 * Deletes files and directory trees, and stores or loads a single object with Java serialization.
 * Failures come back as boolean or null results rather than exceptions.
 */
package com.tools.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Description [文件操作：删除文件/目录，用序列化读写对象]
 */
public class FileUtils {

    /**
     * 删除文件；是目录时连同其中所有内容一起删除
     */
    public static void deleteAllFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, which ends the recursion. Children go first
        // because a directory can only be deleted once empty. Individual delete results are not
        // checked.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAllFiles(child);
            }
        }
        file.delete();
    }

    /**
     * 删除目录下的指定文件
     *
     * @return 文件已不存在时返回true
     */
    public static boolean deleteFile(String dir, String fileName) {
        File file = new File(dir, fileName);
        // A missing file returns true without calling delete.
        return !file.exists() || file.delete();
    }

    /**
     * 把对象序列化保存到文件，目录不存在时先创建；对象须可序列化
     *
     * @return 是否保存成功
     */
    public static boolean saveObjectToFile(String dir, String fileName, Object obj) {
        File directory = new File(dir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            // Overwrites any existing file. An object that isn't Serializable throws
            // NotSerializableException, which is caught and returns false.
            out = new ObjectOutputStream(new FileOutputStream(new File(directory, fileName)));
            out.writeObject(obj);
            return true;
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
    }

    /**
     * 读取saveObjectToFile保存的对象
     *
     * @return 文件不存在或读取失败时返回null
     */
    public static Object getObjectFromFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The stored object comes back as Object for the caller to cast. Its class must still
            // be loadable and compatible, or null is returned.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
