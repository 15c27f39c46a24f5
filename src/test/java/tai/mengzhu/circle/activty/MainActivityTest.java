/*
 * Checks the main screen's buttons. It finds their shared parent through the angle button. For
 * each expected entry it compares the label, clicks the button and reads the next started intent
 * from Robolectric's shadow, then compares the target class and, where set, the "type" extra. It
 * then builds and sets up that screen from the same intent, so a screen that fails on its intent
 * fails this test.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreenWithItsType() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The parent of btn_angle is taken as the container of all the buttons. The count check
        // below requires it to hold exactly these ten children, in this order.
        LinearLayout buttons = (LinearLayout) main.findViewById(com.ktenag.uxeix.piati.R.id.btn_angle).getParent();
        Object[][] expected = {
                {"量角器", AngleActivity.class, -1}, {"指南针", CompassActivity.class, -1},
                {"直尺", RulerActivity.class, -1}, {"日期计算", RiQiActivity.class, -1},
                {"番茄钟", TomatoActivity.class, -1},
                {"照片清理", PhotoOrVedioClearActivity.class, 1},
                {"短视频清理", PhotoOrVedioClearActivity.class, 2},
                {"长视频清理", PhotoOrVedioClearActivity.class, 3},
                {"音频清理", AudioOrAppClearActivity.class, 2},
                {"压缩包清理", AudioOrAppClearActivity.class, 3},
        };
        assertEquals(expected.length, buttons.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            Button button = (Button) buttons.getChildAt(i);
            assertEquals(expected[i][0], button.getText().toString());
            button.performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) expected[i][1]).getName(), started.getComponent().getClassName());
            // -1 marks entries whose intent carries no type to check. A checked entry whose extra
            // is missing would read getIntExtra's default of -1 and fail against 1, 2 or 3.
            if ((int) expected[i][2] != -1) {
                assertEquals(expected[i][2], started.getIntExtra("type", -1));
            }
            // The screen itself starts from that intent.
            Robolectric.buildActivity((Class<? extends android.app.Activity>) expected[i][1], started).setup();
        }
    }
}
