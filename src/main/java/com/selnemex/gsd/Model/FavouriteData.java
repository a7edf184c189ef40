/*
 * Holds one favourite video's id, title and thumbnail as public strings, with getters for all but
 * temp_thumb; being Serializable it can be put into a Bundle or an Intent.
 */
package com.selnemex.gsd.Model;

import java.io.Serializable;

public class FavouriteData implements Serializable {
    public String temp_thumb;
    public String video_id;
    public String video_thumb;
    public String video_title;

    public String getVideoId() {
        return this.video_id;
    }

    public String getVideoTitle() {
        return this.video_title;
    }

    public String getVideoThumb() {
        return this.video_thumb;
    }
}
