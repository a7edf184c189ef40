package com.selnemex.gsd.Model;

/**
 * Holds request parameters. Field names mirror the form-field names in ApiInterface. Every value
 * is a String, including page, so callers must format numbers themselves, e.g. page "2". ad_id and
 * type have no accessors and stay null unless set directly in this package.
 */
public class RequestModel {
    String ad_id;
    String ad_type;
    String app_version;
    String cast_id;
    String cast_type;
    String cat_id;
    String device_id;
    String device_name;
    String device_token;
    String device_version;
    String page;
    String sub_cat_id;
    String type;
    String video_id;

    public String getSubCatId() {
        return this.sub_cat_id;
    }

    public void setSubCatId(String str) {
        this.sub_cat_id = str;
    }

    public String getCatId() {
        return this.cat_id;
    }

    public void setCatId(String str) {
        this.cat_id = str;
    }

    public String getCastId() {
        return this.cast_id;
    }

    public void setCastId(String str) {
        this.cast_id = str;
    }

    public String getCastType() {
        return this.cast_type;
    }

    public void setCastType(String str) {
        this.cast_type = str;
    }

    public String getDeviceId() {
        return this.device_id;
    }

    public void setDeviceId(String str) {
        this.device_id = str;
    }

    public String getDeviceName() {
        return this.device_name;
    }

    public void setDeviceName(String str) {
        this.device_name = str;
    }

    public String getDeviceToken() {
        return this.device_token;
    }

    public void setDeviceToken(String str) {
        this.device_token = str;
    }

    public String getDeviceVersion() {
        return this.device_version;
    }

    public void setDeviceVersion(String str) {
        this.device_version = str;
    }

    public String getAppVersion() {
        return this.app_version;
    }

    public void setAppVersion(String str) {
        this.app_version = str;
    }

    public String getPage() {
        return this.page;
    }

    public void setPage(String str) {
        this.page = str;
    }

    public String getVideoId() {
        return this.video_id;
    }

    public void setVideoId(String str) {
        this.video_id = str;
    }

    public String getAdType() {
        return this.ad_type;
    }

    public void setAdType(String str) {
        this.ad_type = str;
    }
}
