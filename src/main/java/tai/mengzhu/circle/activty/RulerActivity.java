/*
 * Ruler screen that shows a RulerView over an optional camera preview. init sets up the top bar,
 * switches the ruler's unit from the radio group, and ties a switch to the camera. Turning the
 * switch on requests camera permission and opens the preview; turning it off hides the preview
 * surface. findViewCached memoizes view lookups, and a single CameraHelper is created lazily and
 * released in onDestroy.
 */
package tai.mengzhu.circle.activty;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.TextureView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.ktenag.uxeix.piati.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.utils.permission.PermissionUtils;

import java.util.HashMap;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.camera.CameraHelper;
import tai.mengzhu.circle.view.ruler.RulerView;

public final class RulerActivity extends AdActivity {

    /**
     * Created once by openCamera and kept until onDestroy releases it.
     */
    private CameraHelper cameraHelper;
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ruler;
    }

    /**
     * Memoizes findViewById in a map keyed by the boxed id, creating the map on first use. A null
     * result is stored too, but get then returns null again, so that id is looked up anew the next
     * time.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) this.findViewCached(tai.mengzhu.circle.R.id.topbar)).setTitle("直尺").setTextColor(Color.WHITE);
        ((QMUITopBarLayout) this.findViewCached(tai.mengzhu.circle.R.id.topbar)).addLeftImageButton(R.mipmap.back_white_icon, R.id.qmui_topbar_item_left_back).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                finish();
            }
        }));
        ((RadioGroup) this.findViewCached(tai.mengzhu.circle.R.id.rg_ruler)).setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) (new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup group, int checkId) {
                // rb_ruler1 selects unit type 0; any other checked button selects 1.
                if (checkId == R.id.rb_ruler1) {
                    ((RulerView) RulerActivity.this.findViewCached(tai.mengzhu.circle.R.id.ruler_view)).setUnitType(0);
                } else {
                    ((RulerView) RulerActivity.this.findViewCached(tai.mengzhu.circle.R.id.ruler_view)).setUnitType(1);
                }

            }
        }));
        ((SwitchCompat) this.findViewCached(tai.mengzhu.circle.R.id.switch_camera)).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) (new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton button, boolean isCheck) {
                if (isCheck) {
                    PermissionUtils.requestPermission(activity, "用于直尺测量打开摄像头", new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onDenied() {
                            // A denial falls back to the callback interface's default handling.
                            PermissionUtils.PermissionCallback.DefaultImpls.onDenied(this);
                        }

                        @Override
                        public void onGranted() {
                            RulerActivity.this.openCamera();
                        }
                    }, Manifest.permission.CAMERA);
                } else {
                    TextureView textureView = (TextureView) RulerActivity.this.findViewCached(tai.mengzhu.circle.R.id.texture_view);
                    // INVISIBLE keeps the surface's layout space. The CameraHelper is not released
                    // here, so switching back on reuses it.
                    textureView.setVisibility(View.INVISIBLE);
                }

            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1025 the camera opens only if the permission is now granted; other
        // results are ignored here.
        if (requestCode == 1025) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }

        }
    }

    @Override
    @RequiresApi(value = 21)
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera if it was opened, then drops the reference.
        if (this.cameraHelper != null) {
            this.cameraHelper.release();
        }

        this.cameraHelper = null;
    }

    @RequiresApi(value = 21)
    private void openCamera() {
        TextureView textureView = (TextureView) this.findViewCached(tai.mengzhu.circle.R.id.texture_view);
        textureView.setVisibility(View.VISIBLE);
        // Only the first call builds the helper and starts the preview; later calls just make the
        // surface visible again.
        if (this.cameraHelper == null) {
            TextureView view = (TextureView) this.findViewCached(tai.mengzhu.circle.R.id.texture_view);
            CameraHelper helper = new CameraHelper(this, view);
            this.cameraHelper = helper;
            if (this.cameraHelper != null) {
                this.cameraHelper.startPreview();
            }
        }

    }
}
