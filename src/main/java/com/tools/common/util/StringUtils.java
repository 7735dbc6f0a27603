/*
 * String helpers for emptiness and format checks, masking of phone, e-mail and ID numbers, and
 * parsing of Chinese resident ID numbers. The ID helpers share birthPart, which takes the yyyyMMdd
 * birth digits from an 18-digit number or from a 15-digit one padded with "19", and checkCertiCode
 * layers character, date and checksum checks on top.
 */
package com.tools.common.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Description [字符串操作类：判空、校验、脱敏显示、证件号解析]
 */
public class StringUtils {

    /**
     * 身份证前17位的加权因子
     */
    private static final int[] ID_CARD_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 加权和对11取余后对应的校验码
     */
    private static final char[] ID_CARD_CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");

    /**
     * 判断字符串是否为null或长度为0
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 判断字符串是否不为空
     */
    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * 判断字符串是否为null或长度为0
     */
    public static boolean isNullOrEmpty(CharSequence str) {
        return isEmpty(str);
    }

    /**
     * 判断是否全为数字（不能为空）
     */
    public static boolean checkFigure(String str) {
        // checkFigure needs at least one digit (+), while isNumber below accepts the empty string
        // (*).
        return str != null && str.matches("[0-9]+");
    }

    /**
     * 判断是否只含数字，空串视为合法（选填的号码）
     */
    public static boolean isNumber(String str) {
        return str != null && str.matches("[0-9]*");
    }

    /**
     * 判断是否为大陆手机号
     */
    public static boolean isMoblie(String mobile) {
        // Eleven digits starting with 1 whose second digit is 3 to 9; spaces or a +86 prefix fail.
        return mobile != null && mobile.matches("1[3-9][0-9]{9}");
    }

    /**
     * 校验邮箱格式
     */
    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 根据日期（yyyy-MM-dd）返回星期几
     */
    public static String getWeek(String date) {
        return DateUtil.dateToWeek(date, "yyyy-MM-dd");
    }

    /**
     * 获取本机IP地址，获取不到时返回null
     */
    public static String getLocalIP(Context context) {
        return DeviceUtil.getNetIPAdress(context);
    }

    /**
     * 去掉末尾的指定字符串（如拼接后多余的逗号）
     */
    public static void deleteLastChar(StringBuilder builder, String lastChar) {
        if (builder == null || isEmpty(lastChar)) {
            return;
        }
        int start = builder.length() - lastChar.length();
        // Deletes only when the builder really ends with lastChar: "a,b," with "," has start 3 and
        // a match at 3, giving "a,b"; "a,b" is left unchanged.
        if (start >= 0 && builder.indexOf(lastChar, start) == start) {
            builder.delete(start, builder.length());
        }
    }

    /**
     * 按分隔符拆分为列表
     */
    public static ArrayList<String> stringToArrayList(String str, String separator) {
        ArrayList<String> list = new ArrayList<String>();
        if (isEmpty(str)) {
            return list;
        }
        // Pattern.quote treats the separator literally, so "|" or "." split as plain text, and
        // limit -1 keeps trailing empties: "a,,b," gives [a, "", b, ""].
        for (String item : str.split(Pattern.quote(separator), -1)) {
            list.add(item);
        }
        return list;
    }

    /**
     * 用分隔符重新拼接列表
     */
    public static String reSplitArray(ArrayList<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        if (list == null) {
            return "";
        }
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /**
     * 手机号脱敏：保留前3位和第8位起的内容，如13812345678显示为138****5678
     */
    public static String hidePhone(String phone) {
        if (isEmpty(phone)) {
            return null;
        }
        // Seven characters or fewer cannot keep a tail, so the whole value becomes four stars;
        // "1234567890" gives "123****890".
        if (phone.length() <= 7) {
            return "****";
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 将字符串中间的count个字符替换为*
     */
    public static String hideMiddleStr(int count, String str) {
        if (isEmpty(str) || count <= 0) {
            return str;
        }
        if (str.length() <= count) {
            return stars(str.length());
        }
        // The masked run is centered with any odd leftover going to the right: "abcdefgh" with
        // count 3 gives start (8 - 3) / 2 = 2 and "ab***fgh".
        int start = (str.length() - count) / 2;
        return str.substring(0, start) + stars(count) + str.substring(start + count);
    }

    /**
     * 邮箱脱敏：用户名只保留首字符，如abc@x.com显示为a***@x.com
     */
    public static String hideEmail(String email) {
        if (isEmpty(email)) {
            return email;
        }
        int at = email.indexOf('@');
        // -1 means no '@' and 0 means an empty user name; both return the input unchanged. Three
        // stars replace the rest of the user name whatever its length.
        if (at <= 0) {
            return email;
        }
        return email.charAt(0) + "***" + email.substring(at);
    }

    /**
     * 证件号脱敏
     *
     * @param idNum 证件号/卡号
     * @param type  0：身份证，保留前6位和后4位；20：银行卡，保留前4位和后4位；其它证件保留前2位和后2位
     */
    public static String hideIdCardNum(String idNum, int type) {
        if (isEmpty(idNum)) {
            return idNum;
        }
        int head;
        int tail;
        if (type == 0) {
            head = 6;
            tail = 4;
        } else if (type == 20) {
            head = 4;
            tail = 4;
        } else {
            head = 2;
            tail = 2;
        }
        // Numbers no longer than head plus tail are returned unmasked; a 16-digit bank card (type
        // 20) becomes 4 digits, 8 stars and 4 digits.
        if (idNum.length() <= head + tail) {
            return idNum;
        }
        return idNum.substring(0, head) + stars(idNum.length() - head - tail)
                + idNum.substring(idNum.length() - tail);
    }

    /**
     * 从身份证号中取出生日期，格式yyyy-MM-dd；号码长度不对时返回空串
     */
    public static String getBirthInfo(String idCard) {
        String birth = birthPart(idCard);
        if (birth == null) {
            return "";
        }
        // The birth digits are sliced without validation; a 15-digit number with "850312" at
        // positions 7 to 12 gives "1985-03-12".
        return birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8);
    }

    /**
     * 根据身份证号判断性别
     *
     * @return 0：女，1：男
     */
    public static int getIdCardSex(String idCard) {
        if (idCard == null) {
            return 1;
        }
        String card = idCard.trim();
        char sexChar;
        // The sex digit is the 17th character of an 18-digit number or the last of a 15-digit one,
        // and even means female, so '4' gives 0; null, other lengths and non-digits all fall back
        // to 1.
        if (card.length() == 18) {
            sexChar = card.charAt(16);
        } else if (card.length() == 15) {
            sexChar = card.charAt(14);
        } else {
            return 1;
        }
        if (!Character.isDigit(sexChar)) {
            return 1;
        }
        return (sexChar - '0') % 2 == 0 ? 0 : 1;
    }

    /**
     * 把生日格式化为yyyy-MM-dd（去掉时间部分）
     */
    public static String formatBrithday(String birthday) {
        if (isEmpty(birthday)) {
            return birthday;
        }
        String date = birthday.trim();
        // Only the part before the first space is kept and slashes become dashes: "1990/01/02
        // 00:00:00" gives "1990-01-02"; other layouts pass through as they are.
        int space = date.indexOf(' ');
        if (space > 0) {
            date = date.substring(0, space);
        }
        return date.replace('/', '-');
    }

    /**
     * 校验身份证号
     *
     * @return 0：合法；1：长度不对；2：含非法字符；3：出生日期不对；4：校验位不对
     */
    public static int checkCertiCode(String idCard) {
        if (idCard == null) {
            return 1;
        }
        // Upper-casing lets a lowercase x check character pass both the pattern and the checksum
        // comparison.
        String card = idCard.trim().toUpperCase();
        if (card.length() != 18 && card.length() != 15) {
            return 1;
        }
        if (card.length() == 15 ? !card.matches("[0-9]{15}") : !card.matches("[0-9]{17}[0-9X]")) {
            return 2;
        }
        String birth = birthPart(card);
        int year = Integer.parseInt(birth.substring(0, 4));
        int month = Integer.parseInt(birth.substring(4, 6));
        int day = Integer.parseInt(birth.substring(6, 8));
        Calendar calendar = Calendar.getInstance();
        // A non-lenient Calendar defers validation until the time is computed, so getTimeInMillis
        // is what throws for dates such as month 13 or February 30.
        calendar.setLenient(false);
        try {
            calendar.clear();
            calendar.set(year, month - 1, day);
            calendar.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return 3;
        }
        if (year < 1900 || calendar.after(Calendar.getInstance())) {
            return 3;
        }
        if (card.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (card.charAt(i) - '0') * ID_CARD_WEIGHT[i];
            }
            // Only 18-digit numbers reach this check. The weighted sum of the first 17 digits
            // modulo 11 indexes ID_CARD_CHECK_CODE: a sum of 100 leaves 1, so the 18th character
            // must be '0'.
            if (ID_CARD_CHECK_CODE[sum % 11] != card.charAt(17)) {
                return 4;
            }
        }
        return 0;
    }

    /**
     * 身份证号是否合法
     */
    public static boolean validateIdCard(String idCard) {
        return checkCertiCode(idCard) == 0;
    }

    /**
     * 姓名中是否含特殊字符
     *
     * @param name      姓名
     * @param isChinese true：中文姓名，可含汉字、字母、/、·、.和空格；false：英文姓名，可含字母、/和空格
     */
    public static boolean isHasSpecialChar(String name, boolean isChinese) {
        if (isEmpty(name)) {
            return false;
        }
        // Filtering removes every disallowed character, so any difference from the input means at
        // least one was present; empty input counts as clean.
        return !name.equals(filtration(name, isChinese));
    }

    /**
     * 过滤姓名中的特殊字符，规则同{@link #isHasSpecialChar(String, boolean)}
     */
    public static String filtration(String name, boolean isChinese) {
        if (isEmpty(name)) {
            return name;
        }
        String regex = isChinese ? "[^\\u4e00-\\u9fa5A-Za-z/·. ]" : "[^A-Za-z/ ]";
        return name.replaceAll(regex, "");
    }

    /**
     * 检查输入内容是否不含非法字符（< > ' " \ % &以及表情符号）
     *
     * @return true：合法
     */
    public static boolean checkUnVaildeChars(String str) {
        if (isEmpty(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Characters outside the Basic Multilingual Plane, including most emoji, arrive as
            // surrogate pairs and are rejected; symbols inside it are not caught by this test.
            if ("<>'\"\\%&".indexOf(c) >= 0 || Character.isSurrogate(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 取身份证中的出生日期yyyyMMdd，15位号码补全19xx
     */
    private static String birthPart(String idCard) {
        if (idCard == null) {
            return null;
        }
        String card = idCard.trim();
        if (card.length() == 18) {
            return card.substring(6, 14);
        } else if (card.length() == 15) {
            return "19" + card.substring(6, 12);
        }
        return null;
    }

    private static String stars(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append('*');
        }
        return builder.toString();
    }
}
