/*
 * Stand-in for the YouTube Android Player API's player (no registry here serves it, and it plays
 * nothing): a text view that shows which video is cued.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView {
    private String cuedVideo;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Cues the video with the given id, shown in the view until another is cued.
     */
    public void cueVideo(String videoId) {
        cuedVideo = videoId;
        setText("Video " + videoId);
    }

    public String getCuedVideo() {
        return cuedVideo;
    }
}
