/*
 * Opens the app's SQLite file and builds its single tips table the first time the database is
 * created.
 */
package in.wellatra.tamilutils.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.wellatra.tamilutils.data.DataContract.DataEntry;

/**
 * Creates the one table the provider serves. COL_XML_ID is unique, so insert can replace a row
 * with a clashing id and bulkInsert skips it.
 */
public class DataDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "data.db";
    private static final int DATABASE_VERSION = 1;

    public DataDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _ID as INTEGER PRIMARY KEY is SQLite's rowid, so it is numbered automatically from 1 on
        // an empty table. COL_DATA_FAV and COL_XML_VEG default to 0, so a row inserted without
        // them, like the tests' rows that set no veg value, reads 0 there.
        db.execSQL("CREATE TABLE " + DataEntry.TABLE_NAME + " ("
                + DataEntry._ID + " INTEGER PRIMARY KEY, "
                + DataEntry.COL_XML_ITEM + " TEXT, "
                + DataEntry.COL_XML_ID + " INTEGER UNIQUE, "
                + DataEntry.COL_XML_TITLE + " TEXT, "
                + DataEntry.COL_XML_ENGLISH_TITLE + " TEXT, "
                + DataEntry.COL_XML_DETAIL_DATA + " TEXT, "
                + DataEntry.COL_DATA_FAV + " INTEGER DEFAULT 0, "
                + DataEntry.COL_XML_AUTHOR + " TEXT, "
                + DataEntry.COL_XML_VEG + " INTEGER DEFAULT 0, "
                + DataEntry.COL_LAST_UPDATED + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
