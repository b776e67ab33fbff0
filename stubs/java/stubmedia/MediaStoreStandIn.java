// Stand-in for the device's MediaStore provider (authority "media"), which Robolectric lacks: answers
// Files queries (MediaStore.Files.getContentUri("external")) over the files given to addFile, with the
// columns _id, _data, mime_type, media_type. Selections: null (all), "mime_type=?" (one arg) and
// "media_type=N" (0 = MEDIA_TYPE_NONE, non-media files). Register in a test with
// Robolectric.setupContentProvider(MediaStoreStandIn.class, "media").
package stubmedia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaStoreStandIn extends ContentProvider {
    private static final String[] COLUMNS = {
            MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE};
    private static final List<File> FILES = new CopyOnWriteArrayList<>();

    public static void addFile(File file) {
        FILES.add(file);
    }

    public static void clear() {
        FILES.clear();
    }

    static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) return null;
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    static int mediaType(String mime) {
        if (mime == null) return MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
        if (mime.startsWith("image/")) return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        if (mime.startsWith("audio/")) return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
        if (mime.startsWith("video/")) return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        return MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // sortOrder is ignored and rows keep the order of addFile, whereas MediaStore sorts by it.
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        List<String> segments = uri.getPathSegments();
        // Other tables give an empty cursor here, whereas MediaStore returns their rows.
        if (segments.size() < 2 || !"file".equals(segments.get(1))) return cursor; // only the Files table
        String where = selection == null ? "" : selection.replace(" ", "").toLowerCase(Locale.ROOT);
        String wantedMime = null;
        Integer wantedMediaType = null;
        if (where.equals(MediaStore.Files.FileColumns.MIME_TYPE + "=?")) {
            wantedMime = selectionArgs == null || selectionArgs.length == 0 ? null : selectionArgs[0];
        } else if (where.startsWith(MediaStore.Files.FileColumns.MEDIA_TYPE + "=")) {
            wantedMediaType = Integer.parseInt(where.substring(where.indexOf('=') + 1));
        } else if (!where.isEmpty()) {
            throw new IllegalArgumentException("MediaStoreStandIn does not support the selection: " + selection);
        }
        long id = 0;
        for (File file : FILES) {
            // Ids are list positions, counted again on each query, unlike the stored row ids of
            // MediaStore.
            id++;
            String mime = mimeType(file);
            int mediaType = mediaType(mime);
            if (where.startsWith(MediaStore.Files.FileColumns.MIME_TYPE) && (mime == null || !mime.equals(wantedMime))) continue;
            if (wantedMediaType != null && mediaType != wantedMediaType) continue;
            List<Object> row = new ArrayList<>();
            for (String column : columns) {
                switch (column) {
                    case MediaStore.Files.FileColumns._ID: row.add(id); break;
                    case MediaStore.Files.FileColumns.DATA: row.add(file.getPath()); break;
                    case MediaStore.Files.FileColumns.MIME_TYPE: row.add(mime); break;
                    case MediaStore.Files.FileColumns.MEDIA_TYPE: row.add(mediaType); break;
                    default: row.add(null);
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored and null comes back, whereas MediaStore returns the new row's Uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
