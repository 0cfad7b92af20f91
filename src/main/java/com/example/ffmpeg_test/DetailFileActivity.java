/*
 * Shows the media files of one folder or category named by the launching intent, lists each with
 * its play-time figures, and lets the user pick, search, sort, multi-select, remove or collect
 * files. onCreate reads the intent extras and sets up the adapter and buttons, then calls
 * buildItems. buildItems fetches the file list, sorts it, filters it by the search text and
 * refills the adapter, marking the last played file. Tapping a row broadcasts the path as
 * "FileListAction" and closes the screen. The menu popup switches between name and duration
 * sorting: a short press picks ascending and a long press picks descending. A receiver registered
 * in onCreate and unregistered in onDestroy reacts to "MultiFileSel".
 */
package com.example.ffmpeg_test;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.PopWindow.AttachAlbumMenuPopWindow;
import com.example.ffmpeg_test.PopWindow.BaseMenuPopWindow;
import com.example.ffmpeg_test.PopWindow.DetailFileMenuPopWindow;
import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.Constant;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.MediaFileInfoHelp;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;

import per.goweii.actionbarex.ActionBarEx;

public class DetailFileActivity extends AppCompatActivity implements MediaFileAdapter.OnItemClickListener {

    /**
     * Holds the rows shown in the list; buildItems empties it with removeAll and refills it on
     * every build.
     */
    private MediaFileAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ThisBroadcastReceiver mReceiver;
    private DataSerialize dataSerialize = null;
    /**
     * Index, among the rows actually shown, of the row whose path equals the saved "last_file";
     * stays -1 until a build finds such a row.
     */
    private int mCurFilePos = -1;
    /**
     * Filter from the "FileTypeFilter" extra, passed unchanged to parseFileCategory on every
     * build.
     */
    private int mOnlyShowFilter = Constant.ShowFileType.OnlyShowAll;
    private int mSortType = Constant.FileSortType.AlphabetASC;  // 0、1按文件名排序，2、3按时长排序
    /**
     * Category kind from the "DetailType" extra; it decides how the title is read and is passed to
     * both setHost and parseFileCategory.
     */
    private int mType;
    /**
     * Kept in a field so the sort menu, which runs outside onCreate's lambdas, can rebuild with
     * the same title.
     */
    private String mDetailTitle;
    /**
     * Reloaded by every buildItems call; the delete action removes entries from this map by file
     * path.
     */
    private LinkedHashMap<String, MediaFileInfoHelp.MediaFileInfo> mContentList;
    /**
     * Built on the first menu click and reused afterwards; the menu callbacks reach it through
     * this field.
     */
    private DetailFileMenuPopWindow menuPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_file);

        mRecyclerView = findViewById(R.id.list_detail_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new MediaFileAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter reports taps, long presses, button and sub-item clicks back through the
        // listener methods below.
        mAdapter.setOnItemClickListener(this);

        Intent intent = getIntent();
        // TypeFolder is the default when the extra is missing. For TypeFolder the title is a path
        // and only its last part is shown, so "/sdcard/Music/Album" shows "Album".
        mType = intent.getIntExtra("DetailType", Constant.FileInActivitySubId.TypeFolder);
        String title = intent.getStringExtra("DetailTitle");
        mDetailTitle = title;
        mOnlyShowFilter = intent.getIntExtra("FileTypeFilter", Constant.ShowFileType.OnlyShowAll);
        mAdapter.setHost(Constant.FileInActivityMainId.Detail, mType);
        ActionBarEx actionBarEx = findViewById(R.id.file_detail_abc);
        TextView titleText = actionBarEx.getView(R.id.abc_common_title);
        if ( mType == Constant.FileInActivitySubId.TypeFolder ) {
            titleText.setText(new File(title).getName());
        }else {
            titleText.setText(title);
        }
        // MenuFunction opens the popup menu that holds search, multi-select, album and sort
        // actions.
        actionBarEx.getView(R.id.btn_menu_more).setOnClickListener(new MenuFunction());

        Button viewSearch = findViewById(R.id.btn_search_view);
        viewSearch.setOnClickListener(v -> {
            EditText edtView = findViewById(R.id.edit_search_view);
            String searchText = edtView.getText().toString();
            boolean needSearch = true;
            // Search filters by the title captured here and passes sort type AlphabetASC, independent
            // of mSortType.
            buildItems(mType, title, needSearch, searchText, Constant.FileSortType.AlphabetASC);
        });

        // The same variable is reused for the quit button, which hides the search panel and
        // rebuilds the full list.
        viewSearch = findViewById(R.id.btn_search_view_quit);
        viewSearch.setOnClickListener(v -> {
            findViewById(R.id.panel_search_view).setVisibility(View.GONE);
            boolean needSearch = false;
            buildItems(mType, title, needSearch, "", Constant.FileSortType.AlphabetASC);
        });

        // Must be assigned before the first buildItems call, which reads the last played path and
        // the play-time sums from it.
        dataSerialize = DataSerialize.getInstance();

        boolean needSearch = false;
        buildItems(mType, title, needSearch, "", Constant.FileSortType.AlphabetASC);

        // Scrolls only when a last played row was found and the list is under 100 rows. The target
        // is three rows past it, so row 10 scrolls to 13 and a few rows below the marked one come
        // into view as well.
        if ( mCurFilePos>=0 && mAdapter.getItemCount() < 100) {
            mRecyclerView.smoothScrollToPosition(mCurFilePos+3);
        }

        // 注册广播监听，监听多选的指令
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("MultiFileSel");
        mReceiver = new ThisBroadcastReceiver();
        // Stays registered for the life of the activity; onDestroy unregisters it.
        registerReceiver(mReceiver, localFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the unregister in case onCreate ended before the receiver was created.
        if ( mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * Rebuilds the whole list: loads the content map, clears the adapter, gets the files for title
     * and type, sorts them by SortType, skips titles that do not contain searchText when
     * needSearch is set, then adds one row per remaining file and refreshes the view.
     */
    private void buildItems(int type, String title, boolean needSearch, String searchText, int SortType) {
        mContentList = MediaFileInfoHelp.getContentFile(false); // 获取Content的文件，以便在本层删除列表时，同时删除Content.
        // Clearing comes before the empty check, so an empty result leaves an empty list instead
        // of the previous rows.
        mAdapter.removeAll();
        ArrayList<MediaFileInfoHelp.MediaFileInfo> filelist = MediaFileInfoHelp.parseFileCategory(title, type, mOnlyShowFilter);
        // Returns with the cleared adapter when there is nothing to show.
        if ( filelist == null || filelist.size() <= 0 ) {
            return;
        }
        if ( filelist == null || filelist.size() == 0 ) {
            String noFileMsg = "没有文件,快去扫描吧";
            Toast.makeText(DetailFileActivity.this, noFileMsg, Toast.LENGTH_SHORT).show();
        }else {
            if ( SortType == Constant.FileSortType.DurationASC || SortType == Constant.FileSortType.DurationDES ) { // 按时长排序
                try {
                    // Duration sort; the comparator returns -1 whenever reading a duration throws.
                    filelist.sort(new Comparator<MediaFileInfoHelp.MediaFileInfo>() {
                        @Override
                        public int compare(MediaFileInfoHelp.MediaFileInfo o1, MediaFileInfoHelp.MediaFileInfo o2) {
                            try {
                                int dur1 = o1.getDuration();
                                int dur2 = o2.getDuration();
                                if (SortType == Constant.FileSortType.DurationASC) {
                                    // Shorter first: durations 3000 and 5000 give -2000, so the
                                    // 3000 file comes first.
                                    return dur1 - dur2;
                                } else {
                                    return dur2 - dur1;
                                }
                            } catch (Exception e) {
                                return -1;
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }else if ( SortType == Constant.FileSortType.AlphabetASC || SortType == Constant.FileSortType.AlphabetDES ) { // 按文件名排序
                try {
                    filelist.sort(new Comparator<MediaFileInfoHelp.MediaFileInfo>() {
                        @Override
                        public int compare(MediaFileInfoHelp.MediaFileInfo o1, MediaFileInfoHelp.MediaFileInfo o2) {
                            // The sort type goes to compareStringWithNumber along with the two
                            // titles.
                            return CommonUtil.compareStringWithNumber(o1.getTitle(), o2.getTitle(), SortType);
                        }
                    });
                } catch (Exception e) {
                }
            }

            String strLastPlay = dataSerialize.getLastPlayInfo("last_file");
            // Counts only rows that pass the search filter, so it matches adapter positions: with
            // files A, B and C and B filtered out, C gets 1.
            int fileSeq = -1;
            for (MediaFileInfoHelp.MediaFileInfo mediaFileInfo : filelist) {
                int mipmap = R.mipmap.mp3;
                if (CommonUtil.isVideoFile(mediaFileInfo.getPath())) {
                    mipmap = R.mipmap.movie;
                }
                String filePath = mediaFileInfo.getPath();
                String fileTitle = mediaFileInfo.getTitle();
                // String.contains makes this a case-sensitive substring match on the title.
                if ( needSearch && !fileTitle.contains(searchText)) {
                    continue;
                }
                fileSeq ++;
                MediaFileAdapter.MediaFileItem item = new MediaFileAdapter.MediaFileItem(filePath, mipmap);
                if (filePath.equals(strLastPlay)) {
                    // Flags the row holding the last played file for the adapter.
                    item.property = 1;
                    mCurFilePos = fileSeq;
                }
                // Files with no saved play time show zero for both today and total.
                DataSerialize.TimePair timePair = dataSerialize.getTimeSum(filePath);
                int todayTimeSum = 0, allTimeSum = 0;
                if ( timePair != null ) {
                    todayTimeSum = timePair.todayTimeSum;
                    allTimeSum = timePair.totalTimeSum;
                }
                // The stored time sums are multiplied by 1000 before formatting, while the file
                // duration is passed as returned.
                item.setDesc(Constant.Lang.get(Constant.Lang.ContentId.FileDuration) + CommonUtil.timeToShowText(mediaFileInfo.getDuration(), 0) +
                        Constant.Lang.get(Constant.Lang.ContentId.TodayPlay) + CommonUtil.timeToShowText(todayTimeSum*1000, 0) +
                        Constant.Lang.get(Constant.Lang.ContentId.AllPlay) + CommonUtil.timeToShowText(allTimeSum*1000, 0));
                mAdapter.addItem(item);
            }
            // One refresh after all rows are added instead of one per row.
            mAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Sends the chosen path to whatever listens for "FileListAction", then closes this screen.
        MediaFileAdapter.FileItem item = mAdapter.getItem(position);
        Intent intent = new Intent("FileListAction");
        intent.putExtra("file_path", item.getStrFile());
        sendBroadcast(intent);
        finish();
    }

    /*
     * 长按文件：从列表中删除或收藏
     * */
    @Override
    public void onItemLongClick(View view, int position) {
        MediaFileAdapter.FileItem item = mAdapter.getItem(position);
        String strFile = item.getStrFile();
        DetailFileActivity context = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Constant.Lang.get(Constant.Lang.ContentId.PleaseSelect));
        builder.setMessage(Constant.Lang.get(Constant.Lang.ContentId.CollectOrDel));
        builder.setNegativeButton(Constant.Lang.get(Constant.Lang.ContentId.DelFromList), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Uses the position captured at long-press time; the row is also removed from the
                // content map, with true passed to removeFile.
                mAdapter.removeItem(position);
                if ( mContentList != null ) {
                    MediaFileInfoHelp.removeFile(mContentList, strFile, true);
                }
                Toast.makeText(context, Constant.Lang.get(Constant.Lang.ContentId.HasDel), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(Constant.Lang.get(Constant.Lang.ContentId.Collect), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Collecting only saves the path through DataSerialize; the row stays in the list.
                dataSerialize.saveLikeFile(strFile);
                Toast.makeText(context, Constant.Lang.get(Constant.Lang.ContentId.HasCollected), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    @Override
    public boolean onButtonClick(View view, int position) {
        return false;
    }

    @Override
    public void onSubItemClick(View view, int position, int subPos, String subLabel) {

    }

    /*
     *应用内部的广播监听
     * */
    public class ThisBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("MultiFileSel")) {
                // The same call the long press on the multi-select menu entry makes; the short
                // press passes 0 instead.
                mAdapter.showMultiSel(-1);
            }
        }
    }

    /*
     * 点击菜单图标所得到的弹出菜单
     * */
    private class MenuFunction implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The popup and its callback are built once; later clicks only resize and show it.
            if ( menuPopWindow == null ) {
                BaseMenuPopWindow.MenuFuncCallback callback = new BaseMenuPopWindow.MenuFuncCallback() {
                    @Override
                    public void func(int pos) {
                        if ( pos == DetailFileMenuPopWindow.MenuPos.Search.ordinal() ) { // 搜索
                            findViewById(R.id.panel_search_view).setVisibility(View.VISIBLE);
                        }else if ( pos == DetailFileMenuPopWindow.MenuPos.MultiSel.ordinal() ) { // 多选
                            mAdapter.showMultiSel(0);
                        }else if ( pos == DetailFileMenuPopWindow.MenuPos.MultiFileAlbum.ordinal() ) { // 多选合集
                            // Adds the selected files to an album; it needs at least one selected
                            // file and at least one saved album, and shows a toast otherwise.
                            ArrayList<String> strFiles = mAdapter.getMultiSelFiles();
                            if ( strFiles != null && strFiles.size() > 0 ) {
                                Activity activity = DetailFileActivity.this;
                                DataSerialize dataSerialize = DataSerialize.getInstance();
                                LinkedHashMap<String, DataSerialize.AlbumListInfo> albumList = dataSerialize.loadAlbum();
                                if ( albumList == null || albumList.size() == 0 ) {
                                    Toast.makeText(activity,  "没有合集列表", Toast.LENGTH_SHORT).show();
                                    return;
                                }else {
                                    // A separate local popup, built fresh each time and given the
                                    // selected files; it is not the menuPopWindow field.
                                    AttachAlbumMenuPopWindow menuPopWindow = new AttachAlbumMenuPopWindow(activity, R.layout.main_menu, null);
                                    menuPopWindow.setSrc(strFiles);
                                    // Width 450 and a height of 45dp for each menu item.
                                    menuPopWindow.setWidHei(450, CommonUtil.dip2px(activity, 45.0F) * menuPopWindow.getItemCount());
                                    menuPopWindow.showAt(v);
                                }
                            }else {
                                Toast.makeText(DetailFileActivity.this,  "没有多选文件", Toast.LENGTH_SHORT).show();
                            }
                        }else if ( pos == DetailFileMenuPopWindow.MenuPos.SortFile.ordinal() ) { // 排序
                            // Short press switches between the two sort families, always choosing
                            // the ascending variant, and labels the entry with the family a
                            // further press will switch to.
                            if ( mSortType == Constant.FileSortType.AlphabetASC || mSortType == Constant.FileSortType.AlphabetDES  ) {
                                mSortType = Constant.FileSortType.DurationASC;
                                menuPopWindow.changeItemDes(pos, "按文件名排序");
                            } else if ( mSortType == Constant.FileSortType.DurationASC || mSortType == Constant.FileSortType.DurationDES ) {
                                mSortType = Constant.FileSortType.AlphabetASC;
                                menuPopWindow.changeItemDes(pos, "按时长排序");
                            }
                            // Rebuilds with the new order and no search text, so an active search
                            // filter is dropped.
                            buildItems(mType, mDetailTitle, false, "", mSortType);
                        }
                        // Runs after every short-press action, including the album and
                        // multi-select ones.
                        menuPopWindow.dismiss();
                    }

                    @Override
                    public void longFunc(int pos) {
                        // Long press dismisses first, then acts; only multi-select and sort
                        // respond.
                        menuPopWindow.dismiss();
                        if (pos == DetailFileMenuPopWindow.MenuPos.MultiSel.ordinal()) { // 多选
                            mAdapter.showMultiSel(-1);
                        }else if ( pos == DetailFileMenuPopWindow.MenuPos.SortFile.ordinal() ) { // 排序
                            if ( mSortType == Constant.FileSortType.AlphabetASC || mSortType == Constant.FileSortType.AlphabetDES  ) {
                                // Same toggle as the short press, but it chooses the descending
                                // variant of the other family.
                                mSortType = Constant.FileSortType.DurationDES;
                                menuPopWindow.changeItemDes(pos, "按文件名排序");
                            } else if ( mSortType == Constant.FileSortType.DurationASC || mSortType == Constant.FileSortType.DurationDES ) {
                                mSortType = Constant.FileSortType.AlphabetDES;
                                menuPopWindow.changeItemDes(pos, "按时长排序");
                            }
                            buildItems(mType, mDetailTitle, false, "", mSortType);
                        }
                    }
                };
                menuPopWindow = new DetailFileMenuPopWindow(DetailFileActivity.this, R.layout.main_menu, callback);
            }
            // Size is recomputed on each show from the current item count.
            menuPopWindow.setWidHei(450, CommonUtil.dip2px(DetailFileActivity.this, 45.0F) * menuPopWindow.getItemCount());
            menuPopWindow.showAt(v);
        }
    }

}
