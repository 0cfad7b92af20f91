/*
 * Accepts a file when its name ends with one of the given suffixes and it is not hidden. A
 * directory passes when it holds a visible subdirectory or a visible matching file. With a null or
 * empty suffix array, every visible entry passes.
 */
package com.valvoria.fileselectorlib.bean;

import java.io.File;
import java.io.FileFilter;

public class EssFileFilter implements FileFilter {

    private String[] mTypes;

    public EssFileFilter(String[] types) {
        mTypes = types;
    }

    /**
     * Matches a suffix only in all-lower or all-upper case: with "mp3", "a.mp3" and "A.MP3" match
     * but "a.Mp3" does not.
     */
    private boolean hasType(String fileName) {
        if (mTypes != null && mTypes.length > 0) {
            for (String type : mTypes) {
                if (fileName.endsWith(type.toLowerCase()) || fileName.endsWith(type.toUpperCase())) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean accept(File file) {
        // Only direct children are looked at, and any visible subdirectory counts whatever it
        // holds. Hidden, empty or unlistable directories fall through to the name check below.
        if (file.isDirectory()) {
            if (!file.isHidden()) {
                File[] list = file.listFiles();
                if (list != null && list.length > 0) {
                    for (File f : list) {
                        if (!f.isHidden()) {
                            if (f.isDirectory() || hasType(f.getName())) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            }
        }
        // Hidden files are rejected here even when their suffix matches.
        if (mTypes != null && mTypes.length > 0) {
            for (String type : mTypes) {
                if (file.getName().endsWith(type.toLowerCase()) || file.getName().endsWith(type.toUpperCase())) {
                    if (!file.isHidden()) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return !file.isHidden();
        }
    }
}
