/*
 * Reads the count limit, file types and start folder from the launching Intent, then shows one
 * folder at a time as a file list under a row of breadcrumbs. Tapping a folder row, a breadcrumb,
 * or a volume in the storage popup calls openFolder, which refills mFiles and mBreads and notifies
 * both adapters. Tapping a file toggles its absolute path in mSelected, which updateCount mirrors
 * in the confirm label and confirm returns. The inner adapters read these activity lists directly,
 * so those lists must only change on the main thread and be followed by a notify.
 */
package com.valvoria.fileselectorlib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.ffmpeg_test.R;
import com.example.ffmpeg_test.databinding.ActivitySelectFileBinding;
import com.example.ffmpeg_test.databinding.BreadItemBinding;
import com.example.ffmpeg_test.databinding.EmptyFileListBinding;
import com.example.ffmpeg_test.databinding.ItemFileListBinding;
import com.example.ffmpeg_test.databinding.ItemSelectSdcardBinding;
import com.example.ffmpeg_test.databinding.PopSelectSdcardBinding;
import com.valvoria.fileselectorlib.bean.EssFileFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Browses folders from the start folder and checks up to maxCount files of the given types.
 * Confirm returns RESULT_OK with the checked absolute paths; back returns RESULT_CANCELED.
 */
public class SelectFileActivity extends AppCompatActivity {
    private ActivitySelectFileBinding binding;
    private TextView mConfirm;
    /**
     * Upper bound on mSelected's size; 1 when the Intent lacks the extra.
     */
    private int mMaxCount;
    /**
     * Applied both to the listed entries and to the child counts in each folder row.
     */
    private EssFileFilter mFilter;
    /**
     * Entries of the open folder in display order; the file adapter indexes it by position.
     */
    private ArrayList<File> mFiles = new ArrayList<>();
    /**
     * Folders from a storage root (or "/") down to the open folder, root first.
     */
    private ArrayList<File> mBreads = new ArrayList<>();
    /**
     * Absolute paths of checked files, in tap order, each once; it goes back unchanged as the
     * result.
     */
    private ArrayList<String> mSelected = new ArrayList<>();
    private FileListAdapter mFileAdapter = new FileListAdapter();
    private BreadAdapter mBreadAdapter = new BreadAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectFileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        mMaxCount = intent.getIntExtra(FileSelector.EXTRA_MAX_COUNT, 1);
        mFilter = new EssFileFilter(intent.getStringArrayExtra(FileSelector.EXTRA_FILE_TYPES));
        String folder = intent.getStringExtra(FileSelector.EXTRA_FOLDER);
        // An empty or stale folder falls back to external storage.
        if (folder == null || !new File(folder).isDirectory()) {
            // Also covers a path that exists but is a plain file.
            folder = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        binding.abc.getView(R.id.btn_select_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back discards the selection.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Must be set before updateCount runs in this method, because updateCount writes its
        // label.
        mConfirm = binding.abc.getView(R.id.btn_select_confirm);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The list is sent even when empty, giving RESULT_OK with no paths.
                data.putStringArrayListExtra(FileSelector.EXTRA_RESULT_SELECTION, mSelected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        binding.imbSelectSdcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSdcardPop();
            }
        });

        binding.rcvFileList.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvFileList.setAdapter(mFileAdapter);
        binding.breadcrumbsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.breadcrumbsView.setAdapter(mBreadAdapter);

        updateCount();
        // Runs after both adapters are attached, so the first notify reaches them.
        openFolder(new File(folder));
    }

    private void updateCount() {
        // The label is formatted with the checked count and the limit.
        mConfirm.setText(getString(R.string.selected_file_count, mSelected.size(), mMaxCount));
    }

    /**
     * Lists the folder's entries, folders first, each group by name. The breadcrumbs run from the
     * storage root holding the folder, or from "/" when none does.
     */
    private void openFolder(File folder) {
        // Cleared first, so a folder that cannot be listed shows the empty row instead of the
        // previous entries.
        mFiles.clear();
        // listFiles returns null on an I/O error or for a non-directory; the list then stays
        // empty.
        File[] files = folder.listFiles(mFilter);
        if (files != null) {
            Collections.addAll(mFiles, files);
            Collections.sort(mFiles, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Folders come before files, then names compare case-insensitively: [b.txt,
                    // a.mp3, folder A] sorts to [A, a.mp3, b.txt].
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
        }
        mFileAdapter.notifyDataSetChanged();

        // Fetched on every open, so a volume mounted later is still recognized as a root.
        ArrayList<String> roots = getSdcardPaths();
        mBreads.clear();
        // Walks up the parents and inserts each at the front, so the list ends root-first. With
        // root /storage/emulated/0, the folder /storage/emulated/0/Music gives
        // [/storage/emulated/0, /storage/emulated/0/Music]. The walk stops at the first root met,
        // or else reaches "/".
        for (File f = folder.getAbsoluteFile(); f != null; f = f.getParentFile()) {
            mBreads.add(0, f);
            // A plain string match: the root must be spelled exactly as getPath gives it.
            if (roots.contains(f.getPath())) {
                break;
            }
        }
        mBreadAdapter.notifyDataSetChanged();
        // Scrolls so that the crumb for the open folder is in view.
        binding.breadcrumbsView.scrollToPosition(mBreads.size() - 1);
    }

    /**
     * External storage, then every other volume holding an app files folder (<volume>/Android/data/...).
     */
    private ArrayList<String> getSdcardPaths() {
        ArrayList<String> paths = new ArrayList<>();
        // Primary external storage always comes first.
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        // One entry per volume; a volume that is not available yields a null entry, which is
        // skipped.
        for (File dir : getExternalFilesDirs(null)) {
            if (dir == null) {
                continue;
            }
            // For /storage/sd1/Android/data/pkg/files the prefix is /storage/sd1; index > 0 skips
            // paths that begin with the marker itself.
            int index = dir.getAbsolutePath().indexOf("/Android/data/");
            // The contains check drops the primary volume, whose prefix equals the first entry.
            if (index > 0 && !paths.contains(dir.getAbsolutePath().substring(0, index))) {
                paths.add(dir.getAbsolutePath().substring(0, index));
            }
        }
        return paths;
    }

    private void showSdcardPop() {
        PopSelectSdcardBinding pop = PopSelectSdcardBinding.inflate(getLayoutInflater());
        // The last argument makes the popup focusable.
        PopupWindow window = new PopupWindow(pop.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.rcvPopSelectSdcard.setLayoutManager(new LinearLayoutManager(this));
        // Built from a fresh volume list each time the popup opens.
        pop.rcvPopSelectSdcard.setAdapter(new SdcardAdapter(getSdcardPaths(), window));
        window.showAsDropDown(binding.imbSelectSdcard);
    }

    private void onFileClick(File file) {
        // Folders navigate and never enter the selection.
        if (file.isDirectory()) {
            openFolder(file);
            return;
        }
        String path = file.getAbsolutePath();
        // A checked file can always be unchecked, even at the limit.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() < mMaxCount) {
            mSelected.add(path);
        } else {
            Toast.makeText(this, getString(R.string.select_file_max, mMaxCount), Toast.LENGTH_SHORT).show();
            return;
        }
        // Rebinds only this row so that its checkbox follows mSelected; indexOf finds the row
        // through File.equals.
        mFileAdapter.notifyItemChanged(mFiles.indexOf(file));
        updateCount();
    }

    private int iconOf(File file) {
        // Lower-casing lets ".MP4" match ".mp4"; any other extension gets the generic icon.
        String name = file.getName().toLowerCase();
        if (name.endsWith(".avi")) {
            return R.mipmap.avi;
        } else if (name.endsWith(".mp4") || name.endsWith(".flv")) {
            return R.mipmap.movie;
        } else if (name.endsWith(".mp3") || name.endsWith(".ogg")) {
            return R.mipmap.mp3;
        }
        return R.mipmap.documents;
    }

    /**
     * Keeps the binding so each adapter can cast it back to the type it inflated for that view
     * type.
     */
    static class BindingHolder extends RecyclerView.ViewHolder {
        ViewBinding binding;

        BindingHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The folder's entries; a single empty_file_list row when there are none.
     */
    class FileListAdapter extends RecyclerView.Adapter<BindingHolder> {
        private static final int TYPE_EMPTY = 1;

        @Override
        public int getItemViewType(int position) {
            // While the folder is empty, the single row uses the placeholder type; otherwise every
            // row uses type 0.
            return mFiles.isEmpty() ? TYPE_EMPTY : 0;
        }

        @NonNull
        @Override
        public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_EMPTY) {
                EmptyFileListBinding empty = EmptyFileListBinding.inflate(getLayoutInflater(), parent, false);
                return new BindingHolder(empty);
            }
            ItemFileListBinding item = ItemFileListBinding.inflate(getLayoutInflater(), parent, false);
            return new BindingHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
            // The placeholder row has nothing to bind, and its binding is not an
            // ItemFileListBinding, so the cast below must not run.
            if (mFiles.isEmpty()) {
                return;
            }
            final File file = mFiles.get(position);
            ItemFileListBinding item = (ItemFileListBinding) holder.binding;
            item.tvItemFileList.setText(file.getName());
            if (file.isDirectory()) {
                // Lists the child folder with the same filter on every bind; 3 files and 2 folders
                // format folder_desc with (3, 2).
                int files = 0;
                int folders = 0;
                File[] children = file.listFiles(mFilter);
                if (children != null) {
                    for (File child : children) {
                        if (child.isDirectory()) {
                            folders++;
                        } else {
                            files++;
                        }
                    }
                }
                item.tvItemFileListDesc.setText(getString(R.string.folder_desc, files, folders));
                item.ivItemFileSelectLeft.setImageResource(R.mipmap.folder);
                // Folder rows show the arrow and no checkbox; file rows show the reverse.
                item.ivItemFileSelectRight.setVisibility(View.VISIBLE);
                item.checkboxItemFileList.setVisibility(View.GONE);
            } else {
                item.tvItemFileListDesc.setText(getString(R.string.file_desc,
                        Formatter.formatFileSize(SelectFileActivity.this, file.length()),
                        DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified())));
                item.ivItemFileSelectLeft.setImageResource(iconOf(file));
                item.ivItemFileSelectRight.setVisibility(View.GONE);
                item.checkboxItemFileList.setVisibility(View.VISIBLE);
                // Set on every bind because holders are recycled across rows.
                item.checkboxItemFileList.setChecked(mSelected.contains(file.getAbsolutePath()));
            }
            // Reset on each bind so the listener captures this row's file.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFileClick(file);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports one row for the placeholder when there are no entries.
            return mFiles.isEmpty() ? 1 : mFiles.size();
        }
    }

    /**
     * One button per folder of the current path; a tap opens that folder.
     */
    class BreadAdapter extends RecyclerView.Adapter<BindingHolder> {
        @NonNull
        @Override
        public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BreadItemBinding bread = BreadItemBinding.inflate(getLayoutInflater(), parent, false);
            return new BindingHolder(bread);
        }

        @Override
        public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
            final File folder = mBreads.get(position);
            BreadItemBinding bread = (BreadItemBinding) holder.binding;
            // "/" has no name of its own.
            bread.btnBread.setText(folder.getParent() == null ? folder.getPath() : folder.getName());
            // The separator icon is hidden after the last crumb.
            bread.imbBread.setVisibility(position == mBreads.size() - 1 ? View.GONE : View.VISIBLE);
            bread.btnBread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening an ancestor rebuilds the crumbs, dropping the deeper ones.
                    openFolder(folder);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mBreads.size();
        }
    }

    /**
     * Rows of volume roots in the storage popup.
     */
    class SdcardAdapter extends RecyclerView.Adapter<BindingHolder> {
        private ArrayList<String> mPaths;
        private PopupWindow mWindow;

        SdcardAdapter(ArrayList<String> paths, PopupWindow window) {
            mPaths = paths;
            mWindow = window;
        }

        @NonNull
        @Override
        public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemSelectSdcardBinding sdcard = ItemSelectSdcardBinding.inflate(getLayoutInflater(), parent, false);
            return new BindingHolder(sdcard);
        }

        @Override
        public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
            final String path = mPaths.get(position);
            ((ItemSelectSdcardBinding) holder.binding).tvItemSelectSdcard.setText(path);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the popup before navigating to the chosen root.
                    mWindow.dismiss();
                    openFolder(new File(path));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPaths.size();
        }
    }
}
