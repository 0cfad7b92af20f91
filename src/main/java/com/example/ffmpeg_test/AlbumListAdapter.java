/*
 * Adapts an in-memory list of AlbumItem rows to a RecyclerView. Each row is inflated from
 * album_list_view_item unless the second constructor supplies another layout. Binding fills in the
 * name, the entry count with an optional bold "播放中" marker, the creation time and the play time.
 * Taps, long taps and taps on the row's more button go to one OnItemClickListener, together with
 * the position captured at bind time. addItem only appends, while removeItem and removeAll notify
 * the view.
 */
package com.example.ffmpeg_test;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.ViewHolder> {
    private Context context;
    private List<AlbumItem> mList = new ArrayList<>();
    private int mViewItemLayoutId = R.layout.album_list_view_item;
    /**
     * The click handlers call this listener without a null check, so it must be set before rows
     * can be tapped.
     */
    private OnItemClickListener mOnItemClickListener;

    public AlbumListAdapter(Context context) {
        this.context = context;
    }

    public AlbumListAdapter(Context context, int itemId) {
        this.context = context;
        mViewItemLayoutId = itemId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mViewItemLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlbumItem item = mList.get(position);
        String info = "数量: " + item.detailCount;
        if (item.isPlaying) {
            info += "<b><font color=\"#c0c000\">     播放中</font></b>";
        }
        // Html.fromHtml renders the bold colored marker appended for the playing row.
        holder.content.setText(Html.fromHtml(info));
        holder.name.setText(item.name);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // time holds whole seconds as decimal text and is multiplied by 1000 for Date's
        // milliseconds; "60" becomes Date(60000). Text that is not a number throws
        // NumberFormatException.
        long t = Long.parseLong(item.time);
        info = sdf.format(new Date(t * 1000L));
        holder.time.setText("创建时间: " + info + "  " + item.playTime);

        holder.btn_item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the row is bound, which is why removeItem asks for a
                // rebind of the rows that follow.
                mOnItemClickListener.onButtonClick(v, position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemClickListener.onItemLongClick(v, position);
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addItem(AlbumItem item) {
        mList.add(item);
    }

    public AlbumItem getItem(int position) {
        return mList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * After a removal, notifyItemRangeChanged rebinds the later rows so their listeners get their
     * new, shifted positions.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onButtonClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView content;
        TextView time;
        View btn_item_more;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.album_name);
            time = itemView.findViewById(R.id.album_time);
            content = itemView.findViewById(R.id.album_content);
            btn_item_more = itemView.findViewById(R.id.btn_item_more);
        }
    }

    /**
     * Plain holder for one album's display values, filled by the activity before addItem.
     */
    public static class AlbumItem {
        String name;
        String content;
        String time;
        String playTime;
        int detailCount;
        boolean isPlaying;

        AlbumItem(String name) {
            this.name = name;
        }
    }
}
