/*
 * Binds rows of a database cursor to list items that show a title, a thumbnail loaded by Picasso,
 * a favourite star and a veg marker. The cursor arrives through swapCursor and is read by fixed
 * column indexes. Tapping the star toggles the favourite through Utilities and redraws the list.
 * Tapping the row moves the shared cursor to that row, then hands the position to the registered
 * click handler, which can read the row through getCursor.
 */
package in.wellatra.tamilutils.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.wellatra.tamilutils.R;
import in.wellatra.tamilutils.utils.CustomBuilder;
import in.wellatra.tamilutils.utils.L;
import in.wellatra.tamilutils.utils.Utilities;

public class MyDataAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * Column indexes into the cursor; the query that produced it must put id, title, detail,
     * favourite flag and veg flag in columns 0 to 4, in that order.
     */
    public static final int COL_DATA_ID=0;
    public static final int COL_XML_TITLE =1;
    public static final int COL_XML_DETAIL_DATA =2;
    public static final int COL_DATA_FAV =3;
    public static final int COL_XML_VEG=4;
    private Cursor cursor;
    private MyDataAdapterClickHandler clickHandler;
    private LayoutInflater inflater;
    public void setClickHandler(MyDataAdapterClickHandler clickHandler){
        this.clickHandler = clickHandler;
    }
    public MyDataAdapter(Context context){
        this.context = context;
        inflater= LayoutInflater.from(this.context);
    }
    /**
     * Replaces the cursor without closing the old one and redraws every row; passing null empties
     * the list, since getItemCount then returns 0.
     */
    public void swapCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }
    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.list_item, viewGroup, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof DataHolder) {
            final DataHolder dataHolder = (DataHolder) holder;
            // One cursor is shared by all rows, so it is repositioned before each read.
            cursor.moveToPosition(position);
            final String dataTitle = cursor.getString(COL_XML_TITLE);
            dataHolder.titleView.setText(dataTitle);
            // Captured from the row at bind time and handed to the switcher on a star tap; a
            // favourite column value of 1 counts as a favourite, any other value as not.
            final boolean fav;
            final int favIntCol = cursor.getInt(COL_DATA_FAV);
            final long id=cursor.getLong(COL_DATA_ID);
            if(favIntCol==1){
                dataHolder.favView.setImageResource(R.drawable.ic_action_gold_star);
                fav=true;
            }else{
                dataHolder.favView.setImageResource(R.drawable.ic_action_gold_star_no_fill);
                fav=false;
            }
            dataHolder.favView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.m(dataTitle + " is clicked " + id);
                    // The returned flag, not the captured one, picks the message: true shows the
                    // added text, false the removed text.
                    boolean isFav=Utilities.favouriteSwitcher(fav,id,context);
                    String toastMsg;
                    if(isFav){
                        toastMsg=context.getString(R.string.fav_added);
                    }else{
                        toastMsg= context.getString(R.string.fav_removed);
                    }
                    Snackbar.make(v.getRootView(),toastMsg,Snackbar.LENGTH_SHORT).show();
                    // Rebinds every row so the stars are redrawn from whatever the cursor now
                    // holds.
                    notifyDataSetChanged();
                }
            });
            if("tamilhealth".equalsIgnoreCase("tamilsamayal") || "tamilhealth".equalsIgnoreCase("englishsamayal")){
                if(cursor.getInt(COL_XML_VEG)==1){
                    dataHolder.vegView.setImageResource(R.drawable.ic_action_veg);
                }else{
                    dataHolder.vegView.setImageResource(R.drawable.ic_action_non_veg);
                }
            }else{
                dataHolder.vegView.setVisibility(View.GONE);
            }
            if("tamilhealth".equalsIgnoreCase("tamiljokes")){
                dataHolder.thumbView.setVisibility(View.GONE);
            }else {
                // The address is the CustomBuilder base plus the row id and .jpg, so id 42 loads
                // base followed by 42.jpg; the filler drawable shows until the image arrives.
                String thumbUrl = CustomBuilder.thumbURL()+cursor.getString(COL_DATA_ID)+".jpg";
                Picasso.with(context).load(thumbUrl).placeholder(R.drawable.thumb_filler).into(dataHolder.thumbView);
            }
            // A name unique to each position, such as iconView3, lets a shared-element transition
            // find this thumbnail.
            ViewCompat.setTransitionName(dataHolder.thumbView, "iconView" + position);
        }
    }

    @Override
    public int getItemCount() {
        return cursor==null? 0 : cursor.getCount();
    }
    public class DataHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final ImageView thumbView;
        public final TextView titleView;
        public final ImageView favView;
        public final ImageView vegView;
        public DataHolder(View view) {
            super(view);
            favView=view.findViewById(R.id.list_item_fav);
            thumbView=view.findViewById(R.id.list_item_imageBox);
            titleView=view.findViewById(R.id.list_item_title);
            vegView=view.findViewById(R.id.list_item_veg);
            view.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            L.m("On Click inside View");
            int adapterPos=getAdapterPosition();
            // Moving the cursor first lets the handler read the tapped row through getCursor;
            // setClickHandler must be called before any tap, because the handler is used without a
            // null check.
            cursor.moveToPosition(adapterPos);
            clickHandler.onClick(adapterPos);
        }
    }
    public interface MyDataAdapterClickHandler{
        void onClick(int pos);
    }
}
