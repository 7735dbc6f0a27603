/*
 * Produces uppercase hexadecimal MD5 digests through one shared instance. md5 and getMd5String
 * first pad the input with the tail of a fixed 64-character string, while customeMd5 hashes the
 * input as given. Both encode the 16 digest bytes the same way and return null when the MD5
 * algorithm is unavailable.
 */
package com.lanvedor.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AccoundMd5 {
    private static AccoundMd5 instance = new AccoundMd5();
    public static AccoundMd5 getInstance()
    {
        return instance;
    }

    /**
     * Keeps content and fills it out to 64 characters from the fixed string, e.g. 3 input
     * characters take the string's characters from index 3 onward; input longer than 64 characters
     * throws StringIndexOutOfBoundsException.
     */
    public String subStringMD5(String content)
    {
        String endString = "47390b39-692a-4ed5-bbbb-15ccb2016c5955959049-8f3d-4ae6-843a-e6b1";
        return content + endString.substring(content.length());
    }

    public String md5(String content)
    {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that encoding.
            digest.update(subStringMD5(content).getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer("");
            for(int i=0; i<messageDigest.length; i++)
            {
                int tmp = messageDigest[i];
                // Turns the signed byte into 0..255, e.g. -1 becomes 255 and prints as "ff"; the
                // zero pad keeps every byte at two digits, so 10 prints "0a" and the result is
                // always 32 characters.
                if(tmp < 0)	tmp += 256;
                if(tmp < 16) hexString.append("0");
                hexString.append(Integer.toHexString(tmp));
            }
            return hexString.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 自定义md5(加密方式特殊接口提供加密支持)
     * @param md5
     * @return
     */
    public String customeMd5(String md5)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(md5.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer("");
            for(int i=0; i<messageDigest.length; i++)
            {
                int tmp = messageDigest[i];
                if(tmp < 0)	tmp += 256;
                if(tmp < 16) hexString.append("0");
                hexString.append(Integer.toHexString(tmp));
            }
            return hexString.toString().toUpperCase();
        }
        catch(NoSuchAlgorithmException ne)
        {
            ne.printStackTrace();
        }
        return null;
    }

    public String getMd5String(String content)
    {
        return md5(content);
    }
}
