/*
 * Shows the rows the data provider returns for its whole-table URI as a RecyclerView list, loaded
 * off the main thread by a CursorLoader. onCreate wires up the adapter and starts loader 0. The
 * loader callbacks hand each fresh cursor to the adapter, and the adapter reports taps back
 * through onClick, which opens a dialog.
 */
package in.wellatra.tamilutils;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.wellatra.tamilutils.adapters.MyDataAdapter;
import in.wellatra.tamilutils.data.DataContract.DataEntry;

/**
 * The launcher screen: the list of tips from DataProvider, reloaded whenever the provider's rows
 * change.
 */
public class MainActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor>, MyDataAdapter.MyDataAdapterClickHandler {
    // In MyDataAdapter's column order.
    private static final String[] PROJECTION = {DataEntry.COL_XML_ID, DataEntry.COL_XML_TITLE,
            DataEntry.COL_XML_DETAIL_DATA, DataEntry.COL_DATA_FAV, DataEntry.COL_XML_VEG};
    /**
     * Created in onCreate and shared by the loader callbacks and onClick; it holds the cursor
     * currently shown.
     */
    private MyDataAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new MyDataAdapter(this);
        adapter.setClickHandler(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
        // The CursorLoader watches the provider's URI, so an insert or update there leads to a new
        // onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this, DataEntry.CONTENT_URI, PROJECTION, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Dropping the cursor here keeps the adapter from reading one the loader is about to
        // close.
        adapter.swapCursor(null);
    }

    @Override
    public void onClick(int pos) {
        // The title and detail are read with MyDataAdapter's column constants, which index into
        // PROJECTION.
        Cursor cursor = adapter.getCursor();
        new AlertDialog.Builder(this)
                .setTitle(cursor.getString(MyDataAdapter.COL_XML_TITLE))
                .setMessage(cursor.getString(MyDataAdapter.COL_XML_DETAIL_DATA))
                .show();
    }
}
