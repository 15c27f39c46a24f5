/*
 * Robolectric tests for the protractor screen's camera button. setUp registers one back-facing
 * camera, so that openBackCamera finds id 0. Robolectric never creates surfaces, so createSurface
 * fires the holder's callbacks by hand. It then reads the controller's private camera field to
 * check that the preview runs on that holder. One test starts with the camera permission granted.
 * The other goes through the screen's dialog and the system request first.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ktenag.uxeix.piati.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import tai.mengzhu.circle.TestViews;
import tai.mengzhu.circle.view.ruler.camera.CameraController;

@RunWith(RobolectricTestRunner.class)
public class AngleActivityTest {
    private AngleActivity activity;
    private View cameraButton;
    private SurfaceView surface;

    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Without this, Camera.getNumberOfCameras() is zero and openBackCamera throws.
        ShadowCamera.addCameraInfo(0, back);
        activity = Robolectric.buildActivity(AngleActivity.class).setup().get();
        cameraButton = activity.findViewById(R.id.qib_camera);
        surface = activity.findViewById(R.id.surface);
    }

    /**
     * The surface comes into being, as on a device once it is shown; returns the camera it opened.
     */
    private Camera createSurface() {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The callbacks are copied to an array, so a callback that adds or removes callbacks
        // cannot disturb the loop.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        // The field is read by name, so renaming it in CameraController breaks this test.
        Camera camera = ReflectionHelpers.getField(CameraController.getInstance(), "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(holder, shadowOf(camera).getPreviewDisplay());
        return camera;
    }

    @Test
    public void cameraButtonTurnsThePreviewOnAndOff() {
        // Granting ahead of time lets the tap go straight to the camera with no dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        cameraButton.performClick();
        assertTrue(cameraButton.isSelected());
        assertEquals(View.VISIBLE, surface.getVisibility());
        Camera camera = createSurface();

        cameraButton.performClick();
        assertFalse(cameraButton.isSelected());
        assertEquals(View.INVISIBLE, surface.getVisibility());
        // Turning the camera off releases it, not just its preview.
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void withoutTheGrantItAsksForTheCameraFirst() {
        cameraButton.performClick();
        // The button stays unselected until the permission is answered.
        assertFalse(cameraButton.isSelected());
        // The screen's own dialog comes first; confirming it leads to the system request checked
        // next.
        TestViews.tapInDialog("确定");
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        TestViews.answerPermissions(activity, true);
        assertTrue(cameraButton.isSelected());
        assertEquals(View.VISIBLE, surface.getVisibility());
        createSurface();
    }
}
