// Stand-in for the host's image size request: the width and height an image is wanted at.
package com.yy.mobile.image;

public class ImageConfig {
    private final int width;
    private final int height;

    public ImageConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
