/*
 * Shows a list of popup menu entries, each a text and an optional icon, in rows inflated from a
 * layout id given by the caller, and reports taps and long presses by position to one
 * OnItemClickListener. The list is held by reference, so callers change it and then call rebuild
 * to refresh the rows.
 */
package com.example.ffmpeg_test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PopMenuAdapter extends RecyclerView.Adapter<PopMenuAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy; rebuild must follow any change to it.
     */
    private List<PopMenuItem> mPopMenuItems;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private int resId;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView popMenuText;
        ImageView popMenuImg;

        public ViewHolder(View view) {
            super(view);
            popMenuText = view.findViewById(R.id.menu_text_desc);
            popMenuImg = view.findViewById(R.id.menu_pic_desc);
        }
    }

    /**
     * An entry's command is null when built with the two-argument constructor; an image id of 0
     * means no icon.
     */
    public static class PopMenuItem {
        private String strDesc;
        private int imageId;
        private String strCmd;

        public PopMenuItem(String desc, int imageId) {
            this.strDesc = desc;
            this.imageId = imageId;
        }

        public PopMenuItem( String strDesc, String strCmd, int imageId ) {
            this.strDesc = strDesc;
            this.imageId = imageId;
            this.strCmd = strCmd;
        }

        public void setDes(String desc) {
            this.strDesc = desc;
        }

        public String getStrDesc() {
            return strDesc;
        }


        public String getStrCmd() {
            return strCmd;
        }

        public int getImageId() {
            return imageId;
        }
    }

    public PopMenuAdapter(Context cxt, List<PopMenuItem> popMenuItems, int resId) {
        mPopMenuItems = popMenuItems;
        context = cxt;
        this.resId = resId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout behind resId must contain menu_text_desc and menu_pic_desc.
        View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        PopMenuItem popMenuItem = mPopMenuItems.get(position);
        holder.popMenuText.setText(popMenuItem.strDesc);
        // 0 means no icon, and the image is hidden, as the row layouts start it, so a reused row
        // does not keep the icon of the item it showed before.
        if ( popMenuItem.imageId!=0 ) {
            holder.popMenuImg.setVisibility(View.VISIBLE);
            holder.popMenuImg.setImageResource(popMenuItem.imageId);
            holder.popMenuImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            holder.popMenuImg.setVisibility(View.GONE);
        }
        // Forwards the position captured at bind; the listener must be set before any tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mOnItemClickListener.onItemLongClick(view, position);
                // true consumes the long press so no tap follows.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPopMenuItems.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * Rebinds every row, for lists changed in place.
     */
    public void rebuild() {
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
