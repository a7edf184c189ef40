/*
 * Holds every kind of API row in one flat, package-private bag of strings. Each reply uses only
 * the keys that apply to it. Screens read the fields through plain getters that return them
 * unchanged. A handful of setters fill the fields needed when a row is built in code instead of
 * parsed. Serializable lets a whole row, including its nested items, travel in an Intent extra or
 * Bundle, since ArrayList and CategoryModel are both serializable.
 */
package com.selnemex.gsd.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of any list the API returns: a home section, category, sub-category, video, cast member,
 * ad or suggested app, and the app-share block and notification data. Field names are the reply's
 * JSON keys, so Gson fills them by name; a key a reply lacks leaves its field null.
 */
public class CategoryModel implements Serializable {
    String id;
    String name;
    String title;
    String type;
    /**
     * These are nested rows of the same type, so one section row can carry the videos or cast
     * shown under it.
     */
    ArrayList<CategoryModel> items;
    String image;
    String videoId;
    String videoTitle;
    String videoThumb;
    String videoDescription;
    String videoUrl;
    String castId;
    String castTitle;
    String castType;
    String castImage;
    String catId;
    String categoryImage;
    String subCategoryId;
    String subCategoryImage;
    String description;
    String packageName;
    String bannerUrl;
    String iconUrl;
    String appUrl;
    String logoUrl;
    String imageUrl;
    String buttonText;
    String linkUrl;
    String adValue;
    String shareImage;
    String shareMessage;
    String appMessage;
    /**
     * message, redirectScreen and notificationId have setters but no getters in this class.
     */
    String message;
    String redirectScreen;
    String notificationId;

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    /**
     * This returns the list itself, not a copy, so changes made through it show up in this row.
     */
    public ArrayList<CategoryModel> getItems() {
        return this.items;
    }

    public String getImage() {
        return this.image;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public String getVideoTitle() {
        return this.videoTitle;
    }

    public String getVideoThumb() {
        return this.videoThumb;
    }

    public String getVideoDescription() {
        return this.videoDescription;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public String getCastId() {
        return this.castId;
    }

    public String getCastTitle() {
        return this.castTitle;
    }

    public String getCastType() {
        return this.castType;
    }

    public String getCastImage() {
        return this.castImage;
    }

    public String getCatId() {
        return this.catId;
    }

    public String getCategoryImage() {
        return this.categoryImage;
    }

    public String getSubCategoryId() {
        return this.subCategoryId;
    }

    public String getSubCategoryImage() {
        return this.subCategoryImage;
    }

    public String getDescription() {
        return this.description;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getBannerUrl() {
        return this.bannerUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getAppUrl() {
        return this.appUrl;
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getAdValue() {
        return this.adValue;
    }

    public String getShareImage() {
        return this.shareImage;
    }

    public String getShareMessage() {
        return this.shareMessage;
    }

    public String getAppMessage() {
        return this.appMessage;
    }

    /**
     * Only image, title, message, videoId, redirectScreen and notificationId can be set; every
     * other field comes only from parsing.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setRedirectScreen(String redirectScreen) {
        this.redirectScreen = redirectScreen;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
