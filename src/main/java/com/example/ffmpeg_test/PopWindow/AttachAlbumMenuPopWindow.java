/*
 * Shows the user's albums as a menu and adds one file or a list of files to the album the user
 * taps. The constructor loads the album map, stores its keys in map iteration order and builds the
 * menu rows in reverse key order. It then hands the rows to the base class's build. A later setSrc
 * call replaces the callback with one that maps the tapped row back to its key, attaches the
 * files, reports the result and broadcasts "MultiFileSel".
 */
package com.example.ffmpeg_test.PopWindow;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.example.ffmpeg_test.PopMenuAdapter;
import com.example.ffmpeg_test.Util.DataSerialize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class AttachAlbumMenuPopWindow extends BaseMenuPopWindow {

    /**
     * Album keys in map iteration order. The menu lists them last to first, so a row index must be
     * mirrored before it is used here.
     */
    private String[] mKeys;
    private ArrayList<PopMenuAdapter.PopMenuItem> mArr;

    public AttachAlbumMenuPopWindow(Activity mContext, int resId, MenuFuncCallback cb) {
        super(mContext, resId, cb);
        //读取合集列表
        LinkedHashMap<String, DataSerialize.AlbumListInfo> info = DataSerialize.getInstance().loadAlbum();
        // With no albums the constructor returns before build, so mKeys and mArr stay null and
        // both setSrc overloads do nothing.
        if (info == null || info.size() == 0) {
            return;
        }
        ArrayList<PopMenuAdapter.PopMenuItem> item = new ArrayList<>();
        int idx = 0;
        String[] k = new String[info.size()];
        Iterator<String> iter = info.keySet().iterator();
        while (iter.hasNext()) {
            k[idx] = iter.next();
            idx++;
        }

        // Walks the keys backwards, so keys [a, b, c] become rows c, b, a. Each label is the album
        // name followed by two spaces and its detail count in brackets.
        for (int i = k.length - 1; i >= 0; i--) {
            DataSerialize.AlbumListInfo data = info.get(k[i]);
            String count = "  [" + data.getDetailCount() + "]";
            item.add(new PopMenuAdapter.PopMenuItem(data.name + count, "", 0));
        }
        mKeys = k;
        mArr = item;
        build(mArr);
    }

    public void setSrc(String strFile) {
        if (mKeys == null || null == mArr) {
            return;
        }
        setCallBack(new MenuFuncCallback() {
            @Override
            public void func(int idx) {
                // Mirrors the row index into the key array: with three keys, tapping row 0 gives
                // mKeys[3 - 1 - 0] = mKeys[2], the key c that was listed first.
                boolean ret = DataSerialize.getInstance().attachAlbum(mKeys[mKeys.length - 1 - idx], strFile);

                Toast.makeText(mContext, (ret ? "添加成功" : "添加失败"), Toast.LENGTH_SHORT).show();

                mContext.sendBroadcast(new Intent("MultiFileSel"));

                dismiss();
            }

            @Override
            public void longFunc(int idx) {

            }
        });
    }

    public void setSrc(ArrayList<String> strFiles) {
        if (mKeys == null || null == mArr) {
            return;
        }
        setCallBack(new MenuFuncCallback() {
            @Override
            public void func(int idx) {
                // Same row-to-key mirroring as the single-file overload, but it passes the whole
                // list to attachAlbum in one call.
                boolean ret = DataSerialize.getInstance().attachAlbum(mKeys[mKeys.length - 1 - idx], strFiles);

                Toast.makeText(mContext, (ret ? "添加成功" : "添加失败"), Toast.LENGTH_SHORT).show();

                mContext.sendBroadcast(new Intent("MultiFileSel"));

                dismiss();
            }

            @Override
            public void longFunc(int idx) {

            }
        });
    }
}
