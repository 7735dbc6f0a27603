package com.na517;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.na517";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qnr";

  public static final String CASHIER_VERSION = "3";

}
