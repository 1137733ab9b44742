package com.ixlerio.im.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixlerio.app.application.IxleRioApplication;
import com.ixlerio.im.DB.entity.GroupEntity;
import com.ixlerio.im.DB.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The messaging module's store of users and groups (SQLite database "im.db").
 */
public class DBInterface extends SQLiteOpenHelper {
    private static DBInterface instance;

    private DBInterface() {
        super(IxleRioApplication.instance, "im.db", null, 1);
    }

    public static synchronized DBInterface instance() {
        if (instance == null) {
            instance = new DBInterface();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (peer_id INTEGER PRIMARY KEY, main_name TEXT, avatar TEXT, updated INTEGER)");
        db.execSQL("CREATE TABLE im_group (peer_id INTEGER PRIMARY KEY, main_name TEXT, avatar TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The newest update stamp (Unix seconds) among stored users, 0 when there are none. */
    public int getUserInfoLastTime() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT MAX(updated) FROM user", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** Inserts the user or replaces the stored one with the same peer id; returns the row id. */
    public long insertOrUpdateUser(UserEntity user) {
        ContentValues values = new ContentValues();
        values.put("peer_id", user.getPeerId());
        values.put("main_name", user.getMainName());
        values.put("avatar", user.getAvatar());
        values.put("updated", user.getUpdated());
        return getWritableDatabase().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public long insertOrUpdateGroup(GroupEntity group) {
        ContentValues values = new ContentValues();
        values.put("peer_id", group.getPeerId());
        values.put("main_name", group.getMainName());
        values.put("avatar", group.getAvatar());
        return getWritableDatabase().insertWithOnConflict("im_group", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<UserEntity> loadAllUsers() {
        List<UserEntity> users = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT peer_id, main_name, avatar, updated FROM user", null)) {
            while (c.moveToNext()) {
                users.add(new UserEntity(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3)));
            }
        }
        return users;
    }

    public List<GroupEntity> loadAllGroups() {
        List<GroupEntity> groups = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT peer_id, main_name, avatar FROM im_group", null)) {
            while (c.moveToNext()) {
                groups.add(new GroupEntity(c.getInt(0), c.getString(1), c.getString(2)));
            }
        }
        return groups;
    }
}
