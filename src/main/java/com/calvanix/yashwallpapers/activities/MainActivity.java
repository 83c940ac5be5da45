/*
 * Shows the wallpapers of AppConstants.imgs as a three-column grid, but only after the permission
 * check started in onCreate reports success through onPermissionsGranted. Until then, and for good
 * after a denial, the grid has no adapter. A tapped tile passes its drawable id from the same
 * array to SetWallpaperActivity.
 */
package com.calvanix.yashwallpapers.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calvanix.yashwallpapers.R;
import com.calvanix.yashwallpapers.adapters.RowGridAdapter;
import com.calvanix.yashwallpapers.utils.AppConstants;

/**
 * Launcher screen: asks for storage access, then shows the wallpapers as a grid of tiles that open
 * the preview.
 */
public class MainActivity extends RuntimePermissionsActivity {

    private static final int NUM_OF_COLUMNS = 3;
    private GridView gridView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        gridView = findViewById(R.id.gridView);

        // Starts the check whose outcome arrives in onPermissionsGranted or onPermissionsDenied;
        // gridView is looked up first because onPermissionsGranted uses it.
        startStartCheck();
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Only the start request builds the grid; any other request code leaves it untouched.
        if (requestCode != START_REQUEST_PERMISSIONS) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The cast truncates GRID_PADDING dp to whole pixels. The width below subtracts four
        // paddings from the screen width, e.g. 1080 px with 12 px padding gives (1080 − 48) / 3 =
        // 344 px per column.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                AppConstants.GRID_PADDING, metrics);

        // The padding stands on both sides and between each two columns.
        int columnWidth = (metrics.widthPixels - (NUM_OF_COLUMNS + 1) * padding) / NUM_OF_COLUMNS;

        gridView.setNumColumns(NUM_OF_COLUMNS);
        gridView.setColumnWidth(columnWidth);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding);
        // The adapter gets the same column width so its tiles can size themselves to the column.
        gridView.setAdapter(new RowGridAdapter(this, AppConstants.imgs, columnWidth));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MainActivity.this, SetWallpaperActivity.class);
                // The position indexes the same array the adapter was given, so the tapped tile
                // and the id sent to the preview match.
                i.putExtra(SetWallpaperActivity.TAG_SEL_IMAGE, AppConstants.imgs[position]);
                startActivity(i);
            }
        });
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        // The base class has shown the snackbar that leads to the app's settings; the grid stays
        // empty.
    }
}
