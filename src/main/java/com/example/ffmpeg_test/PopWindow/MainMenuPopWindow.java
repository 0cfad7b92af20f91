/*
 * The main screen's four-row pop-up menu, each row with an icon. Its constructor sets up the
 * RecyclerView and adapter directly rather than through build, and the MenuPos enum names the rows
 * by position.
 */
package com.example.ffmpeg_test.PopWindow;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.PopMenuAdapter;
import com.example.ffmpeg_test.R;

import java.util.ArrayList;

/**
 * 主界面显示的弹出菜单
 */
public class MainMenuPopWindow extends BaseMenuPopWindow {

    public enum MenuPos {
        RecentLikeFile,
        AlbumPlayList,
        Setting,
        AboutMe
    }

    public MainMenuPopWindow(Activity context, int resId, MenuFuncCallback cb) {
        super(context, resId, cb);
        RecyclerView menu = contentView.findViewById(R.id.main_menu_view);
        menu.setLayoutManager(new LinearLayoutManager(mContext));
        mItems = new ArrayList<>();
        mAdapter = new PopMenuAdapter(mContext, mItems, R.layout.pop_menu_list);
        menu.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        buildItem();
    }

    /**
     * Row positions equal the MenuPos ordinals: RecentLikeFile 0, AlbumPlayList 1, Setting 2,
     * AboutMe 3. The callback's integer position can be read as one of these.
     */
    void buildItem() {
        mItems.add(new PopMenuAdapter.PopMenuItem("最近与收藏", R.mipmap.recent));
        mItems.add(new PopMenuAdapter.PopMenuItem("合集列表", R.mipmap.album));
        mItems.add(new PopMenuAdapter.PopMenuItem("设置", R.mipmap.icon_set));
        mItems.add(new PopMenuAdapter.PopMenuItem("关于", R.mipmap.about));
    }
}
