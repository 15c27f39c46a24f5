/*
 * Finds files on shared storage by their lowercase endings. A background thread walks every folder
 * and builds a MediaModel for each match, then posts the list to the callback on the main looper.
 * The Context argument of the loaders is not read.
 */
package com.quexin.pickmedialib.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.model.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Replacement for the media picker library's loaders (its maker's own, not served): walks shared
 * storage off the main thread for files by their endings and hands the list to the callback on the
 * main thread.
 */
public class MediaUtils {
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;

    private static final String[] IMAGE_ENDINGS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEO_ENDINGS = {"mp4", "3gp", "mkv", "avi", "mov", "flv", "webm"};
    private static final String[] AUDIO_ENDINGS = {"mp3", "wav", "aac", "m4a", "flac", "ogg", "amr"};

    public static void loadImages(Context context, Function1<ArrayList<MediaModel>, Unit> callback) {
        load(IMAGE_ENDINGS, TYPE_IMAGE, callback);
    }

    public static void loadVideos(Context context, Function1<ArrayList<MediaModel>, Unit> callback) {
        load(VIDEO_ENDINGS, TYPE_VIDEO, callback);
    }

    public static void loadAudio(Context context, Function1<ArrayList<MediaModel>, Unit> callback) {
        load(AUDIO_ENDINGS, TYPE_AUDIO, callback);
    }

    /**
     * Deletes the file and asks the media store to forget it: scanning a path that is gone drops
     * its entry.
     */
    public static void deleteMedia(Context context, String path) {
        FileUtils.deleteFile(path);
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    private static void load(String[] endings, int type, Function1<ArrayList<MediaModel>, Unit> callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<MediaModel> found = new ArrayList<>();
            scan(Environment.getExternalStorageDirectory(), endings, type, found);
            mainHandler.post(() -> callback.invoke(found));
        }).start();
    }

    private static void scan(File directory, String[] endings, int type, ArrayList<MediaModel> found) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, endings, type, found);
            } else if (hasEnding(file.getName(), endings)) {
                MediaModel model = new MediaModel();
                model.setName(file.getName());
                model.setPath(file.getPath());
                model.setSize(FileUtils.getFileSize(file));
                model.setType(type);
                found.add(model);
            }
        }
    }

    private static boolean hasEnding(String name, String[] endings) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ending : endings) {
            if (lower.endsWith("." + ending)) {
                return true;
            }
        }
        return false;
    }
}
