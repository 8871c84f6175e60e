/*
 * Holds one mod entry: its name, an int image value, a description, a type, a map URL and a
 * premium flag. All values are set once in the constructor and read through getters whose names
 * differ from the field names.
 */
package com.zenleno.mcpemod.model;

public class Mod {

    private int	    modImage;
    private String	modType;
    private String	modName;
    private String	mapUrl;
    private String  modDescription;
    private boolean isPremium;

    /**
     * Arguments run name, image, description, type, URL, premium, not in field order, so swapping
     * any of the four String arguments still compiles.
     */
    public Mod(String	modName,
               int	    modImage,
               String	modDescription,
               String   modType,
               String	mapUrl,
               boolean  isPremium) {

        this.modName = modName;
        this.modImage = modImage;
        this.modDescription = modDescription;
        this.modType = modType;
        this.mapUrl = mapUrl;
        this.isPremium	= isPremium;
    }

    public String getMap() {
        return mapUrl;
    }

    public String getDescription() {
        return this.modDescription;
    }

    public int getPicture() {
        return modImage;
    }

    public String getTitle() {
        return modName;
    }

    public String getType() {
        return modType;
    }

    public boolean isPremium(){
        return isPremium;
    }
}
