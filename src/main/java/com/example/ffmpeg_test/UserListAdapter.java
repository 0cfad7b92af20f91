/*
 * Holds user rows for a RecyclerView, binds each row's text, and forwards clicks to the one
 * OnItemClickListener its owner sets. addItem does not notify, so the caller must refresh after
 * adding. searchUid finds rows by their text, while removeItem and removeAll change the list and
 * notify the view.
 */
package com.example.ffmpeg_test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {
    private List<UserInfoItem> mList = new ArrayList<>();
    private Context context;
    /**
     * Default row layout, which the two-argument constructor replaces. Any layout used must
     * contain item_content and btn_item_more for ViewHolder.
     */
    private int mViewItemLayoutId = R.layout.user_list_view_item;
    private OnItemClickListener mOnItemClickListener;

    public UserListAdapter(Context context) {
        this.context = context;
    }

    public UserListAdapter(Context context, int layoutId) {
        this.context = context;
        mViewItemLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mViewItemLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        UserInfoItem item = mList.get(position);
        holder.content.setText(item.content);

        holder.btn_item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value at bind time, so rows must be rebound after removals to
                // keep it current; removeItem does this.
                mOnItemClickListener.onButtonClick(view, position);
            }
        });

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

    public static class UserInfoItem{
        UserInfoItem(String c){
            content = c;
        }
        String content;
        String uid;
        String userName;
    }

    public void addItem(UserInfoItem par){
        mList.add(par);
    }

    public UserInfoItem getItem(int pos){
        return mList.get(pos);
    }

    public void setOnItemClickListener(OnItemClickListener par){
        mOnItemClickListener = par;
    }

    public int searchUid(String suid){
        for(int pos=0; pos<mList.size(); pos++ ){
            UserInfoItem item = mList.get(pos);
            // Matches a substring of the whole row text, not just the uid, so searching 12 also
            // finds a row whose name or time contains 12.
            if(item.content != null && item.content.indexOf(suid) >= 0){
                return pos;
            }
        }
        return -1;
    }

    public void removeItem(int pos) {
        mList.remove(pos);
        notifyItemRemoved(pos);
        // Rebinds the rows from pos onward so that their click listeners capture their new,
        // shifted positions.
        notifyItemRangeChanged(pos, getItemCount());
    }

    public void removeAll(){
        mList.clear();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int pos);
        void onItemLongClick(View view,int pos);
        void onButtonClick(View view,int pos);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        View btn_item_more;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.item_content);
            btn_item_more = itemView.findViewById(R.id.btn_item_more);
        }
    }
}
