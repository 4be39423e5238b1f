/*
 * Exercises DataProvider through the ContentResolver on a fresh database for each test, covering
 * queries, MIME types, insert, update, bulk insert and the favourite toggle in Utilities.
 * MainActivityTest reuses the row helper.
 */
package in.wellatra.tamilutils.data;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.wellatra.tamilutils.data.DataContract.DataEntry;
import in.wellatra.tamilutils.utils.Utilities;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * The detail is the title plus " detail", which rowTapShowsItsDetail expects to see in the
     * dialog.
     */
    public static ContentValues row(long id, String title, int fav) {
        ContentValues values = new ContentValues();
        values.put(DataEntry.COL_XML_ID, id);
        values.put(DataEntry.COL_XML_TITLE, title);
        values.put(DataEntry.COL_XML_DETAIL_DATA, title + " detail");
        values.put(DataEntry.COL_DATA_FAV, fav);
        return values;
    }

    /**
     * Joins titles with single spaces in descending COL_XML_ID order, so ids 3, 2 and 1 read "c b
     * a". It also checks that the cursor was given the table URI for change notification.
     */
    private String titles(String selection, String... args) {
        StringBuilder titles = new StringBuilder();
        try (Cursor cursor = resolver.query(DataEntry.CONTENT_URI, new String[]{DataEntry.COL_XML_TITLE},
                selection, args, DataEntry.COL_XML_ID + " DESC")) {
            assertEquals(DataEntry.CONTENT_URI, cursor.getNotificationUri());
            while (cursor.moveToNext()) titles.append(cursor.getString(0)).append(' ');
        }
        return titles.toString().trim();
    }

    @Test
    public void queryFiltersAndSorts() {
        resolver.bulkInsert(DataEntry.CONTENT_URI, new ContentValues[]{row(1, "a", 0), row(2, "b", 1), row(3, "c", 1)});
        // Only ids 2 and 3 have fav 1, and the descending sort puts 3 first.
        assertEquals("c b", titles(DataEntry.COL_DATA_FAV + "=?", "1"));
    }

    @Test
    public void getTypeTellsDirFromItemAndRefusesOthers() {
        DataProvider provider = (DataProvider) resolver
                .acquireContentProviderClient(DataContract.CONTENT_AUTHORITY).getLocalContentProvider();
        assertEquals(DataEntry.CONTENT_TYPE, provider.getType(DataEntry.CONTENT_URI));
        assertEquals(DataEntry.CONTENT_ITEM_TYPE, provider.getType(DataEntry.buildDataItemUri(7)));
        assertThrows(UnsupportedOperationException.class,
                () -> provider.getType(DataContract.BASE_CONTENT_URI.buildUpon().appendPath("other").build()));
    }

    @Test
    public void insertReturnsRowUriReplacesClashAndNotifies() {
        Uri first = resolver.insert(DataEntry.CONTENT_URI, row(5, "old", 0));
        // On a fresh table the first row gets _ID 1, and the returned URI names that _ID rather
        // than the COL_XML_ID of 5.
        assertEquals(DataEntry.buildDataItemUri(1), first);
        assertEquals(DataEntry.CONTENT_URI, shadowOf(resolver).getNotifiedUris().get(0).uri);
        resolver.insert(DataEntry.CONTENT_URI, row(5, "new", 0));
        // The second insert shares COL_XML_ID 5, so it replaces the first row and only "new"
        // remains.
        assertEquals("new", titles(null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(first, row(6, "x", 0)));
    }

    @Test
    public void updateCountsRowsAndNotifiesOnlyOnChange() {
        resolver.bulkInsert(DataEntry.CONTENT_URI, new ContentValues[]{row(1, "a", 0), row(2, "b", 0)});
        shadowOf(resolver).getNotifiedUris().clear();
        ContentValues fav = new ContentValues();
        fav.put(DataEntry.COL_DATA_FAV, 1);
        // No row has id 9, so the count is 0 and nothing is notified. Updating all rows then
        // returns 2 with one notification.
        assertEquals(0, resolver.update(DataEntry.CONTENT_URI, fav, DataEntry.COL_XML_ID + "=?", new String[]{"9"}));
        assertTrue(shadowOf(resolver).getNotifiedUris().isEmpty());
        assertEquals(2, resolver.update(DataEntry.CONTENT_URI, fav, null, null));
        assertEquals(1, shadowOf(resolver).getNotifiedUris().size());
        assertEquals(0, resolver.delete(DataEntry.CONTENT_URI, null, null));
    }

    @Test
    public void bulkInsertSkipsClashingRow() {
        resolver.insert(DataEntry.CONTENT_URI, row(1, "a", 0));
        // Id 1 already exists, so that value set is skipped and the count is 2; the old "a" row
        // stays.
        assertEquals(2, resolver.bulkInsert(DataEntry.CONTENT_URI,
                new ContentValues[]{row(1, "clash", 0), row(2, "b", 0), row(3, "c", 0)}));
        assertEquals("c b a", titles(null));
    }

    @Test
    public void favouriteSwitcherFlipsTheRowBothWays() {
        resolver.insert(DataEntry.CONTENT_URI, row(4, "a", 0));
        resolver.insert(DataEntry.CONTENT_URI, row(5, "b", 0));
        // Passing the current state false sets fav to 1 and returns true. Row 4 is untouched,
        // because the update matches COL_XML_ID 5 only.
        assertTrue(Utilities.favouriteSwitcher(false, 5, RuntimeEnvironment.getApplication()));
        assertEquals("b", titles(DataEntry.COL_DATA_FAV + "=1"));
        assertFalse(Utilities.favouriteSwitcher(true, 5, RuntimeEnvironment.getApplication()));
        assertEquals("", titles(DataEntry.COL_DATA_FAV + "=1"));
    }
}
