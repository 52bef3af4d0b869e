/*
 * Gson model of one wallpaper search response. Its fields map to the JSON keys success, wallpapers
 * and total_match, and @Expose keeps them when Gson is set to skip unannotated fields. total_match
 * stays a String and is passed on unparsed. Serializable allows Java serialization, and the
 * no-argument constructor leaves every field null.
 */
package com.ixtelin.animaldogspuppies.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("wallpapers")
    @Expose
    private List<Wallpaper> wallpapers = null;
    @SerializedName("total_match")
    @Expose
    private String totalMatch;

    public Data() {

    }

    public Data(Boolean success, List<Wallpaper> wallpapers, String totalMatch) {
        this.success = success;
        this.wallpapers = wallpapers;
        this.totalMatch = totalMatch;
    }

    /**
     * May be null when the response lacks success.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<Wallpaper> getWallpapers() {
        return wallpapers;
    }

    public void setWallpapers(List<Wallpaper> wallpapers) {
        this.wallpapers = wallpapers;
    }

    public String getTotalMatch() {
        return totalMatch;
    }

    public void setTotalMatch(String totalMatch) {
        this.totalMatch = totalMatch;
    }

}
