package com.elnorex.ad.constant;

/**
 * Fields are not final; a runtime write changes them app-wide.
 */
public class Constant {

    public static String GDTAppID = "gdt_app_id";
    public static String GDTTuiPingPosID = "gdt_tuiping_pos_id";
    /**
     * The menu's pay items show only while this is true.
     */
    public static boolean isRootPay = true;
}
