/*
 * Every ApiInterface call returns this type, so one class gathers the fields of all kinds of
 * reply. A field that a given reply does not contain stays null, and callers must check the fields
 * their call fills. Item lists of every kind reuse CategoryModel. Counts, pages and flags such as
 * totalPages or showAdd are strings that callers must parse.
 */
package com.selnemex.gsd.Model;

import java.util.ArrayList;

public class ResponseModel {
    /**
     * With name-based JSON binding, field names must match the reply's keys exactly, including the
     * capital S here, so renaming a field stops it being filled.
     */
    ArrayList<CategoryModel> SuggestedApps;
    String aboutUsPage;
    ArrayList<CategoryModel> adsData;
    String appPolicy;
    CategoryModel appShare;
    String appShareCount;
    ArrayList<CategoryModel> castData;
    String castDetailLink;
    String castImage;
    String castTitle;
    /**
     * category and view_ad have no getter, so only code in this package or a reflective reader can
     * read them.
     */
    ArrayList<CategoryModel> category;
    String contactUsContent;
    String currentPage;
    ArrayList<CategoryModel> data;
    ArrayList<CategoryModel> homeDetails;
    String item;
    ArrayList<CategoryModel> mainData;
    String message;
    String perPage;
    String privacyPlicyPage;
    ArrayList<CategoryModel> relatedVideos;
    String showAdd;
    String status;
    String totalItems;
    String totalPages;
    CategoryModel videoData;
    ArrayList<CategoryModel> view_ad;

    public String getContactUsContent() {
        return this.contactUsContent;
    }

    public String getCastDetailLink() {
        return this.castDetailLink;
    }

    public String getCastTitle() {
        return this.castTitle;
    }

    public String getCastImage() {
        return this.castImage;
    }

    public ArrayList<CategoryModel> getCastData() {
        return this.castData;
    }

    public ArrayList<CategoryModel> getHomeDetails() {
        return this.homeDetails;
    }

    public ArrayList<CategoryModel> getSuggestedApps() {
        return this.SuggestedApps;
    }

    public String getAppShareCount() {
        return this.appShareCount;
    }

    public CategoryModel getAppShare() {
        return this.appShare;
    }

    public ArrayList<CategoryModel> getRelatedVideos() {
        return this.relatedVideos;
    }

    public CategoryModel getVideoData() {
        return this.videoData;
    }

    /**
     * Page counts are strings, so compare them only after parsing: as strings "10" sorts before
     * "2", though page 10 comes after page 2.
     */
    public String getTotalItems() {
        return this.totalItems;
    }

    public String getTotalPages() {
        return this.totalPages;
    }

    public String getCurrentPage() {
        return this.currentPage;
    }

    public ArrayList<CategoryModel> getMainData() {
        return this.mainData;
    }

    public String getStatus() {
        return this.status;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Reads privacyPlicyPage; the getter and the field are spelled differently, so a search for
     * the getter's spelling will not find the field.
     */
    public String getPrivacyPolicyPage() {
        return this.privacyPlicyPage;
    }

    public String getAboutUsPage() {
        return this.aboutUsPage;
    }

    public String getAppPolicy() {
        return this.appPolicy;
    }

    public String getShowAdd() {
        return this.showAdd;
    }

    public String getPerPage() {
        return this.perPage;
    }

    public ArrayList<CategoryModel> getAdsData() {
        return this.adsData;
    }

    public ArrayList<CategoryModel> getData() {
        return this.data;
    }

    public String getItem() {
        return this.item;
    }
}
