/*
 * Turns each entry of a JSON answer's "items" array into a Video titled from snippet.title and
 * linked to a watch page built from snippet.resourceId.videoId. getList runs fetchVideos on a new
 * thread and posts the list to the main looper for success. Any exception is posted instead as a
 * long Toast of its text, and success is then not called.
 */
package com.alvevia.pqt.aoegametv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Fetches one playlistItems answer off the main thread and hands its videos back on it.
 */
public class ParseJson {
    public interface CallBack {
        void success(ArrayList<Video> list);
    }

    private String url;
    private Context context;

    public ParseJson(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public void getList(final CallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                ArrayList<Video> list = fetchVideos();
                handler.post(() -> callBack.success(list));
            } catch (Exception e) {
                handler.post(() -> Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show());
            }
        }).start();
    }

    private ArrayList<Video> fetchVideos() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A non-200 status throws before the body is read, so the toast shows, for example,
            // "java.io.IOException: HTTP 404".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body throws instead.
            String json = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            JSONArray items = new JSONObject(json).getJSONArray("items");
            ArrayList<Video> list = new ArrayList<Video>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
                String videoId = snippet.getJSONObject("resourceId").getString("videoId");
                list.add(new Video(snippet.getString("title"), "https://www.youtube.com/watch?v=" + videoId));
            }
            return list;
        } finally {
            // Runs whether parsing succeeds or throws.
            connection.disconnect();
        }
    }
}
