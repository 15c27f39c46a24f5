/*
 * Activity that lists local photos, short videos or long videos, chosen by the integer "type"
 * intent extra (1, 2 or 3), and deletes the files the user selects. init reads the type, then
 * either builds the list at once when storage write permission is held, or shows an empty view
 * whose button starts the permission flow through PermissionClickListener and
 * PermissionResultCallback, which ends in setupListByType. The ClearAdapter created there is
 * shared by every later step: loading fills it, the two buttons read its selection, and deletion
 * removes from it on a worker thread, with UI updates posted back to the main thread.
 */
package tai.mengzhu.circle.activty;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ktenag.uxeix.piati.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.model.MediaModel;
import com.quexin.pickmedialib.utils.MediaUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.ClearAdapter;

public class PhotoOrVedioClearActivity extends AdActivity {

    @BindView(R.id.empty_large_file)
    QMUIEmptyView emptyView;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.btn_clear)
    Button clearBtn;
    @BindView(R.id.qib_all_check)
    QMUIAlphaImageButton allCheck;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * Text inserted into the storage permission prompt; it stays null when the type is none of 1,
     * 2 or 3.
     */
    String title;
    /**
     * Replaced by a new instance on each setupListByType call, so its listeners and items belong
     * to the adapter currently attached to the list.
     */
    private ClearAdapter clearAdapter;

    /**
     * Only the second action leads to deletion, through onConfirmClear; the first just closes the
     * dialog.
     */
    private void showConfirmDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage("确定清理选中文件吗？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> onConfirmClear(dialog, index))
                .show();
    }

    /**
     * Builds a new adapter, starts loading media for the type and attaches the adapter to the
     * list. It is called from init when permission is already held, or from
     * PermissionResultCallback after a grant, which is why it first hides the loading view that
     * callback showed. A type other than 1, 2 or 3 matches no case, so nothing is loaded and the
     * buttons stay disabled from init.
     */
    final void setupListByType(int type) {
        emptyView.hide();
        clearAdapter = new ClearAdapter();
        // Only taps on an item's img child reach the child click listeners set below, which
        // preview or play that entry.
        clearAdapter.addChildClickViewIds(R.id.img);
        switch (type) {
            case 1:
                topbar.setTitle("照片清理");
                MediaUtils.loadImages(context, new Function1<ArrayList<MediaModel>, Unit>() {
                    @Override
                    public Unit invoke(ArrayList<MediaModel> list) {
                        // The adapter is filled before updateButtonState because that method reads
                        // the item count to choose between the list and the empty message.
                        clearAdapter.setList(list);
                        updateButtonState();
                        return null;
                    }
                });
                clearAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        cc.shinichi.library.a preview = cc.shinichi.library.a.l();
                        preview.F(activity);
                        preview.G(clearAdapter.getItem(position).getPath());
                        preview.H(true);
                        preview.I(false);
                        preview.J();
                    }
                });
                break;
            case 2:
                topbar.setTitle("短视频清理");
                MediaUtils.loadVideos(context, new Function1<ArrayList<MediaModel>, Unit>() {
                    @Override
                    public Unit invoke(ArrayList<MediaModel> list) {
                        List<MediaModel> filteredList = new ArrayList<>();
                        for (MediaModel file : list) {
                            // 20 * 1024 * 1024 is 20,971,520 bytes, so a 15 MiB video stays in
                            // this list and a 20 MiB one goes to type 3. File.length() returns 0
                            // for a path that does not exist, so such entries count as short.
                            if (new File(file.getPath()).length() < 20 * 1024 * 1024) {
                                filteredList.add(file);
                            }
                        }
                        clearAdapter.setList(filteredList);
                        updateButtonState();
                        return null;
                    }
                });
                clearAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        SimplePlayer.start(activity, clearAdapter.getItem(position).getName(), clearAdapter.getItem(position).getPath());
                    }
                });
                break;
            case 3:
                topbar.setTitle("长视频清理");
                MediaUtils.loadVideos(context, new Function1<ArrayList<MediaModel>, Unit>() {
                    @Override
                    public Unit invoke(ArrayList<MediaModel> list) {
                        List<MediaModel> filteredList = new ArrayList<>();
                        for (MediaModel file : list) {
                            // This is the complement of the type 2 test, so every loaded video
                            // lands in exactly one of the two lists.
                            if (new File(file.getPath()).length() >= 20 * 1024 * 1024) {
                                filteredList.add(file);
                            }
                        }
                        clearAdapter.setList(filteredList);
                        updateButtonState();
                        return null;
                    }
                });
                clearAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        SimplePlayer.start(activity, clearAdapter.getItem(position).getName(), clearAdapter.getItem(position).getPath());
                    }
                });
                break;
        }
        // Keeps the all-check button in step when the adapter reports that the selection became
        // full or partial, using the same primary-or-grey tint as onAllCheckClick.
        clearAdapter.setOnSelectChangeListener(new ClearAdapter.OnSelectChangeListener() {
            @Override
            public void onAllSelectedChanged(boolean isAllSelected) {
                allCheck.setSelected(isAllSelected);
                if (allCheck.isSelected()) {
                    allCheck.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary));
                } else {
                    allCheck.setColorFilter(Color.parseColor("#BFBFBF"));
                }
            }
        });
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(clearAdapter);
    }

    /**
     * With zero items it shows the empty message and disables both buttons; with one or more items
     * it shows the list and enables both buttons. It runs after each load and after each clear.
     */
    private void updateButtonState() {
        boolean hasItems = clearAdapter.getItemCount() > 0;
        if (hasItems) {
            emptyView.hide();
        } else {
            emptyView.show(false, "暂无可清理的文件", null, null, null);
        }
        allCheck.setEnabled(hasItems);
        clearBtn.setEnabled(hasItems);
    }

    /**
     * Runs only on the UI thread, posted from clearSelectedFiles, because it changes the adapter
     * bound to the RecyclerView.
     */
    private void removeFile(MediaModel file) {
        clearAdapter.remove(file);
    }

    /**
     * Posted after every removeFile call, so when it runs the adapter holds only the remaining
     * files and updateButtonState sees the final count. The all-check button is reset because
     * nothing is selected any more.
     */
    private void onClearFinished() {
        hideLoading();
        showSuccessTip(topbar, "清理完成");
        allCheck.setSelected(false);
        allCheck.setColorFilter(Color.parseColor("#BFBFBF"));
        updateButtonState();
    }

    /**
     * Runs on the worker thread started by onConfirmClear. Each file is deleted here and its
     * removal from the adapter is posted to the UI thread. The lambdas capture the model itself,
     * so clearing the selection list afterwards does not affect them. runOnUiThread posts made
     * from a background thread run in order, which keeps onClearFinished last.
     */
    private void clearSelectedFiles() {
        for (MediaModel file : clearAdapter.getSelectedItems()) {
            FileUtils.deleteFile(file.getPath());
            runOnUiThread(() -> removeFile(file));
        }
        clearAdapter.getSelectedItems().clear();
        runOnUiThread(() -> onClearFinished());
    }

    /**
     * The loading indicator is shown before the thread starts so progress is visible while files
     * are deleted off the main thread; onClearFinished hides it.
     */
    private void onConfirmClear(final QMUIDialog dialog, final int index) {
        dialog.dismiss();
        showLoading("正在清理...");
        new Thread(() -> clearSelectedFiles()).start();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Toggles the button first, then applies the new state to every adapter item, then tints the
     * button primary when selected and grey otherwise.
     */
    private void onAllCheckClick(View v) {
        allCheck.setSelected(!allCheck.isSelected());
        clearAdapter.setSelectAll(allCheck.isSelected());
        if (allCheck.isSelected()) {
            allCheck.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            allCheck.setColorFilter(Color.parseColor("#BFBFBF"));
        }
    }

    /**
     * An empty selection shows an error tip instead of the confirmation dialog.
     */
    private void onClearClick(View v) {
        if (clearAdapter.getSelectedItems().size() > 0) {
            showConfirmDialog();
        } else {
            showErrorTip(topbar, "未选择文件！");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clear;
    }

    @Override
    protected void init() {
        topbar.addLeftBackImageButton().setOnClickListener(v -> {
            onBackClick(v);
        });

        // The value is -1 when the extra is absent, and no case below handles it.
        int type = getIntent().getIntExtra("type", -1);
        // Short and long videos share the permission prompt's title.
        switch (type) {
            case 1:
                title = "图片清理";
                break;
            case 2:
            case 3:
                title = "视频清理";
                break;
        }

        // With permission already held the list is built immediately; otherwise the empty view
        // offers a button that requests it.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            setupListByType(type);
        } else {
            emptyView.show(false, "未授予存储权限，无法访问本地文件", "", "去授权", new PermissionClickListener(this, type));
        }
        // Both buttons start disabled and are enabled only by updateButtonState once loading
        // yields items.
        allCheck.setEnabled(false);
        clearBtn.setEnabled(false);
        allCheck.setOnClickListener(v -> {
            onAllCheckClick(v);
        });

        clearBtn.setOnClickListener(view -> {
            onClearClick(view);
        });

        showBannerAd(bannerView, findViewById(R.id.bannerView2));
    }
}
