/*
 * Builds the settings screen and handles its taps. loadData fills the toolbar, the version label,
 * the language label and two switches from stored preferences. onClick sends each tapped row to
 * one of these: a preference write, an activity launch, an update check, a folder picker or a
 * choice dialog. Language handling splits by API level. From Android 13 the system's app locales
 * are read and the system per-app language page is opened. Below that, loadData parses
 * locales_config into localeMap and languageNames, which showLanguageDialog later reads, so
 * loadData must run before that dialog can open.
 */
package com.ixlerio.app.module.entry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseFragment;
import app.setting.callbacks.CancelClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.module.common.AppIntroduceActivity;
import com.ixlerio.app.module.setting.GestureSettingActivity;
import com.ixlerio.app.module.setting.GrantQQActivity;
import com.ixlerio.app.module.setting.InputControlSettingActivity;
import com.ixlerio.app.module.setting.SetPasswordNotebookActivity;
import com.ixlerio.app.module.setting.UISettingActivity;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.setting.callbacks.DismissClickListener;
import listener.NavigationClickListener;
import listener.NodeSelectListener;
import listener.RootPathSelectionListener;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import app.prefs.UserConfigStore;

import app.runtime.AppUpdater;
import app.runtime.UpdateCheckTask;

import app.state.GlobalState;

import app.util.StorageUtils;
import app.util.ImageViewerSupport;
import app.util.LoginPrefs;
import app.util.NetworkUtils;

@RuntimePermissions
public class SettingFragment extends BaseFragment {

    public static final int defaultIndex;

    static {
        defaultIndex = 0;
    }

    @BindView(R.id.app_version_name)
    TextView app_version_name;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_language)
    TextView tv_language;

    @BindView(R.id.sw_handle_save)
    Switch sw_handle_save;

    @BindView(R.id.sw_auto_scan_language)
    Switch sw_auto_scan_translation;

    @BindView(R.id.rl_node_select)
    RelativeLayout rl_node_select;

    @BindView(R.id.tv_node)
    TextView tv_node;

    /**
     * Display names for the in-app language dialog, filled only by loadData below Android 13.
     * Index order matches localeMap's insertion order, so index 0 is always the system-default
     * entry.
     */
    public String[] languageNames;
    /**
     * Maps each display name to its locale list. The system-default entry maps to an empty list,
     * which AppCompatDelegate.setApplicationLocales treats as following the system language.
     */
    public LinkedHashMap<String, LocaleListCompat> localeMap;
    public FragmentActivity activity;
    /**
     * Set to 1 once loadData has run.
     */
    public int loaded = 0;
    /**
     * Passed as the checked position of the node choice dialog.
     */
    public int selectedNodeIndex = 0;
    /**
     * Index into languageNames of the current choice. loadData sets it from the stored name, and
     * the dialog's click handler updates it.
     */
    public int selectedLanguageIndex = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void loadData() {


        mToolbar.setTitle(getString(R.string.item_settings));
        mToolbar.setNavigationIcon(R.drawable.action_button_back_pressed_light);
        // Back arrow on the toolbar; the tap is handled by NavigationClickListener.
        mToolbar.setNavigationOnClickListener(new NavigationClickListener(this, 6));

        String appName = getString(R.string.app_name);
        String version = NetworkUtils.getVersionName(getSafeContext());
        // Label combines the app name and the installed version name through a string template.
        app_version_name.setText(getString(R.string.version_template_medium, appName, version));


        activity = getActivity();

        loaded = 1;


        // The node row is always hidden here, although its click case below stays bound.
        rl_node_select.setVisibility(View.GONE);


        // From API 33 the label shows the system-default text when no app-specific locales are
        // set. Otherwise it shows the default Locale's display name in the current language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LocaleListCompat supportedLocales = AppCompatDelegate.getApplicationLocales();
            if (supportedLocales.isEmpty()) {
                tv_language.setText(R.string.app_language_system_default);
            } else {
                String displayName = Locale.getDefault().getDisplayName();
                tv_language.setText(displayName);
            }
        } else {

            // Before Android 13 the supported locales are read from locales_config and chosen in-app.
            LinkedHashMap<String, LocaleListCompat> localeMap = new LinkedHashMap<>();
            List<String> tags = new ArrayList<>();
            // try-with-resources closes the parser. The loop walks parse events until END_DOCUMENT
            // and collects attribute 0 of every <locale> start tag. On a parse or IO error the
            // trace is printed, and the tags gathered before the error are kept.
            try (XmlResourceParser xml = this.getResources().getXml(R.xml.locales_config)) {
                while (xml.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if (xml.getEventType() == XmlPullParser.START_TAG) {
                        if (Objects.equals(xml.getName(), "locale")) {
                            tags.add(xml.getAttributeValue(0));
                        }
                    }
                    // next() must run on every pass; without it getEventType keeps returning the
                    // same event and the loop never ends.
                    xml.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Joins the tags with commas, e.g. ["en", "de"] becomes "en,de", the form
            // forLanguageTags accepts. With no tags the list is empty and only the system-default
            // entry is added.
            StringBuilder tagList = new StringBuilder();
            for (Iterator<String> it = tags.iterator(); it.hasNext(); ) {
                String tag = it.next();
                tagList.append(tag);
                if (it.hasNext()) {
                    tagList.append(',');
                }
            }
            LocaleListCompat supportedLocales = LocaleListCompat.forLanguageTags(tagList.toString());
            // Inserted first so the system default is index 0, the fallback choice.
            localeMap.put(getString(R.string.app_language_system_default), LocaleListCompat.getEmptyLocaleList());
            for (int i = 0; i < supportedLocales.size(); i++) {
                Locale locale = supportedLocales.get(i);
                // Each name is shown in its own language, e.g. a German locale gives "Deutsch".
                // Because names are the map keys, two tags with the same display name collapse
                // into one entry: the later value replaces the earlier one, and the first position
                // is kept.
                String displayName = locale.getDisplayName(locale);
                localeMap.put(displayName, LocaleListCompat.forLanguageTags(locale.toLanguageTag()));
            }
            this.localeMap = localeMap;


            languageNames = localeMap.keySet().toArray(new String[0]);

            // Reads the name saved by showLanguageDialog under key 6.
            String currentLanguage = UserConfigStore.getInstance(activity).getStringValue(6, "");


            // Case-insensitive match against every name. If several names match, the last one
            // wins. If none match, the index keeps its current value, which is 0 on first load.
            for (int i = 0; i < languageNames.length; i++) {
                if (currentLanguage.equalsIgnoreCase(languageNames[i])) {
                    selectedLanguageIndex = i;
                }
            }

            if (selectedLanguageIndex < 0) {
                selectedLanguageIndex = 0;
            }

            tv_language.setText(languageNames[selectedLanguageIndex]);
        }


        // The switches mirror stored flags: HANDLE_SAVE defaults to on and AUTO_SCAN_LANGUAGE
        // defaults to off.
        boolean handleSave = LoginPrefs.getBoolean("HANDLE_SAVE", true);
        sw_handle_save.setChecked(handleSave);

        boolean autoScanLanguage = LoginPrefs.getBoolean("AUTO_SCAN_LANGUAGE", false);
        sw_auto_scan_translation.setChecked(autoScanLanguage);

    }


    /**
     * Shows languageNames as a single-choice list with the current index checked. A tap updates
     * the index and the label at once. The name is stored and the locales applied only when
     * localeMap has an entry for it, and then the dialog closes. Needs both fields filled by
     * loadData, which onClick checks before calling.
     */
    public final void showLanguageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault_DayNight));
        builder.setTitle(getString(R.string.app_language_dialog_title));
        builder.setSingleChoiceItems(languageNames, selectedLanguageIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedLanguageIndex = which;
                String selectedLanguage = languageNames[which];
                tv_language.setText(selectedLanguage);
                LocaleListCompat locales = localeMap.get(selectedLanguage);
                if (locales != null) {
                    UserConfigStore.getInstance(activity).putStringValue(6, selectedLanguage);
                    AppCompatDelegate.setApplicationLocales(locales);
                }
                dialog.dismiss();
            }
        });
        // Cancel closes the dialog without changing the index, the label or the stored value.
        builder.setNegativeButton(getString(R.string.cancel), new CancelClickListener());
        builder.show();
    }

    @OnClick({R.id.layout_ui, R.id.layout_gesture, R.id.layout_update, R.id.layout_about_app, R.id.layout_input_control
            , R.id.layout_root_path, R.id.rl_language_select, R.id.layout_password_notebook,
            R.id.rl_node_select,R.id.sw_handle_save,R.id.sw_auto_scan_language, R.id.layout_grant_qq_app})
    public void onClick(View view) {
        String key;
        boolean value;
        // Each case handles one view id from the @OnClick list.
        switch (view.getId()) {

            // A Switch toggles before its click listener runs, so isChecked already returns the
            // new state, and that state is stored.
            case R.id.sw_handle_save:
                value = sw_handle_save.isChecked();
                key = "HANDLE_SAVE";
                LoginPrefs.putBoolean(key, value);
                break;
            case R.id.sw_auto_scan_language:
                value = sw_auto_scan_translation.isChecked();
                key = "AUTO_SCAN_LANGUAGE";
                LoginPrefs.putBoolean(key, value);
                break;
            // Assumes the fragment is attached, since getActivity() is used directly to start the
            // activity.
            case R.id.layout_ui: {
                Activity current = getActivity();
                Intent intent = new Intent(current, UISettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                current.startActivity(intent);
                break;
            }
            case R.id.layout_gesture: {
                Activity current = getActivity();
                Intent intent = new Intent(current, GestureSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                current.startActivity(intent);
                break;
            }
            case R.id.layout_update:
                // The update case builds an AppUpdater from the fragment's context.
                AppUpdater updater = new AppUpdater(getContext());

                String packageName = updater.context.getPackageName();
                PackageManager packageManager = updater.context.getPackageManager();
                PackageInfo info = new PackageInfo();
                try {
                    info = packageManager.getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String versionName = info.versionName;

                String packageName1 = updater.context.getPackageName();
                PackageManager packageManager1 = updater.context.getPackageManager();
                PackageInfo info1 = new PackageInfo();
                try {
                    info1 = packageManager1.getPackageInfo(packageName1, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                int versionCode = info1.versionCode;

                // The updater is flagged with manualCheck before it is handed to UpdateCheckTask.
                updater.manualCheck = true;

                // The update check is only started once.
                if (GlobalState.updateCheckScheduled) return;
                // The flag is set before posting, so even a second tap made before the delayed
                // task runs returns early.
                GlobalState.updateCheckScheduled = true;


                // Handler() binds to the current thread, which is the main thread for a click. The
                // check runs about 100 ms later. GlobalState.updateCheckScheduled is never cleared here, so later
                // taps return before posting.
                Handler handler = new Handler();
                handler.postDelayed(new UpdateCheckTask(updater), 100);
                break;

            case R.id.layout_about_app:
                // Started from the fragment itself without FLAG_ACTIVITY_NEW_TASK, unlike the
                // other settings pages.
                startActivity(new Intent(getActivity(), AppIntroduceActivity.class));
                break;
            case R.id.layout_input_control: {
                Activity current = getActivity();
                Intent intent = new Intent(current, InputControlSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                current.startActivity(intent);
                break;
            }
            case R.id.layout_root_path:
                // The folder picker opens only when the storage permissions are already held.
                if (PermissionUtils.hasSelfPermissions(requireActivity(), ImageViewerSupport.storagePermissions)) {
                    DialogProperties properties = new DialogProperties();
                    properties.selection_mode = 0;
                    properties.selection_type = 1;
                    // Root and error directory are both fixed at /sdcard.
                    properties.root = new File("/sdcard");
                    properties.error_dir = new File("/sdcard");
                    // The start folder is the stored storage path with its /storage/emulated/0/
                    // prefix rewritten to /sdcard/, e.g. "/storage/emulated/0/Games/" becomes
                    // "/sdcard/Games/", so that it lies under the picker root.
                    properties.offset = new File(StorageUtils.getStoragePath(getContext()).replace("/storage/emulated/0/", "/sdcard/"));
                    properties.show_hidden_files = false;
                    FilePickerDialog dialog = new FilePickerDialog(getContext(), properties, android.R.style.Theme_DeviceDefault_DayNight);
                    dialog.setTitle(R.string.set_game_main_path);
                    // The chosen path is delivered to RootPathSelectionListener.
                    dialog.setDialogSelectionListener(new RootPathSelectionListener(this));
                    dialog.show();
                } else {
                    // Without permission, the request is made with code 15 and no picker is shown
                    // from this tap.
                    requestPermissions(ImageViewerSupport.storagePermissions, 15);
                }
                break;
            case R.id.layout_password_notebook: {
                Activity current = getActivity();
                current.startActivity(new Intent(current, SetPasswordNotebookActivity.class));
                break;
            }
            case R.id.layout_grant_qq_app: {
                Activity current = getActivity();
                Intent intent = new Intent(current, GrantQQActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                current.startActivity(intent);
                break;
            }

            case R.id.rl_node_select:
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault_DayNight));
                builder.setTitle(getString(R.string.node_select));

                // The checked row comes from selectedNodeIndex, and the choice is handled by
                // NodeSelectListener.
                builder.setSingleChoiceItems((CharSequence[]) null, selectedNodeIndex, new NodeSelectListener(this));

                builder.setNegativeButton(getString(R.string.cancel), new DismissClickListener());

                builder.show();
                break;

            case R.id.rl_language_select:
                // From API 33 the system per-app language page is opened, and break leaves the
                // switch on success. If starting it throws, the error is logged and the in-app
                // dialog is shown only when its language names were loaded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    try {
                        startActivity(new Intent(
                                android.provider.Settings.ACTION_APP_LOCALE_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // From API 33 loadData never fills these fields, so when the system page fails to
                // open the case ends here.
                if (languageNames == null || localeMap == null) {
                    break;
                }
                showLanguageDialog();

                break;
        }
    }



    /**
     * Only defers to the base class; nothing is refreshed on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }



}
