package tai.mengzhu.circle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * What a person does on screen: tap a text, read a dialog, answer the system's permission request.
 */
public final class TestViews {

    private TestViews() {
    }

    /**
     * Runs the main thread's queue, and the next 50 ms of it.
     */
    public static void idle() {
        // idleFor moves Robolectric's paused clock on, so work posted with a delay of up to 50 ms
        // runs as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Waits up to five seconds for work on another thread to reach the main thread.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 250 tries of 20 ms make the five seconds. The main looper is idled on each try, so
        // results posted back can arrive.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Fails the test if the condition never held within the time.
        assertTrue(done.getAsBoolean());
    }

    /**
     * The view showing the text; QMUI's dialog titles end in a zero-width space, which is passed over.
     */
    public static View find(View root, String text) {
        // Only the whole text matches, once zero-width spaces are removed. The first match found
        // depth-first wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().replace("\u200B", ""))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Makes a file of that size on the emulated shared storage.
     */
    public static File storageFile(String path, long size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Missing folders are made first. setLength gives the file its size without writing any
        // content.
        file.getParentFile().mkdirs();
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            data.setLength(size);
        }
        return file;
    }

    /**
     * Row i of the list, laid out as on a screen.
     */
    public static View row(RecyclerView list, int i) {
        // An off-screen RecyclerView has no children until it is measured and laid out. At 1000 by
        // 2000 px, rows below that height are not present.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(i);
    }

    public static View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Taps the text in the dialog on top.
     */
    public static void tapInDialog(String text) {
        // Throws NullPointerException if the text is not in the top dialog.
        find(latestDialog(), text).performClick();
        idle();
    }

    /**
     * The system's answer to the last permission request of the activity.
     */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // A grant also goes into the application's permission state, so later checks agree with
        // the answer. A denial leaves that state unchanged.
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }
}
