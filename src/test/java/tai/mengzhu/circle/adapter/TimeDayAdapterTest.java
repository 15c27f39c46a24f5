/*
 * Checks TimeDayAdapter rows built from two JwtModel entries of icon, weekday, date and two
 * temperatures. A MainActivity is built only to host the list as its content view. The test checks
 * every text of the second row, with temperatures shown with a °C suffix, the first row's 28°C,
 * and that the second icon was created from its entry's mipmap id.
 */
package tai.mengzhu.circle.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ktenag.uxeix.piati.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import tai.mengzhu.circle.TestViews;
import tai.mengzhu.circle.activty.MainActivity;
import tai.mengzhu.circle.entity.JwtModel;

@RunWith(RobolectricTestRunner.class)
public class TimeDayAdapterTest {

    @Test
    public void showsEachDayWithItsTemperatures() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new TimeDayAdapter(new ArrayList<>(Arrays.asList(
                new JwtModel(R.mipmap.ic_camera_open, "周一", "12月14日", "28", "19"),
                new JwtModel(R.mipmap.ic_camera_close, "周二", "12月15日", "25", "17")))));
        activity.setContentView(list);

        View second = TestViews.row(list, 1);
        // Exactly one child view per entry.
        assertEquals(2, list.getChildCount());
        for (String text : new String[]{"周二", "12月15日", "25°C", "17°C"}) {
            assertNotNull(text, TestViews.find(second, text));
        }
        assertNotNull(TestViews.find(list.getChildAt(0), "28°C"));
        ImageView icon = second.findViewById(R.id.iv_tq);
        assertEquals(R.mipmap.ic_camera_close, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
