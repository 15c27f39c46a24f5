/*
 * Receives the storage permission outcome. On a grant it shows a loading state on the activity's
 * empty view and builds the list for the type the listener captured; a denial does nothing.
 */
package tai.mengzhu.circle.activty;

import com.quexin.pickmedialib.utils.permission.PermissionUtils;

class PermissionResultCallback implements PermissionUtils.PermissionCallback {
    final PermissionClickListener listener;

    PermissionResultCallback(PermissionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onGranted() {
        listener.activity.emptyView.show(true, "正在加载...", null, null, null);
        listener.activity.setupListByType(listener.type);
    }
}
