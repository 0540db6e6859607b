package com.sf.photo.util;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;

import com.sf.photo.R;
import com.sf.photo.view.Photo;
import com.sf.photo.view.PhotoFolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store off the main thread and hands back their folders:
 * first one folder with every picture, then one per album, newest picture first. Gifs are left out unless
 * the args say "show_gif".
 */
public class AlbumLoader {

    public interface Callback {
        void onLoaded(List<PhotoFolder> list);
    }

    public static void load(final Context context, final Bundle args, final Callback callback) {
        new AsyncTask<Void, Void, List<PhotoFolder>>() {
            @Override
            protected List<PhotoFolder> doInBackground(Void... params) {
                return queryFolders(context, args.getBoolean("show_gif"));
            }

            @Override
            protected void onPostExecute(List<PhotoFolder> folders) {
                callback.onLoaded(folders);
            }
        }.execute();
    }

    private static List<PhotoFolder> queryFolders(Context context, boolean showGif) {
        String selection = MediaStore.Images.Media.MIME_TYPE + " in ('image/jpeg','image/png'"
                + (showGif ? ",'image/gif')" : ")");
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                selection, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        PhotoFolder all = new PhotoFolder(context.getString(R.string.all_photos));
        Map<String, PhotoFolder> albums = new LinkedHashMap<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Photo photo = new Photo(cursor.getString(0));
                PhotoFolder album = albums.get(cursor.getString(1));
                if (album == null) {
                    album = new PhotoFolder(cursor.getString(2));
                    albums.put(cursor.getString(1), album);
                }
                all.getPhotos().add(photo);
                album.getPhotos().add(photo);
            }
            cursor.close();
        }
        List<PhotoFolder> folders = new ArrayList<>();
        folders.add(all);
        folders.addAll(albums.values());
        return folders;
    }
}
