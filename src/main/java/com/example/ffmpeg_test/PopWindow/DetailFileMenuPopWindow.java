/*
 * A four-row menu of actions on a file detail list, with a MenuPos enum naming each row. The
 * constructor creates its own RecyclerView adapter and fixed rows instead of calling build.
 */
package com.example.ffmpeg_test.PopWindow;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.PopMenuAdapter;
import com.example.ffmpeg_test.R;

import java.util.ArrayList;

public class DetailFileMenuPopWindow extends BaseMenuPopWindow {

    public enum MenuPos {
        Search,
        MultiSel,
        MultiFileAlbum,
        SortFile
    }

    public DetailFileMenuPopWindow(Activity mContext, int resId, MenuFuncCallback cb) {
        super(mContext, resId, cb);
        RecyclerView menu = contentView.findViewById(R.id.main_menu_view);
        menu.setLayoutManager(new LinearLayoutManager(mContext));
        mItems = new ArrayList<>();
        mAdapter = new PopMenuAdapter(mContext, mItems, R.layout.pop_menu_list);
        menu.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        buildItem();
    }

    /**
     * Rows are added in MenuPos order: Search 0, MultiSel 1, MultiFileAlbum 2, SortFile 3.
     * Reordering either the rows or the enum breaks the position mapping.
     */
    void buildItem() {
        mItems.add(new PopMenuAdapter.PopMenuItem("搜索", 0));
        mItems.add(new PopMenuAdapter.PopMenuItem("多选", 0));
        mItems.add(new PopMenuAdapter.PopMenuItem("所选文件加入合集", 0));
        mItems.add(new PopMenuAdapter.PopMenuItem("按时长排序", 0));
    }
}
