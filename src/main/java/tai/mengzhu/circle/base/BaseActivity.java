package tai.mengzhu.circle.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: sets the content view from getLayoutId(), binds the views with Butter
 * Knife, then calls init(). Also shows QMUI tips that close by themselves and a loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * How long a tip stays on screen, in milliseconds.
     */
    private static final long TIP_DURATION = 1500L;

    public BaseActivity activity;
    protected BaseActivity mActivity;
    protected Context context;
    protected Context mContext;
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are set before the layout and init(), so subclasses can use them from init() on.
        activity = mActivity = this;
        context = mContext = this;
        // Views have to exist before Butter Knife binds them, and init() runs after both, so it
        // can use the bound fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    public void showNormalTip(View view, String msg) {
        showTipDialog(view, QMUITipDialog.Builder.ICON_TYPE_INFO, msg);
    }

    public void showErrorTip(View view, String msg) {
        showTipDialog(view, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }

    public void showSuccessTip(View view, String msg) {
        showTipDialog(view, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, msg);
    }

    /**
     * The view only serves to post the dismissal, so the tip closes on the UI thread.
     */
    private void showTipDialog(View view, int iconType, String msg) {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(iconType)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        // The tip closes after TIP_DURATION, 1.5 s. Callers keep no handle to close it sooner.
        view.postDelayed(tipDialog::dismiss, TIP_DURATION);
    }

    public void showLoading(String msg) {
        // Any earlier loading dialog is closed first, so only one is held and none stays on screen
        // without a reference.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    /**
     * Does nothing when no loading dialog is open, so a second call is harmless.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
