/*
 * A test ContentProvider registered under MediaStore's authority, so activities' MediaStore
 * queries read its in-memory SQLite tables. add() writes a real file and then inserts its row.
 * Passing a negative size leaves the file absent, which exercises the screens' existence checks.
 * The static helpers grant storage access, either ahead of time or as the answer to the activity's
 * request.
 */
package zenrevo.mobiletotv.screencast.smart.tv;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** MediaStore for the tests: its images and video tables in an in-memory SQLite database. */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    public static FakeMediaStore install() {
        // Registering under MediaStore.AUTHORITY sends the app's content resolver queries for
        // media URIs to this provider.
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Grants READ_EXTERNAL_STORAGE, which the screens ask for before they read MediaStore. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Grants it as the user's answer to the request (code 1) that the activity made. */
    public static void answerStorageRequest(Activity activity) {
        grantStorage();
        // Code 1 matches the request code that the screens use and check in
        // onRequestPermissionsResult.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database that is discarded when the provider goes away.
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video"}) {
            // Both tables share the MediaStore column names that the screens project: _id,
            // _display_name, _data and the bucket columns.
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, bucket_id TEXT, bucket_display_name TEXT, _display_name TEXT, _data TEXT)");
        }
        return true;
    }

    /** Adds a row for the file folder/name, which it writes with size bytes unless size is negative; returns its path. */
    public String add(String table, String folder, String name, int size) throws IOException {
        // The file lives under the app's files directory, at the folder's subdirectory.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), folder + "/" + name);
        // A negative size writes nothing, so the row points at a file that does not exist.
        if (size >= 0) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[size]);
            }
        }
        ContentValues values = new ContentValues();
        // Every row of the same folder gets the same bucket id, because the id is the folder
        // name's hashCode.
        values.put("bucket_id", String.valueOf(folder.hashCode()));
        values.put("bucket_display_name", folder);
        values.put("_display_name", name);
        values.put("_data", file.getPath());
        db.insert(table, null, values);
        return file.getPath();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // For MediaStore's external content URIs, path segment 1 is "images" or "video", which
        // selects the table. The group-by and having clauses are always null.
        return db.query(uri.getPathSegments().get(1), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
