/*
 * One page of the recent-files screen, listing recent files, liked files, or files with collected
 * segments depending on its type (1, 2 or 3). onCreateView sets up a RecyclerView with a
 * MediaFileAdapter, then buildListItems fills it from the stored path lists in DataSerialize. Only
 * paths found in the MediaFileInfoHelp content map are listed, each with its duration and
 * play-time totals. A tap broadcasts the path as "FileListAction", which closes
 * RecentFileActivity. A long-press dialog or a "remove" sub-item deletes the entry from the
 * adapter and, for recent or liked files, from storage.
 */
package com.example.ffmpeg_test;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.Constant;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.MediaFileInfoHelp;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class RecentFileListFragment extends Fragment implements MediaFileAdapter.OnItemClickListener {
    RecyclerView mRecyclerView;
    private MediaFileAdapter mAdapter;
    private static final int TypeRecent = 1;
    private static final int TypeLike = 2;
    private static final int TypeCollectSeg = 3;
    /**
     * Chooses the data source, the item layout and the description text; set by the constructor
     * and restored from the arguments in onCreate.
     */
    private int mType;
    private Context mContext;
    private DataSerialize dataSerialize = null;

    /**
     * Used when the system recreates the fragment; the type then comes from the arguments.
     */
    public RecentFileListFragment() {
    }

    public RecentFileListFragment(int iType) {
        mType = iType;
        // Kept in the arguments too, so a fragment the system recreates shows the same list.
        Bundle args = new Bundle();
        args.putInt("type", iType);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments mType stays 0, which matches no type, so buildListItems finds an empty
        // list and returns without adding rows.
        if (getArguments() != null)
            mType = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        View rootView = inflater.inflate(R.layout.fragment_audio, container, false);
        mRecyclerView = rootView.findViewById(R.id.list_file_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (mType == TypeRecent) {
            mAdapter = new MediaFileAdapter(mContext, R.layout.recent_file_view_item);
        } else {
            mAdapter = new MediaFileAdapter(mContext);
        }

        mAdapter.setHost(Constant.FileInActivityMainId.Recent, mType);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        dataSerialize = DataSerialize.getInstance();

        buildListItems();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void buildListItems() {
        dataSerialize.getLastPlayInfo("last_file");

        LinkedList<String> retrievedList = new LinkedList<>();
        if (mType == TypeRecent) {
            retrievedList = dataSerialize.getRecentFile();
        } else if (mType == TypeLike) {
            retrievedList = dataSerialize.getLikeFile();
        } else if (mType == TypeCollectSeg){
            // The collected-segments page starts from the recent-file list and drops files without
            // saved segments further down.
            retrievedList = dataSerialize.getRecentFile();
        }

        if (retrievedList == null)
            return;

        if (retrievedList.size() == 0)
            return;

        LinkedHashMap<String, MediaFileInfoHelp.MediaFileInfo> contentFileList = MediaFileInfoHelp.getContentFile(false);
        if (contentFileList == null || contentFileList.size() == 0) {
            return;
        }

        // Walks the stored list from its end to its start, so rows are added in the reverse of the
        // stored order.
        for (int i = retrievedList.size() - 1; i >= 0; i--) {
            String strPath = retrievedList.get(i);

            // Stored paths that are missing from the content map are skipped.
            MediaFileInfoHelp.MediaFileInfo mediaFileInfo = contentFileList.get(strPath);
            if (mediaFileInfo == null) {
                continue;
            }

            int iIcon = R.mipmap.mp3;
            if (true == CommonUtil.isVideoFile(strPath))
                iIcon = R.mipmap.movie;
            MediaFileAdapter.MediaFileItem item = new MediaFileAdapter.MediaFileItem(mediaFileInfo.getPath(), iIcon);

            DataSerialize.TimePair timePair = dataSerialize.getTimeSum(strPath);
            // Without a stored TimePair both totals stay 0 and show as zero time.
            int iSecTodaySum = 0;
            int iSecSum = 0;
            if (timePair != null) {
                iSecTodaySum = timePair.todayTimeSum;
                iSecSum = timePair.totalTimeSum;
            }

            // timeToShowText is given milliseconds here: the duration is passed as is, while the
            // second totals are multiplied by 1000.
            String strDesc = Constant.Lang.get(Constant.Lang.ContentId.FileDuration) + CommonUtil.timeToShowText(mediaFileInfo.getDuration(), 0) +
                    Constant.Lang.get(Constant.Lang.ContentId.TodayPlay) + CommonUtil.timeToShowText(iSecTodaySum * 1000, 0) +
                    Constant.Lang.get(Constant.Lang.ContentId.AllPlay) + CommonUtil.timeToShowText(iSecSum * 1000, 0);
            if (mType == TypeRecent) {
                // Roughly the number of full plays, rounded down; the +1 prevents division by zero
                // for files under one second. Example: a 200000 ms file played 600 s in total
                // gives 60000 / 20001 = 2.
                int iTurnTimes = iSecSum * 100 / (mediaFileInfo.getDuration() / 1000 * 100 + 1);
                item.setProcess(iTurnTimes);
            } else if (mType == TypeCollectSeg) {
                strDesc = Constant.Lang.get(Constant.Lang.ContentId.TodayPlay) + CommonUtil.timeToShowText(iSecTodaySum * 1000, 0) +
                        Constant.Lang.get(Constant.Lang.ContentId.AllPlay) + CommonUtil.timeToShowText(iSecSum * 1000, 0);
                // For this type the description drops the file duration and adds the count of
                // saved segments.
                LinkedList<?> retrievedSegList = dataSerialize.getSavedMarkSegRecent(strPath, mediaFileInfo.getDuration());
                // only files that have saved segments are listed
                if (retrievedSegList == null || retrievedSegList.size() <= 0){
                    continue;
                }
                strDesc += "  收藏段: " + retrievedSegList.size();
            }
            item.setDesc(strDesc);

            mAdapter.addItem(item);
        }

        // Rows were added one by one without notifications, so the whole list is refreshed once at
        // the end.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View itemView, int pos) {
        // RecentFileActivity's receiver finishes that screen on this broadcast.
        MediaFileAdapter.FileItem item = mAdapter.getItem(pos);
        Intent intent = new Intent("FileListAction");
        intent.putExtra("file_path", item.getStrFile());
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onItemLongClick(View itemView, final int position) {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext);
        normalDialog.setTitle(Constant.Lang.get(Constant.Lang.ContentId.PleaseSelect));
        normalDialog.setMessage(Constant.Lang.get(Constant.Lang.ContentId.DelFromList));
        // The negative button deletes and the positive button cancels.
        normalDialog.setNegativeButton(Constant.Lang.get(Constant.Lang.ContentId.DelFromList),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String strFile = mAdapter.getItem(position).getStrFile();
                    // For the collected-segments type only the adapter row is removed, so the file
                    // shows again the next time the list is built.
                    if (mType == TypeRecent) {
                        dataSerialize.removeRecentFile(strFile);
                    } else if (mType == TypeLike) {
                        dataSerialize.removeLikeFile(strFile);
                    }
                    mAdapter.removeItem(position);
                    Toast.makeText(mContext, Constant.Lang.get(Constant.Lang.ContentId.HasDel), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            })
        .setPositiveButton(Constant.Lang.get(Constant.Lang.ContentId.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void onSubItemClick(View itemView, int position, int buttonType, String param) {
        String strFile = mAdapter.getItem(position).getStrFile();
        // Only the "remove" parameter is handled; any other sub-item action does nothing.
        if ("remove".equals(param)) {
            if (mType == TypeRecent) {
                dataSerialize.removeRecentFile(strFile);
            } else if (mType == TypeLike) {
                dataSerialize.removeLikeFile(strFile);
            }
            mAdapter.removeItem(position);
        }
    }

    @Override
    public boolean onButtonClick(View view, final int position) {
        // Returns false for every button click.
        return false;
    }
}
