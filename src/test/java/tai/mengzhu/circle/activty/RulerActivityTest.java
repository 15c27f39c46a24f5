/*
 * Checks the ruler's drawing scale and the camera view behind it. draw() hands the view a Canvas
 * subclass that records the start y of each line and each text string instead of painting. Tick
 * positions and labels can then be compared with the display's ydpi. The second test registers a
 * back camera, grants CAMERA and toggles the switch, then checks preview and release through
 * Robolectric's camera shadow.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;
import android.widget.CompoundButton;

import com.ktenag.uxeix.piati.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.view.ruler.RulerView;

@RunWith(RobolectricTestRunner.class)
public class RulerActivityTest {

    /**
     * Draws the ruler and returns where its ticks stand, top to bottom, and the numbers it writes.
     */
    private static List<Float> draw(RulerView ruler, List<String> numbers) {
        List<Float> ticks = new ArrayList<>();
        // The 100 by 100 bitmap only backs the canvas. The overridden calls paint nothing, so no
        // line or text of the 1000-px ruler is dropped from the records.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                ticks.add(startY);
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                numbers.add(text);
            }
        };
        ruler.draw(canvas);
        return ticks;
    }

    @Test
    public void unitsDrawAtTrueSize() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        RulerView ruler = activity.findViewById(R.id.ruler_view);
        // The 1000-px height fixes how many labels fit in the checks below.
        ruler.layout(0, 0, 300, 1000);
        float ydpi = activity.getResources().getDisplayMetrics().ydpi;

        activity.findViewById(R.id.rb_ruler2).performClick();
        List<String> numbers = new ArrayList<>();
        List<Float> ticks = draw(ruler, numbers);
        // A tick each eighth of an inch, a number each inch.
        assertEquals(ydpi, ticks.get(8), 0.01f);
        // Whole inches in 1000 px, plus the label at index 0. At a ydpi of 160, (int) 6.25 + 1
        // gives 7 labels.
        assertEquals((int) (1000 / ydpi) + 1, numbers.size());
        assertEquals("1", numbers.get(1));

        activity.findViewById(R.id.rb_ruler1).performClick();
        numbers.clear();
        ticks = draw(ruler, numbers);
        // A tick each millimetre, a number each centimetre.
        assertEquals(ydpi / 2.54f, ticks.get(10), 0.01f);
        assertEquals((int) (1000 / (ydpi / 2.54f)) + 1, numbers.size());
    }

    @Test
    public void switchShowsTheCameraBehindTheRuler() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered as back-facing so the activity has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<RulerActivity> controller = Robolectric.buildActivity(RulerActivity.class).setup();
        RulerActivity activity = controller.get();
        CompoundButton cameraSwitch = activity.findViewById(R.id.switch_camera);
        TextureView texture = activity.findViewById(R.id.texture_view);

        cameraSwitch.setChecked(true);
        assertEquals(View.VISIBLE, texture.getVisibility());
        // The texture's surface becomes available, as on a device once it is shown.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 300, 1000);
        // The Camera is read by reflection from the activity's cameraHelper field and that
        // helper's camera field.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "cameraHelper"), "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        cameraSwitch.setChecked(false);
        assertEquals(View.INVISIBLE, texture.getVisibility());
        // The camera must be released by the time the screen is destroyed, after the switch has
        // already turned the preview off.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }
}
