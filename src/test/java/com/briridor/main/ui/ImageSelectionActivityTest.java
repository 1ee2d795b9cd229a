/*
 * Runs the image picker against an in-memory SQLite table served by a content provider under the
 * authority media, with AsyncTasks run inline and real PNG files under the app's external files
 * folder. Each test that needs media rows registers the provider, writes files and rows through
 * image(), launches the picker with start(), then taps folders and images. It reads the action bar
 * title and the result intent's imagePathList. The provider must be created before image() adds
 * rows, because its onCreate sets the static database that image() and the camera tests write to.
 */
package com.briridor.main.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syneno.shapecollage.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectionActivityTest {

    /** Plays the phone's media store: image rows in a table, the camera's row found by its id. */
    public static class Media extends ContentProvider {
        /**
         * Static so the test methods can reach it; each onCreate replaces it, so every
         * buildContentProvider call starts from an empty table.
         */
        static SQLiteDatabase db;

        @Override public boolean onCreate() {
            // create() makes an in-memory database; null is the cursor factory, so the default one
            // is used.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table m(_id integer primary key, _data text, date_added int, orientation int, title text, description text)");
            return true;
        }

        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // A URI with more than three path segments ends in a row id, as in
            // external/images/media/5, where 5 is the fourth segment. Such queries ignore the
            // caller's selection and fetch that one row, while shorter URIs pass selection and
            // arguments through unchanged.
            boolean one = u.getPathSegments().size() > 3;
            return db.query("m", p, one ? "_id=?" : s, one ? new String[]{u.getLastPathSegment()} : a, null, null, o);
        }

        /**
         * Returns the URI with the new row id appended; the camera tests later read that id with
         * parseId to point the row at a file.
         */
        @Override public Uri insert(Uri u, ContentValues v) { return ContentUris.withAppendedId(u, db.insert("m", null, v)); }
        @Override public String getType(Uri u) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private File root;

    @Before
    public void setUp() {
        // Runs every AsyncTask on the calling thread, so background work the picker starts is done
        // by the time the starting call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    }

    /** Makes an image file and, with a date, its media store row. */
    private String image(String path, int date) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only a positive date adds a row. The camera tests pass 0 because the capture has already
        // inserted a row, which they then point at the file.
        if (date > 0)
            Media.db.execSQL("insert into m(_data, date_added) values(?, ?)", new Object[]{f.getPath(), date});
        return f.getPath();
    }

    /**
     * Granting read permission before launch lets the picker load at once; without it the test
     * must answer the permission request itself, as permissionsAndNoMediaStore does. Idling
     * afterwards lets posted work finish.
     */
    private ImageSelectionActivity start(int count, boolean read) {
        if (read)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        ImageSelectionActivity a = Robolectric.buildActivity(ImageSelectionActivity.class,
                new Intent().putExtra("NoOfImages", count)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private String title(ImageSelectionActivity a) {
        return a.getSupportActionBar().getTitle().toString();
    }

    private void tap(GridView g, int position) {
        // Clicks with the adapter's own view for that position and the position as id, then idles
        // so any posted update of the title or grids has run.
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foldersImagesSelectionAndCountRule() throws Exception {
        Robolectric.buildContentProvider(Media.class).create("media");
        String c = image("Pictures/c.png", 2), d = image("DCIM/Camera/d.png", 1);
        String a = image("DCIM/Camera/a.png", 3);
        image("DCIM/Camera/b.gif", 4);
        ImageSelectionActivity act = start(2, true);
        assertEquals("Select 2 images", title(act));
        GridView folders = act.findViewById(R.id.list_view_folderList), images = act.findViewById(R.id.gridView_images);
        // Camera holds a.png, d.png and b.gif, dated 3, 1 and 4, and Pictures holds c.png, dated
        // 2. Camera's row counts 3 files, but its grid shows only the two PNGs, newest first: a at
        // date 3 before d at date 1.
        assertEquals(2, folders.getAdapter().getCount());
        View row = folders.getAdapter().getView(0, null, folders);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.id_tv_folderName)).getText().toString());
        assertEquals("(3)", ((TextView) row.findViewById(R.id.id_tv_imageCount)).getText().toString());
        assertEquals(Arrays.asList(Uri.parse(a), Uri.parse(d)), Arrays.asList(images.getAdapter().getItem(0), images.getAdapter().getItem(1)));
        assertEquals(2, images.getAdapter().getCount());

        // Folder 1 is Pictures with c alone. Choosing c and pressing done with one of two images
        // chosen must only toast and keep the picker open.
        tap(folders, 1);
        assertEquals(1, images.getAdapter().getCount());
        tap(images, 0);
        assertEquals("1 images selected", title(act));
        ShadowActivity sa = shadowOf(act);
        sa.clickMenuItem(R.id.action_done);
        assertEquals("Please select 2 images", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        // Back in Camera, a fills the second slot and d would exceed the limit of 2, so it only
        // toasts; the strip then holds c and a.
        tap(folders, 0);
        tap(images, 0);
        tap(images, 1);
        assertEquals("Maximum 2 images allowed.", ShadowToast.getTextOfLatestToast());
        LinearLayout strip = act.findViewById(R.id.selected_photos_container);
        assertEquals(2, strip.getChildCount());
        // Closing the first strip entry drops c and leaves a, so tapping d fills the count again
        // and done returns a then d, in the order they were chosen.
        strip.getChildAt(0).findViewById(R.id.iv_close).performClick();
        assertEquals("1 image selected", title(act));
        assertEquals(1, strip.getChildCount());
        tap(images, 1);
        sa.clickMenuItem(R.id.action_done);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
        assertEquals(new ArrayList<>(Arrays.asList(a, d)), sa.getResultIntent().getStringArrayListExtra("imagePathList"));
    }

    /** Folders of one name under different parents stay apart, each with its own images. */
    @Test
    public void sameNamedFoldersStayApart() throws Exception {
        Robolectric.buildContentProvider(Media.class).create("media");
        image("DCIM/Camera/a.png", 2);
        String b = image("Old/Camera/b.png", 1);
        ImageSelectionActivity act = start(1, true);
        GridView folders = act.findViewById(R.id.list_view_folderList), images = act.findViewById(R.id.gridView_images);
        assertEquals(2, folders.getAdapter().getCount());
        View row = folders.getAdapter().getView(1, null, folders);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.id_tv_folderName)).getText().toString());
        assertEquals("(1)", ((TextView) row.findViewById(R.id.id_tv_imageCount)).getText().toString());
        tap(folders, 1);
        assertEquals(Uri.parse(b), images.getAdapter().getItem(0));
    }

    @Test
    public void anyCountAtHundredAndUpCancels() {
        // A count of 100 sets no fixed number: the title leaves it out, and done with nothing
        // selected still finishes with RESULT_OK and an empty list. No provider is created in this
        // test.
        ImageSelectionActivity act = start(100, true);
        assertEquals("Select images", title(act));
        shadowOf(act).clickMenuItem(R.id.action_done);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(0, shadowOf(act).getResultIntent().getStringArrayListExtra("imagePathList").size());

        act = start(100, true);
        shadowOf(act).clickMenuItem(android.R.id.home);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
    }

    @Test
    public void permissionsAndNoMediaStore() {
        ImageSelectionActivity act = start(1, false);
        // 111 is the read-permission request. -1 is PERMISSION_DENIED, which must finish the
        // picker, while 0, PERMISSION_GRANTED, keeps it open.
        act.onRequestPermissionsResult(111, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{-1});
        assertTrue(act.isFinishing());

        act = start(1, false);
        act.onRequestPermissionsResult(111, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(act.isFinishing());
        // No provider is registered here, so after the grant the folder list is expected to have
        // no adapter at all rather than an empty one.
        assertNull(((GridView) act.findViewById(R.id.list_view_folderList)).getAdapter());
    }

    @Test
    public void cameraCapture() throws Exception {
        Robolectric.buildContentProvider(Media.class).create("media");
        // Only read permission is granted, so the first camera press must not launch the capture
        // directly.
        ImageSelectionActivity act = start(100, true);
        ShadowActivity sa = shadowOf(act);
        sa.clickMenuItem(R.id.action_camera);
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, sa.getNextStartedActivityForResult().intent.getAction());
        // Granting write through request code 12 launches the capture; its output extra is a media
        // URI for a row the picker inserted.
        act.onRequestPermissionsResult(12, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0});
        Intent capture = sa.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra("output");
        // Points the row the picker created at a real file before the result arrives, as a camera
        // would after writing the photo.
        String photo = image("DCIM/Camera/photo.png", 0);
        Media.db.execSQL("update m set _data = ? where _id = ?", new Object[]{photo, ContentUris.parseId(out)});
        sa.receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals("1 images selected", title(act));

        // With write already held, the second press launches the capture directly. Cancelling it
        // only toasts and leaves the earlier photo as the one selection.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        sa.clickMenuItem(R.id.action_camera);
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("User cancelled image capture", ShadowToast.getTextOfLatestToast());
        sa.clickMenuItem(R.id.action_done);
        assertEquals(Arrays.asList(photo), sa.getResultIntent().getStringArrayListExtra("imagePathList"));
    }

    /** A photo taken while the picker was recreated still counts. */
    @Test
    public void captureSurvivesRecreation() throws Exception {
        Robolectric.buildContentProvider(Media.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ActivityController<ImageSelectionActivity> c = Robolectric.buildActivity(ImageSelectionActivity.class).setup();
        shadowOf(c.get()).clickMenuItem(R.id.action_camera);
        Uri out = shadowOf(c.get()).getNextStartedActivityForResult().intent.getParcelableExtra("output");
        Media.db.execSQL("update m set _data = ? where _id = ?", new Object[]{image("DCIM/Camera/photo.png", 0), ContentUris.parseId(out)});
        // recreate() replaces the first instance, and the result goes straight to the new one with
        // request code 1114. The title reaches one selection only if the new instance still finds
        // the row made for the capture.
        ImageSelectionActivity act = c.recreate().get();
        act.onActivityResult(1114, Activity.RESULT_OK, null);
        assertEquals("1 images selected", title(act));
    }
}
