package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConstants;
import app.testing.OnMainThread;

import com.ixlerio.app.R;
import com.ixlerio.app.module.entry.GameCentreActivity;
import com.ixlerio.app.module.home.bangumi.BangumiScheduleActivity;
import com.ixlerio.app.module.home.attention.HomeAttentionFragment;
import com.ixlerio.app.module.home.recommend.HomeRecommendedFragment;
import com.ixlerio.app.module.home.region.AdvertisingActivity;
import com.ixlerio.app.module.home.region.HomeRegionFragment;
import com.ixlerio.app.module.home.region.LiveAppIndexActivity;
import com.ixlerio.app.module.home.region.RegionTypeDetailsActivity;
import com.ixlerio.app.module.home.region.RegionTypeRecommendFragment;
import com.ixlerio.app.module.search.ArchiveResultsFragment;
import com.ixlerio.app.module.search.UpperResultsFragment;
import com.ixlerio.app.module.search.TotalStationSearchActivity;
import com.ixlerio.app.module.user.UserInfoDetailsActivity;
import com.ixlerio.app.module.video.VideoDetailsActivity;
import com.ixlerio.app.widget.banner.BannerView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.AppServer;

/** The video-site screens against the server stand-in serving the sample content (stubs/server/video). */
@RunWith(RobolectricTestRunner.class)
public class VideoSiteTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public OnMainThread onMainThread = new OnMainThread();
    private AppServer server;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        File data = tmp.newFolder("server");
        Path from = new File("stubs/server/video").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve("video").resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(file, to);
                }
            }
        }
        server = AppServer.start(data, 0);
        baseUrl = AppConstants.BASE_URL;
        AppConstants.BASE_URL = server.baseUrl;
    }

    @After
    public void tearDown() {
        AppConstants.BASE_URL = baseUrl;
        server.stop();
    }

    /** The texts of a list's laid-out rows (their item_title). */
    static List<String> rows(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_title);
            if (title != null) {
                texts.add(title.getText().toString());
            }
        }
        return texts;
    }

    /** Lays a list out short and scrolls to its end, as a user's fling does. */
    static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        list.scrollBy(0, 100000);
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        OnMainThread.waitFor(done, 300, Duration.ofMillis(100));
    }

    @Test
    public void videoDetailsShowItsIntroductionAndPagesOfComments() throws Exception {
        VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class,
                new Intent().putExtra("extra_aid", 1)).setup().get();
        RecyclerView comments = activity.findViewById(R.id.comment_container).findViewById(R.id.recycle);
        waitFor(() -> rows(comments).size() == 10);
        waitFor(() -> "Ocean life in one day".contentEquals(activity.getTitle()));
        TextView play = activity.findViewById(R.id.video_play);
        assertEquals("1200 plays", play.getText().toString());
        // scrolling to the end loads page 2
        scrollToEnd(comments);
        waitFor(() -> rows(comments).contains("Comment 12: thanks"));
        assertEquals(12, comments.getAdapter().getItemCount());
        // a long click on a related video opens its details
        RecyclerView relates = activity.findViewById(R.id.intro_container).findViewById(R.id.recycle);
        waitFor(() -> rows(relates).size() > 0);
        relates.getChildAt(0).performLongClick();
        assertEquals(VideoDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bangumiScheduleListsEachDayWithItsBangumi() throws Exception {
        BangumiScheduleActivity activity = Robolectric.buildActivity(BangumiScheduleActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle);
        waitFor(() -> rows(list).size() > 0);
        List<String> rows = rows(list);
        assertEquals(rows.subList(0, 4), List.of("Monday", "Stellar Cooks", "Moon Rail", "Tuesday"));
        assertTrue(rows.toString(), rows.containsAll(List.of("Friday", "Quiet Forest", "Other days", "Pixel Tales")));
        assertTrue(!rows.contains("Thursday"));
    }

    @Test
    public void regionTilesRouteToTheirScreens() throws Exception {
        HomeRegionFragment fragment = host(new HomeRegionFragment());
        FragmentActivity host = fragment.getActivity();
        waitFor(() -> fragment.regionItems.size() == 13);
        RecyclerView tiles = host.findViewById(R.id.recycle);
        assertEquals(15, rows(tiles).size());
        String[] routes = new String[15];
        for (int position : new int[]{0, 4, 10, 14}) {
            tiles.getChildAt(position).performLongClick();
            routes[position] = shadowOf(host).getNextStartedActivity().getComponent().getShortClassName();
        }
        assertEquals(".module.home.region.LiveAppIndexActivity", routes[0]);
        assertEquals(".module.home.region.RegionTypeDetailsActivity", routes[4]);
        assertEquals(".module.home.region.AdvertisingActivity", routes[10]);
        assertEquals(".module.entry.GameCentreActivity", routes[14]);

        // Music (tile 4): a recommended tab, then one tab per child region, each with its content
        tiles.getChildAt(4).performLongClick();
        Intent music = shadowOf(host).getNextStartedActivity();
        RegionTypeDetailsActivity details = Robolectric.buildActivity(RegionTypeDetailsActivity.class, music).setup().get();
        assertEquals(List.of("推荐", "Music picks", "Music new"), details.tabTitles);
        RecyclerView recommended = page(details, RegionTypeRecommendFragment.class);
        waitFor(() -> rows(recommended).contains("Drums at dawn"));
        assertEquals("Music picks", rows(recommended).get(0));
    }

    @Test
    public void liveIndexShowsItsBannerEntrancesAndPartitions() throws Exception {
        LiveAppIndexActivity activity = Robolectric.buildActivity(LiveAppIndexActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle);
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        rows(list);
        assertEquals(2, ((BannerView) list.getChildAt(0).findViewById(R.id.item_live_banner)).getChildCount());
        assertEquals("直播中心", ((TextView) list.getChildAt(2).findViewById(R.id.live_entrance_title)).getText().toString());
        assertEquals("Games", ((TextView) list.getChildAt(5).findViewById(R.id.item_live_partition_title)).getText().toString());
        assertEquals("Games live 1", ((TextView) list.getChildAt(6).findViewById(R.id.item_live_title)).getText().toString());
        assertEquals("Music", ((TextView) list.getChildAt(10).findViewById(R.id.item_live_partition_title)).getText().toString());
    }

    @Test
    public void searchListsResultsAndLoadsMore() throws Exception {
        TotalStationSearchActivity activity = Robolectric.buildActivity(TotalStationSearchActivity.class,
                new Intent().putExtra("extra_content", "sea")).setup().get();
        RecyclerView videos = page(activity, ArchiveResultsFragment.class);
        waitFor(() -> rows(videos).size() == 10);
        scrollToEnd(videos);
        waitFor(() -> videos.getAdapter().getItemCount() == 13);
        assertTrue(rows(videos).contains("Sea video 13"));
        // the users tab: a long press opens the user's page
        activity.setTab(2);
        RecyclerView users = page(activity, UpperResultsFragment.class);
        waitFor(() -> rows(users).equals(List.of("Mia", "Sea Tom")));
        users.getChildAt(0).performLongClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(7, user.getIntExtra("extra_mid", 0));
        UserInfoDetailsActivity page = Robolectric.buildActivity(UserInfoDetailsActivity.class, user).setup().get();
        waitFor(() -> rows(page.mRecycle).contains("Tide pools up close"));
        assertEquals("Mia", page.getTitle().toString());
    }

    @Test
    public void aFailedNextPageKeepsTheListedResults() throws Exception {
        TotalStationSearchActivity activity = Robolectric.buildActivity(TotalStationSearchActivity.class,
                new Intent().putExtra("extra_content", "sea")).setup().get();
        RecyclerView videos = page(activity, ArchiveResultsFragment.class);
        waitFor(() -> rows(videos).size() == 10);
        View frame = (View) videos.getParent().getParent();
        server.stop();
        scrollToEnd(videos);
        waitFor(() -> frame.findViewById(R.id.load_more).getVisibility() == View.GONE);
        assertEquals(View.GONE, frame.findViewById(R.id.empty_layout).getVisibility());
    }

    /** The list of an activity's pager page of the given class, once the pager laid its pages out. */
    static RecyclerView page(FragmentActivity activity, Class<?> page) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recycle);
            }
        }
        throw new AssertionError(page);
    }

    @Test
    public void homeTabsAndAdPageShowWhatTheServerGives() throws Exception {
        HomeRecommendedFragment recommended = new HomeRecommendedFragment();
        recommended.setUserVisibleHint(true);
        RecyclerView recommends = host(recommended).getView().findViewById(R.id.recycle);
        waitFor(() -> rows(recommends).contains("Piano by the sea"));
        assertEquals(1, recommended.adapter.viewTypeAt(0));
        assertEquals(List.of("Hot videos", "Ocean life in one day", "A river from source to sea", "Music", "Piano by the sea"), rows(recommends));

        HomeAttentionFragment attention = new HomeAttentionFragment();
        attention.setUserVisibleHint(true);
        View view = host(attention).getView();
        waitFor(() -> rows(view.findViewById(R.id.recycle)).equals(List.of("Mia", "Tom")));
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_top).getVisibility());

        AdvertisingActivity ads = Robolectric.buildActivity(AdvertisingActivity.class).setup().get();
        waitFor(() -> rows(ads.findViewById(R.id.recycle)).equals(List.of("Ads", "Tiny Racer trailer", "Star Farm launch")));
    }

    static <F extends Fragment> F host(F fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void gameCentreListsTheGames() throws Exception {
        GameCentreActivity activity = Robolectric.buildActivity(GameCentreActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle);
        waitFor(() -> rows(list).size() == 3);
        assertEquals(List.of("Star Farm", "Tiny Racer", "Word Tower"), rows(list));
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
