/*
 * Dialog with two buttons: the OK button dismisses it and opens AboutMeActivity, and the cancel
 * button only dismisses it. Listeners are attached in the constructor after the base constructor
 * builds the layout, and each button is wired only if the layout contains it.
 */
package com.example.ffmpeg_test.PopWindow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.example.ffmpeg_test.AboutMeActivity;
import com.example.ffmpeg_test.R;

public class VipTipPopDialog extends BasePopDialog {

    public VipTipPopDialog(Activity mContext, int dialog_theme, int layout_id, int style) {
        super(mContext, dialog_theme, layout_id, style, true);

        initListener();
    }

    private void initListener() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        View btnOk = findViewById(R.id.toast_ok);
        if (btnOk != null) {
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first closes the dialog before the new activity opens.
                    dismiss();
                    Intent intent = new Intent();
                    intent.setClass(mContext, AboutMeActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }

        View btnCancel = findViewById(R.id.toast_quit);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
