/*
 * Binder for RiQiActivity. The constructor finds the seven views the activity uses by id under the
 * given root and stores them in its fields, so init can attach listeners to them.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ktenag.uxeix.piati.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class RiQiActivity_ViewBinding implements Unbinder {
    @UiThread
    public RiQiActivity_ViewBinding(RiQiActivity target, View source) {
        target.startDate = Utils.findRequiredViewAsType(source, R.id.tv_kaishiriqi, "field 'startDate'", TextView.class);
        target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
        target.endDate = Utils.findRequiredViewAsType(source, R.id.tv_jieshuriqi, "field 'endDate'", TextView.class);
        target.days = Utils.findRequiredViewAsType(source, R.id.tv_tianshu, "field 'days'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        target.qibback = Utils.findRequiredViewAsType(source, R.id.qibback, "field 'qibback'", QMUIAlphaImageButton.class);
    }

    @Override
    public void unbind() {
    }
}
