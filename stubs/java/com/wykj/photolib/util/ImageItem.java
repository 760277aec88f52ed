/** Stand-in for the maker's library com.wykj.photolib (not served): one picture to upload, by local path. */
package com.wykj.photolib.util;

public class ImageItem {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
