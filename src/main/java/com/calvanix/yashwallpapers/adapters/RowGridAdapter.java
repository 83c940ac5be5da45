/*
 * Grid adapter that shows an array of drawable resource ids as same-size thumbnails loaded by
 * Picasso. Positions map directly to array indexes and item ids. Cells are reused through
 * convertView, so size, scale type and image are set again on every call.
 */
package com.calvanix.yashwallpapers.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.calvanix.yashwallpapers.R;

public class RowGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private final Activity _activity;
    private final int[] arrAll;
    /**
     * Cell width in pixels. The height is 1.6 times as large, so 300 gives (int)(300 * 1.6) = 480.
     */
    private final int imageWidth;

    public RowGridAdapter(Activity activity, int[] mListImage, int imageWidthNew) {
        _activity = activity;
        arrAll = mListImage;
        imageWidth = imageWidthNew;

    }


    @Override
    public int getCount() {
        return arrAll.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is looked up once, on the first getView call, and then kept.
        if (inflater == null)
            inflater = (LayoutInflater) _activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_wallpaper_grid, null);

        ImageView imgRowWallpaper = convertView.findViewById(R.id.imgRowWallpaper);

        imgRowWallpaper.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // New layout params are applied on each call, so a recycled cell always gets the fixed
        // size.
        imgRowWallpaper.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth,
                (int) (imageWidth * 1.6)));

        // fit() makes Picasso wait until the view is measured, then resize the image to its bounds
        // before center-cropping.
        Picasso.get().load(arrAll[position]).fit().into(imgRowWallpaper);

        return convertView;
    }

}
