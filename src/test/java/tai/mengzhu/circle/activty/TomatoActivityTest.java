/*
 * Drives the focus timer screen on Robolectric's main looper. setUp builds the activity and finds
 * the clock text and the start button, whose id is cancel. setMinutes() opens the set dialog,
 * types into its QMUI input and confirms. tick() advances the main looper's clock by whole seconds
 * so that the countdown's delayed work runs.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ktenag.uxeix.piati.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import tai.mengzhu.circle.TestViews;

@RunWith(RobolectricTestRunner.class)
public class TomatoActivityTest {
    private TomatoActivity activity;
    private TextView clock;
    private TextView startButton;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TomatoActivity.class).setup().get();
        clock = activity.findViewById(R.id.tomatoView);
        startButton = activity.findViewById(R.id.cancel);
    }

    private void setMinutes(String typed) {
        activity.findViewById(R.id.set).performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.qmui_dialog_edit_input);
        input.setText(typed);
        TestViews.tapInDialog("确定");
    }

    private void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void setTheMinutes() {
        setMinutes("25");
        assertEquals("25:00", clock.getText().toString());

        setMinutes("");
        // Empty input is refused with a toast, and the clock keeps its earlier 25:00.
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
        assertEquals("25:00", clock.getText().toString());

        ShadowToast.reset();
        // The toast shadow is reset first, so the check cannot pass on the earlier toast. An
        // 11-digit number is then refused in the same way.
        setMinutes("99999999999");
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
        assertEquals("25:00", clock.getText().toString());
    }

    @Test
    public void startCountDownAndGiveUp() {
        setMinutes("25");
        startButton.performClick();
        TestViews.idle();
        // Once started, the button reads 放弃, and one second later the clock shows 24:59.
        assertEquals("放弃", startButton.getText().toString());
        tick(1);
        assertEquals("24:59", clock.getText().toString());

        activity.findViewById(R.id.set).performClick();
        // Changing the minutes during a countdown is refused with a toast.
        assertEquals("请先停止在计时的番茄钟", ShadowToast.getTextOfLatestToast());

        startButton.performClick();
        TestViews.idle();
        // Pressing 放弃 asks for confirmation, and 结束 resets the clock to 00:00 and the button to
        // 开始.
        TestViews.tapInDialog("结束");
        assertEquals("00:00", clock.getText().toString());
        assertEquals("开始", startButton.getText().toString());
    }

    @Test
    public void aCountdownThatRunsOutIsCelebrated() {
        setMinutes("1");
        startButton.performClick();
        TestViews.idle();
        // 61 seconds run past a one-minute countdown and must bring up the success dialog.
        tick(61);
        assertNotNull(TestViews.find(TestViews.latestDialog(), "恭喜您，专注成功"));
        TestViews.tapInDialog("确认");
        assertEquals("00:00", clock.getText().toString());
        assertEquals("开始", startButton.getText().toString());
    }
}
