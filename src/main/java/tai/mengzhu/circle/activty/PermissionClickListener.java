/*
 * Click handler for the empty view's authorize button. It asks for external storage write
 * permission, using a prompt built from the activity's title, and passes the outcome to a
 * PermissionResultCallback that holds this listener.
 */
package tai.mengzhu.circle.activty;

import android.Manifest;
import android.view.View;

import com.quexin.pickmedialib.utils.permission.PermissionUtils;

class PermissionClickListener implements View.OnClickListener {
    final PhotoOrVedioClearActivity activity;
    final int type;

    PermissionClickListener(PhotoOrVedioClearActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        PermissionUtils.requestPermission(activity.activity, "存储权限用于" + activity.title, new PermissionResultCallback(this), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
