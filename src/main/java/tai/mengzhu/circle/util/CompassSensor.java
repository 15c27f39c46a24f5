/*
 * Turns the latest accelerometer and magnetometer readings into a compass heading. start()
 * registers for both sensors at UI rate, and every event stores its reading. Once each sensor has
 * reported, the event builds a rotation matrix and passes the azimuth to the listener. stop()
 * removes all registrations at once.
 */
package tai.mengzhu.circle.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the phone's heading from the accelerometer and the magnetic field: degrees from 0 up to
 * 360, clockwise from north.
 */
public class CompassSensor implements SensorEventListener {

    public interface OnDirectionListener {
        void onAzimuthChanged(float azimuth);
    }

    private final SensorManager sensorManager;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private OnDirectionListener listener;

    public CompassSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setListener(OnDirectionListener listener) {
        this.listener = listener;
    }

    public void start() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The reading is copied because the platform may reuse an event's values array for
            // later events.
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        float[] rotation = new float[9];
        // No heading is given until each sensor has reported once. getRotationMatrix also returns
        // false when gravity is too weak, for example in free fall.
        if (!hasGravity || !hasGeomagnetic
                || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // getOrientation gives the azimuth in radians from -π to π. Adding 360 before the modulo
        // maps -90° to 270°, while 45° stays 45°.
        float azimuth = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
        if (listener != null) {
            listener.onAzimuthChanged(azimuth);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
