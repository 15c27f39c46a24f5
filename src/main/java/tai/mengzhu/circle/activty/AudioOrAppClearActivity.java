/*
 * Lists either audio files or zip archives for the user to select and delete, chosen by the "type"
 * extra: 2 loads audio through MediaUtils, and 3 scans external storage for ".zip" files on a
 * background thread. Loading starts at once when storage write permission is granted; otherwise it
 * starts from the empty view's button once the permission prompt is confirmed. loadFiles installs
 * a new adapter that the loaders fill, and the "清理" button deletes whatever the adapter reports as
 * selected. In the audio list, tapping a row starts or stops playback through a single
 * MediaPlayer.
 */
package tai.mengzhu.circle.activty;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ktenag.uxeix.piati.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.model.MediaModel;
import com.quexin.pickmedialib.utils.MediaUtils;
import com.quexin.pickmedialib.utils.permission.PermissionUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.AudioOrAppAdapter;
import tai.mengzhu.circle.decoration.GridSpaceItemDecoration;

public class AudioOrAppClearActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.empty_view)
    QMUIEmptyView empty_view;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private AudioOrAppAdapter adapter;
    /**
     * 2 for audio, 3 for zip archives, and -1 when the intent has no "type" extra; any other value
     * sets no title and loads nothing.
     */
    private int type;
    /**
     * Sizes last computed by scanFiles, which writes them from the scanning thread.
     */
    private String fileSize;
    private String folderSize;
    /**
     * Set only for types 2 and 3; it also forms part of the permission prompt's text.
     */
    private String topbarTitle;
    /**
     * At most one player exists at a time, because stopAudio releases and clears it before
     * playAudio makes a new one.
     */
    private MediaPlayer mediaPlayer = null;
    private boolean isPlaying = false;
    /**
     * Filled by scanFiles on the background thread and read on the UI thread only after the scan
     * has returned.
     */
    private final List<MediaModel> fileItems = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_photos;
    }

    @Override
    protected void init() {
        topbar.addLeftBackImageButton().setOnClickListener(this::exitActivity);
        type = getIntent().getIntExtra("type", -1);
        switch (type) {
            case 2:
                topbar.setTitle(topbarTitle = "音频清理");
                break;
            case 3:
                topbar.setTitle(topbarTitle = "压缩包清理");
                break;
            default:
                break;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadFiles();
        } else {
            // Without the permission the list stays empty, and the empty view offers a button that
            // opens the permission prompt.
            empty_view.show(false, "未授予访问存储权限，无法访问本地文件资源", "", "去授权", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtils.requestPermission(mActivity,
                            "存储权限用于" + topbarTitle,
                            new PermissionUtils.PermissionListener() {
                                @Override
                                public void onConfirm() {
                                    // Loading is started from onConfirm; onGranted below does
                                    // nothing.
                                    empty_view.show(true, "正在加载...", null, null, null);
                                    loadFiles();
                                }

                                @Override
                                public void onGranted() {

                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    );
                }
            });
        }
        // Single-column grid with 10 dp spacing. If the permission was missing, adapter is still
        // null here, and the list gets no adapter until loadFiles runs.
        list.setLayoutManager(new GridLayoutManager(mActivity, 1));
        list.addItemDecoration(new GridSpaceItemDecoration(1, QMUIDisplayHelper.dp2px(mActivity, 10), QMUIDisplayHelper.dp2px(mActivity, 10)));
        list.setAdapter(adapter);
        topbar.addRightTextButton("清理", R.id.topbar_right_btn)
                .setOnClickListener(this::deleteSelected);
        showBannerAd(bannerView, findViewById(R.id.bannerView2));
    }

    private void deleteSelected(View view) {
        // Each selected item is deleted from storage by type, then removed from the adapter. Before
        // the first load there is no adapter, so nothing can be selected.
        if (adapter != null && adapter.getSelectedItems().size() > 0) {
            // 处理删除选定项的逻辑
            for (MediaModel item : adapter.getSelectedItems()) {
                // Audio is deleted through MediaUtils and zip files by path through FileUtils; any
                // other type deletes nothing but still drops the row.
                switch (type) {
                    case 2:
                        MediaUtils.deleteMedia(mActivity, item.getPath());
                        break;
                    case 3:
                        FileUtils.deleteFile(item.getPath());
                        break;
                }
                // 从适配器中删除已删除的项
                adapter.remove(item);
            }
        } else {
            // 提示用户选择要删除的项
            showNormalTip(topbar, "请选择文件");
        }
    }

    private void exitActivity(View view) {
        finish();
    }

    private void loadFiles() {
        empty_view.hide();
        // A fresh adapter is made on each call, so selections from an earlier load are dropped.
        adapter = new AudioOrAppAdapter();
        list.setAdapter(adapter);

        // 开始扫描文件，传递文件类型
        switch (type) {
            case 2:
                loadAudioFiles();
                break;
            case 3:
                loadZipFiles();
                break;
            default:
                break;
        }
    }

    private void loadZipFiles() {
        // The scan walks down from the external storage root through every folder it can list.
        File root = Environment.getExternalStorageDirectory(); // 从根目录开始扫描
        new Thread(new Runnable() {
            @Override
            public void run() {
                scanFiles(root, "zip");
                // This is posted only after scanFiles returns, so the UI thread sees the finished
                // list, and the adapter created before the thread started.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 处理扫描结果
                        if (fileItems.size() > 0) {
                            empty_view.hide();
                            adapter.setList(fileItems);
                        } else {
                            empty_view.show(false, "暂无压缩包可清理", null, null, null);
                        }
                    }
                });
            }
        }).start();
    }

    private void scanFiles(File directory, String fileType) {
        // listFiles returns null for a folder that cannot be read, and that folder is then skipped
        // instead of failing the scan.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Folders are descended into depth first. Any other entry counts when its name
                // ends with "." plus fileType, compared case-sensitively, so for "zip" a file
                // "a.zip" is listed and "a.ZIP" is not.
                if (file.isDirectory()) {
                    folderSize = FileUtils.getFolderSize(file); // 使用文件夹的路径计算文件夹大小
                    Log.d("TAG", "mFileSize---> " + fileSize);
                    scanFiles(file, fileType);
                } else if (file.getName().endsWith("." + fileType)) {
                    // 处理文件
                    Log.d("TAG", "name:---> " + file.getName());
                    fileSize = FileUtils.getFileSize(file);
                    MediaModel item = new MediaModel();
                    // The item is added before its fields are set; nothing reads the list until
                    // the scan ends.
                    fileItems.add(item);
                    item.setName(file.getName());
                    item.setPath(file.getPath());
                    item.setSize(fileSize);
                }
            }
        }
    }

    private void loadAudioFiles() {
        MediaUtils.loadAudio(mActivity, new Function1<ArrayList<MediaModel>, Unit>() {

            @Override
            public Unit invoke(ArrayList<MediaModel> mediaItems) {
                if (mediaItems.size() > 0) {
                    empty_view.hide();
                    adapter.setList(mediaItems);
                } else {
                    empty_view.show(false, "暂无音频文件", null, null, null);
                }
                return null;
            }
        });
        // The row listener is attached right after the load request, to the adapter that loadFiles
        // just created.
        adapter.setOnItemClickListener((adapter, view, position) -> togglePlayback(adapter, view, position));
    }

    /**
     * isPlaying is one flag for the whole list, so while audio plays a tap on any row stops it
     * instead of switching tracks; when stopped, the tapped row's path is played. The lambda's
     * adapter argument is ignored in favour of the field.
     */
    private void togglePlayback(BaseQuickAdapter adapter, View view, int position) {
        MediaModel item = this.adapter.getItem(position);
        Log.d("TAG", "loadAudio: " + item.getName());
        // 处理点击事件
        if (!isPlaying) {
            String audioUrl = item.getPath();
            stopAudio();
            if (audioUrl != null) {
                playAudio(item.getPath());
            }
            // playAudio leaves no player when the file could not be prepared.
            isPlaying = mediaPlayer != null;
            Toast.makeText(mActivity, isPlaying ? "音乐正在播放" : "音乐无法播放", Toast.LENGTH_SHORT).show();
        } else {
            stopAudio();
            isPlaying = false;
            Toast.makeText(mActivity, "音乐已停止", Toast.LENGTH_SHORT).show();
        }
    }

    private void playAudio(String audioUrl) {
        // Each call builds a new player, and prepare runs synchronously on the calling thread, the
        // UI thread when called from a row click. An IOException from setDataSource or prepare
        // releases the player and leaves mediaPlayer null, which togglePlayback reads as failure.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepare(); // 同步方式准备播放器
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Does nothing when no player exists; otherwise it stops, releases and clears the player, so a
     * later playAudio starts from null.
     */
    private void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在Activity销毁时停止音频播放器
        if (mediaPlayer != null) {
            stopAudio();
        }
    }
}
