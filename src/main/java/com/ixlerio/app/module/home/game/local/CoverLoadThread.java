/*
 * Resolves a cover image URL for a web-hosted game and shows it in the activity's cover view. On a
 * background thread it downloads `data/System.json` from the base URL and builds
 * `activity.coverPath` from its `title1Name` value. It then hands the load to Glide on the UI
 * thread.
 */
package com.ixlerio.app.module.home.game.local;

import android.content.Context;

import com.ixlerio.app.R;
import com.bumptech.glide.Glide;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class CoverLoadThread extends Thread {

    public final AddLocalGameActivity activity;
    public final String baseUrl;

    public CoverLoadThread(AddLocalGameActivity activity, String baseUrl) {
        this.activity = activity;
        this.baseUrl = baseUrl;
    }

    @Override
    public final void run() {
        AddLocalGameActivity activity = this.activity;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(baseUrl + "data/System.json").build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String json = response.body().string();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The path is built from the `title1Name` value; for example, "Castle" gives
                // baseUrl + "img/titles1/Castle.png". If the request, status or JSON parse fails,
                // `coverPath` keeps whatever value it already had.
                if (jsonObject != null) activity.coverPath = baseUrl + "img/titles1/" + jsonObject.optString("title1Name") + ".png";
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs whether or not the fetch succeeded. Glide must be started on the UI thread,
        // and it shows `default_cover` until the image loads.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Glide.with((Context) activity.context).load(activity.coverPath).placeholder(R.drawable.default_cover).dontAnimate().into(activity.iv_cover);
            }
        });
    }
}
