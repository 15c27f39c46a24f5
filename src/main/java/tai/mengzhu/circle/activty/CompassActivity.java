/*
 * Turns compass readings into a rotating dial and a text label: CompassSensor reports an azimuth
 * to onAzimuthChanged, and updateCompass animates the dial image and writes the degrees with a
 * direction name. The sensor is created and given this activity as its listener in init, started
 * in onResume and stopped in onPause.
 */
package tai.mengzhu.circle.activty;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ktenag.uxeix.piati.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.util.CompassSensor;

public final class CompassActivity extends AdActivity implements CompassSensor.OnDirectionListener {
    private HashMap viewCache;
    private CompassSensor sensor;
    /**
     * Last rotation applied to the dial, which is the negated azimuth; it is the start of the next
     * animation and is 0 before the first reading.
     */
    private float currentAngle;

    private final void updateCompass(float angle) {
        // The dial turns to the negative azimuth over 200 ms about its centre; for example, from 0
        // with a reading of 90 the image rotates from 0 to -90 degrees.
        float newAngle = -angle;
        RotateAnimation rotateAnim = new RotateAnimation(currentAngle, newAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(200L);
        ((ImageView)this.findCachedView(R.id.iv_compass)).startAnimation(rotateAnim);

        currentAngle = newAngle;
        // The cast drops the fraction, so a reading of 45.9 shows as "45°".
        StringBuilder builder = (new StringBuilder()).append((int)angle).append("°");
        String direction = null;

        // Bands: north from 330 through 30, east from 60 to 120, south from 150 to 210 and west
        // from 240 to 300, all inclusive; the gaps between them get the intercardinal labels, and
        // the else covers 300 < angle < 330 as northwest. For example, 45 gives "45°东北".
        if(angle >= 330 || angle <= 30){
            direction = "北";
        } else if (angle>30 && angle<60){
            direction = "东北";
        } else if (angle >= 60 && angle <=120){
            direction = "东";
        } else if (angle > 120 && angle < 150) {
            direction = "东南";
        } else if (angle >= 150 && angle <= 210) {
            direction = "南";
        } else if (angle > 210 && angle < 240) {
            direction = "西南";
        } else if (angle >= 240 && angle <= 300) {
            direction = "西";
        } else {
            direction = "西北";
        }

        TextView compassTextView = ((TextView)this.findCachedView(R.id.tv_compass));
        compassTextView.setText(builder.append(direction).toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compass;
    }

    public View findCachedView(int n) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(n);
        if (view == null) {
            view = this.findViewById(n);
            this.viewCache.put(n, view);
        }

        return view;
    }

    @Override
    public void onAzimuthChanged(float azimuth) {
        updateCompass(azimuth);
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout)this.findCachedView(R.id.topbar)).setTitle( "指南针").setTextColor(Color.WHITE);
        QMUIAlphaImageButton leftBack = ((QMUITopBarLayout)this.findCachedView(R.id.topbar)).addLeftImageButton(R.mipmap.back_white_icon, R.id.qmui_topbar_item_left_back);
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CompassActivity.this.finish();
            }
        });
        this.sensor = new CompassSensor(this.mContext);
        CompassSensor sensor = this.sensor;
        if (sensor != null) {
            sensor.setListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CompassSensor sensor = this.sensor;
        if (sensor != null) {
            sensor.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CompassSensor sensor = this.sensor;
        if (sensor != null) {
            sensor.start();
        }
    }

}
