/*
 * Helpers that take an in-memory bitmap and either save it as a JPEG in the public Pictures
 * folder, under a subfolder named after the app, or scale and center it on a canvas sized for the
 * system wallpaper and set it. Each reports its result with a short toast through the Context
 * passed in, and each catches any exception and shows a failure toast instead.
 */
package com.calvanix.yashwallpapers.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.calvanix.yashwallpapers.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class BitmapUtils {

    private Context _context;
    private String TAG = BitmapUtils.class.getSimpleName();

    public BitmapUtils(Context context){

        _context = context;

    }

    /*
     * Saving bitmap image to public picture directory
     */

    public void saveImageToSDCard(Bitmap bitmap){

        String app_name = _context.getString(R.string.app_name);

        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app_name);

        path.mkdirs();

        Random num = new Random();

        // A random number from 0 to 9999 gives names such as Wallpaper-42.jpg, and an existing
        // file with that name is deleted and replaced.
        int rand = num.nextInt(10000);

        String filename = "Wallpaper-"+rand+".jpg";

        File mFile = new File(path, filename);

        if(mFile.exists()){

            mFile.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(mFile);

            // Encoded as JPEG at quality 90, then flushed and closed before the success toast.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

            // Each "#" in the saved message is replaced by the app name in double quotes.
            String saved = _context.getString(R.string.toast_saved).replace("#", "\""+app_name+"\"");

            Toast.makeText(_context, saved, Toast.LENGTH_SHORT).show();

            Log.d(TAG,"Wallpaper saved to: "+mFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(_context, _context.getString(R.string.toast_saved_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * Setting the wallpaper
     */
    public void setAsWallpaper(Bitmap bitmap,int width,int height) {

        // Any failure shows the failure toast instead of throwing.
        try {

            WallpaperManager wpManager = WallpaperManager.getInstance(_context);

            Point desiredMin = new Point(wpManager.getDesiredMinimumWidth(), wpManager.getDesiredMinimumHeight());
            // With no desired size set (zero or less), the screen size passed in is used.
            if (desiredMin.x <= 0 || desiredMin.y <= 0) desiredMin.set(width, height);

            // Scales to the target height while keeping the aspect ratio, multiplying before
            // dividing in integers. A 1080x1920 bitmap with a 1920 target gives 1920 * 1080 / 1920
            // = 1080.
            int newWidth = desiredMin.y * bitmap.getWidth() / bitmap.getHeight();
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newWidth, desiredMin.y, false);

            // Areas of this ARGB_8888 canvas that the scaled image does not cover stay
            // transparent.
            Bitmap wallpaper = Bitmap.createBitmap(desiredMin.x, desiredMin.y, Bitmap.Config.ARGB_8888);

            Canvas cv = new Canvas(wallpaper);
            // Centers the image horizontally, so a 2160-wide canvas and a 1080-wide image give dx
            // = 540. If the image is wider, dx is negative and equal parts are cut off each side.
            int dx = (wallpaper.getWidth() - scaled.getWidth()) / 2;
            cv.drawBitmap(scaled, dx, 0, null);

            wpManager.setBitmap(wallpaper);

            Toast.makeText(_context, _context.getString(R.string.toast_wallpaper_set), Toast.LENGTH_SHORT).show();

        }catch (Exception e){

            e.printStackTrace();

            Toast.makeText(_context, _context.getString(R.string.toast_wallpaper_set_failed), Toast.LENGTH_SHORT).show();
        }
    }

}
