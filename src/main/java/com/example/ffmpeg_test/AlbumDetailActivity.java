/*
 * Shows the files of one album, named by the "AlbumName" intent extra, as rows whose property bits
 * mark the last-played file, the album's last file and files in the album's repeat set. A toolbar
 * menu toggles multi-select, adds the selected files to the repeat set, resets that set on long
 * press, and switches sorting between title and duration. Sorting writes the new order back into
 * the album through DataSerialize, and buildListItems then rebuilds the rows from that stored
 * order. Tapping a row broadcasts "FileListAction" with the album name and album index, then
 * closes the screen. Each row's button opens a cached menu whose long-pressed "remove" entry
 * deletes that file from the album.
 */
package com.example.ffmpeg_test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.PopWindow.BaseMenuPopWindow;
import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.Constant;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.MediaFileInfoHelp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import per.goweii.actionbarex.ActionBarEx;

public class AlbumDetailActivity extends AppCompatActivity implements MediaFileAdapter.OnItemClickListener {
    private String mAlbumName;
    private MediaFileAdapter mAdapter;
    Context mContext;
    private DataSerialize dataSerialize = null;
    /**
     * Adapter row (view position) of the highlighted file, or -1 when none matched; buildListItems
     * sets it and onCreate reads it to scroll.
     */
    private int mCurFilePos = -1;
    /**
     * Only chooses the sort menu's label and the order sortFiles applies; rows always follow the
     * album's stored order.
     */
    private int mSortType = Constant.FileSortType.AlphabetASC;

    /**
     * Per-row menu, built once on the first onButtonClick and reused; the toolbar menu uses its
     * own local instance instead.
     */
    BaseMenuPopWindow menuPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);

        mContext = this;
        dataSerialize = DataSerialize.getInstance();

        //初始化RecyclerView和Adapter
        RecyclerView rv = findViewById(R.id.rv_album_detail);
        mAdapter = new MediaFileAdapter(mContext, R.layout.recent_file_view_item);
        mAdapter.setHost(Constant.FileInActivityMainId.Album, 0);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mAdapter);

        // 设置RecyclerView点击事件
        mAdapter.setOnItemClickListener(this);

        Intent intent = getIntent();
        mAlbumName = intent.getStringExtra("AlbumName");
        // Must run before the scroll check below, because it is what sets mCurFilePos.
        buildListItems();

        // smoothScrollToPosition only scrolls until the target is visible, so aiming three rows
        // past it (row 10 scrolls to 13) brings following rows into view as well.
        if (mCurFilePos >= 0) {
            // RecyclerView定位到某个item显示
            rv.smoothScrollToPosition(mCurFilePos + 3);
        }

        initView();
    }

    private void initView() {
        // 标题
        ActionBarEx abe = findViewById(R.id.album_detail_abc);
        TextView title = abe.getView(R.id.abc_common_title);
        title.setText(mAlbumName);

        abe.getView(R.id.btn_menu_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final BaseMenuPopWindow menuPopWindow = new BaseMenuPopWindow(AlbumDetailActivity.this, R.layout.main_menu, null);
                // The callbacks dispatch on position, so the add order fixes the meaning: 0
                // multi-select, 1 add to loop, 2 reset, 3 sort.
                ArrayList<PopMenuAdapter.PopMenuItem> menuList = new ArrayList<>();
                menuList.add(new PopMenuAdapter.PopMenuItem("多选", "multi_sel", 0));
                menuList.add(new PopMenuAdapter.PopMenuItem("所选文件加入本次循环", "add_recycle", 0));
                menuList.add(new PopMenuAdapter.PopMenuItem("重置循环(长按)", "reset", 0));
                // The label offers the other sort key: while sorted by title it offers duration,
                // otherwise title.
                if (mSortType == Constant.FileSortType.AlphabetASC || mSortType == Constant.FileSortType.AlphabetDES)
                    menuList.add(new PopMenuAdapter.PopMenuItem("按时长排序", "sort", 0));
                else
                    menuList.add(new PopMenuAdapter.PopMenuItem("按文件名排序", "sort", 0));

                menuPopWindow.setCallBack(new BaseMenuPopWindow.MenuFuncCallback() {
                    @Override
                    public void func(int index) {
                        if (index == 0) {
                            // 多选状态
                            mAdapter.showMultiSel(0);
                        } else if (index == 1) {
                            // 所选文件加入本次循环
                            // Stored as indexes into the album, the keys MainActivity plays by.
                            ArrayList<Integer> selList = new ArrayList<>();
                            for (String file : mAdapter.getMultiSelFiles()) {
                                // indexOf returns the first matching position, so a file listed
                                // twice in the album maps to its first occurrence.
                                selList.add(dataSerialize.getAlbumDetail(mAlbumName).indexOf(file));
                            }
                            if (selList != null && selList.size() > 0) {
                                dataSerialize.repeatAlbumPos(mAlbumName, selList);
                                mAdapter.showMultiSel(-1); // 退出多选模式
                                // Updates only the repeat bit of the existing rows instead of
                                // rebuilding the list.
                                refreshRepeatPos();
                                Toast.makeText(AlbumDetailActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AlbumDetailActivity.this, "没有选择文件", Toast.LENGTH_SHORT).show();
                            }
                        } else if (index == 3) {
                            // 按文件名或时长排序
                            if (mSortType == Constant.FileSortType.AlphabetASC || mSortType == Constant.FileSortType.AlphabetDES)
                                mSortType = Constant.FileSortType.DurationASC;
                            else if (mSortType == Constant.FileSortType.DurationASC || mSortType == Constant.FileSortType.DurationDES)
                                mSortType = Constant.FileSortType.AlphabetASC;

                            // sortFiles persists the new order into the album, and buildListItems
                            // then reads it back to redraw.
                            sortFiles();
                            buildListItems();
                        }
                        menuPopWindow.dismiss();
                    }

                    public void longFunc(int index) {
                        if (index == 2) {
                            // 重置循环 长按才能触发
                            mAdapter.showMultiSel(-1);
                            // Passing null for the positions resets the album's repeat set; the
                            // toast reports that every file will loop again.
                            dataSerialize.repeatAlbumPos(mAlbumName, null);
                            refreshRepeatPos();
                            Toast.makeText(AlbumDetailActivity.this, "重置成功,所有文件都会循环", Toast.LENGTH_SHORT).show();
                        } else if (index == 3) {
                            // 按文件名或时长排序
                            if (mSortType == Constant.FileSortType.AlphabetASC || mSortType == Constant.FileSortType.AlphabetDES)
                                mSortType = Constant.FileSortType.DurationDES;
                            else if (mSortType == Constant.FileSortType.DurationASC || mSortType == Constant.FileSortType.DurationDES)
                                mSortType = Constant.FileSortType.AlphabetDES;

                            sortFiles();
                            buildListItems();
                        }
                        menuPopWindow.dismiss();
                    }
                });
                menuPopWindow.build(menuList);
                // Height is 45dp per entry, converted to pixels; four entries give 180dp.
                menuPopWindow.setWidHei(500, CommonUtil.dip2px(mContext, 45) * menuList.size());
                menuPopWindow.showAt(view);
            }
        });
    }

    /**
     * Rebuilds every row from the album's stored list, skipping files absent from the scanned
     * media map, so viewPos counts only shown rows and can fall behind the album index i. Bit 0x1
     * marks the file stored as "last_file", 0x4 the album's last file, and 0x2 membership in the
     * repeat set. An empty album returns before the rows are cleared.
     */
    private void buildListItems() {
        String lastUuid = dataSerialize.getLastPlayInfo("last_file");
        LinkedList<String> listFiles = dataSerialize.getAlbumDetail(mAlbumName);
        if (listFiles == null || listFiles.size() == 0) {
            return;
        }

        mAdapter.removeAll();
        int viewPos = -1;
        String uuid = dataSerialize.getAlbumLastFile(mAlbumName);
        HashMap<Integer, Integer> repeatArr = dataSerialize.getAlbumRepeatArr(mAlbumName);
        LinkedHashMap<String, MediaFileInfoHelp.MediaFileInfo> mediaFileInfoMap = MediaFileInfoHelp.getContentFile(false);
        if (mediaFileInfoMap == null || mediaFileInfoMap.size() == 0) {
            return;
        }

        for (int i = 0; i < listFiles.size(); i++) {
            String strFile = listFiles.get(i);
            MediaFileInfoHelp.MediaFileInfo mediaFile = mediaFileInfoMap.get(strFile);
            if (mediaFile == null) {
                continue;
            }

            int iDrawableId = R.mipmap.mp3;
            if (CommonUtil.isVideoFile(strFile))
                iDrawableId = R.mipmap.movie;

            ++viewPos;
            MediaFileAdapter.MediaFileItem item = new MediaFileAdapter.MediaFileItem(mediaFile.getPath(), iDrawableId);
            if (strFile.equals(lastUuid)) {
                item.property |= 0x1;
                // Both this and the 0x4 check set mCurFilePos, so the last row that matches either
                // check, in list order, is the one scrolled to.
                mCurFilePos = viewPos;
            }
            if (uuid != null && strFile.equals(uuid)) {
                item.property |= 0x4;
                mCurFilePos = viewPos;
            }
            // repeatArr is keyed by index in the album list (i), not by view position (viewPos).
            if (repeatArr != null && repeatArr.containsKey(i)) {
                item.property |= 0x2;
            }

            int todayMinutes = 0;
            int totalMinutes = 0;
            DataSerialize.TimePair timePair = dataSerialize.getTimeSum(strFile);
            if (timePair != null) {
                todayMinutes = timePair.todayTimeSum;
                totalMinutes = timePair.totalTimeSum;
            }

            // The +1 keeps a zero duration from dividing by zero. For example, a 200000 ms file
            // has 200 s, giving a divisor of 20001; a total of 450 gives 45000 / 20001 = 2.
            int pro = totalMinutes * 100 / ((mediaFile.getDuration() / 1000) * 100 + 1);
            item.setProcess(pro);
            // The play totals are multiplied by 1000 so they are passed in the same unit as
            // getDuration.
            item.setDesc(Constant.Lang.get(Constant.Lang.ContentId.FileDuration)
                    + CommonUtil.timeToShowText(mediaFile.getDuration(), 0)
                    + Constant.Lang.get(Constant.Lang.ContentId.TodayPlay) + CommonUtil.timeToShowText(todayMinutes * 1000, 0)
                    + Constant.Lang.get(Constant.Lang.ContentId.AllPlay) + CommonUtil.timeToShowText(totalMinutes * 1000, 0));
            mAdapter.addItem(item);
        }

        mAdapter.notifyDataSetChanged();
        return;
    }

    /**
     * Splits the album's entries into files found in the media map and files missing from it,
     * sorts the found ones by duration or title according to mSortType, and writes the paths back
     * as the album's new order. Comparison uses the title, but the stored entry is the path.
     */
    private void sortFiles() {
        LinkedList<String> listFiles = dataSerialize.getAlbumDetail(mAlbumName);
        if (listFiles == null || listFiles.size() == 0) {
            return;
        }

        LinkedHashMap<String, MediaFileInfoHelp.MediaFileInfo> mediaFileInfoMap = MediaFileInfoHelp.getContentFile(false);
        if (mediaFileInfoMap == null || mediaFileInfoMap.size() == 0) {
            return;
        }
        ArrayList<MediaFileInfoHelp.MediaFileInfo> fileList = new ArrayList<>();
        ArrayList<String> missingFiles = new ArrayList<>();
        for (int i = 0; i < listFiles.size(); i++) {
            String strFile = listFiles.get(i);
            MediaFileInfoHelp.MediaFileInfo mediaFile = mediaFileInfoMap.get(strFile);
            if (mediaFile != null) {
                fileList.add(mediaFile);
            } else {
                missingFiles.add(strFile);
            }
        }

        if (mSortType == Constant.FileSortType.DurationASC || mSortType == Constant.FileSortType.DurationDES) {
            fileList.sort(new Comparator<MediaFileInfoHelp.MediaFileInfo>() {
                @Override
                public int compare(MediaFileInfoHelp.MediaFileInfo fl, MediaFileInfoHelp.MediaFileInfo fl2) {
                    try {
                        int dif = fl.getDuration() - fl2.getDuration();
                        // Durations 3000 and 5000 give -2000, placing the shorter file first; the
                        // descending case negates this to 2000.
                        return mSortType == Constant.FileSortType.DurationASC ? dif : -dif;
                    } catch (Exception e) {
                        return -1;
                    }
                }
            });
        } else if (mSortType == Constant.FileSortType.AlphabetASC || mSortType == Constant.FileSortType.AlphabetDES) {
            fileList.sort(new Comparator<MediaFileInfoHelp.MediaFileInfo>() {
                @Override
                public int compare(MediaFileInfoHelp.MediaFileInfo fl, MediaFileInfoHelp.MediaFileInfo fl2) {
                    try {
                        // mSortType is passed through so the helper itself applies ascending or
                        // descending order.
                        return CommonUtil.compareStringWithNumber(fl.getTitle(), fl2.getTitle(), mSortType);
                    } catch (Exception e) {
                        return -1;
                    }
                }
            });
        }

        ArrayList<String> sortedPaths = new ArrayList<>();
        for (MediaFileInfoHelp.MediaFileInfo mediaFile : fileList) {
            sortedPaths.add(mediaFile.getPath());
        }
        sortedPaths.addAll(missingFiles);
        // Persists the sorted order into the album itself, so the following buildListItems and
        // later visits show it. Files absent from the media map keep their order at the end.
        dataSerialize.refillAlbum(mAlbumName, sortedPaths);
    }


    /**
     * Re-reads the repeat set and sets or clears bit 0x2 on every existing row. Each row's file is
     * mapped back to its album index with indexOf. A missing repeat map is treated as empty, which
     * clears the bit on all rows.
     */
    private void refreshRepeatPos() {
        HashMap<Integer, Integer> posArr = DataSerialize.getInstance().getAlbumRepeatArr(mAlbumName);
        if (posArr == null) {
            posArr = new HashMap<>();
        }

        LinkedList<String> files = dataSerialize.getAlbumDetail(mAlbumName);
        for (MediaFileAdapter.FileItem item : mAdapter.getAllItems()) {
            // Repeat keys are album list indices, as in buildListItems.
            if (posArr.containsKey(files.indexOf(item.getStrFile()))) {
                ((MediaFileAdapter.MediaFileItem)item).property |= 0x2;
            } else {
                ((MediaFileAdapter.MediaFileItem)item).property &= ~0x2;
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        // An empty album only shows a toast and closes the row menu if it exists.
        LinkedList<String> files = dataSerialize.getAlbumDetail(mAlbumName);
        if (files == null || files.size() == 0) {
            Toast.makeText(mContext, "合集为空,快去添加吧", Toast.LENGTH_SHORT).show();
            if (menuPopWindow != null)
                menuPopWindow.dismiss();
            return;
        }

        // While checkboxes are shown, a tap only toggles selection and nothing is played.
        if (mAdapter.mShowCheckBox) // 多选模式时,不发送消息
            return;

        Intent bIntent = new Intent("FileListAction");
        bIntent.putExtra("play_album", mAlbumName);
        // MainActivity reads an index into the album; rows skip files missing from the scan.
        bIntent.putExtra("play_album_index", files.indexOf(mAdapter.getItem(position).getStrFile()));
        mContext.sendBroadcast(bIntent);

        // The screen closes right after the broadcast, leaving playback to whatever receives it.
        finish();
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    /**
     * Returns true after showing the row menu. The menu is built only once, but its callback is
     * replaced on every call so that it acts on the row just clicked.
     */
    @Override
    public boolean onButtonClick(View view, int position) {
        if (menuPopWindow == null) {
            menuPopWindow = new BaseMenuPopWindow(AlbumDetailActivity.this, R.layout.main_menu, null);
            ArrayList<PopMenuAdapter.PopMenuItem> items = new ArrayList<>();
            // The first entry has an empty label and command, so "remove" sits at index 1.
            items.add(new PopMenuAdapter.PopMenuItem("", "", 0));
            items.add(new PopMenuAdapter.PopMenuItem("长按删除", "remove", 0));

            menuPopWindow.build(items);
            menuPopWindow.setWidHei(450, CommonUtil.dip2px(mContext, 45) * items.size());
        }

        menuPopWindow.setCallBack(new BaseMenuPopWindow.MenuFuncCallback() {
            @Override
            public void func(int index) {
                // A null menu entry gives an empty tag, so nothing matches and the menu just
                // closes.
                PopMenuAdapter.PopMenuItem menuItem = menuPopWindow.getMenuInfo(index);
                String tag = menuItem != null ? menuItem.getStrCmd() : "";
                if (tag == "play") {
                    LinkedList<String> files = dataSerialize.getAlbumDetail(mAlbumName);
                    if (files == null || files.size() == 0) {
                        Toast.makeText(mContext, "专辑为空,快去添加吧", Toast.LENGTH_SHORT).show();
                        menuPopWindow.dismiss();
                        return;
                    }

                    Intent bIntent = new Intent("FileListAction");
                    bIntent.putExtra("play_album", mAlbumName);
                    bIntent.putExtra("play_album_index", position);
                    mContext.sendBroadcast(bIntent);

                    finish();
                }

                menuPopWindow.dismiss();
            }

            public void longFunc(int index) {
                PopMenuAdapter.PopMenuItem menuItem = menuPopWindow.getMenuInfo(index);
                String tag = menuItem != null ? menuItem.getStrCmd() : "";
                if (tag == "remove") {
                    // cutAlbum reports success as a boolean. Only then is the row removed, by its
                    // view position; otherwise a toast names the album.
                    if (dataSerialize.cutAlbum(mAlbumName, mAdapter.getItem(position).strFile)) {
                        mAdapter.removeItem(position);
                    } else {
                        Toast.makeText(mContext, "delete failed " + mAlbumName, Toast.LENGTH_SHORT).show();
                    }
                }

                menuPopWindow.dismiss();
            }

        });

        menuPopWindow.showAt(view);
        return true;
    }

    @Override
    public void onSubItemClick(View view, int position, int subPosition, String tag) {
    }

}
