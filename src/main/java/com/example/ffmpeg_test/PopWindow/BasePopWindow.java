/*
 * A full-screen, focusable PopupWindow inflated from a layout and shown either at the bottom or
 * centre of the activity, or below an anchor view. show dims the whole activity window to 0.8
 * alpha. The dismiss listener set at construction restores alpha 1 through the same cached window
 * parameters.
 */
package com.example.ffmpeg_test.PopWindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopWindow extends PopupWindow {
    protected Activity mContext;
    private WindowManager.LayoutParams windowLayoutParams;
    protected View contentView;
    public BasePopWindow(Activity context, int layId) {
        super(context);
        mContext = context;
        // Cached once. setAlpha changes only its alpha and writes the whole object back to the
        // activity window.
        windowLayoutParams = context.getWindow().getAttributes();
        initView(layId);
        initListener();
    }

    public void show(int type) {
        int gravity = Gravity.BOTTOM;
        // Type 0 selects CENTER and any other value keeps BOTTOM. Either way it is combined with
        // CENTER_HORIZONTAL, so type 3 shows the window at the bottom middle.
        switch (type) {
            case 0: {//中央
                gravity = Gravity.CENTER;
            }
            break;
        }

        showAtLocation(mContext.getWindow().getDecorView(), gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dimming is applied only through show(int). showAt leaves the activity's alpha unchanged.
        setAlpha(0.8F);
    }

    public void showAt(View anchor) {
        showAsDropDown(anchor);
    }

    public View getContentView() {
        return contentView;
    }

    public void setWidHei(int width, int height) {
        // Only positive sizes are applied. MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 leave the
        // current size, so a dimension cannot be switched back to those values through this
        // method.
        if (width > 0) {
            setWidth(width);
        }

        if (height > 0) {
            setHeight(height);
        }
    }


    private void initView(int layId) {
        contentView = View.inflate(mContext, layId, null);
        setContentView(contentView);
        // 设置弹出窗体的宽高
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可获得焦点
        setFocusable(true);
        // 实例化一个ColorDrawable作为背景色
        ColorDrawable dw = new ColorDrawable(0xffe0f0e0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    private void initListener() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1F);
            }
        });
    }

    private void setAlpha(float alpha) {
        windowLayoutParams.alpha = alpha;
        mContext.getWindow().setAttributes(windowLayoutParams);
    }
}
