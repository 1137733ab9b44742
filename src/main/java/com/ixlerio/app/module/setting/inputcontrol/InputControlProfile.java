package com.ixlerio.app.module.setting.inputcontrol;

import android.content.Context;

import com.ixlerio.app.core.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * One on-screen gamepad layout, stored as JSON in <files>/inputcontrols/profiles/controls-<id>.icp:
 * {"id", "name", "cursorSpeed", "elements": [{"keyCode", "x", "y", "scale"}]}. x and y are the
 * control's centre as a fraction of the overlay's width and height.
 */
public class InputControlProfile {
    public final Context context;
    public final int id;
    public String name = "";
    public float cursorSpeed = 1.0f;
    public final ArrayList<Element> elements = new ArrayList<>();

    public InputControlProfile(Context context, int id) {
        this.context = context;
        this.id = id;
    }

    /** A control: an Android key code sent while it is pressed. */
    public static class Element {
        public int keyCode;
        public float x;
        public float y;
        public float scale = 1.0f;

        public Element(int keyCode, float x, float y, float scale) {
            this.keyCode = keyCode;
            this.x = x;
            this.y = y;
            this.scale = scale;
        }
    }

    public static File getProfileFile(Context context, int id) {
        return new File(context.getFilesDir(), "inputcontrols/profiles/controls-" + id + ".icp");
    }

    public static String getProfilePath(Context context, int id) {
        return getProfileFile(context, id).getPath();
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("id", id);
        data.put("name", name);
        data.put("cursorSpeed", (double) cursorSpeed);
        JSONArray array = new JSONArray();
        for (Element element : elements) {
            JSONObject item = new JSONObject();
            item.put("keyCode", element.keyCode);
            item.put("x", (double) element.x);
            item.put("y", (double) element.y);
            item.put("scale", (double) element.scale);
            array.put(item);
        }
        data.put("elements", array);
        return data;
    }

    /** Reads name, cursor speed and controls from the profile's JSON (the id stays this one's). */
    public void readFrom(JSONObject data) {
        name = data.optString("name", name);
        cursorSpeed = (float) data.optDouble("cursorSpeed", cursorSpeed);
        elements.clear();
        JSONArray array = data.optJSONArray("elements");
        if (array == null) return;
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            elements.add(new Element(item.optInt("keyCode"), (float) item.optDouble("x", 0.5), (float) item.optDouble("y", 0.5), (float) item.optDouble("scale", 1.0)));
        }
    }

    public void save() {
        try {
            FileUtils.writeString(getProfileFile(context, id), toJSONObject().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
