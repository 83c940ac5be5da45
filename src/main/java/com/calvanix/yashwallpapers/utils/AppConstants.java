/*
 * Shared static constants: the ordered drawable ids that make up the wallpaper list, and a grid
 * padding value.
 */
package com.calvanix.yashwallpapers.utils;

import com.calvanix.yashwallpapers.R;

public class AppConstants {



    /**
     * Holds 22 drawable ids. Array order is the order in which they are shown and indexed.
     */
    public static int[] imgs={
            R.drawable.lwall19, R.drawable.lwall3, R.drawable.lwall4, R.drawable.lwall5, R.drawable.lwall6,
            R.drawable.lwall7, R.drawable.lwall8, R.drawable.lwall9, R.drawable.lwall1, R.drawable.lwall10,
            R.drawable.lwall11, R.drawable.lwall12, R.drawable.lwall13, R.drawable.lwall14, R.drawable.lwall15,
            R.drawable.lwall16, R.drawable.lwall17, R.drawable.lwall18, R.drawable.lwall2, R.drawable.lwall20,
            R.drawable.lwall21, R.drawable.lwall22,
    };

    public static final int GRID_PADDING = 4;

}
