/*
 * Robolectric tests that drive MainActivity through its RecyclerView and the app's content
 * resolver. Rows inserted into the provider must appear in the list, tapping a row's star must
 * switch its icon and show a snackbar, and tapping a row must open a dialog with its detail.
 * Helpers launch the activity, poll the main looper until a condition holds, and lay out the list
 * so view holders exist. Each test waits for the adapter's cursor before it touches any holder.
 */
package in.wellatra.tamilutils;

import static in.wellatra.tamilutils.data.DataProviderTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import in.wellatra.tamilutils.adapters.MyDataAdapter;
import in.wellatra.tamilutils.data.DataContract.DataEntry;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private RecyclerView list;
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is taken as the first child of the content view, so the activity's layout must
        // put the RecyclerView there.
        list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and draining the main looper each round, so background
     * work has about five seconds to deliver before the assertion fails.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private Cursor shown() {
        return ((MyDataAdapter) list.getAdapter()).getCursor();
    }

    /**
     * Measuring and laying out at 480 by 800 makes the RecyclerView bind holders, without which
     * findViewHolderForAdapterPosition returns null.
     */
    private MyDataAdapter.DataHolder holder(int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return (MyDataAdapter.DataHolder) list.findViewHolderForAdapterPosition(position);
    }

    private int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsRowsTheProviderGains() throws Exception {
        launch();
        await(() -> shown() != null);
        // The provider starts empty here, so later inserts must reach the list without relaunching
        // the activity.
        assertEquals(0, list.getAdapter().getItemCount());
        resolver.insert(DataEntry.CONTENT_URI, row(7, "first", 1));
        resolver.insert(DataEntry.CONTENT_URI, row(8, "second", 0));
        await(() -> list.getAdapter().getItemCount() == 2);
        MyDataAdapter.DataHolder first = holder(0), second = holder(1);
        assertEquals("first", first.titleView.getText().toString());
        // The third argument of row sets the favourite: 1 gives the filled star and 0 the empty
        // one.
        assertEquals(R.drawable.ic_action_gold_star, icon(first.favView));
        assertEquals(R.drawable.ic_action_gold_star_no_fill, icon(second.favView));
        assertEquals(View.GONE, first.vegView.getVisibility());
        assertEquals(R.drawable.thumb_filler, icon(first.thumbView));
        // Transition names carry the adapter position, so the second row's thumbnail is
        // "iconView1".
        assertEquals("iconView1", second.thumbView.getTransitionName());
    }

    @Test
    public void starFlipsFavouriteBothWays() throws Exception {
        resolver.insert(DataEntry.CONTENT_URI, row(7, "tip", 0));
        launch();
        String[] messages = {activity.getString(R.string.fav_added), activity.getString(R.string.fav_removed)};
        int[] icons = {R.drawable.ic_action_gold_star, R.drawable.ic_action_gold_star_no_fill};
        // The first pass adds the favourite and the second removes it, so messages and icons are
        // indexed by pass.
        for (int i = 0; i < 2; i++) {
            await(() -> shown() != null && shown().getCount() == 1);
            Cursor before = shown();
            holder(0).favView.performClick();
            // Waits for a new cursor object rather than a count change, because the row count
            // stays at 1 after the update.
            await(() -> shown() != before);
            TextView snackbar = activity.getWindow().getDecorView()
                    .findViewById(android.support.design.R.id.snackbar_text);
            assertEquals(messages[i], snackbar.getText().toString());
            assertEquals(icons[i], icon(holder(0).favView));
        }
    }

    @Test
    public void rowTapShowsItsDetail() throws Exception {
        resolver.insert(DataEntry.CONTENT_URI, row(7, "one", 0));
        resolver.insert(DataEntry.CONTENT_URI, row(8, "two", 0));
        launch();
        await(() -> shown() != null && shown().getCount() == 2);
        holder(1).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("two detail", message.getText().toString());
    }
}
