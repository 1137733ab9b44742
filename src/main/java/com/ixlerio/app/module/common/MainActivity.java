/*
 * Hosts a navigation drawer that swaps four page fragments in one container and opens feedback,
 * sharing and external links from the other drawer items. initData builds the fragments and
 * restores the stored night mode. It also asks for storage permission, seeds a gesture file on
 * first run, and checks whether the removable card is writable, asking for folder access if it is
 * not. A tree uri the user grants comes back through onActivityResult and is saved under
 * storagePath, the same key initData reads on the next launch. onResume refreshes the drawer
 * header from the saved login, and onKeyDown routes back presses through the drawer, then the home
 * search, then the home screen.
 */
package com.ixlerio.app.module.common;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlerio.app.R;
import com.ixlerio.app.module.entry.SettingFragment;
import com.ixlerio.app.module.entry.SpecialThanksFragment;
import com.ixlerio.app.module.entry.TranslatorsFragment;
import com.ixlerio.app.module.feedback.FeedbackActivity;
import com.ixlerio.app.module.home.HomePageFragment;
import com.ixlerio.app.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.developer.filepicker.utils.TFCardUtil;
import com.google.android.material.navigation.NavigationView;

import app.base.BaseActivity;
import app.bean.user.UserLoginInfo;
import app.dialog.MainClickListener;
import app.dialog.MultiCallback;
import app.dialog.PermissionDialogListener;
import app.dialog.StoragePermissions;
import app.util.FileUtils2;
import app.util.LoginPrefs;
import util.PatreonUtil;
import util.ShareUtil;
import app.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Index of the home page in pageFragments, and the only selection from which back can leave
     * the app.
     */
    public static final int NONE_INDEX = 0;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.navigation_view)
    NavigationView mNavigationView;

    public CircleImageView avatarView;
    public TextView nicknameView, levelView, levelNextAmountView, roleView, creditRatingView, creditView;
    public ImageView notifyIconView;

    public HomePageFragment homePageFragment;
    /**
     * Last drawer choice. Values 0 to 3 index pageFragments, while 4 to 8 only mark the feedback,
     * share and link items, which never reach switchFragment. Any non-zero value makes back return
     * to home first.
     */
    public int selectedIndex = NONE_INDEX;

    /**
     * Page now shown. switchFragment hides the fragment at this index before showing the new one,
     * so it must name a fragment already added; home is added in initData.
     */
    public int currentPageIndex;

    /**
     * The order here fixes the indices used by onNavigationItemSelected: 0 home, 1 settings, 2
     * thanks, 3 translators.
     */
    public Fragment[] pageFragments;
    public UserLoginInfo.CardBean user;
    public MainActivity activity;
    /**
     * Removable card path found in initData. It is also the preference key under which a granted
     * tree uri is stored and read back; initData skips the card check when it is null or empty.
     */
    public String storagePath;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        this.activity = this;
        homePageFragment = new HomePageFragment();
        SettingFragment settingFragment = new SettingFragment();
        // Lazy loading is turned off on both classes through static flags before the instances are
        // created, so the setting applies to every instance.
        SpecialThanksFragment.lazyLoadEnabled = false;
        SpecialThanksFragment specialThanksFragment = new SpecialThanksFragment();
        TranslatorsFragment.lazyLoadEnabled = false;
        TranslatorsFragment translatorsFragment = new TranslatorsFragment();
        pageFragments = new Fragment[]{homePageFragment, settingFragment, specialThanksFragment, translatorsFragment};
        // Only home is added now; each other page is added on its first selection in
        // switchFragment.
        getSupportFragmentManager().beginTransaction().add(R.id.container, homePageFragment).show(homePageFragment).commit();

        mNavigationView.setNavigationItemSelectedListener(this);

        // Get header views.
        View headerView = mNavigationView.getHeaderView(0);
        avatarView = headerView.findViewById(R.id.user_avatar_view);
        LinearLayout subtitleLayout = headerView.findViewById(R.id.subtitle_layout);
        nicknameView = headerView.findViewById(R.id.user_nickname);
        levelView = headerView.findViewById(R.id.user_level);
        levelNextAmountView = headerView.findViewById(R.id.user_level_next_amount);
        notifyIconView = headerView.findViewById(R.id.iv_head_noftiy);
        roleView = headerView.findViewById(R.id.tv_user_role);
        creditRatingView = headerView.findViewById(R.id.tv_credit_rating);
        creditView = headerView.findViewById(R.id.user_credit);
        ImageView mNightModeSwitcher = headerView.findViewById(R.id.iv_head_switch_mode);
        mNightModeSwitcher.setOnClickListener(new MainClickListener(this, 0));

        // Stored values follow AppCompatDelegate's constants, 2 for night and 1 for day. Any other
        // value, including the default 0 on first run, is treated as night and written back as 2,
        // so later launches take the first branch.
        int nightMode = LoginPrefs.getInt("mode_key", 0);
        if (nightMode == 2) {
            mNightModeSwitcher.setImageResource(R.drawable.ic_switch_daily);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        } else if (nightMode == 1) {
            mNightModeSwitcher.setImageResource(R.drawable.ic_switch_night);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            mNightModeSwitcher.setImageResource(R.drawable.ic_switch_daily);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            LoginPrefs.putInt(AppCompatDelegate.MODE_NIGHT_YES, "mode_key");
        }
        // If permission is granted, the root directory is looked up at once. If it was denied
        // before, a dialog explains the need first; otherwise the system prompt is shown directly.
        // Its answer arrives in onRequestPermissionsResult under request code 9, which must match
        // there.
        String[] permissions = StoragePermissions.storagePermissions;
        if (PermissionUtils.hasSelfPermissions(this, permissions)) {
            //External storage is accessible
            FileUtils2.getExternalRootDirectory();
        } else {
            //Read/write permissions are not granted
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)) {
                StoragePermissions.MainActivityPermissionRequest request = new StoragePermissions.MainActivityPermissionRequest(this);
                //Show dialog asking permissions
                new AlertDialog.Builder(new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog))
                        .setMessage(getString(R.string.permission_storage_rationale_1, "SampleApp"))
                        .setPositiveButton(R.string.allow, new PermissionDialogListener(request, 2))
                        .setNegativeButton(R.string.deny, new PermissionDialogListener(request, 3))
                        .show();
            } else {
                //Ask for read/write access
                ActivityCompat.requestPermissions(this, permissions, 9);
            }
        }

        // The gesture file lives in the app's external files directory. When it is absent, every
        // gesture from the bundled raw library is copied into it, with save called after each one.
        // If the raw library fails to load, nothing is written and the copy is tried again next
        // launch.
        File file = new File(this.getExternalFilesDir(null) + "/gestures");
        GestureLibrary library = GestureLibraries.fromFile(file);
        if (!file.exists()) {
            GestureLibrary demoLibrary = GestureLibraries.fromRawResource(getApplicationContext(), R.raw.gestures);
            if (demoLibrary.load()) {
                Set<String> names = demoLibrary.getGestureEntries();
                for (String name : names) {
                    ArrayList<Gesture> gestures = demoLibrary.getGestures(name);
                    for (Gesture gesture : gestures) {
                        library.addGesture(name, gesture);
                        library.save();
                    }
                }
            }
        }
        storagePath = TFCardUtil.getTFCardPath(activity);
        if (!TextUtils.isEmpty(storagePath)) {
            // The cached storage roots are cleared only when a card path was found, before checks
            // that may consult StorageUtil.
            StorageUtil.externalStorageRoots.clear();
            File storageRoot = new File(storagePath);
            // Access is needed unless the card, or a saved tree uri for it, is writable.
            boolean needsAccess;
            // Writability is tried three ways in order: direct file access, then a DocumentFile
            // from StorageUtil when it knows a root for the card, then a tree uri saved earlier by
            // onActivityResult. For example, a card that refuses direct writes, is unknown to
            // StorageUtil and has no saved uri gives needsAccess true.
            if (storageRoot.canWrite()) {
                needsAccess = false;
            } else if (StorageUtil.getStorageRoot(storageRoot, activity) != null) {
                DocumentFile document = StorageUtil.getDocumentFile(storageRoot, true, activity);
                needsAccess = document == null || !document.canWrite();
            } else {
                String treeUri = PreferenceManager.getDefaultSharedPreferences(activity).getString(storagePath, "");
                if (treeUri != null && !treeUri.isEmpty()) {
                    DocumentFile document = DocumentFile.fromTreeUri(activity, Uri.parse(treeUri));
                    needsAccess = document == null || !document.canWrite();
                } else {
                    needsAccess = true;
                }
            }
            if (needsAccess) {
                String path = storagePath;
                // The system access intent is used only on API 24 to 28, and only when the card
                // maps to a StorageVolume. Otherwise intent stays null and the explanatory dialog
                // is shown instead, with its Open button handled by MultiCallback using the card
                // path.
                int sdkInt = Build.VERSION.SDK_INT;
                StorageVolume storageVolume;
                Intent intent;
                if (sdkInt >= Build.VERSION_CODES.N && sdkInt < Build.VERSION_CODES.Q
                        && (storageVolume = activity.getSystemService(StorageManager.class)
                        .getStorageVolume(new File(path))) != null) {
                    intent = storageVolume.createAccessIntent(null);
                } else {
                    intent = null;
                }
                if (intent == null) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                    builder.title(R.string.needs_access);
                    View dialogView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.lexadrawer, null);
                    builder.customView(dialogView, true);
                    ((AppCompatTextView) dialogView.findViewById(R.id.description))
                            .setText(activity.getString(R.string.needs_access_summary) + path
                                    + activity.getString(R.string.needs_access_summary1));
                    ((AppCompatImageView) dialogView.findViewById(R.id.icon)).setImageResource(R.drawable.sd_operate_step);
                    builder.positiveText(R.string.open).negativeText(R.string.cancel).onPositive(new MultiCallback(0, this, path));
                    builder.build().show();
                } else {
                    // Request code 8000 must match the check in onActivityResult, which saves the
                    // granted tree uri.
                    startActivityForResult(intent, 8000);
                }
            }
        }
    }

    /**
     * Super is not called, so outState receives none of this activity's view or fragment state.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Shows pageFragments[index], hiding the current page and adding the target on first use, then
     * syncs the drawer's checked item; index must be 0 to 3 or the array access throws. With a
     * menuItem, every checked item is cleared and that one checked; with null, the menu item at
     * position index is checked, so menu order must match pageFragments order. Example: back with
     * the drawer open on settings calls switchFragment(null, 0), which hides page 1, shows home
     * and checks the first menu item.
     */
    public final void switchFragment(MenuItem menuItem, int index) {
        selectedIndex = index;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(pageFragments[currentPageIndex]);
        if (!pageFragments[selectedIndex].isAdded()) {
            transaction.add(R.id.container, pageFragments[selectedIndex]);
        }
        transaction.show(pageFragments[selectedIndex]).commit();

        currentPageIndex = selectedIndex;
        if (menuItem != null) {
            // Handle checked state for the navigation drawer menu.
            int size = mNavigationView.getMenu().size();
            Menu m = mNavigationView.getMenu();
            for (int i = 0; i < size; i++) {
                MenuItem item = m.getItem(i);
                if (item.isChecked()) {
                    item.setChecked(false);
                }
            }
            menuItem.setChecked(true);
        } else {
            // Clear the checked item of the navigation drawer menu and check the one at index.
            int size = mNavigationView.getMenu().size();
            Menu m = mNavigationView.getMenu();
            MenuItem menuItem1 = mNavigationView.getCheckedItem();
            if (menuItem1 != null) menuItem1.setChecked(false);
            // This bounds check guards only the menu lookup; pageFragments was already indexed
            // above.
            if (index >= 0 && index < size) {
                MenuItem item = m.getItem(index);
                item.setChecked(true);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The login is reloaded on every resume so a change made in another screen shows on
        // return; null means no saved login.
        user = (UserLoginInfo.CardBean) LoginPrefs.loadLoginBean();

        // These header views are hidden on every resume, whether or not a user is loaded.
        notifyIconView.setVisibility(View.GONE);
        levelView.setVisibility(View.GONE);
        levelNextAmountView.setVisibility(View.GONE);
        creditRatingView.setVisibility(View.GONE);
        creditView.setVisibility(View.GONE);

        roleView.setText(R.string.guest);
        roleView.setVisibility(View.GONE);
        // With no user, the avatar and nickname are left as they were, including values from an
        // earlier user.
        if (user != null) {
            Glide.with(this)
                    .load(user.avatar)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_launcher)
                    .into(avatarView);
            if (TextUtils.isEmpty(user.nickname)) {
                nicknameView.setText(R.string.anonymous);
            } else {
                nicknameView.setText(user.nickname);
            }
        }


        // The listeners are recreated on every resume rather than once in initData.
        avatarView.setOnClickListener(new MainClickListener(this, 1));
        nicknameView.setOnClickListener(new MainClickListener(this, 2));
    }


    /**
     * Sends the user to the home screen on back instead of finishing the activity.
     */
    public final void handleBackKey(int keyCode, KeyEvent event) {
        // Launching the home category moves the user to the launcher while this activity stays
        // alive. For other keys the superclass handler runs directly, skipping this class's
        // onKeyDown, and its result is dropped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } else {
            super.onKeyDown(keyCode, event);
        }
    }

    public final void toggleDrawer() {
        boolean isOpenDrawer = mDrawerLayout.isDrawerOpen(GravityCompat.START);
        if (isOpenDrawer) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Returns true for back, and other keys go to default handling. Back first leaves a
     * non-home page via the drawer, then closes the home search, and only then goes to the home
     * screen.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // getChildAt(1) relies on the drawer panel being the layout's second child, after the
            // content view. Example: on settings with the drawer open, back switches to home and
            // closes the drawer; with the drawer closed, back only opens it.
            if (mDrawerLayout.isDrawerOpen(mDrawerLayout.getChildAt(1))) {
                if (selectedIndex != NONE_INDEX) {
                    switchFragment(null, NONE_INDEX);
                }
                mDrawerLayout.closeDrawers();
            } else {
                if (selectedIndex != NONE_INDEX) {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                } else { // HomePage, if search open, close search.
                    if (homePageFragment != null && homePageFragment.isSearchOpen()) {
                        homePageFragment.closeSearch();
                    } else {
                        handleBackKey(keyCode, event);
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignored unless the result carries a uri; resultCode is not checked.
        if (requestCode == 8000 && data != null && data.getData() != null) {
            Uri treeUri = data.getData();
            // Reading the field initialises StorageUtil's static state.
            ArrayList roots = StorageUtil.externalStorageRoots;
            DocumentFile document = DocumentFile.fromTreeUri(activity, treeUri);
            // Only a writable tree is saved, keyed by storagePath, so the next initData finds it
            // in its third check and skips the access request.
            if (document != null && document.canWrite()) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putString(storagePath, treeUri.toString()).apply();
            }
        }
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Items 0 to 3 close the drawer and switch pages. The others set selectedIndex to 4 to 8
        // without changing the shown page, so the next back press is handled as if a non-home page
        // were shown. Returning false for unknown ids tells NavigationView not to mark the item
        // selected.
        switch (menuItem.getItemId()) {
            case R.id.item_home:
                mDrawerLayout.closeDrawer(GravityCompat.START);
                switchFragment(menuItem, 0);
                break;
            case R.id.item_settings:
                mDrawerLayout.closeDrawer(GravityCompat.START);
                switchFragment(menuItem, 1);
                break;
            case R.id.item_special_thanks:
                mDrawerLayout.closeDrawer(GravityCompat.START);
                switchFragment(menuItem, 2);
                break;
            case R.id.item_translators:
                mDrawerLayout.closeDrawer(GravityCompat.START);
                switchFragment(menuItem, 3);
                break;
            case R.id.item_feedback:
                selectedIndex = 4;
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.item_share:
                selectedIndex = 5;
                ShareUtil.share(this, getString(R.string.app_share_title, getString(R.string.app_name)),
                        getString(R.string.app_share_intro, getString(R.string.app_name)) +
                                getString(R.string.app_url_download));
                break;
            case R.id.item_twitter:
                selectedIndex = 6;
                // The app-specific scheme is tried first. With no app to handle it, the https page
                // is opened instead, and a failure there is only logged.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=sampledev_app"))
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/sampledev_app"))
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    e.printStackTrace();
                }
                break;
            case R.id.item_github:
                selectedIndex = 7;
                // The same fallback as the item above: app scheme first, then the https page.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("github://user?user_id=sampledev"))
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://github.com/sampledev"))
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    e.printStackTrace();
                }
                break;
            case R.id.item_patreon:
                selectedIndex = 8;
                PatreonUtil.open(this);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                //External storage is accessible
                FileUtils2.getExternalRootDirectory();
            } else {
                // After a denial, a missing rationale means the user asked not to be prompted
                // again, so a different message is shown than for a plain denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, StoragePermissions.storagePermissions)) {
                    Toast.makeText(this, R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
