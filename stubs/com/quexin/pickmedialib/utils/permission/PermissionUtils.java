package com.quexin.pickmedialib.utils.permission;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replacement for the media picker library's permission helper (its maker's own, not served):
 * shows why the permissions are needed, then asks the system for them.
 */
public class PermissionUtils {
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    public interface PermissionListener {
        void onConfirm();

        void onGranted();

        /**
         * The defaults that callers hand on to, as Kotlin interfaces compile them.
         */
        final class DefaultImpls {
            public static void onConfirm(PermissionListener listener) {
            }
        }
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();

        final class DefaultImpls {
            public static void onDenied(PermissionCallback callback) {
            }
        }
    }

    /**
     * 确定 calls onConfirm() and asks the system; a grant of all of them calls onGranted().
     */
    public static void requestPermission(ComponentActivity activity, String reason,
                                         PermissionListener listener, String... permissions) {
        request(activity, reason, listener::onConfirm, listener::onGranted, () -> {
        }, permissions);
    }

    /**
     * 确定 asks the system: a grant of all of them calls onGranted(), a refusal or 取消 onDenied().
     */
    public static void requestPermission(ComponentActivity activity, String reason,
                                         PermissionCallback callback, String... permissions) {
        request(activity, reason, () -> {
        }, callback::onGranted, callback::onDenied, permissions);
    }

    /**
     * With every permission held already, it goes straight on to the grant, with no dialog.
     */
    private static void request(ComponentActivity activity, String reason, Runnable confirmed,
                                Runnable granted, Runnable denied, String... permissions) {
        boolean held = true;
        for (String permission : permissions) {
            held &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (held) {
            granted.run();
            return;
        }
        new QMUIDialog.MessageDialogBuilder(activity)
                .setMessage(reason)
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                    denied.run();
                })
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    confirmed.run();
                    ask(activity, granted, denied, permissions);
                })
                .show();
    }

    private static void ask(ComponentActivity activity, Runnable granted, Runnable denied, String... permissions) {
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> registered = activity.getActivityResultRegistry().register(
                "permission_" + REQUESTS.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        granted.run();
                    } else {
                        denied.run();
                    }
                });
        launcher[0] = registered;
        registered.launch(permissions);
    }
}
