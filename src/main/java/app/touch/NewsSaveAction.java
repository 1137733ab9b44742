package app.touch;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeIdResponseInfo;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.ixlerio.app.module.home.node.AddNodeNewsActivity;
import app.state.GlobalState;
import app.util.TimeFormatter;
import app.util.ToastPoster;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Rx callback for the save reply of AddNodeNewsActivity. A positive id means success: the
 * activity's news bean is created or edited to hold the title, intro and media given at
 * construction. The bean is then published to GlobalState.nodeEntity for the screen that opened
 * this one, and the activity finishes. Any other id shows an error toast and keeps the screen
 * open.
 */
public final class NewsSaveAction implements Action1 {
    public final AddNodeNewsActivity activity;
    public final String intro;
    public final ArrayList mediaList;
    public final String title;

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        NodeIdResponseInfo info = (NodeIdResponseInfo) obj;
        AddNodeNewsActivity activity = this.activity;
        int id = info.id;
        // Zero or a negative id counts as failure.
        if (id > 0) {
            NodeNewsBean newsBean = activity.newsEntity;
            // The first save builds a bean from the returned id. Later saves edit the existing
            // bean in place and raise the pendingSync flag.
            if (newsBean == null) {
                activity.newsEntity = new NodeNewsBean(id, TimeFormatter.currentSeconds(), 0, 0, 0, this.title, activity.nodeMeta.getNickname(), "");
            } else {
                newsBean.title = this.title;
                newsBean.timestamp = TimeFormatter.currentSeconds();
                GlobalState.pendingSync = true;
            }
            // The intro is set after either branch, so new and edited beans both get it.
            activity.newsEntity.content = this.intro;
            ArrayList list = this.mediaList;
            // No media clears the cover to an empty string and images to null rather than an empty
            // array.
            if (list.isEmpty()) {
                NodeNewsBean emptyBean = activity.newsEntity;
                emptyBean.cover = "";
                emptyBean.images = null;
            } else {
                // The first media's path doubles as the cover; e.g. three items give cover = path
                // 0 and images = paths 0, 1, 2 in list order.
                activity.newsEntity.cover = ((LocalMedia) list.get(0)).getAvailablePath();
                ArrayList<String> paths = new ArrayList<>();
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    paths.add(((LocalMedia) list.get(index)).getAvailablePath());
                }
                activity.newsEntity.images = paths.toArray(new String[0]);
            }
            GlobalState.nodeEntity = activity.newsEntity;
            activity.finish();
        } else {
            ToastPoster.showShortToastRes(R.string.error_occurred_retrieving_news);
        }
        // Runs in both branches, so the loading state is cleared even after finish or an error
        // toast.
        activity.showLoading(false);
    }

    public NewsSaveAction(AddNodeNewsActivity addNodeNewsActivity, String str, String str2, ArrayList arrayList) {
        this.activity = addNodeNewsActivity;
        this.title = str;
        this.intro = str2;
        this.mediaList = arrayList;
    }
}
