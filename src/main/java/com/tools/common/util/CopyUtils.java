/*
 * Copies an object graph by serializing it into an in-memory byte array and reading it back.
 */
package com.tools.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Description [深拷贝工具：通过序列化复制对象，对象及其成员须实现Serializable]
 */
public class CopyUtils {

    /**
     * 深拷贝
     *
     * @return 拷贝出的新对象；src为null或不可序列化时返回null
     */
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T src) {
        if (src == null) {
            return null;
        }
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            // This writes the whole reachable graph. Objects shared within it stay shared in the
            // copy, and transient fields are not copied. Any member that is not serializable
            // throws here, which makes the method return null.
            out.writeObject(src);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
            T copy = (T) in.readObject();
            in.close();
            return copy;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
