package nl.teltevex.topogps.dataimpexp.share;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The directory for files handed to other apps, and content Uris for the files in it, served by
 * the FileProvider declared in the manifest (see res/xml/share_paths.xml).
 */
public class ShareFileManager {

    private static final String SHARE_DIRECTORY = "share";

    public static File getShareDirectoryFilePath(Context context) {
        return new File(context.getCacheDir(), SHARE_DIRECTORY);
    }

    public static Uri getUriOfFilePath(File file, Context context) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
