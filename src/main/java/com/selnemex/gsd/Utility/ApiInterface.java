package com.selnemex.gsd.Utility;

import com.selnemex.gsd.Model.ResponseModel;

import unnamed.ApiCall;
import unnamed.FormEncoded;
import unnamed.FormField;
import unnamed.PostRequest;

/**
 * Every call posts form-encoded data to the same script. The "method" field alone selects the
 * server operation. Values bind by annotation name, not by the Java parameter name. All parameters
 * are Strings, so swapped arguments at a call site compile and silently send the wrong fields.
 */
public interface ApiInterface {

    @PostRequest(path = "gsd_api.php")
    @FormEncoded
    ApiCall<ResponseModel> DeviceRegistor(@FormField(name = "method") String str, @FormField(name = "device_id") String str2, @FormField(name = "device_name") String str3, @FormField(name = "device_token") String str4, @FormField(name = "device_version") String str5, @FormField(name = "app_version") String str6);

    @FormEncoded
    @PostRequest(path = "gsd_api.php")
    ApiCall<ResponseModel> GetAd(@FormField(name = "method") String str, @FormField(name = "ad_type") String str2);

    @PostRequest(path = "gsd_api.php")
    @FormEncoded
    ApiCall<ResponseModel> GetCastDetailsAsync(@FormField(name = "method") String str, @FormField(name = "cast_id") String str2, @FormField(name = "page") String str3);

    @PostRequest(path = "gsd_api.php")
    @FormEncoded
    ApiCall<ResponseModel> GetCastListAsync(@FormField(name = "method") String str, @FormField(name = "cast_type") String str2, @FormField(name = "page") String str3);

    @PostRequest(path = "gsd_api.php")
    @FormEncoded
    ApiCall<ResponseModel> GetHome(@FormField(name = "method") String str);

    @PostRequest(path = "gsd_api.php")
    @FormEncoded
    ApiCall<ResponseModel> GetVideoDetailAsync(@FormField(name = "method") String str, @FormField(name = "video_id") String str2);

    /**
     * Both cat_id and sub_cat_id are sent on every call. page is a String, as in RequestModel.
     */
    @PostRequest(path = "gsd_api.php")
    @FormEncoded
    ApiCall<ResponseModel> GetVideoLlistAsync(@FormField(name = "method") String str, @FormField(name = "cat_id") String str2, @FormField(name = "sub_cat_id") String str3, @FormField(name = "page") String str4);

    /**
     * ad_id and device_id are adjacent Strings, easily passed in the wrong order.
     */
    @PostRequest(path = "gsd_api.php")
    @FormEncoded
    ApiCall<ResponseModel> Insertadclick(@FormField(name = "method") String str, @FormField(name = "ad_id") String str2, @FormField(name = "device_id") String str3);
}
