package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.ktenag.uxeix.piati.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds the clear screen's views by id; every field it sets must stay non-private for this to
 * compile.
 */
public class PhotoOrVedioClearActivity_ViewBinding implements Unbinder {
    @UiThread
    public PhotoOrVedioClearActivity_ViewBinding(PhotoOrVedioClearActivity target, View source) {
        target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.list = c.c(source, R.id.list, "field 'list'", RecyclerView.class);
        target.bannerView = c.c(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        target.allCheck = c.c(source, R.id.qib_all_check, "field 'allCheck'", QMUIAlphaImageButton.class);
        target.clearBtn = c.c(source, R.id.btn_clear, "field 'clearBtn'", Button.class);
        // The empty view comes from the empty_large_file id, not an id named after the field.
        target.emptyView = c.c(source, R.id.empty_large_file, "field 'emptyView'", QMUIEmptyView.class);
    }
}
