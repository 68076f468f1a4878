package com.fenbelio.russia.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the stream whose address is given in the "urlStraming" extra.
 */
public class VideoplayerM3u8 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // The extra must be present, since Uri.parse throws on null.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("urlStraming")));
        // start() may come before preparation, and playback begins once the stream is ready.
        videoView.start();
    }
}
