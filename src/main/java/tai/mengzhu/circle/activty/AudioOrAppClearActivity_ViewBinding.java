/*
 * Binds the four views of AudioOrAppClearActivity into its annotated fields, looking each up by id
 * under the given root view.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ktenag.uxeix.piati.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AudioOrAppClearActivity_ViewBinding implements Unbinder {

    @UiThread
    public AudioOrAppClearActivity_ViewBinding(AudioOrAppClearActivity audioClearActivity, View view) {
        // Each lookup throws an exception naming the field when the id is absent or the view has
        // another type, so a layout that lacks one of these views stops the binding.
        audioClearActivity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        audioClearActivity.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        audioClearActivity.empty_view = Utils.findRequiredViewAsType(view, R.id.empty_view, "field 'empty_view'", QMUIEmptyView.class);
        audioClearActivity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }


    /**
     * Unbinding leaves the activity's fields set.
     */
    @Override
    public void unbind() {
    }
}
