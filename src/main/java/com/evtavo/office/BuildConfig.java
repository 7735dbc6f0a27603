package com.evtavo.office;

public final class BuildConfig {

  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "com.evtavo.office";

  /** The Build Type used to build this library. */
  public static final String BUILD_TYPE = "release";

  /** The Flavor used to build this library. */
  public static final String FLAVOR = "qnr";

  public static final String CASHIER_VERSION = "3";
}
