/*
 * Runnable that fetches the local games of one folder for the home fragment. The request is bound
 * to the fragment's lifecycle.
 */
package app.dialogs;

import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

import app.net.ApiClientFactory;
import app.util.LoginPrefs;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class LoadLocalGamesTask implements Runnable {
    public final HomeLocalGameFragment fragment;
    public final long id;

    public LoadLocalGamesTask(HomeLocalGameFragment fragment, long id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void run() {
        // The long id is narrowed to an int folder id; a value outside int range wraps.
        int folderId = (int) id;
        HomeLocalGameFragment fragment = this.fragment;
        // The work runs on an io thread and results arrive on the main thread.
        // LocalGameListCallback modes 6 and 7 handle the success and error paths. The device UUID
        // comes from login prefs, or is empty if it is unset.
        ApiClientFactory.createDefaultService().fetchLocalGames(folderId, LoginPrefs.getString("DEVICE_UUID", "")).compose(fragment.bindToLifecycle()).doOnSubscribe(new FragmentRefreshAction(fragment, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new com.ixlerio.app.module.home.game.local.LocalGameListCallback(fragment, 6), new com.ixlerio.app.module.home.game.local.LocalGameListCallback(fragment, 7));
    }
}
