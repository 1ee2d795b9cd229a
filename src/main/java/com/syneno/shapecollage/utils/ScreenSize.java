package com.syneno.shapecollage.utils;

/**
 * The screen size in pixels, kept for the views that need it.
 */
public class ScreenSize {
    public static int width;
    public static int height;
}
