/*
 * Runs the home screen: a toolbar with the signed-in user's avatar and nickname, a search view
 * whose suggestions come from a background keyword loader, and a tabbed pager, plus handlers for
 * menu actions, QR scan results and permission results. loadData must run first, since it sets
 * context and localGameBox, which searchFiles, the QR handler and filterInstalledGames read. A
 * scanned code becomes a server address matched against the device's Wi-Fi subnet, an HTTP URL, or
 * an offer to send feedback; the first two open AddLocalGameActivity with EXTRA_GAME_URL.
 * searchFiles walks storage for game files and stops early once searchCancelled turns true, while
 * static helpers build scan entities, drop installed games and switch the loading and empty views.
 */
package com.ixlerio.app.module.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adapter.HomePagerAdapter;
import app.base.BaseFragment;
import app.bean.user.UserLoginInfo;
import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackInfo;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.entity.game.LocalGameEntity_;
import com.ixlerio.app.entity.game.LocalGameScanEntity;
import com.ixlerio.app.module.common.MainActivity;
import com.ixlerio.app.module.feedback.FeedbackMsgActivity;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;
import com.ixlerio.app.module.home.node.AddNodeActivity;
import com.ixlerio.app.module.setting.InputControlSettingActivity;
import com.ixlerio.app.widget.CircleImageView;
import com.ixlerio.app.widget.CustomEmptyView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.zxing.client.android.CaptureActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.wang.avi.AVLoadingIndicatorView;

import app.dialog.PermissionDialogListener;
import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import permission.StorageCameraPermissions;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;
import app.runtime.AppUpdater;
import app.runtime.BoxStoreHolder;
import app.runtime.UpdateCheckTask;
import app.state.GlobalState;
import app.util.StorageUtils;
import app.util.FileUtils2;
import app.util.LoginPrefs;
import app.util.MultipartUploader;
import app.util.NetworkUtils;
import app.util.ToastPoster;

@RuntimePermissions
public class HomePageFragment extends BaseFragment{
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.search_view)
    MaterialSearchView mSearchView;
    @BindView(R.id.toolbar_user_avatar)
    CircleImageView mCircleImageView;
    @BindView(R.id.toolbar_tv_nickname)
    TextView toolbar_tv_nickname;
    public final int firstTabIndex = 1;
    public final int secondTabIndex = 2;
    public int lastSelectedIndex = -1;
    public Context context;
    public Box<LocalGameEntity> localGameBox;
    public HomePagerAdapter pagerAdapter;
    public ArrayList<HashMap<String, String>> localGameList = new ArrayList<>();
    public ArrayList<HashMap<String, String>> nodeList = new ArrayList<>();
    public ArrayList<HashMap<String, String>> searchResults = new ArrayList<>();
    /**
     * Scan entries behind recyclerView; onResume removes the entry that was just installed and
     * refreshes the adapter.
     */
    public final ArrayList<LocalGameScanEntity> gameList = new ArrayList<>();
    /**
     * Checked by searchFiles before each root and each directory entry, so setting it true makes
     * every recursive call return what it has collected so far.
     */
    public boolean searchCancelled = false;
    /**
     * Set once a scan has delivered its results; while it is false, Cancel also stops the scan.
     */
    public boolean reloadPending = false;
    public boolean autoRefresh = true;
    /**
     * Starts empty and is replaced by SearchKeywordLoader with one entry per line of the keyword
     * file.
     */
    public String[] searchSuggestions = new String[0];
    /**
     * Filled by SearchKeywordLoader with one SearchKeyword per saved keyword.
     */
    public final ArrayList<SearchKeyword> searchHistory = new ArrayList<>();
    /**
     * Assigned by SearchKeywordLoader to the searchKeywords file in the external cache directory.
     */
    public File keywordFile;
    public boolean isScanning = false;
    public boolean isRefreshing = false;
    public CustomEmptyView emptyView;
    public RelativeLayout topLoadingLayout;
    public AVLoadingIndicatorView topLoadingIndicator;
    public TextView topLoadingText;
    public RelativeLayout bottomLoadingLayout;
    public AVLoadingIndicatorView bottomLoadingIndicator;
    public TextView bottomLoadingText;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_pager;
    }

    @Override
    public void loadData() {
        // context is set before the keyword loader thread starts below, because that thread reads
        // fragment.context at once.
        context = getContext();
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        mToolbar.setTitle("");
        ((MainActivity) getActivity()).setSupportActionBar(mToolbar);
        loadUserAvatar();
        mSearchView.setVoiceSearch(false);
        mSearchView.setCursorDrawable(R.drawable.custom_cursor);
        mSearchView.setEllipsize(true);
        // Installs the still-empty suggestion list and the click listener; the loader calls this
        // again once keywords have been read.
        setupSearchSuggestions();

        new Thread(new SearchKeywordLoader(this)).start();
        // Must be assigned before filterInstalledGames runs, since that method queries this box.
        localGameBox = BoxStoreHolder.ObjectBoxStore.boxFor(LocalGameEntity.class);
        mSearchView.setOnQueryTextListener(new SearchQueryListener(this));
        mSearchView.setOnSearchViewListener(new SearchViewListener(this));
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), context);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pagerAdapter);
        mSlidingTab.setViewPager(mViewPager);
        // Opens on the second page, index 1, rather than the first.
        mViewPager.setCurrentItem(1);

        AppUpdater appUpdater = new AppUpdater(getContext());
        // GlobalState.updateCheckScheduled is static, so the update check is scheduled once per process, not each
        // time this fragment reloads.
        if(!GlobalState.updateCheckScheduled){
            GlobalState.updateCheckScheduled = true;
            // The check runs 100 ms later on this thread's looper, after loadData has returned.
            new Handler().postDelayed(new UpdateCheckTask(appUpdater), 100);
        }
    }

    public void closeSearch(){
        mSearchView.closeSearch();
    }

    public boolean isSearchOpen(){
        return mSearchView.isSearchOpen();
    }

    public void setupSearchSuggestions(){
        mSearchView.setSuggestions(searchSuggestions);
        mSearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion fills the query and submits it at once, unlike voice input,
                // which only fills the field.
                String query = parent.getItemAtPosition(position).toString();
                mSearchView.setQuery(query, true);
            }
        });
    }

    /**
     * Recursively collects files whose lowercased name ends with .aop.png or .aop, one map per
     * file holding filepath, size, data_modified and display_name as strings. searchName is only
     * passed along and never tested against file names. A null, empty or "*" keyword accepts every
     * such file; otherwise the keyword is lowercased and split on single spaces, and a file
     * matches if its name contains any of the words, e.g. "Kart mario" matches super_mario.aop.
     */
    public ArrayList<HashMap<String, String>> searchFiles(String searchName, String searchPath, String searchKeyword) {
        ArrayList<HashMap<String, String>> tor = new ArrayList<HashMap<String, String>>();
        if(searchCancelled){
            return tor;
        }
        ArrayList<String[]> searchList = new ArrayList<String[]>();
        String paramSearchName = (searchName == null) ? "" : searchName;
        String paramSearchKeyword = (searchKeyword == null) ? "" : searchKeyword;
        String[] searchWordArray = {};
        if(!TextUtils.isEmpty(paramSearchKeyword) && !paramSearchKeyword.equals("*")){
            // Consecutive spaces produce an empty word, which every name contains, so such a
            // keyword matches all game files.
            searchWordArray = paramSearchKeyword.toLowerCase().split(" ");
        }
        Arrays.toString(searchWordArray);
        // With no path, four fixed roots are scanned and the name is left empty. The storage path
        // from StorageUtils may overlap the others, which can give duplicate results.
        if (searchPath == null) {
            searchList.add(new String[] {    "",    StorageUtils.getStoragePath(context)});
            searchList.add(new String[] {    "",    "/storage/emulated/0/AopAop/"});
            searchList.add(new String[] {    "",    "/storage/emulated/0/Download/"});
            searchList.add(new String[] {    "",    "/storage/emulated/0/Pictures/"});
        } else {
            searchList.add(new String[] {paramSearchName, searchPath});
        }
        for(String[] search: searchList){
            if(searchCancelled){
                return tor;
            }
            File dir = new File(search[1]);
            // Each recursive call applies this test to its own directory, so hidden subdirectories
            // are skipped as well, while hidden files inside a visible directory are still
            // examined.
            if (dir.exists() && !dir.isHidden()) {
                File[] files = dir.listFiles();
                // listFiles returns null for an unreadable directory or an I/O error; that case is
                // treated as an empty directory.
                for (File f: files == null ? new File[0] : files) {
                    if(searchCancelled){
                        return tor;
                    }
                    if (f.isDirectory()) {
                        // Subdirectories recurse with the same name and keyword and their matches
                        // are appended; if cancellation happens inside the recursion, only its
                        // partial list is appended.
                        tor.addAll(searchFiles(search[0], f.getAbsolutePath(), paramSearchKeyword));
                    } else if (f.isFile()) {
                        String fname = f.getName();
                        fname = fname.toLowerCase();
                        boolean isAopExt = false;
                        String[] extList = {".aop.png", ".aop"};
                        for (String ext: extList) {
                            if (fname.endsWith(ext)) {
                                isAopExt = true;
                                break;
                            }
                        }
                        boolean contains = false;
                        if(!TextUtils.isEmpty(paramSearchKeyword) && !paramSearchKeyword.equals("*")){
                            for(String keyword : searchWordArray){
                                if(fname.contains(keyword)){
                                    contains = true;
                                    break;
                                }
                            }
                            // With a keyword, a file needs both the right extension and at least
                            // one matching word.
                            isAopExt = isAopExt && contains;
                        }
                        if (isAopExt) {
                            HashMap<String, String> item = new HashMap<String, String>();
                            item.put("filepath", f.getPath());
                            item.put("size", f.length() + "");
                            item.put("data_modified", "" + f.lastModified());
                            item.put("display_name", "" + f.getName());
                            tor.add(item);
                        }
                    }
                }
            }
        }
        return tor;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Voice input only fills the query without submitting, then returns without calling super.
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    mSearchView.setQuery(searchWrd, false);
                }
            }
            return;
        }

        // zxing
        if(requestCode ==0) {
             if(resultCode == Activity.RESULT_OK) {
                 if(intent != null) {
                     Bundle bundle = intent.getExtras();
                     String qrCodeResult = bundle.getString("SCAN_RESULT");
                     // Codes with this fixed 20-character prefix carry a port and candidate server
                     // addresses; they are resolved only after the user confirms.
                     if (qrCodeResult.startsWith("414f50414f502e434f4d")) {
                         final AlertDialog.Builder normalDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
                         normalDialog.setTitle(R.string.qrcode_parsed);
                         normalDialog.setMessage(getString(R.string.parse_server_from_this_code, qrCodeResult));

                         normalDialog.setPositiveButton(R.string.ok,
                             new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(DialogInterface dialog, int which) {
                                     // On OK, the server is resolved only when the active network
                                     // is Wi-Fi; on any other network, or with none, the click
                                     // does nothing.
                                     ConnectivityManager connectManager = (ConnectivityManager) getContext()
                                         .getSystemService(Context.CONNECTIVITY_SERVICE);
                                     if (null != connectManager) {
                                         NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();
                                         boolean connected = activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
                                         if (connected) {
                                             WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                                             int wifiState = wifiManager.getWifiState();
                                             WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                             int ipAddress = wifiInfo.getIpAddress();
                                             // getIpAddress packs the address low byte first, so
                                             // 0x3901A8C0 becomes 192.168.1.57.
                                             String ip =(ipAddress & 0xFF ) + "." + ((ipAddress >> 8 ) & 0xFF) + "." + ((ipAddress >> 16 ) & 0xFF)  + "." + ( ipAddress >> 24 & 0xFF) ;
                                             // hex port in chars 20-24, then 8 hex digits per candidate IPv4 address
                                             try {
                                             int port = Integer.parseInt(qrCodeResult.substring(20, 24), 16);
                                             String ipaddrBytesHex = qrCodeResult.substring(24);
                                             boolean found = false;
                                             for(int i = 0; i + 8 <= ipaddrBytesHex.length(); i = i + 8){
                                                 String aim = ipaddrBytesHex.substring(i, i + 8);
                                                 String[] ipRangeArr = ip.split("\\.");
                                                 String tag = null;
                                                 if(!found){
                                                     int bb1 = Integer.parseInt(ipRangeArr[0]);
                                                     int pb1 = Integer.parseInt(aim.substring(0, 2), 16);
                                                     if(bb1 == pb1){
                                                         int bb2 = Integer.parseInt(ipRangeArr[1]);
                                                         int pb2 = Integer.parseInt(aim.substring(2, 4), 16);
                                                         if(bb2 == pb2){
                                                             int bb3 = Integer.parseInt(ipRangeArr[2]);
                                                             int pb3 = Integer.parseInt(aim.substring(4, 6), 16);
                                                             if(bb3 == pb3){
                                                                 found = true;
                                                                 int pb4 = Integer.parseInt(aim.substring(6, 8), 16);
                                                                 tag = ipRangeArr[0] + "." + ipRangeArr[1] + "." + ipRangeArr[2] + "." + pb4;
                                                             }
                                                         }
                                                     }
                                                 }
                                                 // Only the first matching candidate opens
                                                 // AddLocalGameActivity, because break ends the loop
                                                 // there.
                                                 if(tag != null){
                                                     String server = "http://" + tag + ":" + port + "/";
                                                     Intent intent = new Intent(getActivity(), AddLocalGameActivity.class);
                                                     Bundle bundle2 = new Bundle();
                                                     bundle2.putString("EXTRA_GAME_URL", server);
                                                     intent.putExtras(bundle2);
                                                     getActivity().startActivity(intent);
                                                     break;
                                                 }
                                             }
                                             // Reached when no block matched, including when the
                                             // code holds no complete block at all.
                                             if(!found){
                                                 ToastPoster.showShortToastRes(R.string.parse_server_from_qrcode_fail);
                                             }
                                             } catch (IndexOutOfBoundsException | NumberFormatException e) {
                                                 ToastPoster.showShortToastRes(R.string.parse_server_from_qrcode_fail);
                                             }
                                         }
                                     }
                                 }
                             });
                         normalDialog.setNegativeButton(R.string.cancel, new ParsedCodeDismissListener());
                         Dialog dialogN = normalDialog.create();
                         // Only the buttons close this dialog, not a tap outside it.
                         dialogN.setCanceledOnTouchOutside(false);
                         dialogN.show();
                     } else if (MultipartUploader.isHttpUrl(qrCodeResult)) {
                         final AlertDialog.Builder normalDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
                         normalDialog.setTitle(R.string.qrcode_parsed);
                         normalDialog.setMessage(getString(R.string.parsed_url_from_qr_code, qrCodeResult));
                         normalDialog.setPositiveButton(R.string.ok,
                             new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(DialogInterface dialog, int which) {
                                     Intent intent = new Intent(getActivity(), AddLocalGameActivity.class);
                                     Bundle bundle2 = new Bundle();
                                     bundle2.putString("EXTRA_GAME_URL", qrCodeResult);
                                     intent.putExtras(bundle2);
                                     getActivity().startActivity(intent);
                                 }
                             });
                         normalDialog.setNegativeButton(R.string.cancel, new UrlCodeDismissListener());
                         Dialog dialogN = normalDialog.create();
                         dialogN.setCanceledOnTouchOutside(false);
                         dialogN.show();
                     } else {
                         // Unrecognised codes offer to send feedback, and the message shown here
                         // is also used as the feedback content.
                         final String finalQrCodeResultMsg = getString(R.string.i_dont_know_this_qrcode, qrCodeResult);
                         final AlertDialog.Builder normalDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
                         normalDialog.setTitle(R.string.notice_title)
                             .setMessage(finalQrCodeResultMsg)
                             .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(DialogInterface dialog, int which) {
                                     // The bean takes the stored DEVICE_UUID, or an empty string
                                     // when none is stored, the message for two of its fields, and
                                     // the device brand, model, OS release and app version name.
                                     FeedbackInfo.Bean bean = new FeedbackInfo.Bean(
                                         0,
                                         1,
                                         LoginPrefs.getString("DEVICE_UUID", ""),
                                         "",
                                         getString(R.string.feedback_msg),
                                         finalQrCodeResultMsg,
                                         finalQrCodeResultMsg,
                                         0, 0, 0,
                                         Build.BRAND,
                                         Build.MODEL,
                                         Build.VERSION.RELEASE,
                                         NetworkUtils.getVersionName()
                                     );
                                     FeedbackMsgActivity.start(getActivity(), bean);

                                 }
                             })
                             .setNegativeButton(R.string.cancel, new UnknownCodeDismissListener());
                         normalDialog.show();
                     }
                 }
        }
        }
        // Reached for every request except voice input, including the QR branch above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void loadUserAvatar(){
        // The cast requires the stored bean to be a UserLoginInfo.CardBean; with no saved login,
        // the toolbar keeps whatever avatar and nickname it already shows.
        UserLoginInfo.CardBean loginInfo = (UserLoginInfo.CardBean) LoginPrefs.loadLoginBean();
        if(loginInfo != null){
            String nick = loginInfo.nickname;
            String url = loginInfo.avatar;
            if (url != null){
                // Glide caches both the source and the transformed image on disk and shows the
                // launcher icon until the avatar loads.
                Glide.with(requireActivity())
                    .load(url)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mCircleImageView);
            }
            // An empty or missing nickname shows the anonymous label instead.
            if(TextUtils.isEmpty(nick)){
                toolbar_tv_nickname.setText(R.string.anonymous);
            }else{
                toolbar_tv_nickname.setText(nick);
            }
        }
    }

    @OnClick(R.id.toolbar_nav_menu_entry)
    public void toggleDrawer(){
        final Activity activity = getActivity();
        // Does nothing when the host is not MainActivity.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).toggleDrawer();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int clickId = item.getItemId();
        switch (clickId) {
            case R.id.id_action_im:{
                    Intent intent = new Intent(requireActivity(), com.ixlerio.im.ui.activity.MainActivity.class);
                    // Brings an existing instance of the IM activity to the front instead of
                    // stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                break;
            case R.id.id_action_add:
                // The add action depends on the focused tab's title: the local-game tab opens
                // AddLocalGameActivity, the node tab opens AddNodeActivity, and any other tab does
                // nothing.
                int focusedIndex = mSlidingTab.getCurrentTab();
                if (pagerAdapter.titles[focusedIndex].equals(getString(R.string.section_local_game))) {
                    Intent intent = new Intent(getActivity(), AddLocalGameActivity.class);
                    startActivity(intent);
                } else if (pagerAdapter.titles[focusedIndex].equals(getString(R.string.section_node))) {
                    Intent intent = new Intent(getActivity(), AddNodeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.id_action_qrscan:
                // Without storage and camera permission, either a rationale dialog comes first or
                // the system request is made with code 8, which onRequestPermissionsResult
                // handles; with permission, the scanner starts at once under request code 0.
                if (!PermissionUtils.hasSelfPermissions(requireActivity(), StorageCameraPermissions.PERMISSIONS)) {
                    if (PermissionUtils.shouldShowRequestPermissionRationale(this, StorageCameraPermissions.PERMISSIONS)) {
                         StorageCameraPermissions.PermissionRequest request = new StorageCameraPermissions.PermissionRequest(this);
                         new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme))
                             .setTitle(R.string.permission_request)
                             .setMessage(R.string.permission_storage_camera_rationale_1)
                             .setPositiveButton(R.string.allow, new PermissionDialogListener(request , 4))
                             .setNegativeButton(R.string.deny, new PermissionDialogListener(request, 5))
                             .show();
                    } else {
                        requestPermissions(
                            StorageCameraPermissions.PERMISSIONS,
                            8
                        );
                    }
                } else {
                    Intent gameItent = new Intent(getActivity(), CaptureActivity.class);
                    gameItent.setAction("com.google.zxing.client.android.SCAN");
                    gameItent.putExtra("SAVE_HISTORY", true);
                    startActivityForResult(gameItent, 0);
                }
                break;
            case R.id.id_action_gamepad:{
                Activity activity = getActivity();
                Intent intent = new Intent(activity, InputControlSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
            break;
        }
        // Every handled item still falls through to super, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves the menu holding only the items from menu_main.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.id_action_search);
        // Links the search view to the search item so that tapping the item opens the search.
        mSearchView.setMenuItem(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The IM entry is hidden every time the menu is prepared.
        menu.findItem(R.id.id_action_im).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        // pendingInstall is a one-shot flag and is cleared here even when no game entity was
        // recorded.
        if(GlobalState.pendingInstall){
            GlobalState.pendingInstall = false;
            if(GlobalState.gameEntity != null){
                // Removes the entry equal to GlobalState.gameEntity; the break right after remove
                // stops the iterator from advancing over the changed list, which would throw
                // ConcurrentModificationException.
                for(Iterator iterator = gameList.iterator(); iterator.hasNext();){
                    LocalGameScanEntity gameEntity = (LocalGameScanEntity)iterator.next();
                    if(gameEntity.equals(GlobalState.gameEntity)){
                        gameList.remove(gameEntity);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        break;
                    }
                }
                GlobalState.gameEntity = null;
            }
        }
        // Reloads the toolbar each time the fragment resumes, so login changes made elsewhere
        // appear.
        loadUserAvatar();
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Code 8 is the code passed to requestPermissions in onOptionsItemSelected.
        if(requestCode == 8){
            if(PermissionUtils.verifyPermissions(grantResults)) {
                Intent gameItent = new Intent(getActivity(), CaptureActivity.class);
                gameItent.setAction("com.google.zxing.client.android.SCAN");
                gameItent.putExtra("SAVE_HISTORY", true);
                startActivityForResult(gameItent, 0);
            }else{
                // After a denial, having no rationale to show means the user chose not to be asked
                // again, so that toast is shown; otherwise a plain denial toast appears.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, StorageCameraPermissions.PERMISSIONS)) {
                    Toast.makeText(getActivity(), R.string.permission_storage_camera_never_ask_again, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public static final int DEFAULT_INDEX = 0;
    public AlertDialog alertDialog;
    public RecyclerView recyclerView;
    public boolean isRefreshing2 = false;

    /**
     * One saved search term with its use count and the time it was recorded; the class is not
     * static, so each instance is created through a HomePageFragment.
     */
    public final class SearchKeyword {
        public int count;
        public final String keyword;
        public final long timestamp;

        public SearchKeyword(int count, String keyword, long timestamplong) {
            this.count = count;
            this.keyword = keyword;
            this.timestamp = timestamplong;
        }

        @Override
        public String toString() {
            return "SearchKeyword{" +
                "count=" + count +
                ", keyword='" + keyword + '\'' +
                ", timestamplong=" + timestamp +
                '}';
        }
    }

    /**
     * Returns a free name in dir of the form base(count)ext, or null when a file with that name
     * already has the given SHA1 digest. ext is removed from fileName wherever it occurs, not just
     * at the end. Example: game.aop with .aop and count 1 gives game(1).aop; if that file exists
     * with another digest, the call repeats with count 2 and may return game(2).aop. Digests are
     * compared with equals, so sha1 must use the same format that computeFileDigest returns.
     */
    public static String uniqueFileName(String sha1, File dir, String fileName, String ext, int count){
        String uniqueName = fileName.replace(ext, "") + "(" + count + ")" + ext;
        File writeTo = new File(dir, uniqueName);
        if(writeTo.exists()){
            String sha11 = FileUtils2.computeFileDigest(new File(writeTo.getAbsolutePath()), "SHA1");
            if(sha11.equals(sha1)){
                return null;
            }else{
                count++;
                uniqueName = uniqueFileName(sha1, dir, fileName, ext, count);
            }
        }
        return uniqueName;
    }

    /**
     * When loading, shows the top indicator with the message; otherwise hides it and clears the
     * text. In both cases the text view is visible only for a non-empty message.
     */
    public void setLoadingStateTop(String message, boolean loading){
        if(loading){
            topLoadingLayout.setVisibility(View.VISIBLE);
            topLoadingIndicator.show();
            topLoadingText.setText(message);
        }else{
            topLoadingLayout.setVisibility(View.GONE);
            topLoadingIndicator.hide();
            topLoadingText.setText("");
        }
        if(TextUtils.isEmpty(message)){
            topLoadingText.setVisibility(View.GONE);
        }else{
            topLoadingText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like setLoadingStateTop but on the bottom indicator, and is static, acting on the
     * fragment it is given.
     */
    public static void setLoadingStateBottom(HomePageFragment homePageFragment, String message, boolean loading){
        if(loading){
            homePageFragment.bottomLoadingLayout.setVisibility(View.VISIBLE);
            homePageFragment.bottomLoadingIndicator.show();
            homePageFragment.bottomLoadingText.setText(message);
        }else{
            homePageFragment.bottomLoadingLayout.setVisibility(View.GONE);
            homePageFragment.bottomLoadingIndicator.hide();
            homePageFragment.bottomLoadingText.setText("");
        }
        if(TextUtils.isEmpty(message)){
            homePageFragment.bottomLoadingText.setVisibility(View.GONE);
        }else{
            homePageFragment.bottomLoadingText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One media-store row as a scan entry. data_modified values with 13 or more digits are taken
     * as milliseconds and values with 10 to 12 digits as seconds, e.g. "1700000000" becomes
     * 1700000000000; anything shorter gives 0, as does a missing data_modified. Every row must
     * carry a numeric size.
     */
    public static LocalGameScanEntity toScanEntity(HashMap<String, String> result) {
        long modifiedDate = 0;
        String dataModified = result.get("data_modified");
        if (dataModified != null && dataModified.length() >= 13) {
            modifiedDate = Long.parseLong(dataModified);//毫秒
        } else if (dataModified != null && dataModified.length() >= 10) {
            modifiedDate = Long.parseLong(dataModified + "000");//毫秒
        }
        return new LocalGameScanEntity(result.get("display_name"), result.get("filepath"), result.get("filepath"), Long.parseLong(Objects.requireNonNull(result.get("size"))), modifiedDate, false);
    }

    /**
     * Returns, in their original order, the entries of filterGames whose gamePath equals the path
     * of no LocalGameEntity in localGameBox. Every element must be a LocalGameScanEntity. Each
     * entry is compared against all stored games, so the cost grows with the size of both lists;
     * the descending name order of the query does not change the result.
     */
    public static ArrayList filterInstalledGames(HomePageFragment homePageFragment, ArrayList filterGames){
        List<LocalGameEntity> installedGames = homePageFragment.localGameBox.query().order(
            LocalGameEntity_.gameName, QueryBuilder.DESCENDING
        ).build().find();
        ArrayList resultGames = new ArrayList();
        for(int i=0; i < filterGames.size(); i++){
            LocalGameScanEntity newItem = (LocalGameScanEntity)filterGames.get(i);
            boolean match = false;
            for(LocalGameEntity installedItem : installedGames){
                if(installedItem.getGamePath().equals(newItem.gamePath)){
                    match = true;
                    break;
                }
            }
            // only add not installed games
            if(!match){
                resultGames.add(newItem);
            }
        }
        return resultGames;
    }

    /**
     * Hides the list and shows emptyView; mode 1 uses the message that embeds the deep-scan label,
     * and any other mode uses the plain empty message.
     */
    public static void showEmptyState(HomePageFragment homePageFragment, int mode){
        homePageFragment.emptyView.setVisibility(View.VISIBLE);
        homePageFragment.recyclerView.setVisibility(View.GONE);
        String emptyText = homePageFragment.getString(R.string.scan_list_empty2);
        if(mode == 1){
            emptyText = homePageFragment.getString(
                R.string.scan_list_empty1, homePageFragment.getString(R.string.scan_game_deep)
            );
        }
        homePageFragment.emptyView.setEmptyText(emptyText);
    }
}
