/*
 * A fixed-size, centred dialog that records in a static map which activities currently own one.
 * When isTouchHide is true, dismissing the dialog shows it again, until setHide has been called.
 * Only once setHide is called, or when isTouchHide is false, does dismissal remove the activity
 * from the map. Views can be wired so that a tap runs a callback and then dismisses the dialog.
 */
package com.example.ffmpeg_test.PopWindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.ffmpeg_test.R;

import java.util.HashMap;

public class BasePopDialog extends Dialog {
    protected Activity mContext;
    /**
     * Static and shared by all dialogs. A key is put only if it is absent, so each value is always
     * 1, and isExist only checks whether the activity is a key.
     */
    private static HashMap<Activity, Integer> mCounts = new HashMap<Activity, Integer>();
    private boolean mHide = false; //默认显示菜单
    public BasePopDialog(Activity context, int resId, int wid, int hei, boolean isTouchHide) {
        super(context, R.style.self_dialog);
        setContentView(resId);
        mContext     = context;
        if (!mCounts.containsKey(context)) {
            mCounts.put(context, 1);
        }
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = wid;
        lp.height = hei;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reached on every dismiss. When isTouchHide is false or setHide has run, the
                // activity entry is removed. Otherwise show() reopens the dialog, so it stays on
                // screen.
                if (!isTouchHide || mHide) {
                    mCounts.remove(context);
                    return;
                }
                show();
            }
        });
    }

    public View getView(int resId) {
        return findViewById(resId);
    }

    /**
     * 隐藏菜单
     */
    public void setHide() {
        mHide = true;
    }

    public static boolean isExist(Activity context) {
        return mCounts.containsKey(context);
    }

    public void setCallBack(CallBack mCb) {
        // Runs the callback once, immediately. The callback is not stored.
        mCb.func();
    }

    public interface CallBack {
        public void func();
    }

    public void setCallBack(int id, ItemCallBack callBack) {
        View ui = findViewById(id);
        if (ui != null) {
            ui.setOnClickListener((View v) -> {
                if (null != callBack) {
                    callBack.func();
                }
                // The dismiss goes through the listener above, so a dialog built with isTouchHide
                // true and not yet hidden is shown again after the tap.
                dismiss();
            });
            ui.setOnLongClickListener((View v) -> {
                if (null != callBack) {
                    callBack.longFunc();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            });
        }
    }

    public interface ItemCallBack {
        public void func();
        public void longFunc();
    }
}
