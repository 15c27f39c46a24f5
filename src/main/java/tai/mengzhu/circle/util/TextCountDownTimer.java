package tai.mengzhu.circle.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * A countdown that writes the time left into a TextView as mm:ss on each tick; what happens at the
 * end is left to the caller's onFinish.
 */
public abstract class TextCountDownTimer extends CountDownTimer {
    private TextView textView;

    public TextCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {
            // Seconds are cut off, not rounded: 61,900 ms left shows 01:01. A minute count above
            // 99 just prints wider.
            long seconds = millisUntilFinished / 1000;
            textView.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }
}
