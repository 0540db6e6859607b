package com.sf.photo.view;

/** A picture of the device's album. */
public class Photo {

    /**
     * File path on the device, passed to Glide to load the picture.
     */
    private final String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
