package com.evtavo.office;

/**
 * class aggregating all Android resources
 */
public final class R {
  public static final class mipmap {

    /**
     * 0x7F0E000C
     */
    public static final int ss_sheetbar_bg            = 0x7F0E000C;

    /**
     * 0x7F0E000D
     */
    public static final int ss_sheetbar_button_focus_left = 0x7F0E000D;

    /**
     * 0x7F0E000E
     */
    public static final int ss_sheetbar_button_focus_middle = 0x7F0E000E;

    /**
     * 0x7F0E000F
     */
    public static final int ss_sheetbar_button_focus_right = 0x7F0E000F;

    /**
     * 0x7F0E0010
     */
    public static final int ss_sheetbar_button_normal_left = 0x7F0E0010;

    /**
     * 0x7F0E0011
     */
    public static final int ss_sheetbar_button_normal_middle = 0x7F0E0011;

    /**
     * 0x7F0E0012
     */
    public static final int ss_sheetbar_button_normal_right = 0x7F0E0012;

    /**
     * 0x7F0E0013
     */
    public static final int ss_sheetbar_button_push_left = 0x7F0E0013;

    /**
     * 0x7F0E0014
     */
    public static final int ss_sheetbar_button_push_middle = 0x7F0E0014;

    /**
     * 0x7F0E0015
     */
    public static final int ss_sheetbar_button_push_right = 0x7F0E0015;

    /**
     * 0x7F0E0016
     */
    public static final int ss_sheetbar_separated_horizontal = 0x7F0E0016;

    /**
     * 0x7F0E0017
     */
    public static final int ss_sheetbar_shadow_left   = 0x7F0E0017;

    /**
     * 0x7F0E0018
     */
    public static final int ss_sheetbar_shadow_right  = 0x7F0E0018;

    private mipmap() {}
  }

  public static final class string {

    /**
     * 0x7F110070
     */
    public static final int app_name                  = 0x7F110070;

    private string() {}
  }
  private R() {}
}
