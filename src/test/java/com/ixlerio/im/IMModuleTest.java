package com.ixlerio.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.testing.OnMainThread;

import com.ixlerio.im.DB.DBInterface;
import com.ixlerio.im.DB.entity.GroupEntity;
import com.ixlerio.im.DB.entity.UserEntity;
import com.ixlerio.im.imservice.manager.IMLoginManager;
import com.ixlerio.im.imservice.service.IMService;
import com.ixlerio.im.ui.activity.EditNickNameActivity;
import com.ixlerio.im.ui.activity.MainActivity;
import com.ixlerio.im.ui.activity.MessageActivity;
import com.ixlerio.im.ui.activity.UserInfoActivity;
import com.ixlerio.im.ui.adapter.ContactAdapter;
import com.ixlerio.im.utils.PhoneUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class IMModuleTest {
    @Rule public OnMainThread onMainThread = new OnMainThread();

    private static void bindService() {
        Application app = RuntimeEnvironment.getApplication();
        IMService service = Robolectric.setupService(IMService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, IMService.class),
                new ComponentName(app, IMService.class), service.onBind(null));
    }

    private static String names(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(list.getAdapter().getItem(i)).append(';');
        }
        return out.toString();
    }

    @Test
    public void contactPageListsStoredUsersAndGroupsByLetterAndOpensAProfile() {
        DBInterface db = DBInterface.instance();
        db.insertOrUpdateUser(new UserEntity(1, "zoe", null, 1));
        db.insertOrUpdateUser(new UserEntity(2, "42nd", null, 1));
        db.insertOrUpdateUser(new UserEntity(3, "Bob", null, 1));
        db.insertOrUpdateUser(new UserEntity(4, "alice", null, 1));
        db.insertOrUpdateGroup(new GroupEntity(7, "Walkers", null));
        db.insertOrUpdateGroup(new GroupEntity(8, "art club", null));
        bindService();

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView buddies = activity.findViewById(R.id.buddy_contact_list);
        ListView groups = activity.findViewById(R.id.group_contact_list);
        assertEquals("alice;Bob;zoe;42nd;", names(buddies));
        assertEquals(-1, ((ContactAdapter) buddies.getAdapter()).getPositionForSection('C'));
        assertEquals(3, ((ContactAdapter) buddies.getAdapter()).getPositionForSection('#'));

        activity.findViewById(R.id.tab_group).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, buddies.getVisibility());
        assertEquals(View.VISIBLE, groups.getVisibility());
        assertEquals("art club;Walkers;", names(groups));

        buddies.performItemClick(null, 1, 1);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(3, profile.getIntExtra("key_peerid", 0));
    }

    @Test
    public void ownProfileEditsTheNicknameIntoTheStore() {
        UserEntity me = new UserEntity(5, "old", null, 1);
        DBInterface.instance().insertOrUpdateUser(me);
        IMLoginManager.instance().setLoginInfo(me);
        bindService();

        Activity activity = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("key_peerid", 5)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("old", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        activity.findViewById(R.id.rl_nickname).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditNickNameActivity.class.getName(), edit.getComponent().getClassName());

        Activity editor = Robolectric.buildActivity(EditNickNameActivity.class, edit).setup().get();
        ((TextView) editor.findViewById(R.id.et_nickname)).setText("new name");
        editor.findViewById(R.id.btn_save_nickname).performClick();
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        ShadowLooper.idleMainLooper();

        assertEquals("new name", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        assertTrue(DBInterface.instance().loadAllUsers().stream()
                .anyMatch(u -> u.getPeerId() == 5 && "new name".equals(u.getMainName())));
    }

    @Test
    public void phoneNumbersAreValidatedAndNamedByCarrier() throws Exception {
        assertTrue(PhoneUtil.isPhoneNumberValid("13800138000", "CN"));
        assertFalse(PhoneUtil.isPhoneNumberValid("12345", "CN"));
        assertFalse(PhoneUtil.isPhoneNumberValid("not a number", "CN"));
        assertTrue(PhoneUtil.GetCarrier("13800138000").endsWith("移动"));
    }

    @Test
    public void holdingTheVoiceButtonRecordsAFileAndShowsItsLevelAndEnd() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < size / 2; i++) {
                    buffer.putShort((short) 3276); // a tenth of full scale: -20 dBFS
                }
                LockSupport.parkNanos(10_000_000);
                return size;
            }
        });
        Activity chat = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TextView status = (TextView) ((ViewGroup) chat.findViewById(R.id.act_base_root)).getChildAt(0);
        View voice = chat.findViewById(R.id.btn_voice);

        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        OnMainThread.waitFor(() -> status.getText().toString().equals("Recording level: -20"), 100, Duration.ofMillis(20));
        Thread.sleep(1000);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        File file = new File(chat.getFilesDir(), "audio").listFiles()[0];
        OnMainThread.waitFor(() -> {
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                return in.readInt() == 0x52494646 && in.length() > 16000; // "RIFF": the recording is closed
            } catch (Exception e) {
                return false;
            }
        }, 100, Duration.ofMillis(20));
        assertEquals(chat.getString(R.string.im_record_done) + " " + chat.getString(R.string.im_server_missing),
                status.getText().toString());
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void closingThePageWhileHoldingTheVoiceButtonEndsTheRecording() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
                LockSupport.parkNanos(10_000_000);
                return size;
            }
        });
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        Activity chat = controller.get();
        TextView status = (TextView) ((ViewGroup) chat.findViewById(R.id.act_base_root)).getChildAt(0);

        chat.findViewById(R.id.btn_voice).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        OnMainThread.waitFor(() -> status.getText().toString().startsWith("Recording level"), 100, Duration.ofMillis(20));
        controller.pause().stop().destroy();
        File file = new File(chat.getFilesDir(), "audio").listFiles()[0];
        OnMainThread.waitFor(() -> {
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                return in.readInt() == 0x52494646; // "RIFF": the recording is closed
            } catch (Exception e) {
                return false;
            }
        }, 100, Duration.ofMillis(20));
        ShadowAudioRecord.clearSource();
    }
}
