package com.example.ffmpeg_test.Util;

import android.content.Context;

import java.util.ArrayList;

/**
 * The files picked in this run, in the order they were added, each once.
 */
public class FileListInfo {
    private static FileListInfo ins;
    private final ArrayList<String> mFiles = new ArrayList<>();

    public static FileListInfo getInstance(Context context) {
        if (ins == null) {
            ins = new FileListInfo();
        }
        return ins;
    }

    public void addFile(String path) {
        if (!mFiles.contains(path)) {
            mFiles.add(path);
        }
    }
}
