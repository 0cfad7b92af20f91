/*
 * Popup with two buttons that report a wave display choice to a DataChangeCallback: the first
 * passes 0 and the second passes 1. onShow attaches the listeners, so the buttons do nothing until
 * it is called. Each later call replaces the listeners with ones bound to the new callback.
 */
package com.example.ffmpeg_test.PopWindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.example.ffmpeg_test.R;

public class WaveSettingPopWindow extends BasePopWindow {

    private Context mContext;

    public interface DataChangeCallback {

        int invoke(int type);
    }

    public WaveSettingPopWindow(Activity context, int resId) {
        super(context, resId);

        mContext = context;
    }


    public void onShow(final DataChangeCallback dcb) {

        Button btnShowInitWave = contentView.findViewById(R.id.btn_show_init_wave);
        btnShowInitWave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dcb != null) {
                    // The int that invoke returns is ignored.
                    dcb.invoke(0);
                }
            }
        });

        Button btnShowChangeWave = contentView.findViewById(R.id.btn_show_change_wave);
        btnShowChangeWave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dcb != null) {
                    dcb.invoke(1);

                }
            }
        });
    }

    public void init() {

    }
}
