package com.ixlerio.app.module.feedback;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackInfo;

import app.net.ApiClientFactory;
import app.util.LoginPrefs;
import app.util.NetworkUtils;
import app.util.ToastPoster;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks before deleting feedback thread id of this device; once the server has deleted it, the
 * callback gets the deleted thread.
 */
public class DeleteFeedbackDialog extends DialogFragment {

    public interface Callback {
        void onDeleted(FeedbackInfo.Bean dataBean);
    }

    public final int id;
    public final Callback callback;

    public DeleteFeedbackDialog(int id, Callback callback) {
        this.id = id;
        this.callback = callback;
    }

    /** Used when the system recreates the dialog (rotation, restore): the thread is unknown then. */
    public DeleteFeedbackDialog() {
        this(0, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog has no thread to delete, so it closes; a long press asks again.
        if (callback == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.feedback_delete_title)
                .setMessage(R.string.feedback_delete_msg)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.feedback_delete, (dialog, which) -> delete())
                .create();
    }

    public final void delete() {
        final String deviceUUID = LoginPrefs.getString("DEVICE_UUID", "");
        ApiClientFactory.createDefaultService()
                .deleteFeedback(id, deviceUUID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (info.getCode() != 1) {
                        ToastPoster.showShortToastRes(R.string.submit_faild);
                        return;
                    }
                    callback.onDeleted(new FeedbackInfo.Bean(id, 0, deviceUUID, "", "", "", "", 0, 0, 0,
                            Build.BRAND, Build.MODEL, Build.VERSION.RELEASE, NetworkUtils.getVersionName()));
                }, throwable -> ToastPoster.showShortToastRes(R.string.submit_faild));
    }
}
