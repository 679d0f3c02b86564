/*
 * Stand-in for the outside helper that finds the file behind a picked Uri: a file: Uri's own path,
 * or the media DATA column that the content resolver gives for a content: Uri.
 */
package tmn.filepath;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriPathResolver {

    public static String getPathFromUri(Uri uri, Context context) {
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
