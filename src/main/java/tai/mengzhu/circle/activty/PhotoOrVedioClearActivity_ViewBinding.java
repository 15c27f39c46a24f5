/*
 * Butter Knife style binder for PhotoOrVedioClearActivity. Its constructor looks up each of the
 * six annotated views by id inside the given root and assigns them to the activity's
 * package-private fields, so those fields are set before init uses them.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ktenag.uxeix.piati.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PhotoOrVedioClearActivity_ViewBinding implements Unbinder {
    @UiThread
    public PhotoOrVedioClearActivity_ViewBinding(PhotoOrVedioClearActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        target.allCheck = Utils.findRequiredViewAsType(source, R.id.qib_all_check, "field 'allCheck'", QMUIAlphaImageButton.class);
        target.clearBtn = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'clearBtn'", Button.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_large_file, "field 'emptyView'", QMUIEmptyView.class);
    }

    @Override
    public void unbind() {
    }
}
