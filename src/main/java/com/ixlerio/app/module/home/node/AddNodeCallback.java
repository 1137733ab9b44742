/*
 * Rx callback for the add-node screen, where type picks the branch in call and every branch reads
 * and writes the activity's fields directly. Type 0 takes node metadata from the server, builds or
 * updates the activity's NodeMetaEntity, fills the form and loads icon and cover, then either
 * signs in (when creating) or calls fetchNode. Type 3 takes a boolean response and marks the node
 * admin on success before showing the watermark. Type 2 only ends loading; type 1 and any type
 * above 3 end loading and show an error message.
 */
package com.ixlerio.app.module.home.node;

import android.text.TextUtils;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeBooleanResponseInfo;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeMetaResponseInfo;
import com.bumptech.glide.Glide;

import app.base.BaseActivity;
import app.net.ApiClientFactory;
import app.util.Digests;
import app.util.FileUtils2;
import app.util.LoginPrefs;
import app.util.TimeFormatter;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class AddNodeCallback implements Action1 {
	public final AddNodeActivity activity;
	public final int type;

	public AddNodeCallback(AddNodeActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override public final void call(Object o) {
		switch (type) {
			case 0: {
				NodeMetaResponseInfo info = (NodeMetaResponseInfo) o;
				// Stored before any early return below, so the activity keeps the response even
				// when no node can be built.
				activity.watermark = info;
				if (activity.node == null) {
					String uuid = LoginPrefs.getString("DEVICE_UUID", "");
					if (TextUtils.isEmpty(uuid)) {
						String message = activity.getString(R.string.error_occurred_lack_permissions);
						activity.tv_result.setVisibility(View.VISIBLE);
						activity.tv_result.setText(message);
						return;
					}
					// The sid is the SHA-256 hex digest of the device UUID followed by sidSalt, so
					// the same device and salt give the same sid.
					String summary = Digests.digestHex("SHA-256", uuid + activity.sidSalt);
					if (TextUtils.isEmpty(summary)) {
						return;
					}
					activity.node = new NodeMetaEntity(0L, false,
					info.openness, info.reviewFirst, 0,
					TimeFormatter.currentSeconds(), info.editInterval, info.pageSize, activity.baseUrl,
					info.name, info.icon, info.cover, info.ver, summary, activity.userCache.nickname, activity.userCache.avatar);
				} else {
					// An existing entity keeps its id, uid, sid and admin flag; only the server
					// settings, root URL and timestamp are refreshed.
					activity.node.setOpenness(info.openness);
					activity.node.setReviewFirst(info.reviewFirst);
					activity.node.setTimestamp(TimeFormatter.currentSeconds());
					activity.node.setEditInterval(info.editInterval);
					activity.node.setPageSize(info.pageSize);
					activity.node.setRootUrl(activity.baseUrl);
					activity.node.setName(info.name);
					activity.node.setIcon(info.icon);
					activity.node.setCover(info.cover);
					activity.node.setVer(info.ver);
				}
				// NodeListFragmentCallback compares this value with the server timestamp to decide
				// whether metadata must be fetched again.
				activity.node.setNodeUptm(TimeFormatter.currentSeconds());
				activity.setLoading(false);
				String baseUrl = activity.baseUrl;
				activity.layout_name.setVisibility(View.VISIBLE);
				activity.layout_version.setVisibility(View.VISIBLE);
				activity.layout_icon.setVisibility(View.VISIBLE);
				activity.layout_cover.setVisibility(View.VISIBLE);
				activity.btn_submit.setVisibility(View.VISIBLE);
				activity.tv_name.setText(activity.node.getName());
				activity.tv_version.setText(activity.node.getVer());
				// Icon and cover paths are joined to baseUrl by plain concatenation, so any
				// separator has to come from one of the two parts.
				activity.iconUrl = baseUrl + activity.node.getIcon();
				Glide.with(activity)
						.load(activity.iconUrl)
						.placeholder(R.drawable.ic_server_line)
						.dontAnimate()
						.into(activity.iv_icon);
				activity.coverUrl = baseUrl + activity.node.getCover();
				Glide.with(activity)
						.load(activity.coverUrl)
						.placeholder(R.drawable.ic_image_line)
						.dontAnimate()
						.into(activity.iv_cover);
				if (activity.creating) {
					activity.hideResult();
					String sid = "";
					if (activity.node != null) {
						sid = activity.node.getSid();
					}
					if (TextUtils.isEmpty(sid)) {
						String message = activity.getString(R.string.sid_cannot_be_empty);
						activity.tv_result.setVisibility(View.VISIBLE);
						activity.tv_result.setText(message);
					} else {
						activity.setLoading(true);
						int uid = 0;
						if (activity.node != null) {
							uid = activity.node.getUid();
						}
						String nickname = activity.userCache.nickname;
						String avatar = activity.userCache.avatar;
						File file = null;
						RequestBody requestFile = null;
						// The avatar is used as a local file path and sent as a WebP part; an
						// empty path sends no file.
						if (!TextUtils.isEmpty(avatar)) {
							file = new File(avatar);
							requestFile = RequestBody.create(MediaType.parse("image/webp"), file);
						}
						MultipartBody.Builder builder = new MultipartBody.Builder();
						builder.addFormDataPart("uid", "" + uid).addFormDataPart("sid", sid);
						// Only a node whose uid is 0 sends nickname, avatar and hash; a known uid
						// sends just uid and sid. A nickname equal to the text null is left out.
						if (uid == 0) {
							if (!TextUtils.isEmpty(nickname) && !"null".equals(nickname)) {
								builder.addFormDataPart("nickname", nickname);
							}
							if (file != null) {
								builder.addFormDataPart("avatar", file.getName(), requestFile);
								// The SHA-256 digest of the avatar file is added only when it is
								// non-empty.
								String hash = FileUtils2.computeFileDigest(file, "SHA-256");
								if (!TextUtils.isEmpty(hash)) {
									builder.addFormDataPart("hash", hash);
								}
							}
						}
						MultipartBody multipartBody = builder.setType(MultipartBody.FORM).build();
						// Results go to AddNodeResultHandler with the nickname and avatar used
						// here; errors return to this class as type 4, which falls to the default
						// branch.
						ApiClientFactory.createServiceForUrl(activity.baseUrl)
								.signIn(activity.node.getVer(), multipartBody)
								.compose(activity.bindToLifecycle())
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new AddNodeResultHandler(activity, 3, nickname, avatar), new AddNodeCallback(activity, 4));
					}
				} else {
					activity.fetchNode();
				}
				break;
			}
			case 1: {
				Throwable th = (Throwable) o;
				activity.setLoading(false);
				String message = BaseActivity.getErrorMessage(activity.self, th.getMessage(), activity.baseUrl);
				activity.tv_result.setVisibility(View.VISIBLE);
				activity.tv_result.setText(message);
				break;
			}
			case 2: {
				activity.setLoading(false);
				break;
			}
			case 3: {
				NodeBooleanResponseInfo info = (NodeBooleanResponseInfo) o;
				// On failure the admin flag is left as it was, and the watermark is still shown.
				if (info.isSuccess()) {
					activity.node.setAdmin(true);
				}
				activity.showWatermark();
				break;
			}
			default: {
				Throwable th = (Throwable) o;
				activity.setLoading(false);
				String message = BaseActivity.getErrorMessage(activity.self, th.getMessage(), activity.baseUrl);
				activity.tv_result.setVisibility(View.VISIBLE);
				activity.tv_result.setText(message);
				break;
			}
		}
	}
}
