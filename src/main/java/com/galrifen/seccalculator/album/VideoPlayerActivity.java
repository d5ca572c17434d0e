/*
 * Plays a vault file taken from the static currentMedia, with the platform MediaController
 * providing pause and seeking.
 */
package com.galrifen.seccalculator.album;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.media.TransferRecord;

import vault.R;

/**
 * Plays the vault copy of currentMedia. The caller sets it before starting; onCreate finishes
 * immediately when it is null.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    /**
     * Being static, the field lives only as long as the process. In a recreated process it is
     * null, and the activity closes at once.
     */
    public static TransferRecord currentMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        if (currentMedia == null) {
            finish();
            return;
        }

        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        // The video plays straight from the vault file's absolute path, so this process must be
        // able to read that file.
        videoView.setVideoPath(currentMedia.getFile().getAbsolutePath());
        videoView.start();
    }
}
