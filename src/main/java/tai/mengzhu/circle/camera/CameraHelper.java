/*
 * Shows the back camera's preview on a TextureView. startPreview() registers this helper as the
 * texture's listener. It opens the camera at once if the texture already exists, and otherwise
 * waits for onSurfaceTextureAvailable. Both paths go through openCamera, which opens the camera
 * only when none is held and then reuses it. Destroying the texture, or any failure while
 * starting, stops and releases the camera.
 */
package tai.mengzhu.circle.camera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.TextureView;

import java.io.IOException;

import tai.mengzhu.circle.view.ruler.camera.CameraController;

/**
 * Shows the back camera's preview on a TextureView, as soon as its surface texture is available.
 */
public class CameraHelper implements TextureView.SurfaceTextureListener {
    private final Activity activity;
    private final TextureView textureView;
    private Camera camera;

    public CameraHelper(Activity activity, TextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
    }

    public void startPreview() {
        textureView.setSurfaceTextureListener(this);
        // A texture that already exists will not raise the availability callback again, so the
        // camera must be opened here.
        if (textureView.isAvailable()) {
            openCamera(textureView.getSurfaceTexture());
        }
    }

    /**
     * Stops the preview and frees the camera; safe to call with no camera open.
     */
    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openCamera(SurfaceTexture surfaceTexture) {
        try {
            // Opening only when the field is null keeps a second available texture from opening
            // the camera twice.
            if (camera == null) {
                camera = CameraController.openBackCamera(activity);
            }
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e("CameraHelper", "preview failed", e);
            // This also covers the IllegalStateException from openBackCamera when no back camera
            // exists, so a half-set-up camera is never kept.
            release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        release();
        // Returning true lets the TextureView release the texture itself; the camera has already
        // stopped drawing into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
