/*
 * Robolectric tests for the clean-up screen as type 3 (zips) and type 2 (audio). Files are made on
 * emulated shared storage before the screen opens. The screen scans off the main thread, so
 * waitForRows polls until the list reaches the expected size. open() grants the storage permission
 * first, while openAsIs() leaves it missing. The tests check scanning, size display, the empty
 * message, playback and deleting a selected row.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tai.mengzhu.circle.TestViews.row;
import static tai.mengzhu.circle.TestViews.storageFile;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ktenag.uxeix.piati.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

import tai.mengzhu.circle.TestViews;

@RunWith(RobolectricTestRunner.class)
public class AudioOrAppClearActivityTest {
    private AudioOrAppClearActivity activity;
    private RecyclerView list;

    private void open(int type) {
        // The grant must come before setup, so the scan can start while the activity is being
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openAsIs(type);
    }

    private void openAsIs(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioOrAppClearActivity.class).putExtra("type", type);
        activity = Robolectric.buildActivity(AudioOrAppClearActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.list);
    }

    private void waitForRows(int count) throws InterruptedException {
        // Rows come from a background scan, so this polls through TestViews.waitFor instead of
        // reading once.
        TestViews.waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    /**
     * Selects the first row with its check button and taps 清理; returns the file it named.
     */
    private String clearFirstRow() {
        // The name is read before clearing, because clearing removes the row.
        String name = ((android.widget.TextView) row(list, 0).findViewById(R.id.tv_item1)).getText().toString();
        // The row's check button selects it, and the top bar's right button asks for the clearing.
        row(list, 0).findViewById(R.id.qib_item).performClick();
        activity.findViewById(R.id.topbar_right_btn).performClick();
        return name;
    }

    @Test
    public void zipsAreFoundInNestedFoldersAndCleared() throws Exception {
        File first = storageFile("a/b/x.zip", 100);
        File second = storageFile("c/y.zip", 2048);
        // The text file must not be listed, so three files yield two rows.
        storageFile("c/z.txt", 5000);
        open(3);
        waitForRows(2);
        // Each zip shows its own size, not its folder's.
        assertNotNull(TestViews.find(list, "2.00KB"));

        // Tapping clear with nothing selected only shows the 请选择文件 dialog.
        activity.findViewById(R.id.topbar_right_btn).performClick();
        assertNotNull(TestViews.find(TestViews.latestDialog(), "请选择文件"));

        String cleared = clearFirstRow();
        assertEquals(1, list.getAdapter().getItemCount());
        // Row order is not fixed, so the test checks that exactly the named file is gone and the
        // other remains.
        assertEquals(cleared.equals("x.zip"), !first.exists());
        assertEquals(cleared.equals("y.zip"), !second.exists());
    }

    @Test
    public void noZipIsSaidSo() throws Exception {
        storageFile("c/z.txt", 100);
        open(3);
        TestViews.waitFor(() -> TestViews.find(activity.findViewById(R.id.empty_view), "暂无压缩包可清理") != null);
    }

    @Test
    public void audioIsListedPlayedAndCleared() throws Exception {
        File first = storageFile("Music/a.mp3", 100);
        File second = storageFile("Download/b.wav", 100);
        for (File file : new File[]{first, second}) {
            // ShadowMediaPlayer needs info for each source, or preparing fails. MediaInfo(1000, 0)
            // gives a 1000 ms track with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        open(2);
        waitForRows(2);
        ImageView icon = row(list, 1).findViewById(R.id.img);
        // Every audio row shows the same bundled icon, checked here on the second row.
        assertEquals(R.mipmap.audio_item_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        row(list, 0).performClick();
        assertEquals("音乐正在播放", ShadowToast.getTextOfLatestToast());
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertTrue(player.isPlaying());
        // A second tap on the playing row stops it and clears the field.
        row(list, 0).performClick();
        assertEquals("音乐已停止", ShadowToast.getTextOfLatestToast());
        assertNull(ReflectionHelpers.getField(activity, "mediaPlayer"));

        String cleared = clearFirstRow();
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(new File(cleared.equals("a.mp3") ? first.getPath() : second.getPath()).exists());
    }

    @Test
    public void clearingBeforeTheGrantAsksForASelection() {
        // Without the grant no scan runs, yet the clear button still asks for a selection.
        openAsIs(3);
        activity.findViewById(R.id.topbar_right_btn).performClick();
        assertNotNull(TestViews.find(TestViews.latestDialog(), "请选择文件"));
    }

    @Test
    public void audioThatCannotBePreparedIsNotShownAsPlaying() throws Exception {
        File file = storageFile("Music/bad.mp3", 100);
        // Setting this source on a player throws IOException, so preparing fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException());
        open(2);
        waitForRows(1);
        row(list, 0).performClick();
        assertEquals("音乐无法播放", ShadowToast.getTextOfLatestToast());
        // A player that failed to prepare is not kept.
        assertNull(ReflectionHelpers.getField(activity, "mediaPlayer"));
    }
}
