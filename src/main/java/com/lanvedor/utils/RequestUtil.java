package com.lanvedor.utils;

/**
 * 请求头中的用户信息，与 com.tools.share.util.RequestUtil 相同
 */
public class RequestUtil extends com.tools.share.util.RequestUtil {
}
