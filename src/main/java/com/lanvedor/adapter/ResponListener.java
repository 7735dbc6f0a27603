/*
 * Single-method callback that hands back one chosen value of type T.
 */
package com.lanvedor.adapter;

/**
 * 选择结果回调
 */
public interface ResponListener<T> {

    void respon(T t);
}
