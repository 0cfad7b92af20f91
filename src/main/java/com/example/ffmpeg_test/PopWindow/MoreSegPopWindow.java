/*
 * A pop-up window listing segment actions that reports taps and long presses as MenuPos values
 * instead of raw positions. It extends BasePopWindow directly and keeps its own context, item list
 * and adapter. It uses the more_seg_menu_view RecyclerView and the pop_item_list row layout. Row
 * labels can be changed by position, and the adapter is then rebuilt.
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

public class MoreSegPopWindow extends BasePopWindow implements PopMenuAdapter.OnItemClickListener {
    public int segBy = -1;
    /**
     * Enum order is the lookup table for row positions. It has five values, while buildItem adds
     * four rows.
     */
    public enum MenuPos {
        Expand,
        SelUserSeg,
        SelLyricSeg,
        ResetSeg,
        Leave
    }

    private Context mContext;
    private List<PopMenuAdapter.PopMenuItem> mItems;
    private PopMenuAdapter mAdapter;
    private MoreSegmentFuncCallback mCb;
    public interface MoreSegmentFuncCallback
    {
        public void click(MenuPos item);
        public void doubleClick(MenuPos item);
    }
    public MoreSegPopWindow(Activity activity, int resId, MoreSegmentFuncCallback cb) {
        super(activity, resId);
        mContext = activity;
        RecyclerView menu = contentView.findViewById(R.id.more_seg_menu_view);
        menu.setLayoutManager(new LinearLayoutManager(mContext));
        mItems = new ArrayList<>();
        // Uses the pop_item_list row layout, not the pop_menu_list layout that the
        // BaseMenuPopWindow menus use.
        mAdapter = new PopMenuAdapter(mContext, mItems,  R.layout.pop_item_list);
        menu.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mCb = cb;
        buildItem();
        menu.removeAllViews();
    }

    void buildItem() {
        // Rows 0 to 3 correspond to Expand, SelUserSeg, SelLyricSeg and ResetSeg.
        mItems.add(new PopMenuAdapter.PopMenuItem("左右扩张 < ----- >", 0));
        mItems.add(new PopMenuAdapter.PopMenuItem("智能自动断点", 0));
        mItems.add(new PopMenuAdapter.PopMenuItem("字幕生成断点", 0));
        mItems.add(new PopMenuAdapter.PopMenuItem("重置该断点(慎用 长按)", 0));
    }

    /**
     * Positions outside 0..size-1 are ignored. A valid edit triggers rebuild so the new text
     * shows.
     */
    public void changeItemDes(int position, String des) {
        if (position >= mItems.size() || position < 0) {
            return;
        }
        mItems.get(position).setDes(des);
        mAdapter.rebuild();
    }

    public int getItemSize() {
        return mItems.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        Log.d("12345", "onItemClick: " + position);
        if (null != mCb) {
            // Turns the row position into an enum value by ordinal, so a tap on row 2 is reported
            // as SelLyricSeg.
            mCb.click(MenuPos.values()[position]);
        }
    }
    @Override
    public void onItemLongClick(View view, int position) {
        if (null != mCb) {
            // A long press is reported through doubleClick, with the same position-to-MenuPos
            // mapping as a tap.
            mCb.doubleClick(MenuPos.values()[position]);
        }
    }
}
