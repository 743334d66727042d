package com.mg.aigwxz;

public class AppConstants {
    /** Base URL of the app's server; the stand-in listens here. Tests may point it at another port. */
    public static String BASE_URL = "http://127.0.0.1:8080/";
    public static String CHANNEL = "official";
    public static String OAID = "";
    public static String TRACK_ID = "";
    public static boolean debugEnabled = false;
}
