/*
 * Exposes one SQLite table, opened through DataDBHelper, as a content provider. Queries, updates
 * and bulk inserts act on that table whatever the URI, while getType and insert go through the URI
 * matcher and throw for anything outside the items paths. Writes that change rows notify the
 * content resolver on the caller's URI, and query registers its cursor on the same URI. Cursors
 * obtained here therefore learn of changes made through this provider.
 */
package in.wellatra.tamilutils.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import in.wellatra.tamilutils.utils.L;

public class DataProvider extends ContentProvider {
    /**
     * Maps the items path to DATA and the items path plus any single further segment to
     * DATA_WITH_ID; every other URI yields NO_MATCH.
     */
    private static final UriMatcher URI_MATCHER=buildUriMatcher();
    private DataDBHelper dbHelper;
    private static final int DATA=100;
    private static final int DATA_WITH_ID =101;

    @Override
    public boolean onCreate() {
        // DB conn
        dbHelper = new DataDBHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Grouping and having are not used; the selection, its arguments and the sort order come
        // straight from the caller.
        Cursor cursor=dbHelper.getReadableDatabase().query(
                DataContract.DataEntry.TABLE_NAME,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder
        );
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        String toReturn;
        switch (URI_MATCHER.match(uri)){
            case DATA:
                L.m("Data");
                toReturn = DataContract.DataEntry.CONTENT_TYPE;
                break;
            case DATA_WITH_ID:
                L.m("Data with ID");
                toReturn = DataContract.DataEntry.CONTENT_ITEM_TYPE;
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return toReturn;
    }


    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        Uri toReturn;
        SQLiteDatabase dataDB= dbHelper.getWritableDatabase();
        switch (URI_MATCHER.match(uri)){
            case DATA:
                // A row that conflicts with an existing unique key replaces it instead of failing;
                // a positive row id builds the item URI and triggers a notification, otherwise
                // null is returned and no one is notified.
                long _id=dataDB.insertWithOnConflict(DataContract.DataEntry.TABLE_NAME,null,values,SQLiteDatabase.CONFLICT_REPLACE);
                if(_id>0){
                    toReturn=DataContract.DataEntry.buildDataItemUri(_id);
                    getContext().getContentResolver().notifyChange(uri, null);
                }else{
                    toReturn=null;
                }
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return toReturn;
    }

    /**
     * Always reports zero rows deleted and does not touch the database.
     */
    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // not in use
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase dataDB = dbHelper.getWritableDatabase();
        int rowsUpdated=dataDB.update(
                DataContract.DataEntry.TABLE_NAME,
                values,
                selection,
                selectionArgs
        );
        // Notifies only when at least one row changed, so an update that matches nothing wakes no
        // observers.
        if (rowsUpdated > 0) {
            L.m("Notifying contentResolover");
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
    }
    private static UriMatcher buildUriMatcher(){
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(DataContract.CONTENT_AUTHORITY, DataContract.PATH_ITEMS, DATA);
        uriMatcher.addURI(DataContract.CONTENT_AUTHORITY, DataContract.PATH_ITEMS + "/*", DATA_WITH_ID);
        return uriMatcher;
    }
    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsInserted = 0;
        // A single transaction commits the whole batch at once; an insert that fails returns -1
        // and is simply not counted, so five values with one failure return 4.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                long _id = db.insert(DataContract.DataEntry.TABLE_NAME, null, value);
                if (_id != -1) {
                    rowsInserted++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The notification is sent even when no row was inserted.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsInserted;
    }
}
