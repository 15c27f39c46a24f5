/*
 * Holds a single back camera for preview on a SurfaceHolder. init() must run before getInstance()
 * returns anything but null. openBackCamera is static and can also be used without the instance. A
 * caller starts with openCamera, pauses with stopPreview, and frees the camera with closeCamera.
 * After closeCamera, a later openCamera opens a fresh camera.
 */
package tai.mengzhu.circle.view.ruler.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Holds the one back camera that the protractor shows its live preview from.
 */
public class CameraController {
    private static CameraController instance;

    private final Context context;
    private Camera camera;

    private CameraController(Context context) {
        // The application context keeps the static instance from holding an activity alive.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        // Later calls are ignored, so the first context passed in is the one kept.
        if (instance == null) {
            instance = new CameraController(context);
        }
    }

    /**
     * Returns null until init has run.
     */
    public static CameraController getInstance() {
        return instance;
    }

    /**
     * Opens the first back camera, with its preview turned to the screen's rotation.
     */
    public static Camera openBackCamera(Context context) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                Camera camera = Camera.open(id);
                int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getRotation();
                int degrees = rotation == Surface.ROTATION_90 ? 90
                        : rotation == Surface.ROTATION_180 ? 180
                        : rotation == Surface.ROTATION_270 ? 270 : 0;
                // Offsets the sensor's mounting angle by the screen's turn. With a sensor
                // orientation of 90 on a screen at ROTATION_90, (90 - 90 + 360) % 360 = 0;
                // upright, it gives 90.
                camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
                return camera;
            }
        }
        // Thrown when no camera faces back, including when the device has no cameras.
        throw new IllegalStateException("no back camera");
    }

    /**
     * Opens the camera unless it is open already and starts its preview on the holder.
     */
    public void openCamera(SurfaceHolder holder) throws IOException {
        // Reusing an open camera lets the surface be recreated without reopening it.
        if (camera == null) {
            camera = openBackCamera(context);
        }
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null) {
            // Only the preview stops; the camera stays held until closeCamera.
            camera.stopPreview();
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
