package tai.mengzhu.circle.view.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/**
 * A ruler along the left edge at true size, from the screen's physical density: unit type 0 in
 * centimetres (a tick each millimetre), 1 in inches (a tick each eighth of an inch), with a number
 * at each whole unit.
 */
public class RulerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int unitType;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(dp(1));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Ticks in one unit, and the screen pixels that one unit takes.
        int ticks = unitType == 0 ? 10 : 8;
        // ydpi is pixels per inch along the height, and an inch is 2.54 cm. At 400 ydpi a
        // centimetre is about 157.5 px, so each millimetre tick is 15.75 px.
        float unit = unitType == 0 ? metrics.ydpi / 2.54f : metrics.ydpi;
        float step = unit / ticks;
        // Ticks start at 0 on the top edge, and one that falls exactly on the bottom edge is still
        // drawn.
        for (int i = 0; i * step <= getHeight(); i++) {
            float y = i * step;
            float length;
            // Whole units get the longest tick and their number. Halves get a middle tick: every 5
            // mm, or every 4 eighths of an inch.
            if (i % ticks == 0) {
                length = dp(30);
                // The baseline is moved down by half the text size so the number sits level with
                // its tick.
                canvas.drawText(String.valueOf(i / ticks), length + dp(4), y + paint.getTextSize() / 2, paint);
            } else if (i % (ticks / 2) == 0) {
                length = dp(22);
            } else {
                length = dp(14);
            }
            canvas.drawLine(0, y, length, y, paint);
        }
    }
}
