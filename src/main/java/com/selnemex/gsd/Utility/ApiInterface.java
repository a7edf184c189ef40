/*
 * Declares the app's server calls as annotated methods, each posting a form-encoded request to the
 * same gsd_api.php path. Because the path is shared, only the "method" form field and the other
 * fields tell the calls apart, so each call needs its method string passed first. Each FormField
 * name becomes the form key for its argument. Every call returns an ApiCall of ResponseModel, and
 * each fills a different subset of that model's fields.
 */
package com.selnemex.gsd.Utility;

import com.selnemex.gsd.Model.ResponseModel;

import unnamed.ApiCall;
import unnamed.FormEncoded;
import unnamed.FormField;
import unnamed.PostRequest;

public interface ApiInterface {

    @PostRequest(path = "gsd_api.php")
    @FormEncoded
    ApiCall<ResponseModel> DeviceRegister(@FormField(name = "method") String method, @FormField(name = "device_id") String deviceId, @FormField(name = "device_name") String deviceName, @FormField(name = "device_token") String deviceToken, @FormField(name = "device_version") String deviceVersion, @FormField(name = "app_version") String appVersion);

    @FormEncoded
    @PostRequest(path = "gsd_api.php")
    ApiCall<ResponseModel> GetAd(@FormField(name = "method") String method, @FormField(name = "ad_type") String adType);

    /**
     * The cast details, cast list and video list calls are paged; page travels as a string like
     * every other field.
     */
    @PostRequest(path = "gsd_api.php")
    @FormEncoded
    ApiCall<ResponseModel> GetCastDetailsAsync(@FormField(name = "method") String method, @FormField(name = "cast_id") String castId, @FormField(name = "page") String page);

    @PostRequest(path = "gsd_api.php")
    @FormEncoded
    ApiCall<ResponseModel> GetCastListAsync(@FormField(name = "method") String method, @FormField(name = "cast_type") String castType, @FormField(name = "page") String page);

    @PostRequest(path = "gsd_api.php")
    @FormEncoded
    ApiCall<ResponseModel> GetHome(@FormField(name = "method") String method);

    @PostRequest(path = "gsd_api.php")
    @FormEncoded
    ApiCall<ResponseModel> GetVideoDetailAsync(@FormField(name = "method") String method, @FormField(name = "video_id") String videoId);

    /**
     * Sends both cat_id and sub_cat_id in the same request, so a caller filtering only by category
     * still passes a value for sub_cat_id.
     */
    @PostRequest(path = "gsd_api.php")
    @FormEncoded
    ApiCall<ResponseModel> GetVideoListAsync(@FormField(name = "method") String method, @FormField(name = "cat_id") String catId, @FormField(name = "sub_cat_id") String subCatId, @FormField(name = "page") String page);

    /**
     * Sends an ad id together with the device id in one form post.
     */
    @PostRequest(path = "gsd_api.php")
    @FormEncoded
    ApiCall<ResponseModel> Insertadclick(@FormField(name = "method") String method, @FormField(name = "ad_id") String adId, @FormField(name = "device_id") String deviceId);
}
