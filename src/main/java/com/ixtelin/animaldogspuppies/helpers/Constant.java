package com.ixtelin.animaldogspuppies.helpers;

/**
 * NATIVE_FB sets where native-ad rows fall among a page's wallpapers.
 */
public class Constant {
    /**
     * How many wallpapers stand between two native-ad rows.
     */
    public static final int NATIVE_FB = 5;
}
