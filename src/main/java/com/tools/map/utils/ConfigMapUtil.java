/*
 * Declares a class that has no fields, methods or constructors.
 */
package com.tools.map.utils;

public class ConfigMapUtil {

}
