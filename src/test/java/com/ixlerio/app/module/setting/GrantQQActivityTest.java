package com.ixlerio.app.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.DocumentsContract;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LoginPrefs;

import app.testing.OnMainThread;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GrantQQActivityTest {

    @Rule public OnMainThread onMainThread = new OnMainThread();

    private static void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void assertTreeRequest(Intent intent) {
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, intent.getAction());
        assertEquals(DocumentsContract.buildDocumentUri(GrantQQActivity.AUTHORITY, GrantQQActivity.QQ_PATH),
                intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI));
    }

    @Test
    public void fromApi33TheNoticeLeadsToThePickerAndTheGrantIsListed() {
        LoginPrefs.putBoolean("DO_NOT_USE_QQ", true);
        GrantQQActivity activity = Robolectric.buildActivity(GrantQQActivity.class).setup().get();
        click(DialogInterface.BUTTON_POSITIVE);   // intro: allow
        assertFalse(LoginPrefs.getBoolean("DO_NOT_USE_QQ", true));
        click(DialogInterface.BUTTON_POSITIVE);   // storage rationale: allow, asks by SDK level (35)
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        click(DialogInterface.BUTTON_POSITIVE);   // folder notice: allow

        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTreeRequest(request);
        Intent result = new Intent().setData(DocumentsContract.buildTreeDocumentUri(GrantQQActivity.AUTHORITY, GrantQQActivity.QQ_PATH))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        RecyclerView recycle = activity.mRecycle;
        assertEquals(1, recycle.getAdapter().getItemCount());
        assertEquals(android.view.View.GONE, activity.mCircleProgressView.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void belowApi33ThePickerOpensAtOnceAndDenyingOptsOut() {
        GrantQQActivity activity = Robolectric.buildActivity(GrantQQActivity.class).setup().get();
        click(DialogInterface.BUTTON_POSITIVE);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 31);
        try {
            click(DialogInterface.BUTTON_POSITIVE);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertTreeRequest(shadowOf(activity).getNextStartedActivityForResult().intent);

        GrantQQActivity other = Robolectric.buildActivity(GrantQQActivity.class).setup().get();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(LoginPrefs.getBoolean("DO_NOT_USE_QQ", false));
        assertTrue(other.isFinishing());
    }
}
