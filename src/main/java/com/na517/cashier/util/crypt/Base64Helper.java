package com.na517.cashier.util.crypt;

/**
 * Base64编码（不换行），与 com.na517.cashier.util.sign.Base64Helper 相同
 */
public class Base64Helper extends com.na517.cashier.util.sign.Base64Helper {
}
