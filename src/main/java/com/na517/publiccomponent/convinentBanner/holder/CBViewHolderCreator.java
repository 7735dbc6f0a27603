/*
 * Factory the banner calls once for each page it instantiates.
 */
package com.na517.publiccomponent.convinentBanner.holder;

/**
 * 为轮播图的每一页创建Holder
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
