/*
 * Shows one of three bundled HTML pages in a WebView, picking the title and the page from the
 * IntentExtraUrlType extra. The title bar's menu button is hidden because this screen has no menu.
 */
package com.example.ffmpeg_test;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ffmpeg_test.Util.Constant;

import per.goweii.actionbarex.ActionBarEx;

public class WebBrowser extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);

        initView();
    }

    private void initView(){
        // Falls back to Agreement when no type extra is given. Values other than the three
        // WebViewType codes leave the title empty and load nothing.
        int contextType = getIntent().getIntExtra("IntentExtraUrlType", Constant.WebViewType.Agreement);
        String title = "";
        if(contextType == Constant.WebViewType.Agreement)
            title = "用户协议";
        else if(contextType == Constant.WebViewType.Privacy)
            title = "隐私政策";
        else if(contextType == Constant.WebViewType.Help)
            title = "功能介绍";

        ActionBarEx abc = findViewById(R.id.title_content_abc);
        TextView tv = abc.getView(R.id.abc_common_title);
        tv.setText(title);
        tv.setTextSize(18);

        // The null check lets a layout without this button still open.
        View vMore = findViewById(R.id.btn_menu_more);
        if(vMore != null) {
            vMore.setVisibility(View.INVISIBLE);
        }

        WebView web = findViewById(R.id.web_view);
        // JavaScript is turned on for the bundled page loaded below.
        web.getSettings().setJavaScriptEnabled(true);
        if(contextType == Constant.WebViewType.Agreement)
            web.loadUrl("file:///android_asset/agreement.html");
        else if(contextType == Constant.WebViewType.Privacy)
            web.loadUrl("file:///android_asset/privacy.html");
        else if(contextType == Constant.WebViewType.Help)
            web.loadUrl("file:///android_asset/help.html");

        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        web.setWebViewClient(new WebViewClient() {
        });
    }
}
