package com.eltetor.rabbit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltetor.rabbit.R;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.view.TitleViewSimple;

/**
 * The page at the "url" of the tag_key_obj BaseInfo, titled with its "name" when it has one (the
 * title bar stays hidden when the screen is embedded without a name).
 */
public class BaseWebActivity extends MyBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        BaseInfo info = (BaseInfo) getIntent().getSerializableExtra(getString(R.string.tag_key_obj));
        if (info == null) {
            finish();
            return;
        }
        String name = (String) info.getInfo("name");
        if (!TextUtils.isEmpty(name)) {
            title = (TitleViewSimple) findViewById(R.id.title);
            title.setTitle(R.drawable.btn_back, null, name);
            title.setOnTitleActed(this);
            title.setVisibility(View.VISIBLE);
        }
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl((String) info.getInfo("url"));
    }
}
