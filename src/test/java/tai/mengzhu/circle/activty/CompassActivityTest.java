/*
 * Feeds readings through Robolectric's sensor manager into CompassActivity and checks the heading
 * text it shows. Both sensors are added before the activity is built, so its registration finds
 * them. Pausing the screen must remove every listener.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.ktenag.uxeix.piati.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    @Test
    public void readingsTurnIntoTheHeading() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sensorManager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Adding the sensors before setup matters, because the activity looks them up when it
        // registers.
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetic);
        ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup();
        TextView heading = controller.get().findViewById(R.id.tv_compass);

        // Lying flat: gravity straight down, the field pointing north and into the ground.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.81f}).build());
        // The first heading appears only after both sensors have reported. This field points along
        // the phone's +y axis, so north is straight ahead and the azimuth is 0.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[]{0, 22, -42}).build());
        assertEquals("0°北", heading.getText().toString());
        // Turned to the east: north now lies to the phone's left.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[]{-22, 0, -42}).build());
        // A field along -x puts north on the phone's left, so the phone faces east at 90°.
        assertEquals("90°东", heading.getText().toString());

        controller.pause();
        // An empty listener list shows the screen unregistered both sensors when it paused.
        assertTrue(sensors.getListeners().isEmpty());
    }
}
