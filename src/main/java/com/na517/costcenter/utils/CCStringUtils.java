/*
 * Turns doubles into short display text with at most two decimals, and rounds doubles half up to
 * two places.
 */
package com.na517.costcenter.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CCStringUtils {

    public static String convertDouble(double d) {
        String dS = "";
        DecimalFormat format = new DecimalFormat("########0.00");
        if (d == 0.0)
            return "0";
        // Cases by example: 12.0 splits to "12" and "0" and keeps "12"; 2.5 formats to "2.50" and
        // trims to "2.5"; 0.001 trims "0.00" to "0"; NaN has no dot and falls back to "0".
        String parts[] = String.valueOf(d).split("\\.");
        if (parts.length == 2) {
            if (parts[1].matches("^[0]{1,}")) {
                dS = parts[0];
            } else {
                dS = format.format(d);
                while (dS.endsWith("0")) {
                    dS = dS.substring(0, dS.length() - 1);
                }
                if (dS.endsWith(".")) {
                    dS = dS.substring(0, dS.length() - 1);
                }
            }
        } else {
            dS = "";
        }
        if (dS == null || dS.isEmpty()) dS = "0";
        return dS;
    }

    //浮点型保留两位小数  四舍五入
    public static double round2Dot(double u) {
        // The BigDecimal holds the shortest decimal form of u, so 1.005 rounds half up to 1.01.
        BigDecimal b = BigDecimal.valueOf(u);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
