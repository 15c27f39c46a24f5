/*
 * Builds the home screen, where each button opens one tool screen and passes it an int "type"
 * extra. Tool screens get 0. Two clean-up screens each serve several cases and tell them apart
 * only by that number.
 */
package tai.mengzhu.circle.activty;

import android.content.Intent;

import com.ktenag.uxeix.piati.R;

import tai.mengzhu.circle.base.BaseActivity;

/**
 * The launcher: one button per tool, each opening its screen with the "type" extra that the
 * clean-up screens read.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        open(R.id.btn_angle, AngleActivity.class, 0);
        open(R.id.btn_compass, CompassActivity.class, 0);
        open(R.id.btn_ruler, RulerActivity.class, 0);
        open(R.id.btn_riqi, RiQiActivity.class, 0);
        open(R.id.btn_tomato, TomatoActivity.class, 0);
        // Photos, short videos and long videos share one screen as types 1, 2 and 3. The audio and
        // zip buttons reuse 2 and 3 on another screen, so a type means something only together
        // with its class.
        open(R.id.btn_photo, PhotoOrVedioClearActivity.class, 1);
        open(R.id.btn_short_video, PhotoOrVedioClearActivity.class, 2);
        open(R.id.btn_long_video, PhotoOrVedioClearActivity.class, 3);
        open(R.id.btn_audio, AudioOrAppClearActivity.class, 2);
        open(R.id.btn_zip, AudioOrAppClearActivity.class, 3);
    }

    /**
     * The lambda captures screen and type, so each button keeps its own pair. An id missing from
     * the layout makes findViewById return null and fails inside init.
     */
    private void open(int buttonId, Class<?> screen, int type) {
        findViewById(buttonId).setOnClickListener(v ->
                startActivity(new Intent(this, screen).putExtra("type", type)));
    }
}
