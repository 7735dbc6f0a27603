/*
 * Declares an empty utility class with no fields or methods.
 */
package com.lanvedor.utils;

public class ApplicationUtil {
}
