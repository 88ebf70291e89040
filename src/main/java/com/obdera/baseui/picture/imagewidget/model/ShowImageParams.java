/*
 * Mutable holder passed to the image viewer; position indexes into imagePaths.
 */
package com.obdera.baseui.picture.imagewidget.model;

import java.util.List;

/**
 * 查看大图的参数：图片路径、先显示第几张、原图位置、是否全屏
 */
public class ShowImageParams {
    public boolean fullScreen;
    public ImageInfo imageInfo;
    public int position;
    public List<String> imagePaths;
}
