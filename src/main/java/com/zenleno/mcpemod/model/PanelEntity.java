package com.zenleno.mcpemod.model;

public class PanelEntity {

    // App publicity
    private String appImageCross;
    private String appPackageCross;

    // ADS Stuff
    private boolean activeMonetization;

    private String bannersNetwork;
    private String bannersIds;

    private String interstitialsNetwork;
    private String interstitialsIds;

    public String getAppImage() {
        return appImageCross;
    }

    public String getAppPackage() {
        return appPackageCross;
    }

    public String getBannersIds() {
        return bannersIds;
    }

    public String getBannersNetwork() {
        return bannersNetwork;
    }

    public String getInterstitialsIds() {
        return interstitialsIds;
    }

    public String getInterstitialsNetwork() {
        return interstitialsNetwork;
    }

    public boolean isActiveMonetization() {
        return activeMonetization;
    }
}
