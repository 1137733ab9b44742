package com.ixlerio.app.module.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConstants;
import app.testing.OnMainThread;

import com.ixlerio.app.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditsPagesTest {
    @Rule public OnMainThread onMainThread = new OnMainThread();

    private static FragmentActivity host(Fragment fragment) {
        // As MainActivity shows them: lazy loading off.
        SpecialThanksFragment.lazyLoadEnabled = false;
        TranslatorsFragment.lazyLoadEnabled = false;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The texts of view id in each laid-out row of list. */
    private static List<String> rows(RecyclerView list, int id) throws InterruptedException {
        OnMainThread.waitFor(() -> list.getAdapter().getItemCount() > 1, 50, Duration.ofMillis(50));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    @Test
    public void thanksPageListsItsRowsByScoreAndItsButtonsWork() throws Exception {
        SpecialThanksFragment fragment = new SpecialThanksFragment();
        FragmentActivity host = host(fragment);
        List<String> names = rows(fragment.mRecyclerView, R.id.tv_name);
        List<String> scores = rows(fragment.mRecyclerView, R.id.tv_score);
        assertEquals(6, names.size());
        assertEquals("PixelFox (Winlator-style InputControls @git.example/pixelfox/winlator)", names.get(0));
        assertEquals("Sparrow(Provides the storage path of Tencent QQ)", names.get(5));
        for (int i = 1; i < scores.size(); i++) {
            assertTrue(Integer.parseInt(scores.get(i - 1)) >= Integer.parseInt(scores.get(i)));
        }
        fragment.ll_bottom_button.performClick();
        Intent site = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(AppConstants.SITE_URL, site.getDataString());
        for (int i = 0; i < fragment.mToolbar.getChildCount(); i++) {
            if (fragment.mToolbar.getChildAt(i) instanceof ImageButton) fragment.mToolbar.getChildAt(i).performClick();
        }
        assertTrue(host.isFinishing());
    }

    @Test
    public void translatorsPageListsEachLanguageWithItsNames() throws Exception {
        TranslatorsFragment fragment = new TranslatorsFragment();
        host(fragment);
        assertEquals(List.of("Vietnamese (Viet Nam) (vi_VN)", "Vietnamese (vi)", "Chinese (China) (zh_CN)",
                "Spanish (Latin America) (es_419)"), rows(fragment.mRecyclerView, R.id.tv_language));
        assertEquals("John Roe, Richard Miles", rows(fragment.mRecyclerView, R.id.tv_names).get(2));
        assertTrue(fragment.tv_locale.getText().toString().contains(java.util.Locale.getDefault().toString()));
    }
}
