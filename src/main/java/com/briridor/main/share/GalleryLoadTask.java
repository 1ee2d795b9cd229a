package com.briridor.main.share;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the file path of every image in the media store, newest first, and returns each one as a
 * Uri; with no media store answer the list is empty.
 */
public class GalleryLoadTask extends AsyncTask<Void, Void, List<Uri>> {
    private Context context;

    public GalleryLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected List<Uri> doInBackground(Void... voids) {
        List<Uri> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null)
            return list;
        while (cursor.moveToNext())
            list.add(Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))));
        cursor.close();
        return list;
    }
}
