package com.ixlerio.app.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.bean.user.UserLoginInfo;
import app.testing.OnMainThread;
import app.util.LoginPrefs;

import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The local avatar editor (the drawer header's avatar). */
@RunWith(RobolectricTestRunner.class)
public class UserEditorAvatarActivityTest {
    @Rule public OnMainThread onMainThread = new OnMainThread();

    /** The gallery: one picture, as a media store row and its file. */
    public static class GalleryProvider extends ContentProvider {
        static File picture;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedLocalAvatarIsStoredForTheDrawerHeader() throws Exception {
        GalleryProvider.picture = new File(IxleRioApplication.instance.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(GalleryProvider.picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildContentProvider(GalleryProvider.class).create("gallery");
        Intent intent = new Intent(IxleRioApplication.instance, UserEditorAvatarActivity.class).putExtra("EXTRA_IS_LOCAL", true);
        ActivityController<UserEditorAvatarActivity> controller = Robolectric.buildActivity(UserEditorAvatarActivity.class, intent).setup();
        UserEditorAvatarActivity activity = controller.get();

        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));
        activity.btn_submit.performClick();

        assertTrue(activity.isFinishing());
        String stored = ((UserLoginInfo.CardBean) LoginPrefs.loadLoginBean()).avatar;
        assertEquals(new File(activity.getExternalFilesDir(""), "avatar").getPath(), new File(stored).getParent());
        assertTrue(new File(stored).length() > 0);
    }

    @Test
    public void submittingWithoutAPictureAsksForOne() {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        Intent intent = new Intent(IxleRioApplication.instance, UserEditorAvatarActivity.class).putExtra("EXTRA_IS_LOCAL", true);
        UserEditorAvatarActivity activity = Robolectric.buildActivity(UserEditorAvatarActivity.class, intent).setup().get();

        activity.btn_submit.performClick();

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.edit_hint_avatar), activity.tv_error.getText().toString());
    }
}
