package com.fenbelio.russia.video;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Plays the YouTube video whose id is given in the "urlStraming" extra, on its embed page.
 */
public class YoutubeVideoPlay extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The embed page plays through JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("urlStraming"));
    }
}
