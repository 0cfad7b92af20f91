/*
 * Shows the scanned media content in a RecyclerView, either as a flat file list or grouped into
 * folders, albums or artists, depending on the tab type given at construction. onCreateView builds
 * the adapter, wires the search buttons, registers a broadcast receiver and calls buildData for
 * the first load. Later redraws go through freshData, which clears the adapter and rebuilds rows
 * from the cached mContentList. The name search is held in fields, while the audio/video filter is
 * stored in DataSerialize under "last_show_file_type" and re-read on every build. Taps either
 * broadcast a file path or open DetailFileActivity for a group, and long presses on file rows
 * offer removal or collecting.
 */
package com.example.ffmpeg_test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.Constant;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.MediaFileInfoHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class ContentFileListFragment extends Fragment implements MediaFileAdapter.OnItemClickListener  {
    /**
     * Created and registered in onCreateView and unregistered in onDestroyView, so it only
     * receives while the view and adapter it updates exist.
     */
    TheReceiver mReceiver;
    RecyclerView mRecyclerView;

    private Context mContext;
    /**
     * A Constant.FileInActivitySubId value. It is compared with the broadcast tab position plus
     * one, and it selects list versus grouped display.
     */
    private int mType;
    private MediaFileAdapter mAdapter;
    /**
     * When true, both build methods drop rows whose name does not contain mStrSearch, ignoring
     * case. The search button sets it and the quit button clears it.
     */
    private boolean mNameFilter;
    private String mStrSearch = "";
    private View mView;

    private DataSerialize dataSerialize = null;
    /**
     * Last content map that was loaded. freshData(false) rebuilds from it without reloading, and
     * the long-press delete removes entries from it.
     */
    private LinkedHashMap<String, MediaFileInfoHelp.MediaFileInfo> mContentList;

    public ContentFileListFragment() {
    }

    public ContentFileListFragment(int nType) {
        mType = nType;
        // Kept in the arguments too, so a fragment the system recreates shows the same tab.
        Bundle args = new Bundle();
        args.putInt("type", nType);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            mType = getArguments().getInt("type");
        mContext = getContext();

        dataSerialize = DataSerialize.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio, container, false);
        mView = view;
        mRecyclerView = view.findViewById(R.id.list_file_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MediaFileAdapter(mContext);
        mAdapter.setHost(Constant.FileInActivityMainId.Content, mType);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        initListener(view);
        // Registering here rather than in onCreate pairs the receiver with onDestroyView, because
        // its handlers touch mView and mAdapter, which belong to the current view.
        registerAction();

        buildData();
        return view;
    }

    private void initListener(View view) {
        Button btnSearch = view.findViewById(R.id.btn_search_view);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = view.findViewById(R.id.edit_search_view);
                mStrSearch = editText.getText().toString();
                mNameFilter = true;
                // Passing false reuses mContentList, so a search only re-filters the cached
                // content and does not trigger a reload.
                freshData(false);
            }
        });

        Button btnSearchQuit = view.findViewById(R.id.btn_search_view_quit);
        btnSearchQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text stays in the EditText, but with mNameFilter false it is ignored
                // until the search button is pressed again.
                view.findViewById(R.id.panel_search_view).setVisibility(View.GONE);
                mNameFilter = false;
                freshData(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unRegister();
    }

    private void registerAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("RecvScanFile");
        filter.addAction("OnlyShowFilterFile");
        filter.addAction("SearchFileFilter");
        mReceiver = new TheReceiver();
        mContext.registerReceiver(mReceiver, filter);
    }

    private void unRegister() {
        if (mReceiver != null)
            mContext.unregisterReceiver(mReceiver);
    }

    /**
     * The broadcast reaches every instance of this fragment. The zero-based tab position plus one
     * is compared with mType, so only the targeted tab acts on a filter or search request. For
     * example, position 2 matches only the fragment whose mType is 3. "RecvScanFile" has no such
     * check, so every tab reloads.
     */
    public class TheReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("RecvScanFile")) {
                freshData(true);
            } else if (action.equals("OnlyShowFilterFile")) {
                if (intent.getIntExtra("intent_extra_content_pos", 0) + 1 != mType)
                    return;

                int filterType = intent.getIntExtra("FileTypeFilter", Constant.ShowFileType.OnlyShowAll);
                onlyShowFiles(filterType);
            } else if (action.equals("SearchFileFilter")) {
                if (intent.getIntExtra("intent_extra_content_pos", 0) + 1 != mType)
                    return;

                searchFile();
            }
        }
    }

    private void searchFile() {
        mView.findViewById(R.id.panel_search_view).setVisibility(View.VISIBLE);
    }

    private void onlyShowFiles(int filterType) {
        // Stored rather than kept in a field, so the build methods and onItemClick read the same
        // value, and it persists across fragment instances.
        dataSerialize.saveLastPlayInfo("last_show_file_type", "" + filterType);
        freshData(false);
    }

    /**
     * Initial load through getContentFile(false). A null result builds nothing; on the file tab it
     * shows a "scanning, please wait" toast only when a last scan time has been stored. An empty
     * map on the file tab shows a "no files found" toast and returns without caching the map. The
     * other tabs cache and build even when the map is empty.
     */
    public void buildData() {
        LinkedHashMap<String, MediaFileInfoHelp.MediaFileInfo> contentFile = MediaFileInfoHelp.getContentFile(false);
        if (contentFile != null) {
            if (contentFile.size() == 0 && mType == Constant.FileInActivitySubId.TypeFile) {
                Toast.makeText(mContext, "没有扫描到文件", Toast.LENGTH_SHORT).show();
                return;
            }
            mContentList = contentFile;
            if (mType == Constant.FileInActivitySubId.TypeFile) {
                buildListItems(contentFile);
            } else {
                buildHashItems(contentFile, mType);
            }
        } else {
            if (mType == Constant.FileInActivitySubId.TypeFile) {
                String strScanTime = DataSerialize.getInstance().getLastPlayInfo("last_scan_time");
                if (strScanTime != null && strScanTime.length() > 0)
                    Toast.makeText(mContext, "正在扫描文件中请稍后...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The adapter is cleared first, so every path rebuilds from scratch. With newLoad true, the
     * content is fetched through getContentFile(true). A null result keeps the previous
     * mContentList. An empty map on the file tab is cached and the method returns, which leaves
     * the list empty.
     */
    public void freshData(boolean newLoad) {
        mAdapter.removeAll();
        if (newLoad) {
            LinkedHashMap<String, MediaFileInfoHelp.MediaFileInfo> contentFile = MediaFileInfoHelp.getContentFile(true);
            if (contentFile != null) {
                mContentList = contentFile;
                if (mContentList.size() == 0 && mType == Constant.FileInActivitySubId.TypeFile) {
                    Toast.makeText(mContext, "没有扫描到文件", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        if (mContentList != null) {
            if (mType == Constant.FileInActivitySubId.TypeFile) {
                buildListItems(mContentList);
            } else {
                buildHashItems(mContentList, mType);
            }
        }
    }

    /**
     * The filter is read once per build, defaulting to OnlyShowAll. Each file passes the title
     * search first, then the type check: video files get the movie icon and are skipped under
     * OnlyShowAudio, and all others get the mp3 icon and are skipped under OnlyShowVideo. The
     * description is the localized duration label followed by timeToShowText of the file's
     * duration.
     */
    public void buildListItems(LinkedHashMap<String, MediaFileInfoHelp.MediaFileInfo> contentFile) {
        if (contentFile != null && contentFile.size() > 0) {
            int nFilterFileType = dataSerialize.getLastPlayInfoInt("last_show_file_type", Constant.ShowFileType.OnlyShowAll);

            for (MediaFileInfoHelp.MediaFileInfo fileInfo : contentFile.values()) {
                String strFile = fileInfo.getPath();
                String strFileName = fileInfo.getTitle();

                if (mNameFilter) {
                    // The match is against the title, not the path. An empty search string matches
                    // every title, because contains("") is true.
                    if (!strFileName.toLowerCase().contains(mStrSearch.toLowerCase())) {
                        continue;
                    }
                }

                int nIconId = R.mipmap.mp3;

                if (CommonUtil.isVideoFile(strFile)) {
                    nIconId = R.mipmap.movie;
                    if (nFilterFileType == Constant.ShowFileType.OnlyShowAudio)
                        continue;
                } else {
                    if (nFilterFileType == Constant.ShowFileType.OnlyShowVideo)
                        continue;
                }

                MediaFileAdapter.MediaFileItem item = new MediaFileAdapter.MediaFileItem(strFile, nIconId);

                item.setDesc(Constant.Lang.get(Constant.Lang.ContentId.FileDuration) + CommonUtil.timeToShowText(fileInfo.getDuration(), 0));
                mAdapter.addItem(item);
            }
        }
        // The adapter is notified even when nothing was added, so a list cleared by freshData is
        // redrawn as empty.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The type selects both the grouping parser and the row icon. Each map key becomes one row
     * whose description counts that group's files. For any other type, fileHash stays null and
     * only the notify runs. Parsing uses the type parameter, while row building checks mType; the
     * callers pass mType.
     */
    public void buildHashItems(LinkedHashMap<String, MediaFileInfoHelp.MediaFileInfo> contentFile, int type) {
        HashMap<String, ArrayList<MediaFileInfoHelp.MediaFileInfo>> fileHash = null;

        int nFilterFileType = dataSerialize.getLastPlayInfoInt("last_show_file_type", Constant.ShowFileType.OnlyShowAll);

        int nIconId = R.mipmap.folder;
        if (type == Constant.FileInActivitySubId.TypeFolder) {
            fileHash = MediaFileInfoHelp.parseFolder(contentFile, nFilterFileType);
        } else if (type == Constant.FileInActivitySubId.TypeAlbum) {
            nIconId = R.mipmap.album;
            fileHash = MediaFileInfoHelp.parseAlbum(contentFile, nFilterFileType);
        } else if (type == Constant.FileInActivitySubId.TypeAuthor) {
            nIconId = R.mipmap.author;
            fileHash = MediaFileInfoHelp.parseArtist(contentFile, nFilterFileType);
        }

        if (fileHash != null && fileHash.size() > 0) {
            Set<String> keys = fileHash.keySet();
            for (String strKey : keys) {
                MediaFileAdapter.FileItem item;

                if (mType == Constant.FileInActivitySubId.TypeFolder) {
                    item = new MediaFileAdapter.MediaFileItem(strKey, nIconId);
                } else {
                    item = new MediaFileAdapter.MediaFileItem(strKey, nIconId);
                    if (mType == Constant.FileInActivitySubId.TypeAlbum) {
                        ArrayList<MediaFileInfoHelp.MediaFileInfo> fileList = fileHash.get(strKey);

                        String file = (fileList.get(0)).getPath();
                        // Album rows use the cover of the first file in the group, loaded before
                        // the name filter runs.
                        item.setBitmap(CommonUtil.getAlbumPicture(mContext, file, 1));
                    }
                }
                if (mNameFilter) {
                    if (!item.getShowName().toLowerCase().contains(mStrSearch.toLowerCase())) {
                        continue;
                    }
                }

                // For example, a key whose list holds 3 files gets the localized total label
                // followed by "3".
                item.setDesc(Constant.Lang.get(Constant.Lang.ContentId.FilesTotalNum) + fileHash.get(strKey).size());
                mAdapter.addItem(item);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * On the file tab, a tap broadcasts "FileListAction" with the path. On grouped tabs, the row's
     * key (from getStrFile) is passed to DetailFileActivity as the title, along with the tab type
     * and the stored filter.
     */
    @Override
    public void onItemClick(View view, int position) {
        MediaFileAdapter.FileItem itemFile = mAdapter.getItem(position);
        if (mType == Constant.FileInActivitySubId.TypeFile) {
            String strFile = itemFile.getStrFile();
            Intent intent = new Intent("FileListAction");
            intent.putExtra("file_path", strFile);
            mContext.sendBroadcast(intent);
        } else {
            int filterFileType = dataSerialize.getLastPlayInfoInt("last_show_file_type", Constant.ShowFileType.OnlyShowAll);

            Intent intent = new Intent();
            intent.putExtra("DetailType", mType);
            intent.putExtra("FileTypeFilter", filterFileType);
            intent.putExtra("DetailTitle", itemFile.getStrFile());
            intent.setClass(mContext, DetailFileActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onButtonClick(View view, int position) {
        return false;
    }

    @Override
    public void onSubItemClick(View view, int position, int subPosition, String desc) {
    }

    /**
     * Only the file tab reacts. strFile and position are captured when the dialog opens. The
     * negative button removes the file from mContentList through removeFile and removes the
     * adapter row at that position; the positive button saves the file through saveLikeFile.
     */
    @Override
    public void onItemLongClick(View view, final int position) {
        if (mType == Constant.FileInActivitySubId.TypeFile) {
            MediaFileAdapter.FileItem itemFile = mAdapter.getItem(position);
            String strFile =  itemFile.getStrFile();

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
            alertDialog.setTitle(Constant.Lang.get(Constant.Lang.ContentId.PleaseSelect));
            alertDialog.setMessage(Constant.Lang.get(Constant.Lang.ContentId.CollectOrDel));
            alertDialog.setNegativeButton(
                    Constant.Lang.get(Constant.Lang.ContentId.DelFromList),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mContentList != null) {
                                MediaFileInfoHelp.removeFile(mContentList, strFile, true);
                            }
                            mAdapter.removeItem(position);
                            Toast.makeText(mContext, Constant.Lang.get(Constant.Lang.ContentId.HasDel), Toast.LENGTH_SHORT).show();

                            dialog.dismiss();
                        }
                    }
            ).setPositiveButton(
                    Constant.Lang.get(Constant.Lang.ContentId.Collect),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dataSerialize.saveLikeFile(strFile);
                            Toast.makeText(mContext, Constant.Lang.get(Constant.Lang.ContentId.HasCollected), Toast.LENGTH_SHORT).show();

                            dialog.dismiss();
                        }
                    }
            ).create().show();
        }
    }
}
