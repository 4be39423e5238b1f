package in.wellatra.tamilutils.utils;

import android.content.ContentValues;
import android.content.Context;

import in.wellatra.tamilutils.data.DataContract.DataEntry;

public class Utilities {
    /**
     * Sets the row with this id to the other favourite state, and returns the new state.
     */
    public static boolean favouriteSwitcher(boolean fav, long id, Context context){
        ContentValues values = new ContentValues();
        values.put(DataEntry.COL_DATA_FAV, fav ? 0 : 1);
        context.getContentResolver().update(DataEntry.CONTENT_URI, values,
                DataEntry.COL_XML_ID + "=?", new String[]{String.valueOf(id)});
        return !fav;
    }
}
