/*
 * Holds two shared static string settings, a base address and key code.
 */
package com.rendaza.milangames.Utility;

public class AppConstent {
    /**
     * Not final, so any class can reassign these at runtime.
     */
    public static String baseUrl = "https://api.example/";
    public static  String APPKeyCode = "myapp";
}
