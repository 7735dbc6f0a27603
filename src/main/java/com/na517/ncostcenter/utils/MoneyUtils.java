/*
 * Static helpers for money values. Two turn numeric strings into grouped display text, and the
 * rest do double arithmetic through BigDecimal, rounding half up to two decimals unless a scale is
 * given.
 */
package com.na517.ncostcenter.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class MoneyUtils {

    public static String numberFormatMoney(String money) {
        // Uses the China-locale currency pattern, e.g. "1234.5" becomes the yuan symbol followed
        // by 1,234.50; non-numeric text throws NumberFormatException.
        NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.CHINA);
        if (!TextUtils.isEmpty(money))
            return nf.format(new BigDecimal(money));
        return "";
    }

    public static String bigDecimalMoney(String money) {
        if (!TextUtils.isEmpty(money)) {
            // Only whole numbers parse here; "12.5" throws NumberFormatException.
            BigDecimal a = new BigDecimal(Integer.parseInt(money));
            // The last group, four digits, sets the grouping size, so 123456789 becomes
            // 1,2345,6789.00 and 0 becomes .00.
            DecimalFormat df = new DecimalFormat(",###,####.00");
            return df.format(a);
        }
        return "";
    }

    public static double format2(double f) {
        // Going through Double.toString keeps the short decimal form, so 2.675 rounds to 2.68
        // rather than the 2.67 its exact binary value would give.
        BigDecimal bd = new BigDecimal(Double.toString(f));
        return bd.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * scale is the number of decimal places kept, rounded half up. For example, 1.005 × 3 with scale
     * 2 gives 3.02.
     */
    public static double multiplication(double first, double second, int scale) {
        BigDecimal fir = new BigDecimal(Double.toString(first));
        BigDecimal sec = new BigDecimal(Double.toString(second));
        return fir.multiply(sec).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double sum(double first, double second) {
        BigDecimal fir = new BigDecimal(Double.toString(first));
        BigDecimal sec = new BigDecimal(Double.toString(second));
        // E.g. 0.1 + 0.2 gives exactly 0.3 here.
        return fir.add(sec).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static double sub(double first, double second) {
        BigDecimal fir = new BigDecimal(Double.toString(first));
        BigDecimal sec = new BigDecimal(Double.toString(second));
        return fir.subtract(sec).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 两个Double数相除，并保留2位小数；任一数为0时返回0
     *
     * @param v1
     * @param v2
     * @return double
     */
    public static double divide(double v1, double v2) {
        // The early return also avoids the ArithmeticException BigDecimal throws for a zero
        // divisor; otherwise 10 ÷ 3 gives 3.33.
        if(v1 == 0 || v2 == 0){
            return 0;
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return new Double(b1.divide(b2,2,BigDecimal.ROUND_HALF_UP).doubleValue());
    }

}
