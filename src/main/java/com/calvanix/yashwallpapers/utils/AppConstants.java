package com.calvanix.yashwallpapers.utils;

public class AppConstants {



    public static int[] imgs={
            2131165311, 2131165316, 2131165317, 2131165318, 2131165319, 2131165320, 2131165321,
            2131165322, 2131165301, 2131165302, 2131165303, 2131165304, 2131165305, 2131165306,
            2131165307, 2131165308, 2131165309, 2131165310, 2131165312, 2131165313, 2131165314,
            2131165315,
    };

    /**
     * Grid spacing value shared by the code that lays out the grid.
     */
    public static final int GRID_PADDING = 4;

}
