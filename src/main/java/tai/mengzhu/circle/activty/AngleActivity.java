/*
 * Toggles a live camera preview on a SurfaceView with the camera button, and asks for the CAMERA
 * permission first when it is missing. Opening the camera depends on the surface: setupSurface
 * opens it at once if surfaceReady says a surface exists, and otherwise registers this activity as
 * the holder callback so that surfaceCreated opens it. The button's selected state tracks whether
 * the preview should be on, and a failed open resets that state. The camera is released whenever
 * the preview is switched off, before each reopen, and in onPause.
 */
package tai.mengzhu.circle.activty;

import android.content.pm.PackageManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.ktenag.uxeix.piati.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.quexin.pickmedialib.utils.permission.PermissionUtils;

import java.util.HashMap;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.base.BaseActivity;
import tai.mengzhu.circle.view.ruler.camera.CameraController;

public final class AngleActivity extends AdActivity implements SurfaceHolder.Callback {
    /**
     * Lazily created map from view id to the view found for it, filled by findCachedView.
     */
    private HashMap viewCache;
    /**
     * True from surfaceCreated until surfaceDestroyed; tells setupSurface whether it can open the
     * camera now or must wait for the callback.
     */
    private boolean surfaceReady;

    /**
     * Static forwarders that the anonymous listeners in init call to get mActivity and to run the
     * private surface and camera methods.
     */
    public static final BaseActivity getBaseActivity(AngleActivity direntCorrectActivity) {
        return direntCorrectActivity.mActivity;
    }

    public static final void setupSurfaceOf(AngleActivity direntCorrectActivity) {
        direntCorrectActivity.setupSurface();
    }

    public static final void releaseCameraOf(AngleActivity direntCorrectActivity) {
        direntCorrectActivity.releaseCamera();
    }

    /**
     * A failed open, e.g. a camera busy in another app, turns the toggle back off and says so.
     */
    private final void startPreview(SurfaceHolder surfaceHolder) {
        try {
            CameraController.getInstance().openCamera(surfaceHolder);
        } catch (Exception unused) {
            ((QMUIAlphaImageButton) this.findCachedView(R.id.qib_camera)).setSelected(false);
            ((QMUIAlphaImageButton) this.findCachedView(R.id.qib_camera)).setImageResource(R.mipmap.ic_camera_close);
            showErrorTip(this.findCachedView(R.id.qib_camera), "相机打开失败");
        }
    }

    private final void setupSurface() {
        SurfaceView surfaceView = (SurfaceView) this.findCachedView(R.id.surface);
        SurfaceHolder holder = surfaceView.getHolder();
        // A surface that already exists will not report surfaceCreated again, so the preview
        // starts here; otherwise addCallback defers the start until surfaceCreated.
        if (this.surfaceReady) {
            this.startPreview(holder);
        } else {
            holder.addCallback(this);
        }
    }

    /**
     * The preview is stopped before the camera is closed. Both switch-on paths in init run this
     * before setupSurface, so the toggle never opens over a camera it still holds.
     */
    private final void releaseCamera() {
        CameraController.getInstance().stopPreview();
        CameraController.getInstance().closeCamera();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_angle;
    }

    /**
     * Looks up a view once and keeps it. For example, the first call for R.id.qib_camera runs
     * findViewById and stores the button, and later calls return it from the map. A null result is
     * stored too, but get then yields null again, so the lookup is retried on the next call.
     */
    public View findCachedView(int n) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(n);
        if (view == null) {
            view = this.findViewById(n);
            this.viewCache.put(n, view);
        }
        return view;
    }

    @Override
    protected void init() {
        // The controller is set up with this activity here, before the button handlers below use
        // getInstance.
        CameraController.init(this);
        this.surfaceReady = false;
        ((QMUIAlphaImageButton) this.findCachedView(R.id.qib_back)).setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(View view) {
                AngleActivity.this.finish();
            }
        });
        ((QMUIAlphaImageButton) this.findCachedView(R.id.qib_camera)).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                // A selected button means the preview is on. With the permission granted, a tap
                // switches the preview off (hide the surface, release the camera) or on (release,
                // show the surface, set it up). Without the permission the request below runs, and
                // onGranted repeats the switch-on steps.
                if (ContextCompat.checkSelfPermission(AngleActivity.getBaseActivity(AngleActivity.this), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    AngleActivity direntCorrectActivity = AngleActivity.this;
                    int n = R.id.qib_camera;
                    ImageButton imageButton = (QMUIAlphaImageButton) direntCorrectActivity.findCachedView(n);
                    if (imageButton.isSelected()) {
                        ImageButton imageButton2 = (QMUIAlphaImageButton) AngleActivity.this.findCachedView(n);
                        imageButton2.setSelected(false);
                        ((QMUIAlphaImageButton) AngleActivity.this.findCachedView(n)).setImageResource(R.mipmap.ic_camera_close);
                        SurfaceView surfaceView = (SurfaceView) AngleActivity.this.findCachedView(R.id.surface);
                        if (surfaceView != null) {
                            surfaceView.setVisibility(View.INVISIBLE);
                        }
                        AngleActivity.releaseCameraOf(AngleActivity.this);
                    } else {
                        ImageButton imageButton3 = (QMUIAlphaImageButton) AngleActivity.this.findCachedView(n);
                        imageButton3.setSelected(true);
                        ((QMUIAlphaImageButton) AngleActivity.this.findCachedView(n)).setImageResource(R.mipmap.ic_camera_open);
                        AngleActivity.releaseCameraOf(AngleActivity.this);
                        // The surface is made visible before setupSurface, so a surface that is
                        // not yet created can come up and report through surfaceCreated once the
                        // callback is registered.
                        SurfaceView surfaceView = (SurfaceView) AngleActivity.this.findCachedView(R.id.surface);
                        if (surfaceView != null) {
                            surfaceView.setVisibility(View.VISIBLE);
                        }
                        AngleActivity.setupSurfaceOf(AngleActivity.this);
                    }
                    return;
                }
                BaseActivity baseActivity = AngleActivity.getBaseActivity(AngleActivity.this);
                PermissionUtils.requestPermission(baseActivity, "量角器功能", new PermissionUtils.PermissionListener(){

                    @Override
                    public void onConfirm() {
                        // Confirming is left to the listener's default behaviour; the preview
                        // starts only from onGranted.
                        PermissionUtils.PermissionListener.DefaultImpls.onConfirm(this);
                    }

                    @Override
                    public void onGranted() {
                        AngleActivity direntCorrectActivity = AngleActivity.this;
                        int n = R.id.qib_camera;
                        ImageButton imageButton = (QMUIAlphaImageButton)direntCorrectActivity.findCachedView(n);
                        imageButton.setSelected(true);
                        ((QMUIAlphaImageButton)AngleActivity.this.findCachedView(n)).setImageResource(R.mipmap.ic_camera_open);
                        AngleActivity.releaseCameraOf(AngleActivity.this);
                        SurfaceView surfaceView = (SurfaceView)AngleActivity.this.findCachedView(R.id.surface);
                        if (surfaceView != null) {
                            surfaceView.setVisibility(View.VISIBLE);
                        }
                        AngleActivity.setupSurfaceOf(AngleActivity.this);
                    }
                }, "android.permission.CAMERA");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only the preview is stopped here; closing the camera is left to releaseCamera in
        // onPause, which runs before destroy.
        CameraController.getInstance().stopPreview();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.releaseCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int n, int n2, int n3) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The guard makes surfaceCreated open the camera only once per surface, even if repeated
        // setupSurface calls added this callback to the holder more than once.
        if (!this.surfaceReady) {
            this.surfaceReady = true;
            startPreview(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag makes the next setupSurface wait for a fresh surfaceCreated instead of
        // opening on a holder whose surface is gone.
        this.surfaceReady = false;
    }
}
