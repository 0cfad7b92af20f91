/*
 * A five-row menu of file-listing actions, with a MenuPos enum naming each row. It sets up its own
 * RecyclerView and adapter in the constructor rather than through build, and fills the rows with
 * fixed labels.
 */
package com.example.ffmpeg_test.PopWindow;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.PopMenuAdapter;
import com.example.ffmpeg_test.R;

import java.util.ArrayList;

public class ContentFileMenuPopWindow extends BaseMenuPopWindow {

    public enum MenuPos {
        Search,
        ScanFile,
        OnlyAudio,
        OnlyVideo,
        AllFile
    }

    public ContentFileMenuPopWindow(Activity mContext, int resId, MenuFuncCallback cb) {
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
     * Row order matches the MenuPos ordinals: Search 0, ScanFile 1, OnlyAudio 2, OnlyVideo 3,
     * AllFile 4. The callback's position can therefore be compared with MenuPos.X.ordinal(). The
     * check mark starts on the last row.
     */
    void buildItem() {
        mItems.add(new PopMenuAdapter.PopMenuItem("查找文件", 0));
        mItems.add(new PopMenuAdapter.PopMenuItem("扫描文件", 0));
        mItems.add(new PopMenuAdapter.PopMenuItem("只看音频文件", 0));
        mItems.add(new PopMenuAdapter.PopMenuItem("只看视频文件", 0));
        mItems.add(new PopMenuAdapter.PopMenuItem("全部文件 √", 0));
    }
}
