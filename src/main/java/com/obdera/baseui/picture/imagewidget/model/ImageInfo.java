/*
 * Mutable holder with public fields and no behaviour of its own.
 */
package com.obdera.baseui.picture.imagewidget.model;

/**
 * 图片在屏幕上的原始位置和大小（像素），大图从这里放大、缩回这里
 */
public class ImageInfo {
    public int x;
    public int y;
    public int width;
    public int height;
}
