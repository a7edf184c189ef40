/*
 * Collects the values a server request may carry, one string field per form parameter, with its
 * field names in the same snake_case as the form keys in ApiInterface, such as device_token and
 * sub_cat_id. Each field has a getter and a setter except ad_id and type. ApiInterface takes plain
 * strings, so a caller copies values out of this object one by one.
 */
package com.selnemex.gsd.Model;

public class RequestModel {
    /**
     * ad_id and type have no accessors and package access, so only code in this package or a
     * reflective serializer can read or set them.
     */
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
    /**
     * page is a string, like the page form field it matches, so a numeric page must be turned into
     * text before it is set, for example 2 becomes "2".
     */
    String page;
    String sub_cat_id;
    String type;
    String video_id;

    public String getSubCatId() {
        return this.sub_cat_id;
    }

    public void setSubCatId(String subCatId) {
        this.sub_cat_id = subCatId;
    }

    public String getCatId() {
        return this.cat_id;
    }

    public void setCatId(String catId) {
        this.cat_id = catId;
    }

    public String getCastId() {
        return this.cast_id;
    }

    public void setCastId(String castId) {
        this.cast_id = castId;
    }

    public String getCastType() {
        return this.cast_type;
    }

    public void setCastType(String castType) {
        this.cast_type = castType;
    }

    public String getDeviceId() {
        return this.device_id;
    }

    public void setDeviceId(String deviceId) {
        this.device_id = deviceId;
    }

    public String getDeviceName() {
        return this.device_name;
    }

    public void setDeviceName(String deviceName) {
        this.device_name = deviceName;
    }

    public String getDeviceToken() {
        return this.device_token;
    }

    public void setDeviceToken(String deviceToken) {
        this.device_token = deviceToken;
    }

    public String getDeviceVersion() {
        return this.device_version;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.device_version = deviceVersion;
    }

    public String getAppVersion() {
        return this.app_version;
    }

    public void setAppVersion(String appVersion) {
        this.app_version = appVersion;
    }

    public String getPage() {
        return this.page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getVideoId() {
        return this.video_id;
    }

    public void setVideoId(String videoId) {
        this.video_id = videoId;
    }

    public String getAdType() {
        return this.ad_type;
    }

    public void setAdType(String adType) {
        this.ad_type = adType;
    }
}
