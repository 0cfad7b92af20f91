/*
 * Shows the first-run privacy dialog over a grey status bar, with the privacy and protocol texts
 * underlined as links that open WebBrowser. OK saves "last_init_privacy" as "1" and closes; Quit
 * broadcasts "CmdExitApp" and closes.
 */
package com.example.ffmpeg_test;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ffmpeg_test.PopWindow.BasePopDialog;
import com.example.ffmpeg_test.Util.Constant;
import com.example.ffmpeg_test.Util.DataSerialize;

public class InitPrivacyActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_privacy);
        getWindow().setStatusBarColor(getColor(R.color.Grey100));

        // Fixed dialog size handed to BasePopDialog together with the layout and a true flag.
        int width = 900, height = 750;
        BasePopDialog detailWindow = new BasePopDialog(this, R.layout.privacy_tip_toast, width, height, true);
        TextView viewToast;
        viewToast = (TextView) detailWindow.getView(R.id.ToastContentPrivacy);
        String privacyContent = viewToast.getText().toString();
         // The layout text is wrapped in <u> for underline and rendered through
         // Html.fromHtml. The protocol entry below gets the same treatment.
         privacyContent = "<u>" + privacyContent + "</u>";
        viewToast.setText(Html.fromHtml(privacyContent));
        viewToast = (TextView) detailWindow.getView(R.id.ToastContentProtocol);
        privacyContent = viewToast.getText().toString();
        privacyContent = "<u>" + privacyContent + "</u>";
        viewToast.setText(Html.fromHtml(privacyContent));
        // Each setCallBack ties a view id in the dialog layout to a tap handler; long presses do
        // nothing.
        detailWindow.setCallBack(R.id.toast_ok, new BasePopDialog.ItemCallBack() {
            @Override
            public void func() {
                DataSerialize dataSerialize = DataSerialize.getInstance();
                // Stored through saveLastPlayInfo under the key "last_init_privacy", as the string
                // "1".
                dataSerialize.saveLastPlayInfo("last_init_privacy", "1");
                finish();
            }

            @Override
            public void longFunc() {

            }
        });
        detailWindow.setCallBack(R.id.toast_quit, new BasePopDialog.ItemCallBack() {
            @Override
            public void func() {
                // Leaves closing the app to whatever receives "CmdExitApp"; this screen only
                // finishes itself.
                Intent intent = new Intent("CmdExitApp");
                sendBroadcast(intent);
                finish();
            }

            @Override
            public void longFunc() {

            }
        });
        detailWindow.setCallBack(R.id.ToastContentPrivacy, new BasePopDialog.ItemCallBack() {
            @Override
            public void func() {
                Intent intent = new Intent();
                intent.setClass(InitPrivacyActivity.this, WebBrowser.class);
                // The URL type picks the page WebBrowser opens: Privacy for the privacy entry and
                // Agreement for the protocol entry.
                intent.putExtra("IntentExtraUrlType", Constant.WebViewType.Privacy);
                // WebBrowser opens on top of this screen, so the dialog is still there when the
                // user comes back.
                startActivity(intent);
            }

            @Override
            public void longFunc() {

            }
        });
        detailWindow.setCallBack(R.id.ToastContentProtocol, new BasePopDialog.ItemCallBack() {
            @Override
            public void func() {
                Intent intent = new Intent();
                intent.setClass(InitPrivacyActivity.this, WebBrowser.class);
                intent.putExtra("IntentExtraUrlType", Constant.WebViewType.Agreement);
                startActivity(intent);
            }

            @Override
            public void longFunc() {

            }
        });
        // Shown only after every callback is attached.
        detailWindow.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



}
