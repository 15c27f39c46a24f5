package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Stand-in for an image preview library that no registry serves, under the minified names that
 * the app calls: l() the instance, F(context), G(image path), J() open. It hands the image to the
 * system's viewer.
 */
public class a {
    private static final a INSTANCE = new a();

    private Context context;
    private String imagePath;
    /**
     * H(boolean) and I(boolean) set options of the library's own preview screen. The system's
     * viewer has no place for them: the flags are kept and nothing reads them.
     */
    private boolean optionH;
    private boolean optionI;

    public static a l() {
        return INSTANCE;
    }

    public a F(Context context) {
        this.context = context;
        return this;
    }

    public a G(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public a H(boolean optionH) {
        this.optionH = optionH;
        return this;
    }

    public a I(boolean optionI) {
        this.optionI = optionI;
        return this;
    }

    /**
     * Opens the image in the system's viewer, through the app's FileProvider.
     */
    public void J() {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                new File(imagePath));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
