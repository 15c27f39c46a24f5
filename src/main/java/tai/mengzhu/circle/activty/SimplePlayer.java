/*
 * Plays one video file in a VideoView under a top bar titled with the given name. start() packs
 * the name and path as extras, and init() reads them back, so callers should go through start().
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ktenag.uxeix.piati.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.base.BaseActivity;

/**
 * Plays one video file, titled with its name.
 */
public class SimplePlayer extends BaseActivity {

    public static void start(Context context, String name, String path) {
        context.startActivity(new Intent(context, SimplePlayer.class)
                .putExtra("name", name)
                .putExtra("path", path));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_player;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle(getIntent().getStringExtra("name"));
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        VideoView videoView = findViewById(R.id.video_view);
        // Gives the video play, pause and seek controls drawn over the view.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        // Called right after setVideoPath. VideoView keeps the request and begins playing once the
        // file is prepared.
        videoView.start();
    }
}
