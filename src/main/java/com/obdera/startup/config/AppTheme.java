/*
 * A mutable static colour; assigning it changes what every later reader sees.
 */
package com.obdera.startup.config;

/**
 * 应用主题色（ARGB），与标题栏的颜色相同
 */
public class AppTheme {

    public static int mainColor = 0xFF1E88E5;
}
