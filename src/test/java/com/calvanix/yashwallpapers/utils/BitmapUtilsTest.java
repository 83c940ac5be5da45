/*
 * Saves a 36×64 bitmap through BitmapUtils.saveImageToSDCard. It then checks for exactly one file
 * named Wallpaper-<digits>.jpg in Pictures/Wallpapers, and for a toast_saved message with #
 * replaced by the quoted folder name. The count of one holds only if the folder starts out empty.
 */
package com.calvanix.yashwallpapers.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.calvanix.yashwallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void saveWritesOneJpegIntoTheAppFolderOfPictures() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new BitmapUtils(context).saveImageToSDCard(Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888));

        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpapers").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Wallpaper-\\d+\\.jpg"));
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // 0xFF 0xD8 opens every JPEG stream, so the content is checked as JPEG and not just named
        // .jpg.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertEquals(context.getString(R.string.toast_saved).replace("#", "\"Wallpapers\""), ShadowToast.getTextOfLatestToast());
    }
}
