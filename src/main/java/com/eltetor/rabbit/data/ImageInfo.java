package com.eltetor.rabbit.data;

import java.io.Serializable;

/**
 * 已上传图片: its URL, sent inside a request as {"img_url": "..."}.
 */
public class ImageInfo implements Serializable {
    private String img_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    @Override
    public String toString() {
        return "ImageInfo{img_url='" + img_url + "'}";
    }
}
