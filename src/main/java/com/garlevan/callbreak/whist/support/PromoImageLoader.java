/*
 * Fetches a small text file in the background and caches a promotion link and icon. doInBackground
 * reads the file on a worker thread: if its first line is ON, the second line is the link and the
 * third the icon address, and the icon is downloaded and written to the private file "icon", which
 * loadCachedIcon reads back later. onPostExecute then stores the link under urlKey on the main
 * thread; any other first line stores "empty" there instead.
 */
package com.garlevan.callbreak.whist.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.garlevan.callbreak.whist.PreferenceHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class PromoImageLoader extends AsyncTask {

    private Context context;

    public PromoImageLoader(Context context) {
        this.context = context;
    }

    public static Bitmap loadCachedIcon(Context context) {
        try {
            // Any failure, including a missing file, returns null, so callers must handle null.
            File file = context.getFileStreamPath("icon");
            FileInputStream fIn = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(fIn);
            fIn.close();

            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveBitmap(Bitmap bitmap, String fileName, Context context) {
        File filesDir = context.getFilesDir();
        File imageFile = new File(filesDir, fileName);

        try {
            // openFileOutput writes under fileName in the app's private files directory, replacing
            // an earlier file; PNG ignores the quality value 100.
            try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap downloadBitmap(String url) {
        try {
            URL aURL = new URL(url);
            // Any failure, such as a bad address or an undecodable image, yields null instead of
            // an exception.
            InputStream is = (InputStream) aURL.getContent();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();

            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    protected String fetchPromoUrl(Void... params) {
        String url = null;

        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL("https://www.promo.example/files/callbreak_whist.txt").openConnection();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String activeLine = reader.readLine();

                // If the file is empty, readLine returns null and equals throws; the catch below
                // logs it, null is returned, and urlKey stays unchanged.
                if (activeLine.equals("ON")) {
                    url = reader.readLine();
                    String iconUrl = reader.readLine();

                    Bitmap bitmap = downloadBitmap(iconUrl);
                    // Runs before url is returned; if the icon download fails, url is still
                    // returned and the icon saved before is kept.
                    if (bitmap != null)
                        saveBitmap(bitmap, "icon", context);
                } else
                    PreferenceHelper.putString(context, "urlKey", "empty");
            } finally {
                // The connection is released even when reading fails.
                urlConnection.disconnect();
            }
        } catch (Exception e) {
            Log.e("ERROR", e.getMessage(), e);
        }

        return url;
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * Runs on the main thread. A null url leaves urlKey as fetchPromoUrl left it.
     */
    protected void storePromoUrl(String url) {
        if (url != null)
            PreferenceHelper.putString(context, "urlKey", url);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchPromoUrl();
    }

    @Override
    protected void onPostExecute(Object url) {
        // The cast holds because doInBackground returns fetchPromoUrl's String or null.
        storePromoUrl((String) url);
    }
}
