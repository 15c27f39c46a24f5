/*
 * Looks up the four views in the given root by id and assigns them to TomatoActivity's bound
 * fields. findRequiredViewAsType fails with an exception naming the field when a view is missing
 * or has the wrong type. unbind releases nothing.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ktenag.uxeix.piati.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class TomatoActivity_ViewBinding implements Unbinder {
  @UiThread
  public TomatoActivity_ViewBinding(TomatoActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.tomatoView = Utils.findRequiredViewAsType(source, R.id.tomatoView, "field 'tomatoView'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'btnCancel'", Button.class);
    target.set = Utils.findRequiredViewAsType(source, R.id.set, "field 'set'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
