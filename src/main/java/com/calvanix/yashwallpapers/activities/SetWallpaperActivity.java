/*
 * Full-screen activity that shows one wallpaper drawable, chosen by a resource id in the starting
 * intent, and sets it as the device wallpaper when the set bar is tapped. The tap handler takes
 * the bitmap Picasso placed in the image view, reads the screen size and passes both to
 * BitmapUtils.setAsWallpaper. On creation it also writes a JPEG copy of a fixed drawable and
 * records its path, and pressing back deletes that file before leaving.
 */
package com.calvanix.yashwallpapers.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.calvanix.yashwallpapers.R;
import com.calvanix.yashwallpapers.utils.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SetWallpaperActivity extends AppCompatActivity {

    private static final String TAG = "SetWallpaperActivity";
    /**
     * Intent extra key whose value must be an int drawable resource id.
     */
    public static final String TAG_SEL_IMAGE = "selectedImage";
    private ImageView fullWallpaper;
    /**
     * Drawable resource id to display; set from the intent extra, with R.drawable.lwall2 when the
     * extra is absent.
     */
    private int selectedImage=0;
    /**
     * Absolute path written by saveImg and read by onBackPressed to delete the file.
     */
    private String imagePath;
    private BitmapUtils utils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_set_wallpaper);

        fullWallpaper =  findViewById(R.id.imgViewWallpaper);
        LinearLayout linSetWallpaper = findViewById(R.id.linSetAsWallpaper);
        utils = new BitmapUtils(this);

        linSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before the image has finished loading finds no BitmapDrawable and does nothing.
                if (!(fullWallpaper.getDrawable() instanceof BitmapDrawable)) return;
                Bitmap bitmap = ((BitmapDrawable) fullWallpaper.getDrawable()).getBitmap();

                DisplayMetrics metrics = new DisplayMetrics();
                // Screen size in pixels; setAsWallpaper uses it only when WallpaperManager reports
                // no desired size.
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;

                utils.setAsWallpaper(bitmap, width, height);
            }
        });

        // An alpha of 180 out of 255 leaves the bar background about 71% opaque.
        linSetWallpaper.getBackground().setAlpha(180);


        Intent i = getIntent();

        // display the full sized image
        selectedImage = i.getIntExtra(TAG_SEL_IMAGE,R.drawable.lwall2);

        fetchFullResolutionImage();
    }

    /**
     * Loads the selected drawable into the image viewer
     * and saves a copy of the default wallpaper
     */


    private void fetchFullResolutionImage() {

        // Picasso loads asynchronously, so the image view holds a BitmapDrawable only once the
        // load has finished.
        Picasso.get().load(selectedImage)
                .into(fullWallpaper);

        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.lwall2);
        saveImg(b);

    }

    public void saveImg(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The JPEG is encoded in memory at quality 100, then written in a single call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = new File("/sdcard/");
        f.mkdirs();
        File file = new File(f, "forpost.jpg");
        try {
            // createNewFile returns false for an existing file, and the stream then overwrites it.
            // Write errors are only printed, and imagePath is set either way.
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        imagePath = file.getAbsolutePath();

    }

    @Override
    public void onBackPressed() {
        // Removes the copy written during onCreate before the activity closes.
        File f = new File(imagePath);
        if (f.exists()) {
            f.delete();
        }
        super.onBackPressed();
    }


}
