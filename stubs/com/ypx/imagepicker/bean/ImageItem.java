// Stand-in for YImagePicker (com.ypx.imagepicker): one picked file.
package com.ypx.imagepicker.bean;

public class ImageItem {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
