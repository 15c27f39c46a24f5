package d.d.a;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for a permission check of a library that no registry serves, under the minified name
 * that the app calls. It hands on to androidx.
 */
public class j0 {

    /**
     * True when the permission is granted.
     */
    public static boolean f(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
