package com.valvoria.fileselectorlib;

import android.app.Activity;

// TODO(issue 5): the file selector.
public class FileSelector {
    public static FileSelector from(Activity activity) {
        return new FileSelector();
    }

    public FileSelector setMaxCount(int maxCount) {
        return this;
    }

    public FileSelector setFileTypes(String... types) {
        return this;
    }

    public FileSelector requestCode(int requestCode) {
        return this;
    }

    public void start(String folder) {
    }
}
