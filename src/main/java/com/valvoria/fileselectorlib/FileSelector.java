package com.valvoria.fileselectorlib;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts SelectFileActivity for a result. The result holds the picked absolute paths as an
 * ArrayList<String> under EXTRA_RESULT_SELECTION.
 */
public class FileSelector {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    static final String EXTRA_MAX_COUNT = "extra_max_count";
    static final String EXTRA_FILE_TYPES = "extra_file_types";
    static final String EXTRA_FOLDER = "extra_folder";

    private Activity mActivity;
    private int mMaxCount = 1;
    private String[] mFileTypes;
    private int mRequestCode;

    private FileSelector(Activity activity) {
        mActivity = activity;
    }

    public static FileSelector from(Activity activity) {
        return new FileSelector(activity);
    }

    public FileSelector setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    public FileSelector setFileTypes(String... types) {
        mFileTypes = types;
        return this;
    }

    public FileSelector requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    /**
     * An empty or missing folder is replaced by external storage in the selector.
     */
    public void start(String folder) {
        Intent intent = new Intent(mActivity, SelectFileActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, mMaxCount);
        intent.putExtra(EXTRA_FILE_TYPES, mFileTypes);
        intent.putExtra(EXTRA_FOLDER, folder);
        mActivity.startActivityForResult(intent, mRequestCode);
    }
}
