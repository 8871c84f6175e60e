/*
 * Carries settings for cross-promotion and ad monetization: one promo image and package, and
 * network and id strings for banners and interstitials. The class declares no constructor or
 * setters, so within this code every field keeps its default of null or false.
 */
package com.zenleno.mcpemod.model;

public class PanelEntity {

    // App publicity
    private String appImageCross;
    private String appPackageCross;

    // ADS Stuff
    private boolean activeMonetization;

    private String bannersNetwork;
    /**
     * getBannerIds returns this field and getBannerNetworks returns bannersNetwork, so the names
     * differ in plural form.
     */
    private String bannersIds;

    private String interstitialsNetwork;
    private String interstitialsIds;

    public String getPromoImageUrl() {
        return appImageCross;
    }

    public String getPromoPackage() {
        return appPackageCross;
    }

    public String getBannerIds() {
        return bannersIds;
    }

    public String getBannerNetworks() {
        return bannersNetwork;
    }

    public String getInterstitialIds() {
        return interstitialsIds;
    }

    public String getInterstitialNetworks() {
        return interstitialsNetwork;
    }

    /**
     * Defaults to false, so ads count as disabled unless the field is filled in.
     */
    public boolean isAdsEnabled() {
        return activeMonetization;
    }
}
