/*
 * Lets the user pick a set number of gallery images, or take a photo, and hands their file paths
 * back to the caller. Once storage read access is granted, allImagesLoader delivers image uris and
 * populateFolders groups them by parent folder into folderList. Each folder tap runs a
 * FolderImageTask that fills gridImages with that folder's images. Tapping a thumbnail calls
 * addSelectedImage, which appends the path to selectedPaths and adds a removable thumbnail to
 * selectedContainer; removeSelectedImage undoes both. The done action returns selectedPaths under
 * "imagePathList" only when the count equals maxImages, or for any count when maxImages is 100.
 */
package com.briridor.main.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briridor.main.folder.FolderAdapter;
import com.briridor.main.share.GalleryLoadTask;
import com.bumptech.glide.Glide;
import com.syneno.shapecollage.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ImageSelectionActivity extends android.support.v7.app.AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Static, so every instance shares it; each onCreate overwrites it from the "NoOfImages"
     * extra, which defaults to 1.
     */
    private static int maxImages = 1;
    private LinearLayout selectedContainer;
    /**
     * Selected images as uri strings in tap order; this list is returned to the caller, and its
     * size drives both the limit check and the title text.
     */
    private ArrayList<String> selectedPaths;
    private TextView noImagesHint;
    private GridView folderList;
    /**
     * First uri seen for each folder, in the same order as the folder names given to
     * FolderAdapter, so a position in folderList indexes straight into it.
     */
    private ArrayList<Uri> folderUris;
    private GridView gridImages;
    /**
     * Images of the folder now shown in gridImages; ImageItemClickListener maps grid positions
     * into it, so it must stay the same list the grid adapter was built from.
     */
    private List<Uri> folderImages;
    private Toolbar toolbar;
    private GalleryLoadTask allImagesLoader;

    private int requestCodeCapture = 1114;
    private int requestCodeReadStorage = 111;
    private int requestCodeWriteStorage = 12;


    /**
     * Set by openCamera before capture starts and read back in onActivityResult to find where the
     * photo was written; kept in the instance state, since the activity may be recreated while
     * the camera is in front.
     */
    private Uri cameraOutputUri;


    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        if (savedInstanceState != null)
            cameraOutputUri = savedInstanceState.getParcelable("cameraOutputUri");
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent mIntent = getIntent();
        maxImages = mIntent.getIntExtra("NoOfImages", 1);
        // Counts above 20 leave the number out of the title: an extra of 4 gives "Select 4
        // images", while 100 gives "Select images".
        if (maxImages > 20)
            getSupportActionBar().setTitle("Select images");
        else
            getSupportActionBar().setTitle("Select " + maxImages + " images");

        selectedPaths = new ArrayList<>();
        selectedContainer = (LinearLayout) findViewById(R.id.selected_photos_container);
        this.noImagesHint = (TextView) findViewById(R.id.tvNoImagesHint);
        this.noImagesHint.setVisibility(View.VISIBLE);


        this.folderList = (GridView) findViewById(R.id.list_view_folderList);
        folderList.setOnItemClickListener(this);

        this.gridImages = (GridView) findViewById(R.id.gridView_images);
        gridImages.setOnItemClickListener(new ImageItemClickListener());

        // An AsyncTask runs only once; that holds here because onCreate executes it either at once
        // or later from onRequestPermissionsResult after the grant, never both.
        allImagesLoader = new GalleryLoadTask(this) {
            @Override
            protected void onPostExecute(List<Uri> data) {
                super.onPostExecute(data);

                // With no images no folders are built, and folderUris stays null.
                if (data != null && data.size() > 0)
                    populateFolders(data);
            }
        };

        // Below API 23 the permission is granted at install time, so loading starts straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            allImagesLoader.execute();
        } else {
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, this.requestCodeReadStorage);
        }
    }

    private void populateFolders(List<Uri> data) {

        // Example: uris ".../DCIM/Camera/a.jpg", ".../DCIM/Camera/b.jpg" and ".../Pictures/c.jpg"
        // give distinctFolders [.../DCIM/Camera, .../Pictures], folderUris [a.jpg, c.jpg] and
        // counts .../DCIM/Camera=2, .../Pictures=1.
        List<String> distinctFolders = new ArrayList<>();
        folderUris = new ArrayList<>();
        Hashtable<String, Integer> folderImageCount = new Hashtable<>();

        for (Uri fileUri : data) {
            String currentFolder = getFolderName(fileUri);
            Integer newValue = null;
            if (distinctFolders.contains(currentFolder)) {
                newValue = folderImageCount.get(currentFolder);
                newValue++;
                folderImageCount.remove(currentFolder);
            } else {
                distinctFolders.add(currentFolder);
                folderUris.add(fileUri);
                newValue = 1;
            }
            //Update count in hashtable
            folderImageCount.put(currentFolder, newValue);
        }
        Log.i("", "");
        FolderAdapter adapter = new FolderAdapter(distinctFolders, folderUris, folderImageCount, this);
        folderList.setAdapter(adapter);
        // The caller passes only non-empty data, so folderUris has at least one entry, and the
        // first folder is shown by default.
        loadFolderImages(folderUris.get(0));
        // Posted to the view's message queue so the reset to the first row runs after the current
        // adapter change has been handled.
        folderList.post(new ScrollToTopRunnable());
    }

    /**
     * Uses the parent path: "/storage/emulated/0/DCIM/Camera/a.jpg" gives
     * "/storage/emulated/0/DCIM/Camera", so folders with the same name under different parents
     * stay apart, and a string without "/" would index out of bounds.
     */
    private String getFolderName(Uri fileUri) {
        String folderName = fileUri.toString().substring(0, fileUri.toString().lastIndexOf("/"));
        return folderName;
    }

    private void loadFolderImages(Uri uri) {
        FolderImageTask task = new FolderImageTask(uri);
        task.execute();
    }

    /**
     * Reads the DATA column from the first row of the cursor built for contentUri. This lets a
     * camera capture be stored as a file path, like gallery picks, and an empty cursor makes
     * getString fail.
     */
    private String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = new android.support.v4.content.CursorLoader(this, contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null).loadInBackground();
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(columnIndex);
        cursor.close();
        return path;
    }

    public class ImageThumbnailAdapter extends ArrayAdapter<Uri> {
        Context context;

        public ImageThumbnailAdapter(Context context, List<Uri> mImages) {
            super(context, 0, mImages);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ThumbnailHolder holder;

            // Inflates a row and attaches its holder only once; recycled views get their holder
            // back through the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.gallery_fragment_thumbnail, null);
                holder = new ThumbnailHolder(convertView);
                convertView.setTag(holder);
            } else
                holder = (ThumbnailHolder) convertView.getTag();

            Uri thumbUri = getItem(position);
            // Check if a request for this has been made yet.
            if (holder.boundUri == null || !holder.boundUri.equals(thumbUri)) {
                Glide.with(this.context)
                        .load(thumbUri.toString())
                        .thumbnail(0.1f)
                        .dontAnimate()
                        .centerCrop()
                        .placeholder(R.drawable.place_holder_gallery)
                        .error(R.drawable.no_image)
                        .into(holder.thumbnail);

                holder.boundUri = thumbUri;
            }
            return convertView;
        }
    }

    /**
     * Caches the row's views so getView avoids repeated findViewById calls.
     */
    class ThumbnailHolder {

        Uri boundUri;
        FrameLayout root;
        ImageView thumbnail;

        public ThumbnailHolder(View view) {
            this.root = (FrameLayout) view.findViewById(R.id.root);
            this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail_image);
        }
    }

    /**
     * Scans MediaStore off the main thread and hands the result to showFolderImages on the main
     * thread.
     */
    class FolderImageTask extends AsyncTask<Void, Void, List<Uri>> {
        Uri folderUri;

        public FolderImageTask(Uri uri) {
            this.folderUri = uri;
        }

        @Override
        protected List<Uri> doInBackground(Void... voids) {
            return loadImages();
        }

        @Override
        protected void onPostExecute(List<Uri> uris) {
            showFolderImages(uris);
        }

        private List<Uri> loadImages() {
            // Collects the non-GIF images that lie in the same folder as folderUri
            Cursor mCursor = null;
            List<Uri> list = new ArrayList<>();
            // Newest first, so each folder's grid opens with its most recent images.
            String mOrderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";
            try {
                mCursor = getApplicationContext().getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION},
                        null, null,
                        mOrderBy);
                while (mCursor.moveToNext()) {
                    Uri fileUri = Uri.parse(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA)));

                    // Compares each image's parent path with folderUri's parent path: folderUri
                    // ".../DCIM/Camera/a.jpg" gives ".../DCIM/Camera", which matches files
                    // directly in that folder but not in its subfolders.
                    String folderUriPath = fileUri.toString().subSequence(0, fileUri.toString().lastIndexOf("/")).toString();
                    String uriFromPath = folderUri.toString().substring(0, folderUri.toString().lastIndexOf("/")).toString();
                    if (folderUriPath.contentEquals(uriFromPath) && !isGif(fileUri.toString()))
                        list.add(fileUri);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (mCursor != null && !mCursor.isClosed())
                    mCursor.close();
            }
            return list;
        }

        private void showFolderImages(List<Uri> images) {
            super.onPostExecute(images);

            // An empty result leaves the previous grid and folderImages as they were.
            if (images != null && images.size() > 0) {

                // Clears the list behind the old grid adapter before the new list and adapter
                // replace it.
                if (folderImages != null && !folderImages.isEmpty()) {
                    folderImages.clear();
                }
                ImageSelectionActivity.this.folderImages = images;
                gridImages.setAdapter(new ImageThumbnailAdapter(ImageSelectionActivity.this, images));
            }
        }
    }

    class ImageItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            addSelectedImage(folderImages.get(position));
        }
    }

    private void refreshSelection() {
    }

    @SuppressLint({"WrongConstant", "ResourceType"})
    public boolean addSelectedImage(final Uri uri) {
        // At the limit the user only sees a toast, and the call still returns true.
        if (selectedPaths.size() == maxImages) {
            Toast.makeText(this, "Maximum " + maxImages + " images allowed.", Toast.LENGTH_SHORT).show();
            return true;
        }

        // ArrayList.add always returns true, so tapping the same image twice selects it twice and
        // adds a second thumbnail.
        if (selectedPaths.size() < maxImages && selectedPaths.add(uri.toString())) {
            getSupportActionBar().setTitle(selectedPaths.size() + " images selected");
            LayoutInflater inflater = LayoutInflater.from(this);
            final View view = inflater.inflate(R.layout.list_item_selected_thumbnail, null);
            ImageView selectedImageView = (ImageView) view.findViewById(R.id.selected_photo);
            ImageView close = (ImageView) view.findViewById(R.id.iv_close);
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            // The uri tag is how removeSelectedImage finds this thumbnail again.
            view.setTag(uri);
            selectedContainer.addView(view);
            int thumbnailSize = (int) getResources().getDimension(R.dimen.ted_picker_selected_image_height);
            Glide.with(getApplicationContext())
                    .load(uri.toString())
                    .override(thumbnailSize, thumbnailSize)
                    .dontAnimate()
                    .centerCrop()
                    .error(R.drawable.no_image)
                    .into(selectedImageView);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeSelectedImage(uri);
                }
            });
            refreshSelection();
            if (selectedPaths.size() < 1)
                return true;
            // With at least one selection, the thumbnail strip is shown and the empty hint is
            // hidden.
            selectedContainer.setVisibility(View.VISIBLE);
            this.noImagesHint.setVisibility(View.GONE);

            return true;
        }
        return false;
    }

    /**
     * Only all-lower or all-upper extensions match, so a name ending in ".Gif" is not treated as a
     * GIF.
     */
    public boolean isGif(String uri) {
        return uri.endsWith(".GIF") || uri.endsWith(".gif");
    }

    @SuppressLint("WrongConstant")
    public boolean removeSelectedImage(Uri uri) {
        // Removes only the first matching entry when the same uri was added twice.
        boolean result = selectedPaths.remove(uri.toString());
        if (result) {
            // Title by remaining count: 0 gives "Select N images", 1 gives "1 image selected", and
            // 3 gives "3 images selected".
            if (selectedPaths.size() <= 0)
                getSupportActionBar().setTitle("Select " + maxImages + " images");
            else if (selectedPaths.size() == 1)
                getSupportActionBar().setTitle(selectedPaths.size() + " image selected");
            else
                getSupportActionBar().setTitle(selectedPaths.size() + " images selected");

            refreshSelection();
            //Remove image thumbnail from the layout
            for (int i = 0; i < selectedContainer.getChildCount(); i++) {
                if (selectedContainer.getChildAt(i).getTag().equals(uri)) {
                    selectedContainer.removeViewAt(i);

                    break;
                }
            }

            // When nothing is left, the strip and hint swap back to the state onCreate set up.
            if (selectedPaths.size() == 0) {
                selectedContainer.setVisibility(View.GONE);
                this.noImagesHint.setVisibility(View.VISIBLE);
            }
        }
        return result;
    }


    @Override
    @SuppressLint("WrongConstant")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The capture uri is turned into a file path and parsed back into a Uri, so the selection
        // holds a path string like gallery picks do.
        if (requestCode == this.requestCodeCapture && resultCode == RESULT_OK) {
            String imagePath = getRealPathFromUri(cameraOutputUri);
            addSelectedImage(Uri.parse(imagePath));
        } else {
            // Every other outcome ends here: a cancel gets its own message, and anything else is
            // reported as a failed capture.
            String toastMsg;
            if (resultCode == RESULT_CANCELED)
                toastMsg = "User cancelled image capture";
            else
                toastMsg = "Sorry! Failed to capture image";
            Toast.makeText(getApplicationContext(), toastMsg, Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraOutputUri", cameraOutputUri);
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    public void checkCameraPermission() {
        // Before API 23 no runtime request is needed, so the camera opens directly.
        if (!needsRuntimePermission() ||  android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // The rationale toast is only a notice; the permission request is made either way.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                Toast.makeText(this, "This Permission is required.", Toast.LENGTH_SHORT).show();
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.requestCodeWriteStorage);
        }
    }

    public static boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * cameraOutputUri must be set before the capture activity starts, because onActivityResult
     * reads it.
     */
    private void openCamera() {
        cameraOutputUri = createImageUri();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
        startActivityForResult(takePictureIntent, this.requestCodeCapture);
    }

    /**
     * Inserts a new MediaStore image row titled with the app name, and the returned uri is passed
     * to the camera as the output location.
     */
    private Uri createImageUri() {

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, getResources().getString(R.string.app_name));
        values.put(MediaStore.Images.Media.DESCRIPTION, MediaStore.Images.ImageColumns._ID);
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_selection, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up cancels the picker and returns no paths.
            setResult(RESULT_CANCELED, new Intent());
            finish();
            overridePendingTransition(R.anim.slide_in_prev, R.anim.slide_out_prev);
        }
        if (id == R.id.action_camera)
            checkCameraPermission();
        else if (id == R.id.action_done) {
            Intent intent;
            // At 100 any count is accepted, zero included.
            if (maxImages == 100) {
                intent = new Intent();
                intent.putExtra("imagePathList", selectedPaths);
                setResult(RESULT_OK, intent);
                finish();
            } else if (maxImages != selectedPaths.size())
                Toast.makeText(this, "Please select " + maxImages + " images", Toast.LENGTH_LONG).show();
            else {
                intent = new Intent();
                intent.putExtra("imagePathList", selectedPaths);
                setResult(RESULT_OK, intent);
                finish();

            }
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_prev, R.anim.slide_out_prev);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granting read access starts the gallery load; denying it closes the picker, since there
        // is nothing to show.
        if (requestCode == requestCodeReadStorage) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                allImagesLoader.execute();
            else {
                finish();
            }
        }
        // A granted write request continues straight to the camera; a denial only shows a toast.
        if (requestCode == this.requestCodeWriteStorage) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "Sorry, you have denied the permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        view.setSelected(true);
        // The tapped position indexes folderUris, and that folder's first uri defines the folder
        // to load.
        loadFolderImages(folderUris.get(position));
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Posted from populateFolders so the folder list starts at its first row.
     */
    class ScrollToTopRunnable implements java.lang.Runnable {

        @Override
        public void run() {
            folderList.setSelection(0);
        }
    }

}
