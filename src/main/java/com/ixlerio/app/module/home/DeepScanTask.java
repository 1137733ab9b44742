/*
 * Runs on a background thread started by ScanButtonClickListener and searches more deeply for .aop
 * and .aop.png files. The copy phase runs only when the SDK level is at most 34, a persisted tree
 * permission for one fixed external app-data folder exists, and the scan has not been cancelled.
 * In that phase it walks down to a receive folder, copies matching files into
 * FileUtils2.getExternalRootDirectory, and reports each file to the UI. It then merges the quick
 * scan's localGameList with searchFiles results, drops duplicate paths and entries already in
 * gameList, and queues the list update before ScanResultUpdater. The fragment flags
 * searchCancelled, isScanning, isRefreshing and reloadPending are shared with the dialog's button
 * handlers.
 */
package com.ixlerio.app.module.home;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import com.ixlerio.app.entity.game.LocalGameScanEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import scan.ScanDoneRunnable;
import scan.ScanFoundRunnable;
import scan.ScanProgressRunnable;
import scan.ScanStatusRunnable;
import app.util.FileUtils2;

public final class DeepScanTask implements Runnable {

    /**
     * Used to reach the fragment through queryListener, and to supply query to searchFiles when
     * the results are merged.
     */
    public final ScanButtonClickListener buttonListener;

    public DeepScanTask(ScanButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * 深度扫描AOP文件
     * 后台异步扫描QQ接收目录和本机文件
     */
    @Override
    public void run() {
        // Setting secondTabIndex makes the next neutral-button click take the stop branch in
        // ScanButtonClickListener instead of starting another deep scan.
        buttonListener.queryListener.fragment.lastSelectedIndex = buttonListener.queryListener.fragment.secondTabIndex;
        // While this stays false, the dialog's Cancel handler sets searchCancelled; it turns true
        // again only once the merged results are ready.
        buttonListener.queryListener.fragment.reloadPending = false;
        buttonListener.queryListener.fragment.requireActivity().runOnUiThread(new ShowScanningRunnable(this));

        // When this guard fails, the copy phase is skipped and control goes straight to merging
        // the results.
        if (Build.VERSION.SDK_INT <= 34 && !buttonListener.queryListener.fragment.searchCancelled) {
            // 检查是否已有QQ数据目录的持久化授权
            boolean foundDocumentUri = false;
            // Compares each persisted grant, as a string, with the tree URI built from the fixed
            // authority and document id.
            for (UriPermission uriPermission : buttonListener.queryListener.fragment.context.getContentResolver().getPersistedUriPermissions()) {
                foundDocumentUri = uriPermission.getUri().toString()
                        .equals(DocumentsContract.buildTreeDocumentUri(
                                "com.android.externalstorage.documents", "primary:Android/data/com.tencent.mobileqq").
                                toString());
                // The break is required: the assignment above runs on every pass, so a later grant
                // that does not match would reset the flag to false.
                if (foundDocumentUri) {
                    break;
                }
            }
            if (foundDocumentUri) {
                String treePath = "primary:Android/data/com.tencent.mobileqq";
                Uri uri = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", treePath);
                //通过授权目录 uri 拿到授权目录
                DocumentFile fromDocumentUri = DocumentFile.fromTreeUri(buttonListener.queryListener.fragment.context, uri);
                // These are the children of the granted tree's root; the walk goes from the root
                // to a child folder and then to a receive folder, matching each by its exact name.
                DocumentFile[] lists = fromDocumentUri.listFiles();
                // The label lets a cancellation seen in any nested loop leave all three loops at
                // once, which also skips the ScanDoneRunnable post further down.
                scanLoop:
                for (DocumentFile docFile : lists) {
                    if (buttonListener.queryListener.fragment.searchCancelled) {
                        break;
                    }
                    if (docFile.getName().equals("Tencent")) {
                        DocumentFile[] fileLists = docFile.listFiles();
                        for (DocumentFile fileItem : fileLists) {
                            if (buttonListener.queryListener.fragment.searchCancelled) {
                                break scanLoop;
                            }
                            //      /Tencent/QQfile_recv/
                            if (fileItem.getName().equals("QQfile_recv")) {
                                // Reassigning fileLists does not disturb the enclosing loop, which
                                // iterates the array it captured on entry.
                                fileLists = fileItem.listFiles();

                                //存放扫描保存文件的目录
                                File directory = FileUtils2.getExternalRootDirectory();
                                // If the save directory cannot be created, the whole receive
                                // folder is skipped: nothing is copied and ScanDoneRunnable is not
                                // posted.
                                boolean isMKdirSuccess = true;
                                if (!directory.exists()) {
                                    isMKdirSuccess = directory.mkdirs();
                                }
                                if (isMKdirSuccess) {
                                    for (DocumentFile fileItem2 : fileLists) {
                                        if (buttonListener.queryListener.fragment.searchCancelled) {
                                            break scanLoop;
                                        }
                                        // This suffix test is case-sensitive, unlike the lower()
                                        // match in QuickScanTask, so a name ending in .AOP is not
                                        // picked up here.
                                        if (fileItem2.getName().endsWith(".aop.png") || fileItem2.getName().endsWith(".aop")) {
                                            Context context = buttonListener.queryListener.fragment.context;

                                            //直接读取文件
                                            InputStream in = null;
                                            OutputStream out = null;
                                            File copyTarget = null;
                                            // Checked again for each file, so a stop request takes
                                            // effect before any stream for that file is opened.
                                            if (!buttonListener.queryListener.fragment.searchCancelled) {
                                                buttonListener.queryListener.fragment.isScanning = true;
                                                // 读取InputStream并写入OutputStream
                                                String fileName = fileItem2.getName();
                                                String displayPath = "/Tencent/QQfile_recv/" + fileName;
                                                Uri fileUri = fileItem2.getUri();
                                                try {
                                                    boolean isNewFile = true;
                                                    in = context.getContentResolver().openInputStream(fileUri);
                                                    // The stream may be read twice, once for hashing and
                                                    // once for copying, so its start is marked here; the
                                                    // later reset works only when markSupported is true,
                                                    // and otherwise the stream is reopened.
                                                    in.mark(Integer.MAX_VALUE); // 标记InputStream的位置以便回溯
                                                    File saveDirectory = FileUtils2.getExternalRootDirectory();
                                                    File file = new File(saveDirectory, fileName);
                                                    // 去掉存储根目录前缀的路径
                                                    String apkFilename = file.getPath().replace("/storage/emulated/0", "");
                                                    // A file of the same name already in the save
                                                    // directory triggers a content check; the file is
                                                    // copied only when its content differs and a free
                                                    // name is found.
                                                    if (file.exists()) {
                                                        // 输出扫描文件信息
                                                        buttonListener.queryListener.fragment.requireActivity()
                                                                .runOnUiThread(new ScanProgressRunnable(buttonListener.queryListener.fragment,
                                                                        displayPath, apkFilename));
                                                        // The saved copy's SHA1 comes from FileUtils2, while
                                                        // the incoming file's SHA1 is computed below from
                                                        // the content stream in 8 KB chunks; both become hex
                                                        // strings compared with equals.
                                                        String apkFileSHA1 = FileUtils2.computeFileDigest(new File(file.getAbsolutePath()), "SHA1");
                                                        // 比较源文件SHA1并另存其他文件名
                                                        MessageDigest digest = MessageDigest.getInstance("SHA1");
                                                        byte[] buffer = new byte[8192];
                                                        int len;
                                                        while ((len = in.read(buffer)) != -1) {
                                                            digest.update(buffer, 0, len);
                                                        }
                                                        String fileSHA1 = FileUtils2.toHexDigits(digest.digest());
                                                        // Equal digests mean this content is already saved,
                                                        // so no copy is made and no ScanFoundRunnable is
                                                        // posted; only the status update below follows.
                                                        if (fileSHA1.equals(apkFileSHA1)) {
                                                            isNewFile = false;//文件一样，跳过复制
                                                        } else {
                                                            // 替换扩展名
                                                            String extension = "";
                                                            // For example, game.aop.png yields .aop.png and
                                                            // game.aop yields .aop; the extension and the new
                                                            // content's SHA1 go to uniqueFileName, which picks
                                                            // another name in the same directory.
                                                            if (fileName.endsWith(".aop.png")) {
                                                                extension = ".aop.png";
                                                            } else if (fileName.endsWith(".aop")) {
                                                                extension = ".aop";
                                                            }
                                                            apkFilename = HomePageFragment.uniqueFileName(fileSHA1, saveDirectory, fileName, extension, 2);
                                                            // A null name skips the copy; otherwise file is
                                                            // retargeted, so the copy below writes under the new
                                                            // name and the shown path matches it.
                                                            if (apkFilename == null) {
                                                                isNewFile = false;//跳过复制
                                                            } else {
                                                                file = new File(saveDirectory, apkFilename);
                                                                apkFilename = file.getPath().replace("/storage/emulated/0", "");
                                                            }
                                                        }
                                                    }

                                                    // True when no file of that name existed, or when
                                                    // its content differed and uniqueFileName returned a
                                                    // name.
                                                    if (isNewFile) {
                                                        // 输出扫描文件信息
                                                        buttonListener.queryListener.fragment.requireActivity()
                                                                .runOnUiThread(new ScanFoundRunnable(buttonListener.queryListener.fragment,
                                                                        displayPath, apkFilename));
                                                        // Reset to mark position if mark is supported.
                                                        if (in.markSupported()) {
                                                            in.reset();
                                                        } else {
                                                            // Without mark support, the hashing pass may already
                                                            // have consumed the stream, so a fresh stream from
                                                            // the same URI starts again at byte zero.
                                                            in.close();
                                                            in = context.getContentResolver().openInputStream(fileUri);
                                                        }
                                                        // 文件复制
                                                        copyTarget = file;
                                                        // copyTarget is set before this stream is created,
                                                        // so a failure while opening or writing deletes the
                                                        // partial file in the catch block; it is cleared
                                                        // once all bytes are written.
                                                        out = new FileOutputStream(file);
                                                        byte[] buf = new byte[1024 * 4];
                                                        int len2;
                                                        // Copies in 4 KB chunks until the end of the stream.
                                                        while ((len2 = in.read(buf)) > 0) {
                                                            out.write(buf, 0, len2);
                                                        }
                                                        copyTarget = null;
                                                    }
                                                    buttonListener.queryListener.fragment.isScanning = false;
                                                    // The status update is posted only when the scan was
                                                    // not stopped during this file.
                                                    if (!buttonListener.queryListener.fragment.searchCancelled) {
                                                        buttonListener.queryListener.fragment.isRefreshing = true;
                                                        buttonListener.queryListener.fragment.requireActivity()
                                                                .runOnUiThread(new ScanStatusRunnable(buttonListener.queryListener.fragment,
                                                                        displayPath));
                                                        buttonListener.queryListener.fragment.isRefreshing = false;
                                                    }
                                                } catch (IOException | NoSuchAlgorithmException e) {
                                                    e.printStackTrace();
                                                    if (copyTarget != null) {
                                                        copyTarget.delete();
                                                    }
                                                } finally {
                                                    // Runs on success and failure alike: it closes
                                                    // whichever streams were opened and clears both
                                                    // flags, so neither stays set after this file.
                                                    if (in != null) {
                                                        try {
                                                            in.close();
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    if (out != null) {
                                                        try {
                                                            out.close();
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    buttonListener.queryListener.fragment.isScanning = false;
                                                    buttonListener.queryListener.fragment.isRefreshing = false;
                                                }
                                            }
                                        }
                                    }
                                    // Posted once per receive folder, after all of its files; a
                                    // break out of scanLoop skips it.
                                    buttonListener.queryListener.fragment.requireActivity().runOnUiThread(new ScanDoneRunnable(buttonListener.queryListener.fragment));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Merging starts here whether or not the copy phase ran; query is the search text from the
        // dialog.
        buttonListener.queryListener.fragment.nodeList = buttonListener.queryListener.fragment.searchFiles(null, null, buttonListener.query);
        // Quick-scan entries come before the searchFiles results, so when both share a filepath
        // the quick-scan entry is the one kept below.
        buttonListener.queryListener.fragment.searchResults = new ArrayList<>(buttonListener.queryListener.fragment.localGameList);
        buttonListener.queryListener.fragment.searchResults.addAll(buttonListener.queryListener.fragment.nodeList);

        // 同名的数据 利用HashSet的不可重复性以及独有的判断手段equals去重
        Set<String> s = new HashSet<String>();
        Iterator<HashMap<String, String>> it = buttonListener.queryListener.fragment.searchResults.iterator();
        while (it.hasNext()) {
            // Keeps the first map for each filepath: of two maps with path /a/x.aop, the second
            // fails add and is removed; maps with no filepath share the null key, so only the
            // first of them stays.
            if (!s.add(it.next().get("filepath"))) { // 调用add()方法，表明若相同则不添加到容器中！
                it.remove();
            }
        }
        ArrayList<LocalGameScanEntity> datas = new ArrayList<LocalGameScanEntity>();
        for (HashMap<String, String> result : buttonListener.queryListener.fragment.searchResults) {
            LocalGameScanEntity localGameScanEntity = HomePageFragment.toScanEntity(result);
            // Entries that gameList already holds, by LocalGameScanEntity equality, are skipped,
            // so the deep scan appends only new rows after the quick-scan results.
            if (buttonListener.queryListener.fragment.gameList.contains(localGameScanEntity)) {
                continue;
            }
            datas.add(localGameScanEntity);
        }
        // Clearing searchCancelled lets the next scan run, and setting reloadPending stops the
        // dialog's Cancel from raising the cancel flag.
        buttonListener.queryListener.fragment.searchCancelled = false;
        buttonListener.queryListener.fragment.reloadPending = true;

        // gameList backs the dialog's adapter, so it is changed on the UI thread; this runnable is
        // queued ahead of ScanResultUpdater, which therefore sees the appended entries.
        buttonListener.queryListener.fragment.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // filterInstalledGames receives the fragment and the new entries, and only what it
                // returns is appended.
                buttonListener.queryListener.fragment.gameList.addAll(HomePageFragment.filterInstalledGames(buttonListener.queryListener.fragment, datas));
            }
        });
        // 监听全局布局变化，确保在布局变化后执行操作
        buttonListener.queryListener.fragment.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ScanLayoutListener(this));
        buttonListener.queryListener.fragment.requireActivity().runOnUiThread(new ScanResultUpdater(this));
    }
}
