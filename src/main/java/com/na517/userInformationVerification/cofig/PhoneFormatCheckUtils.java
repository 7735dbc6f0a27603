/*
 * Matches a string against anchored mainland and Hong Kong mobile patterns, passes mail checks to
 * StringUtils.checkEmail, and masks credential numbers by keeping a few characters at each end.
 */
package com.na517.userInformationVerification.cofig;

import com.tools.common.util.StringUtils;

import java.util.regex.Pattern;

/**
 * 手机号、邮箱格式校验及证件号脱敏
 */
public class PhoneFormatCheckUtils {

    /**
     * 大陆手机号：1开头，第二位3-9，共11位
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 香港手机号：5、6、8、9开头，共8位
     */
    private static final Pattern HK_PHONE = Pattern.compile("^[5689]\\d{7}$");

    /**
     * 是否为大陆或香港手机号
     */
    public static boolean isPhoneLegal(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return false;
        }
        // Both patterns are anchored, so "13812345678" passes, while a leading "+86" or any space
        // fails.
        return CHINA_PHONE.matcher(phone).matches() || HK_PHONE.matcher(phone).matches();
    }

    /**
     * 邮箱格式是否正确
     */
    public static boolean isMailFormat(String mail) {
        return StringUtils.checkEmail(mail);
    }

    /**
     * 证件号脱敏：8位及以上保留前3位和后4位，3到7位保留首尾各1位，其余用*代替；更短的原样返回
     */
    public static String formatCredentials(String credentials) {
        if (StringUtils.isEmpty(credentials) || credentials.length() < 3) {
            return credentials;
        }
        // A 10-character value keeps 3 head and 4 tail characters with 3 stars between them; a
        // 5-character value keeps 1 and 1 with 3 stars; "abc" becomes "a*c".
        int head = credentials.length() >= 8 ? 3 : 1;
        int tail = credentials.length() >= 8 ? 4 : 1;
        StringBuilder builder = new StringBuilder(credentials.substring(0, head));
        for (int i = head; i < credentials.length() - tail; i++) {
            builder.append('*');
        }
        builder.append(credentials.substring(credentials.length() - tail));
        return builder.toString();
    }
}
