package com.sf.photo.view;

import java.util.ArrayList;
import java.util.List;

/** An album folder of the device, newest photo first. */
public class PhotoFolder {

    private final String name;
    private final List<Photo> photos = new ArrayList<>();

    public PhotoFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public String getCoverPath() {
        return photos.isEmpty() ? null : photos.get(0).getPath();
    }
}
