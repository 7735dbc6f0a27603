package com.lanvedor.model;

/**
 * 当前勾选下的分享内容，与 com.na517.car.activity.share.ShareOrderContentRequest 相同
 */
public class ShareOrderContentRequest extends com.na517.car.activity.share.ShareOrderContentRequest {
}
