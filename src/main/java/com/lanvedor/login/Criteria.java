/*
 * Static checks on a password string, each returning one boolean. Precompiled regex find calls
 * test for lower case, upper case, digits or other characters; further checks cover length bounds
 * and three character scans: adjacent repeats, any repeat, and three-step runs. Callers combine
 * the results. Every method expects a non-null string.
 */
package com.lanvedor.login;

import java.util.regex.Pattern;

/**
 * 密码构成规则的判断
 */
public class Criteria {

    private static final Pattern LOW_CASE = Pattern.compile("[a-z]");
    private static final Pattern UP_CASE = Pattern.compile("[A-Z]");
    private static final Pattern DIGIT = Pattern.compile("[0-9]");
    /** 特殊字符：字母、数字以外的字符 */
    private static final Pattern SPECIAL = Pattern.compile("[^a-zA-Z0-9]");

    /**
     * 长度不少于6位
     */
    public static boolean minLength(String pwd) {
        return pwd.length() >= 6;
    }

    /**
     * 同时包含大写和小写字母
     */
    public static boolean multiCase(String pwd) {
        return isContainLowCase(pwd) && isContainUpCase(pwd);
    }

    /**
     * 包含数字
     */
    public static boolean containsDigit(String pwd) {
        return isContainDigetal(pwd);
    }

    /**
     * 包含特殊字符
     */
    public static boolean containsSymbol(String pwd) {
        return inputJudge(pwd);
    }

    /**
     * 没有相邻的重复字符，如"aa"
     */
    public static boolean noRepeat(String pwd) {
        // Only neighbouring characters are compared: "abca" passes, while "abba" fails at i = 2.
        // Strings shorter than 2 always pass.
        for (int i = 1; i < pwd.length(); i++) {
            if (pwd.charAt(i) == pwd.charAt(i - 1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 每个字符只出现一次
     */
    public static boolean noDuplicate(String pwd) {
        // For each index, the rest of the string is searched for the same character, which makes
        // this quadratic. "abca" fails because 'a' appears again at index 3; an empty string
        // passes.
        for (int i = 0; i < pwd.length(); i++) {
            if (pwd.indexOf(pwd.charAt(i), i + 1) >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 没有三个连续递增或递减的字符，如"abc"、"321"
     */
    public static boolean notSequential(String pwd) {
        // Two consecutive differences are compared. "135" has differences 2 and 2 and passes;
        // "cba" has -1 and -1 and fails. Strings shorter than 3 always pass.
        for (int i = 2; i < pwd.length(); i++) {
            int d1 = pwd.charAt(i - 1) - pwd.charAt(i - 2);
            int d2 = pwd.charAt(i) - pwd.charAt(i - 1);
            if (d1 == d2 && (d1 == 1 || d1 == -1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 包含小写字母
     */
    public static boolean isContainLowCase(String pwd) {
        return LOW_CASE.matcher(pwd).find();
    }

    /**
     * 包含大写字母
     */
    public static boolean isContainUpCase(String pwd) {
        return UP_CASE.matcher(pwd).find();
    }

    /**
     * 包含数字
     */
    public static boolean isContainDigetal(String pwd) {
        return DIGIT.matcher(pwd).find();
    }

    /**
     * 包含特殊字符
     */
    public static boolean inputJudge(String pwd) {
        return SPECIAL.matcher(pwd).find();
    }

    /**
     * 长度少于6位
     */
    public static boolean isLengthLessThan6(String pwd) {
        // Always the exact inverse of minLength.
        return pwd.length() < 6;
    }

    /**
     * 长度大于12位
     */
    public static boolean isLengthMoreThan12(String pwd) {
        return pwd.length() > 12;
    }

    /**
     * 长度大于15位
     */
    public static boolean isLengthMoreThan15(String pwd) {
        return pwd.length() > 15;
    }
}
