/*
 * Feeds a RecyclerView with lyric lines, each showing an index/time label and its text. At most
 * one line is highlighted by a mask panel. The highlight lives in each item's state field, and
 * mLastPosition records which item holds it so that refreshItem can clear the old row when a new
 * one is marked. Taps and long presses are passed to a single OnItemClickListener, together with
 * the adapter position captured when the row was bound.
 */
package com.example.ffmpeg_test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LyricContentAdapter extends RecyclerView.Adapter<LyricContentAdapter.ViewHolder> {
    /**
     * Caches the row's views. The text field is looked up but never written by onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView indexText;
        TextView lyricContentText;
        TextView text;
        View panelMask;

        public ViewHolder(View view) {
            super(view);
            indexText = view.findViewById(R.id.lyric_content_index);
            lyricContentText = view.findViewById(R.id.lyric_content_txt);
            text = view.findViewById(R.id.tv_media_file_list_desc);
            panelMask = view.findViewById(R.id.lyric_panel_mask);
        }
    }
    /**
     * One lyric line. state 1 shows the highlight mask and 0 hides it. indexStr is the label shown
     * beside the text.
     */
    public static class LyricItem{
        LyricItem(String strParam){
            this.segmentText = strParam;
        }
        int state = 0;
        String segmentText;
        String indexStr;
    }
    private Context context;
    /**
     * Row layout used when the one-argument constructor is chosen. The second constructor replaces
     * it, and that layout must still contain the ids that ViewHolder looks up.
     */
    private int mViewItemLayoutId = R.layout.lyric_content_view;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Index of the highlighted item, or -1 when none is highlighted.
     */
    private int mLastPosition = -1;
    private List<LyricItem> mLyricList = new ArrayList<LyricItem>();

    public LyricContentAdapter(Context ctx) {
        context = ctx;
    }
    public LyricContentAdapter(Context ctx, int lyricid){
        context = ctx;
        mViewItemLayoutId = lyricid;
    }

    // Callback d'initialisation de notre élément
    @Override
    public LyricContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mViewItemLayoutId, parent, false);
        return new ViewHolder(view);
    }

    // Callback à chaque affichage d'un elément
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Position is taken at bind time and captured by the listeners below. That is why
        // removeItem rebinds the rows after a removal.
        LyricItem item = mLyricList.get(position);
        holder.lyricContentText.setText(item.segmentText);
        holder.indexText.setText(item.indexStr);
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Calls the listener with no null check, so setOnItemClickListener must run before
                // any row can be clicked.
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemClickListener.onItemLongClick(v, position);
                return true;
            }
        });
        // Long presses on the text view itself are also passed on, so they reach the listener and
        // are not consumed by the text view alone.
        holder.lyricContentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemClickListener.onItemLongClick(v, position);
                return true;
            }
        });
        holder.panelMask.setVisibility(item.state == 1 ? View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mLyricList.size();
    }

    /**
     * Adds the item without notifying the RecyclerView. Items added after the list is laid out
     * will not appear until some notify call runs.
     */
    public void addItem(LyricItem item){
        mLyricList.add(item);
    }
    public LyricItem getItem(int index){
        return mLyricList.get(index);
    }
    public void setOnItemClickListener(LyricContentAdapter.OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
    /**
     * Keeps mLastPosition pointing at the same item. If position 2 is removed while 5 is
     * highlighted, the highlight index becomes 4. If the highlighted item itself is removed, it
     * becomes -1.
     */
    public void removeItem(int position){
        mLyricList.remove(position);
        if (position < mLastPosition) {
            mLastPosition--;
        } else if (position == mLastPosition) {
            mLastPosition = -1;
        }
        notifyItemRemoved(position);
        // Rebinds the rows from position onward so their click listeners capture the shifted
        // positions.
        notifyItemRangeChanged(position, getItemCount());
    }
    public void removeAll(){
        mLyricList.clear();
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    // Highlights the given item and clears the previously highlighted one
    public void refreshItem(int position){
        // An out-of-range index, including any index on an empty list, is ignored and the current
        // highlight stays as it is.
        if(position >= getItemCount() || position < 0){
            return;
        }
        getItem(position).state = 1;
        notifyItemChanged(position);

        // Example: with item 1 highlighted, refreshItem(3) sets item 3 to 1, sets item 1 to 0 and
        // records 3. Calling refreshItem(3) again leaves item 3 highlighted and clears nothing.
        if(mLastPosition >= 0 && mLastPosition != position){
            getItem(mLastPosition).state = 0;
            notifyItemChanged(mLastPosition);
        }
        mLastPosition = position;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int pos);
        void onItemLongClick(View view, int pos);
    }
}
