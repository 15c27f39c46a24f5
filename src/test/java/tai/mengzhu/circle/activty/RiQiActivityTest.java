/*
 * Checks the date-difference screen and its list of signs. pick() taps a date label, sets the day
 * on the latest DatePickerDialog and confirms it. daysBetween() presses start and reads
 * tv_tianshu. Months are zero-based, as DatePickerDialog takes them, so month 0 is January.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ktenag.uxeix.piati.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tai.mengzhu.circle.TestViews;

@RunWith(RobolectricTestRunner.class)
public class RiQiActivityTest {
    private RiQiActivity activity;

    /**
     * Taps the date's label and picks the day in the dialog that opens.
     */
    private void pick(int labelId, int year, int month, int day) {
        activity.findViewById(labelId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestViews.idle();
    }

    private String daysBetween() {
        activity.findViewById(R.id.start).performClick();
        return ((TextView) activity.findViewById(R.id.tv_tianshu)).getText().toString();
    }

    @Test
    public void countsTheDaysBetweenPickedDates() {
        activity = Robolectric.buildActivity(RiQiActivity.class).setup().get();
        pick(R.id.tv_kaishiriqi, 2024, 0, 1);
        pick(R.id.tv_jieshuriqi, 2024, 0, 3);
        assertEquals("2024年1月1日", ((TextView) activity.findViewById(R.id.tv_kaishiriqi)).getText().toString());
        // 1 January to 3 January 2024 gives 2.
        assertEquals("2", daysBetween());

        pick(R.id.tv_kaishiriqi, 2024, 0, 5);
        // A start of 5 January after an end of 3 January keeps the previous "2" and shows an error
        // dialog instead.
        assertEquals("2", daysBetween());
        assertNotNull(TestViews.find(TestViews.latestDialog(), "开始日期不能大于结束日期"));

        pick(R.id.tv_jieshuriqi, 2024, 0, 5);
        // Equal start and end dates give 0.
        assertEquals("0", daysBetween());
    }

    @Test
    public void listsTheTwelveSigns() {
        activity = Robolectric.buildActivity(RiQiActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(12, list.getAdapter().getItemCount());
        // The list is measured and laid out at 1000 by 2000 so that its rows are bound before the
        // test searches them for text.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertNotNull(TestViews.find(list, "白羊座"));
        assertNotNull(TestViews.find(list, "3月21日-4月19日"));
    }
}
