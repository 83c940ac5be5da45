/*
 * Abstract activity base that asks Android for runtime permissions and reports the outcome through
 * the two abstract callbacks, each given the request code. requestAppPermissions narrows the
 * requested list to the permissions not yet granted and either asks the system for them or calls
 * onPermissionsGranted at once. The system's answer arrives in onRequestPermissionsResult, which
 * calls onPermissionsGranted only when every result is a grant. Otherwise it shows a snackbar
 * linking to the app's settings page and then calls onPermissionsDenied. startStartCheck is a
 * shortcut that requests the two external storage permissions.
 */
package com.calvanix.yashwallpapers.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.calvanix.yashwallpapers.R;

import java.util.ArrayList;
import java.util.List;

public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    /**
     * Request code used by startStartCheck, so subclasses can tell this request apart from others
     * in the callbacks.
     */
    public static final int START_REQUEST_PERMISSIONS = 100;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A non-zero sum means at least one permission was denied
        int resultSum = 0;
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so results {0, -1} sum to -1 and
        // take the denied path.
        for (int result : grantResults) {
            resultSum += result;
        }
        // An empty results array sums to 0 but still goes to the denied path, because the length
        // check fails.
        if (grantResults.length > 0 && resultSum == 0) {
            onPermissionsGranted(requestCode);
            return;
        }
        // Any error while building the snackbar is caught and printed, so onPermissionsDenied
        // below still runs.
        try {
            // The snackbar is anchored on the window's content view, and its action opens this
            // app's system details screen, where the user can grant the permission by hand.
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.runtime_permission_msg), Snackbar.LENGTH_LONG).setAction(getString(R.string.SETTING), new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + RuntimePermissionsActivity.this.getPackageName()));
                    // New task, no history and excluded from recents keep the settings screen out
                    // of this app's back stack and recents list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    RuntimePermissionsActivity.this.startActivity(intent);
                }
            }).setActionTextColor(Color.GREEN);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.CYAN);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        onPermissionsDenied(requestCode);
    }

    public void requestAppPermissions(String[] requestedPermissions, int requestCode) {

        // Only permissions not yet granted are passed on to the system request.
        String[] missingPermissions = checkPermissionNeedToTake(requestedPermissions);
        if (missingPermissions.length != 0) {
            int permissionSum = 0;
            boolean showRationale = false;
            for (String permission : missingPermissions) {
                permissionSum += ContextCompat.checkSelfPermission(this, permission);
                showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }
            // The sum is 0 only if a re-check finds every missing entry now granted; in that case
            // the granted callback runs without a dialog.
            if (permissionSum != 0) {
                // The answer comes back later in onRequestPermissionsResult with this same
                // requestCode.
                ActivityCompat.requestPermissions(this, missingPermissions, requestCode);
                return;
            } else {
                onPermissionsGranted(requestCode);
                return;
            }
        }
        // Nothing was missing, so the grant is reported at once and no system dialog appears.
        onPermissionsGranted(requestCode);
    }

    /**
     * Returns the ungranted entries in input order, keeping duplicates. The array is empty when
     * all are granted or the input is empty.
     */
    public String[] checkPermissionNeedToTake(String[] requestedPermissions) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < requestedPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), requestedPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                list.add(requestedPermissions[i]);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    public void startStartCheck() {
        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, START_REQUEST_PERMISSIONS);
    }

    /**
     * Called after the denial snackbar is shown, with the code of the failed request.
     */
    public abstract void onPermissionsDenied(int requestCode);

    /**
     * Called both after a system grant and when nothing needed to be asked.
     */
    public abstract void onPermissionsGranted(int requestCode);
}
