package in.wellatra.tamilutils.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class DataContract {
    public static final String CONTENT_AUTHORITY = "in.androhead.tamilhealthtips";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    public static final String PATH_ITEMS="xmldata";

    public static final class DataEntry implements BaseColumns{
        public static final String TABLE_NAME ="xmldata";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
        		.appendPath(PATH_ITEMS).build();
        /**
         * Directory type for the whole table; getType returns it for the base path.
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_ITEMS;
        /**
         * Single-row type; getType returns it for the base path plus one more segment.
         */
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_ITEMS;
        public static Uri buildDataItemUri(long id){
            // Appends the id as a last path segment, e.g. 7 gives xmldata/7.
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
        /**
         * BaseColumns adds _ID; these name the remaining columns of the table.
         */
        public static final String COL_XML_ITEM ="item";
        public static final String COL_XML_ID ="id";
        public static final String COL_XML_TITLE ="title";
        public static final String COL_XML_ENGLISH_TITLE ="eng_title";
        public static final String COL_XML_DETAIL_DATA ="data";
        public static final String COL_DATA_FAV="is_fav";
        public static final String COL_XML_AUTHOR="author";
        public static final String COL_XML_VEG="is_veg";
        public static final String COL_LAST_UPDATED ="last_updated";
    }
}
