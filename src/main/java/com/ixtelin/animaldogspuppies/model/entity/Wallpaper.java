package com.ixtelin.animaldogspuppies.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson mapping of one wallpaper of a search response; only fields marked Expose are bound.
 */
public class Wallpaper implements Serializable {
    /**
     * Serializable so that a list of these can travel as an intent extra; entries with id "1" are
     * ad placeholders and are not counted as listed.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("url_image")
    @Expose
    private String urlImage;
    @SerializedName("url_thumb")
    @Expose
    private String urlThumb;
    /**
     * Size of the full image in bytes, as a string.
     */
    @SerializedName("file_size")
    @Expose
    private String fileSize;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getUrlThumb() {
        return urlThumb;
    }

    public String getFileSize() {
        return fileSize;
    }

}
