/*
 * Builds the app's server locations from one base address and gives the current time in seconds.
 */
package in.wellatra.tamilutils.utils;

/**
 * All app specific locators put here
 */
public class CustomBuilder {
    public long getCurrentTime(){
        // Integer division drops the milliseconds, e.g. 1500 ms gives 1.
        return System.currentTimeMillis()/1000;
    }
    private static String baseUrl(){
        return "https://tips.example/tamilhealth";
    }
    public static String mainURL(){
        return baseUrl()+"/outfile.x";
    }
    public static String thumbURL(){
        // Ends with a slash, so callers append only a file name.
        return baseUrl()+"/THUMB/";
    }
    public static String imageURL(){
        return baseUrl()+"/IMAGE/";
    }
    public static String feedURL(){
        return baseUrl()+"/CONTENT/";
    }
    public static String playURL(){
        return "https://play.google.com/store/apps/details?id=in.androhead.tamilhealthtips";
    }
}
