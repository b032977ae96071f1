package common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked or captured file Uri into a file-system path for upload.
 */
public class FilePathResolver {

    /**
     * A file Uri gives its path. A content Uri gives its MediaStore _data path when the provider
     * has one; otherwise its bytes are copied into the app cache and that copy's path is returned.
     * Null when the Uri can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String data = queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        if (data != null && !data.isEmpty() && new File(data).exists()) {
            return data;
        }
        return copyToCache(context, uri);
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException ignored) {
            // Providers without this column may throw instead of leaving it out.
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        if (name == null || name.isEmpty()) {
            name = "file_" + System.currentTimeMillis();
        }
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        File out = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
