/*
 * Sends debug messages to Android's log under one fixed tag.
 */
package in.wellatra.tamilutils.utils;

import android.util.Log;

/**
 * Short logging helper.
 */
public class L {
    public static void m(String message){
        Log.d("tamilutils", message);
    }
}
