/*
 * Lets the user pick an image from the gallery, shrink it to a small WEBP file, and then do one of
 * three things with it: keep it on the device, upload it to the default service, or upload it to a
 * node's own server. initData reads the mode flags and the current avatar from the launching
 * intent. A click on the avatar area starts the picker, and onActivityResult either compresses a
 * small image directly or sends a larger one through UCrop, whose result comes back to
 * onActivityResult again. Both paths leave the file path in previewPath and avatarPath, which the
 * submit click reads after enforcing a waiting period between changes.
 */
package com.ixlerio.app.module.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.module.entry.ActionDispatcher;
import com.ixlerio.app.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yalantis.ucrop.UCrop;

import app.base.BaseActivity;
import app.bean.user.UserLoginInfo;
import app.dialog.MultiCallback;
import app.setting.callbacks.DismissClickListener;
import listener.OpenSettingsListener;
import listener.RequestAgainListener;
import app.net.ApiClientFactory;
import app.util.DateUtil;
import app.util.FileUtils2;
import app.util.LoginPrefs;
import app.util.NetworkUtils;
import app.util.ToastPoster;
import app.util.ToolbarHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 编辑头像
 */
public class UserEditorAvatarActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    //同步覆盖所有点
    @BindView(R.id.cb_sync_all_node)
    CheckBox cb_sync_all_node;
    //提交按钮
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.tv_avatar_loading)
    TextView tv_avatar_loading;

    @BindView(R.id.civ_user_avatar)
    CircleImageView civ_user_avatar;

    @BindView(R.id.tv_error)
    TextView tv_error;

    /**
     * Content URI returned by the gallery picker. cropAvatarImage reads its source from this
     * field, so it must be set before cropping starts.
     */
    public Uri avatarUri;
    /**
     * Set to this in initData and used by the local save path to reach the external files
     * directory.
     */
    public UserEditorAvatarActivity activity;
    /**
     * 用户信息
     **/
    public UserLoginInfo.CardBean loginBean;
    public UserLoginInfo userInfo;
    public NodeMetaEntity nodeMeta;

    /**
     * Path of the most recent compressed file shown in the preview. It stays null until a
     * compression yields a non-empty file.
     */
    public String previewPath = null;
    /**
     * Path the submit click sends or moves. It is copied from previewPath after each picker or
     * crop result, so an empty value means there is no usable image yet.
     */
    public String avatarPath = null;
    /**
     * When true, the avatar is kept on the device, the network check in onClick is skipped and
     * nothing is uploaded.
     */
    public boolean isLocal = false;
    /**
     * When true, the avatar goes to the server described by nodeMeta instead of the default
     * service.
     */
    public boolean isSyncNode = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_editor_avatar;
    }

    /**
     * Reads the mode flags and the two serialized beans from the intent, then shows the current
     * avatar. It uses the user's avatar when loginBean is present; otherwise it shows the node's
     * local avatar, but only in sync mode. The remote avatar is disk-cached, while the node's
     * local file is loaded with no cache, so a rewritten file at the same path is read again.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        activity = UserEditorAvatarActivity.this;

        tv_avatar_loading.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            isLocal = intent.getBooleanExtra("EXTRA_IS_LOCAL", false);
            isSyncNode = intent.getBooleanExtra("EXTRA_IS_SYNC_NODE", false);
            loginBean = (UserLoginInfo.CardBean) intent.getSerializableExtra("login_bean");
            nodeMeta = (NodeMetaEntity) intent.getSerializableExtra("extra_node_meta_bean");

            if (loginBean != null) {
                if (!TextUtils.isEmpty(loginBean.avatar)) {
                    Glide.with(this)
                            .load(loginBean.avatar)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_user_line)
                            .dontAnimate()
                            .into(civ_user_avatar);
                }
            } else {
                if (isSyncNode && nodeMeta != null && !TextUtils.isEmpty(nodeMeta.getAvatarLocal())) {
                    Glide.with(this)
                            .load(nodeMeta.getAvatarLocal())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.ic_user_line)
                            .dontAnimate()
                            .into(civ_user_avatar);
                }
            }
            // The checkbox label names the node only in sync mode; otherwise the label is not
            // changed here.
            if (isSyncNode && nodeMeta != null) {
                cb_sync_all_node.setText(getString(R.string.sync_x_node, nodeMeta.getName()));
            }
        }

    }

    /**
     * The toolbar must be installed as the action bar before getSupportActionBar returns it. The
     * up arrow it enables is handled in onOptionsItemSelected.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        mToolbar.setTitle(R.string.specify_avatar);
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        ToolbarHelper.setupStatusBar(this);
        ToolbarHelper.setupToolbar(this, mToolbar);
    }

    /**
     * Handles three request codes: the UCrop result, code 1, which checks storage and camera
     * permissions, and code 2, which is the gallery pick started by onClick. Only RESULT_OK
     * results reach these branches.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(intent);
                FileUtils2.scanMediaFile(getApplicationContext(), resultUri.getPath());
                File croppedFile = new File(resultUri.getPath());
                long croppedLength = croppedFile.length();

                // The cropped output is compressed toward 40 KB. compressImage deletes its file on
                // failure and File.length() is 0 for a missing file, so the preview is updated
                // only when a real file exists.
                File compressed = compressImage(resultUri, 40);
                if (compressed.length() > 0) {
                    previewPath = compressed.getPath();
                    loadAvatarPreview();
                }

                // If compression failed, avatarPath takes whatever previewPath held before, which
                // can be an earlier image or null.
                avatarPath = previewPath;
            } else if (requestCode == 1) {
                // Collects only the permissions still missing and asks for them together under
                // request code 4, whose answer arrives in onRequestPermissionsResult. Nothing is
                // requested when both are already granted.
                int writePermissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int cameraPermissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);

                //增加权限对话框
                List<String> permissionList = new ArrayList<>();
                if (writePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.CAMERA);
                }

                if (!permissionList.isEmpty()) {
                    String[] permissions = permissionList.toArray(new String[permissionList.size()]);
                    ActivityCompat.requestPermissions(this, permissions, 4);
                }
            } else if (requestCode == 2) {
                tv_avatar_loading.setVisibility(View.VISIBLE);
                // The picker returns a content URI. The MediaStore DATA column is queried to get a
                // file path for the size and dimension checks, and realPath stays null when the
                // cursor is null or empty.
                avatarUri = intent.getData();
                Context applicationContext = getApplicationContext();
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = applicationContext.getContentResolver().query(avatarUri, projection, null, null, null);
                String realPath = null;
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            realPath = cursor.getString(cursor.getColumnIndex(projection[0]));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // A null path counts as length 0.
                long selectedLength = realPath != null ? new File(realPath).length() : 0;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(realPath, options);
                int height = options.outHeight;
                int width = options.outWidth;

                // Images up to 256 by 256 skip cropping and are compressed with a 256 KB limit.
                // For example, a 200x180 image is compressed here, while a 300x200 image or an
                // unknown path goes to UCrop, whose result arrives later under REQUEST_CROP.
                if (realPath != null && width <= 256 && height <= 256) {
                    File finished = compressImage(avatarUri, 256);
                    // Only originals larger than 40 KB (40960 bytes) trigger a media scan of the
                    // picked URI's path.
                    if (selectedLength > 40 * 1024) {
                        FileUtils2.scanMediaFile(getApplicationContext(), avatarUri.getPath());
                    }

                    if (finished.length() > 0) {
                        previewPath = finished.getPath();
                        loadAvatarPreview();
                    }
                } else {
                    cropAvatarImage(avatarUri);
                }

                // On the crop path previewPath has not changed yet, so avatarPath keeps its
                // earlier value until the crop result arrives.
                avatarPath = previewPath;
                tv_avatar_loading.setVisibility(View.GONE);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {

            final Throwable cropError = UCrop.getError(intent);

        }
    }

    @SuppressLint("LongLogTag")
    public final void loadAvatarPreview() {
        tv_avatar_loading.setVisibility(View.GONE);
        Glide.with(this)
                .load(new File(previewPath))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_user_line)
                .dontAnimate()
                .into(civ_user_avatar);
    }

    /**
     * @param uri 资源地址
     */
    private void cropAvatarImage(Uri uri) {
        // The source is the avatarUri field; the uri parameter only supplies the extension, which
        // is lowercased and falls back to jpg when getExtension returns null. The output goes to a
        // timestamped file in the cache directory, cropped to a 1:1 ratio, at most 256 by 256, and
        // encoded as WEBP at quality 72. Any exception ends the method without starting UCrop.
        String path = uri.toString();
        try {
            String ext = FileUtils2.getExtension(path);
            String extlc = (ext != null ? ext.toLowerCase() : "jpg");
            String fileName = "cropped_" + System.currentTimeMillis() + "." + extlc;
            UCrop start = UCrop.of(avatarUri,
                    Uri.fromFile(new File(FileUtils2.getGameCacheDirectory(), fileName)));

            UCrop.Options options = new UCrop.Options();
            options.setAllowedGestures(1, 2, 3);
            options.setCompressionFormat(Bitmap.CompressFormat.WEBP);
            options.setCompressionQuality(72);
            start.withOptions(options);

            start.withAspectRatio(1f, 1f).withMaxResultSize(256, 256).start(this);
        } catch (Exception e) {

        }
    }

    /**
     * Writes a WEBP copy to the cache directory and returns that file. If encoding fails the file
     * is deleted, so the returned file may be missing.
     */
    public final File compressImage(Uri uri, final int kb) {
        String fileName = "compressed_" + System.currentTimeMillis() + ".webp";
        File targetFile = new File(FileUtils2.getGameCacheDirectory(), fileName);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap decodeStream;
            try {
                // If the stream cannot be decoded, decodeStream is null and the compress call
                // below throws, so the catch deletes the target file.
                decodeStream = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            decodeStream.compress(Bitmap.CompressFormat.WEBP, 72, baos);
            int options = 42;
            // The limit kb is compared in whole kilobytes after integer division, and quality
            // steps through 72, 42 and 12 at most. With kb 40, a 100 KB output at quality 72 is
            // redone at 42 (options becomes 12). If it is still over 40 KB, it is redone at 12
            // (options becomes -18), which ends the loop whatever the size.
            while (baos.toByteArray().length / 1024 > kb && options >= 10) {
                baos.reset();
                decodeStream.compress(Bitmap.CompressFormat.WEBP, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
                options -= 30;
            }
            FileOutputStream fos = new FileOutputStream(targetFile);
            try {
                fos.write(baos.toByteArray());
            } finally {
                fos.close();
            }
            baos.close();

            // The finished file is registered with the media scanner only when every step above
            // succeeded.
            FileUtils2.scanMediaFile(getApplicationContext(), targetFile.getPath());

        } catch (Exception e) {
            targetFile.delete();
        }
        return targetFile;
    }

    /**
     * Request code 4 is the storage and camera request from onActivityResult. Only the first entry
     * of the result arrays is checked, and only when it is the storage permission. If the system
     * would show a rationale, the dialog offers to ask again; otherwise it offers to open the app
     * settings. Request code 5 shows a plain notice when its first permission was denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        if (requestCode == 4) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0]) && paramArrayOfInt[0] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new AlertDialog.Builder(getApplicationContext())
                            .setTitle(R.string.permission_request)
                            .setMessage(R.string.permission_storage_rationale_10)
                            .setNegativeButton(R.string.cancel, new DismissClickListener())
                            .setPositiveButton(R.string.ok, new RequestAgainListener(this))
                            .setCancelable(false)
                            .show();
                } else {
                    new AlertDialog.Builder(getApplicationContext())
                            .setTitle(R.string.permission_request_failed)
                            .setMessage(R.string.permission_storage_rationale_12)
                            .setNegativeButton(R.string.cancel, new DismissClickListener())
                            .setPositiveButton(R.string.permission_goto_settings, new OpenSettingsListener(this))
                            .setCancelable(false)
                            .show();
                }
            }
        } else if (requestCode == 5 && paramArrayOfInt[0] != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(getApplicationContext())
                    .setMessage(R.string.permission_storage_rationale_11)
                    .setPositiveButton(R.string.ok, new DismissClickListener())
                    .create()
                    .show();
        }
    }

    /**
     * Both bound views lead here. Without a network connection the only result is a toast, unless
     * the mode is local. The avatar area opens the gallery under request code 2.
     */
    @SuppressLint("LongLogTag")
    @OnClick({R.id.ll_avatar, R.id.btn_submit})
    public void onClick(View v) {
        if (isLocal || NetworkUtils.isNetworkAvailable(this)) {
            int id = v.getId();
            if (id == R.id.ll_avatar) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 2);
            } else if (id == R.id.btn_submit) {
                // The button is disabled before validation. Every early return below calls
                // resetSubmitButton, while the upload paths leave it disabled in this method.
                tv_error.setText("");
                btn_submit.setText(R.string.submitting);
                btn_submit.setClickable(false);

                if (isSyncNode && nodeMeta != null) {
                    // Sync mode waits until the node's last avatar update time plus its edit
                    // interval, in seconds. The day count rounds up by adding one after integer
                    // division: 90000 seconds left gives 90000 / 86400 + 1 = 2 days, and 3600
                    // seconds left gives 1.
                    int uptm = nodeMeta.getAvatarUptm();
                    int editInterval = nodeMeta.getEditInterval();
                    int mustAfter = uptm + editInterval;
                    if (mustAfter > DateUtil.nowSeconds()) {
                        resetSubmitButton();
                        showError(getString(R.string.avatar_can_change_after_days, (mustAfter - DateUtil.nowSeconds()) / 86400 + 1));
                        return;
                    }
                } else if (!isLocal && !isSyncNode && loginBean != null) {
                    // 90 days (in seconds) after the last change
                    int mustAfter = loginBean.avatar_uptm + 60 * 60 * 24 * 90;
                    if (mustAfter > DateUtil.nowSeconds()) {
                        resetSubmitButton();
                        showError(getString(R.string.avatar_can_change_after_days, (mustAfter - DateUtil.nowSeconds()) / 86400 + 1));
                        return;
                    }
                }

                // Sync mode needs a non-empty sid and an avatar file whose SHA-256 digest can be
                // computed. The digest is sent in the hash field next to the file.
                if (isSyncNode) {
                    tv_error.setText("");

                    if (nodeMeta != null) {
                        String sid = nodeMeta.getSid();

                        if (TextUtils.isEmpty(sid)) {
                            resetSubmitButton();
                            showError(getString(R.string.sid_cannot_be_empty));
                            return;
                        }
                        int uid = nodeMeta.getUid();
                        String rURL = nodeMeta.getRootUrl();
                        String ver = nodeMeta.getVer();

                        boolean verify = false;
                        String hash = "";
                        File avatarFile = null;
                        if (!TextUtils.isEmpty(avatarPath)) {
                            avatarFile = new File(avatarPath);
                            hash = FileUtils2.computeFileDigest(avatarFile, "SHA-256");
                            verify = !TextUtils.isEmpty(hash);
                        }
                        if (verify) {
                            File file = avatarFile;
                            RequestBody requestFile = RequestBody.create(MediaType.parse("image/webp"), file);

                            MultipartBody body = new MultipartBody.Builder()
                                    .addFormDataPart("uid", "" + uid)
                                    .addFormDataPart("sid", sid)
                                    .addFormDataPart("avatar", file.getName(), requestFile)
                                    .addFormDataPart("hash", hash)
                                    .setType(MultipartBody.FORM)
                                    .build();

                            // The service is built for the node's root URL and the call carries
                            // ver. It runs on the io scheduler, delivers on the main thread and is
                            // tied to the activity's lifecycle through bindToLifecycle.
                            ApiClientFactory.createServiceForUrl(rURL).uploadAvatar(ver, body)
                                    .compose(bindToLifecycle())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new AvatarSubmitCallback(this, 0),
                                            new MultiCallback(3, this, rURL));
                        } else {
                            resetSubmitButton();
                            showError(getString(R.string.edit_hint_avatar));
                        }
                    } else {
                        resetSubmitButton();
                        showError(getString(R.string.node_meta_cannot_be_empty));
                    }

                } else if (isLocal) {
                    // Local mode moves the file, rather than copying it, into an avatar folder
                    // under the app's external files directory, creating the folder when absent.
                    if (TextUtils.isEmpty(avatarPath)) {
                        resetSubmitButton();
                        showError(getString(R.string.edit_hint_avatar));
                        return;
                    }

                    File newFile = new File(avatarPath);
                    File tarFile = new File(activity.getExternalFilesDir(""), "avatar");
                    if (!tarFile.exists()) {
                        tarFile.mkdirs();
                    }

                    tarFile = new File(tarFile, newFile.getName());

                    // Only after a successful move is the old local avatar deleted and the new
                    // absolute path saved; values starting with http are left alone. Whether or
                    // not the move succeeds, the button is reset and the screen closes.
                    if (newFile.renameTo(tarFile)) {
                        if (loginBean != null) {
                            //删除原来图片
                            String originAvatarPath = loginBean.avatar;
                            if (originAvatarPath != null && !originAvatarPath.startsWith("http")) {
                                File srcFile = new File(originAvatarPath);
                                if (srcFile.exists()) {
                                    srcFile.delete();
                                }
                            }
                        }
                        // A missing bean is created so that a local avatar can be saved even when
                        // no login data was passed in.
                        if (loginBean == null) {
                            loginBean = new UserLoginInfo.CardBean();
                        }
                        loginBean.avatar = tarFile.getAbsolutePath();
                        LoginPrefs.saveLoginBean(loginBean);
                    }

                    resetSubmitButton();
                    finish();
                } else {
                    // The default upload reads uid and sid from LoginPrefs, falling back to 0 and
                    // an empty string, and sends them with the file under the field names u, s and
                    // a.
                    int uid = LoginPrefs.getInt("login_uid", 0);
                    String sid = LoginPrefs.getString("login_sid", "");
                    if (TextUtils.isEmpty(avatarPath)) {
                        resetSubmitButton();
                        showError(getString(R.string.edit_hint_avatar));
                        return;
                    }
                    File file = new File(avatarPath);

                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/webp"), file);
                    MultipartBody body = new MultipartBody.Builder()
                            .addFormDataPart("u", "" + uid)
                            .addFormDataPart("s", sid)
                            .addFormDataPart("a", FileUtils2.getFileName(avatarPath), requestFile)
                            .setType(MultipartBody.FORM)
                            .build();

                    //rx使用
                    ApiClientFactory.createDefaultService().uploadAvatar(body)
                            .compose(bindToLifecycle())
                            .doOnSubscribe(new ActionDispatcher(this, 10))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AvatarSubmitCallback(this, 1),
                                    new AvatarSubmitCallback(this, 2));
                }
            }
        } else {
            ToastPoster.showShortToastRes(R.string.net_gone);
        }
    }

    /**
     * Restores the submit label and makes the button clickable again. onClick calls it on every
     * validation failure.
     */
    public final void resetSubmitButton() {
        btn_submit.setText(R.string.submit);
        btn_submit.setClickable(true);
    }

    public final void showError(String error) {
        tv_error.setText(error);
    }

    /**
     * The toolbar's up arrow acts like the back button, and the event is still passed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
