/*
 * Drives the clearing screen against files written to shared storage. open() can grant
 * WRITE_EXTERNAL_STORAGE, then builds the screen with an int "type" extra: 1 for photos, 2 for
 * short videos and 3 for long videos, as these tests use them. Loading finishes asynchronously, so
 * each check first waits in waitForRows() for the adapter to report the expected row count. The
 * tests cover selecting, select-all, clearing with nothing chosen, preview and two clears, then
 * the 20 MB split between video types, then a start without permission.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tai.mengzhu.circle.TestViews.row;
import static tai.mengzhu.circle.TestViews.storageFile;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.ktenag.uxeix.piati.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import tai.mengzhu.circle.TestViews;

@RunWith(RobolectricTestRunner.class)
public class PhotoOrVedioClearActivityTest {
    private static final int MB = 1024 * 1024;
    private PhotoOrVedioClearActivity activity;
    private RecyclerView list;

    /**
     * The permission is granted on the application before the activity is built, so the screen
     * sees it from its first check. With granted false nothing is granted, and Robolectric's
     * application holds no runtime permissions by default.
     */
    private void open(int type, boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoOrVedioClearActivity.class).putExtra("type", type);
        activity = Robolectric.buildActivity(PhotoOrVedioClearActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.list);
    }

    private void waitForRows(int count) throws InterruptedException {
        // The adapter can still be null before the first load arrives, so it is checked before
        // counting rows.
        TestViews.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Rows change in place, with no animation that keeps the old row on screen.
        list.setItemAnimator(null);
    }

    private boolean checked(int i) {
        return ((CheckBox) row(list, i).findViewById(R.id.cb_item)).isChecked();
    }

    @Test
    public void photosAreListedSelectedOpenedAndCleared() throws Exception {
        File first = storageFile("DCIM/a.jpg", 100);
        File second = storageFile("Pictures/b.png", 200);
        // The mp3 must not be listed: type 1 expects only the two image files.
        storageFile("Music/c.mp3", 300);
        open(1, true);
        waitForRows(2);

        // A tap on a row toggles only that row's checkbox. Select-all turns both on, and a second
        // press turns both off.
        row(list, 0).performClick();
        assertTrue(checked(0));
        assertFalse(checked(1));
        View allCheck = activity.findViewById(R.id.qib_all_check);
        allCheck.performClick();
        assertTrue(checked(0) && checked(1));
        allCheck.performClick();
        assertFalse(checked(0) || checked(1));

        View clear = activity.findViewById(R.id.btn_clear);
        // With nothing selected, clear shows a message dialog instead of deleting.
        clear.performClick();
        assertNotNull(TestViews.find(TestViews.latestDialog(), "未选择文件！"));

        row(list, 0).findViewById(R.id.img).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        assertEquals("image/*", preview.getType());
        // The test does not fix which photo lands in row 0. It reads the name shown there and
        // checks that the viewer's path ends with it.
        String firstName = ((TextView) row(list, 0).findViewById(R.id.tv_item1)).getText().toString();
        assertTrue(preview.getData().getPath().endsWith(firstName));

        row(list, 0).performClick();
        clear.performClick();
        TestViews.tapInDialog("确定");
        waitForRows(1);
        TestViews.idle();
        // Either photo may have been row 0, so the deleted name is looked for in both folders, and
        // one of the two files must survive.
        assertFalse(new File(first.getParent(), firstName).exists() || new File(second.getParent(), firstName).exists());
        assertTrue(first.exists() || second.exists());
        assertNotNull(TestViews.find(TestViews.latestDialog(), "清理完成"));

        row(list, 0).performClick();
        clear.performClick();
        TestViews.tapInDialog("确定");
        // The last file is cleared, which leaves an empty list, and the empty view shows its text.
        waitForRows(0);
        TestViews.idle();
        assertFalse(first.exists() || second.exists());
        assertNotNull(TestViews.find(activity.findViewById(R.id.empty_large_file), "暂无可清理的文件"));
    }

    @Test
    public void videosOfTwentyMegabytesOrMoreAreLong() throws Exception {
        // Sizes are 1, 20 and 30 MB. Type 2 lists only s.mp4 and type 3 lists both others, so
        // exactly 20 MB already counts as long.
        File small = storageFile("Movies/s.mp4", MB);
        storageFile("Movies/m.mp4", 20 * MB);
        storageFile("DCIM/l.mp4", 30 * MB);
        open(2, true);
        waitForRows(1);
        assertNotNull(TestViews.find(row(list, 0), "s.mp4"));

        row(list, 0).findViewById(R.id.img).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        // The intent from tapping the thumbnail starts SimplePlayer, whose VideoView must hold the
        // file's path and be started.
        VideoView video = Robolectric.buildActivity(SimplePlayer.class, player).setup().get().findViewById(R.id.video_view);
        assertEquals(small.getPath(), shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // open() builds a second activity and replaces the activity and list fields.
        open(3, true);
        waitForRows(2);
        assertNotNull(TestViews.find(list, "m.mp4"));
        assertNotNull(TestViews.find(list, "l.mp4"));
    }

    @Test
    public void withoutStoragePermissionTheEmptyViewAsksForIt() throws Exception {
        storageFile("Movies/l.mp4", 30 * MB);
        // Without the permission, the empty view offers 去授权. That shows the reason dialog, and 确定
        // leads to the system request. answerPermissions grants it, after which the 30 MB video
        // must load.
        open(3, false);
        TestViews.find(activity.findViewById(R.id.empty_large_file), "去授权").performClick();
        assertNotNull(TestViews.find(TestViews.latestDialog(), "存储权限用于视频清理"));
        TestViews.tapInDialog("确定");
        TestViews.answerPermissions(activity, true);
        waitForRows(1);
    }
}
