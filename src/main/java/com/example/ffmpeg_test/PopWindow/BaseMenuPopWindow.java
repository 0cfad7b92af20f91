/*
 * A pop-up window holding a vertical RecyclerView menu whose taps and long presses are forwarded
 * to a swappable callback along with the row position. Either build or a subclass constructor must
 * create mItems and mAdapter before the accessors that use them are called. After that, rows can
 * be looked up, counted, scrolled to or relabelled. A relabel is followed by an adapter rebuild.
 */
package com.example.ffmpeg_test.PopWindow;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.PopMenuAdapter;
import com.example.ffmpeg_test.R;

import java.util.ArrayList;
import java.util.List;

public class BaseMenuPopWindow extends BasePopWindow implements PopMenuAdapter.OnItemClickListener {
    protected Context mContext;
    protected MenuFuncCallback mCb;
    protected List<PopMenuAdapter.PopMenuItem> mItems;
    protected PopMenuAdapter mAdapter;
    /**
     * Receives the adapter position of a tap (func) or a long press (longFunc). Both are skipped
     * while no callback is set.
     */
    public interface MenuFuncCallback
    {
        public void func(int idx);
        public void longFunc(int idx);
    }

    public BaseMenuPopWindow(Activity mContext, int resId, MenuFuncCallback cb) {
        super(mContext, resId);
        this.mContext = mContext;
        mCb = cb;
    }

    public void setCallBack(MenuFuncCallback cb) {
        mCb = cb;
    }

    /**
     * Binds a fresh empty list to a new adapter, then fills that list. The adapter shares the
     * list, so the rows added by buildItem appear without any further call.
     */
    public void build(ArrayList<PopMenuAdapter.PopMenuItem> item) {
        RecyclerView menu = contentView.findViewById(R.id.main_menu_view);
        menu.setLayoutManager(new LinearLayoutManager(mContext));
        mItems = new ArrayList<>();
        mAdapter = new PopMenuAdapter(mContext, mItems, R.layout.pop_menu_list);
        menu.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        buildItem(item);
    }

    void buildItem(ArrayList<PopMenuAdapter.PopMenuItem> item) {
        if (null == item || item.size() <= 0) {
            return;
        }

        for (PopMenuAdapter.PopMenuItem popItem : item) {
            // Each row is a new PopMenuItem built from the source row's text, command and image.
            // changeItemDes therefore edits these rows, not the entries of the list passed in.
            mItems.add(new PopMenuAdapter.PopMenuItem(popItem.getStrDesc(), popItem.getStrCmd(), popItem.getImageId()));
        }
    }

    public PopMenuAdapter.PopMenuItem getMenuInfo(int pos) {
        if (pos >= 0 && pos < mItems.size()) {
            return mItems.get(pos);
        }
        return null;
    }

    public int getItemCount() {
        if (mItems == null) {
            return 0;
        }
        return mItems.size();
    }

    public void smoothScrollToPosition(int seekPos) {
        RecyclerView menu = contentView.findViewById(R.id.main_menu_view);
        // Only positive positions scroll, so a request for row 0 or a negative row is ignored.
        if (null != menu && seekPos > 0) {
            menu.smoothScrollToPosition(seekPos);
        }
    }

    public void changeItemDes(int position, String strTag) {
        if (position >= mItems.size() || position < 0) {
            return;
        }

        mItems.get(position).setDes(strTag);
        // setDes only changes the stored item, so the adapter rebuild is what makes the new text
        // visible.
        mAdapter.rebuild();
    }

    @Override
    public void onItemClick(View view, int position) {
        Log.d("12345", "onItemClick: " + position);
        if (null != mCb) {
            mCb.func(position);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        if (null != mCb) {
            mCb.longFunc(position);
        }
    }
}
