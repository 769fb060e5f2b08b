package com.ixvoro.cricket.prediction.util;

/**
 * Values shared by the screens: the backend's URLs and the latest prediction data.
 */
public class Global {

    /** The backend's address; every URL below is built on it. */
    public static String url_server = "http://localhost:8089/";

    public static String url_prediction_info = url_server + "prediction_info";
    public static String url_news = url_server + "news";
    public static String url_news_detail = url_server + "news_detail";
    public static String url_push_notification_register = url_server + "push_notification_register";

    public static String team_a = "", team_a_image = "", team_b = "", team_b_image = "";
    public static String match = "", series = "", stadium = "", time = "";
    public static String caption_1 = "", caption_2 = "", caption_3 = "";
    public static String url_audio = "", whatsapp_number = "", schedule = "";
    public static String package_1 = "", package_2 = "", package_3 = "";
}
