/*
 * Callback fired when budget checking ends; it carries no result.
 */
package com.lanvedor.data.interfaces;

/**
 * 预算判断结束（无论是否超预算、是否请求成功）的回调
 */
public interface IHandleBudget {

    void onComplete();
}
