package com.lanvedor.utils;

/**
 * 深拷贝工具，与 com.tools.common.util.CopyUtils 相同
 */
public class CopyUtils extends com.tools.common.util.CopyUtils {
}
