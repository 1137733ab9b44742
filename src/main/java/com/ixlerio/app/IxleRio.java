package com.ixlerio.app;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * App-wide file helpers: crash log files and the packed game file (.aop) whose entries the game loaders read.
 * A packed game is read as a zip archive of the game folder.
 */
public final class IxleRio {

    private static final IxleRio instance = new IxleRio();

    private ZipFile aopFile;

    public static IxleRio getInstance() {
        return instance;
    }

    public void WriteCrashLog(String path, String text) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Opens the packed game at path; later getAopFile calls read its entries. */
    public synchronized void initAopFile(Context context, String path) {
        try {
            if (aopFile != null) {
                aopFile.close();
            }
            aopFile = new ZipFile(path);
        } catch (IOException e) {
            aopFile = null;
        }
    }

    /** The bytes of one entry of the open packed game, or null when there is none. */
    public synchronized byte[] getAopFile(String name) {
        if (aopFile == null) {
            return null;
        }
        ZipEntry entry = aopFile.getEntry(name.startsWith("/") ? name.substring(1) : name);
        if (entry == null) {
            return null;
        }
        try (InputStream in = aopFile.getInputStream(entry)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** The cover image of the open packed game: the entry its ixlerio.json names under "cover", or null. */
    public synchronized byte[] getCover() {
        byte[] config = getAopFile("ixlerio.json");
        if (config == null) {
            return null;
        }
        try {
            String cover = new org.json.JSONObject(new String(config, StandardCharsets.UTF_8)).optString("cover", "");
            return cover.isEmpty() ? null : getAopFile(cover);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /**
     * A value of the signed-in user (its saved login card as JSON; "id" is the user id), "0" when
     * nobody is signed in. sync is not used.
     */
    public String getUserInfo(Context context, String key, String sync) throws org.json.JSONException {
        Object card = app.util.LoginPrefs.loadLoginBean();
        if (!(card instanceof app.bean.user.UserLoginInfo.CardBean)) {
            return "0";
        }
        org.json.JSONObject info = new org.json.JSONObject(new com.google.gson.Gson().toJson(card));
        info.put("id", ((app.bean.user.UserLoginInfo.CardBean) card).uid);
        return info.getString(key);
    }
}
