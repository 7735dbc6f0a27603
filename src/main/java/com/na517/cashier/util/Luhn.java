/*
 * check() runs the Luhn check on the number given to the constructor. It rejects null, strings
 * shorter than two characters, and any string with a character that is not a digit.
 */
package com.na517.cashier.util;

/**
 * 银行卡号Luhn(模10)校验：从右往左，偶数位数字乘2(大于9减9)，各位之和能被10整除即合法
 */
public class Luhn {

    private final String mNumber;

    public Luhn(String number) {
        this.mNumber = number;
    }

    public boolean check() {
        if (mNumber == null || mNumber.length() < 2) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        // Worked example with "18": the 8 is added as is, the 1 is doubled to 2, and the sum of 10
        // passes.
        for (int i = mNumber.length() - 1; i >= 0; i--) {
            char c = mNumber.charAt(i);
            if (c < '0' || c > '9') {
                // Spaces and dashes count as non-digits, so a formatted card number fails the
                // check.
                return false;
            }
            int digit = c - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}
