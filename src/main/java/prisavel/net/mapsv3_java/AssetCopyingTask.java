/*
 * Works as a Callable, so whoever runs it gets true on success or the IOException from listing,
 * opening or writing. It resolves each asset name under the app's files directory and streams the
 * bytes across.
 */
package prisavel.net.mapsv3_java;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Copies every file of the assets folder map/ into files/map/. Without overwrite a file already
 * there is kept. An I/O failure is thrown to the caller.
 */
public class AssetCopyingTask implements Callable<Boolean> {

    private static final String MAP_FOLDER = "map";

    private final Context context;
    private final boolean overwrite;

    public AssetCopyingTask(Context context, boolean overwrite) {
        this.context = context;
        this.overwrite = overwrite;
    }

    @Override
    public Boolean call() throws IOException {
        AssetManager assets = context.getAssets();
        File folder = new File(context.getFilesDir(), MAP_FOLDER);
        // The result of mkdirs is not checked; if the folder cannot be made, opening the first
        // target for writing throws instead.
        folder.mkdirs();
        for (String name : assets.list(MAP_FOLDER)) {
            File target = new File(folder, name);
            if (!overwrite && target.exists()) {
                continue;
            }
            // Try-with-resources closes both streams, even when a read or write throws partway
            // through.
            try (InputStream in = assets.open(MAP_FOLDER + "/" + name);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 only at the end of the asset, and it may fill less than the
                // buffer, so only the count read is written.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
        // Success is reported only this way; a failure never returns false, it throws.
        return true;
    }
}
