package com.draredor.trans.mylibrary;

import app.testing.OnMainThread;
import org.junit.Rule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hjq.xtoast.XToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
// The manifest's Application (com.belvalor.app.PickleApplication) is not in the build yet; this
// screen needs none of its setup. Drop the line once it is.
public class FloatManagerTest {
  @Rule public OnMainThread onMainThread = new OnMainThread();

    @Test
    public void listPanelShowsItsRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FloatListView[] list = new FloatListView[1];
        final XToast[] panel = new XToast[1];
        FloatManager.getInstance().init(activity).showListPanel(false, toast -> {
            panel[0] = toast;
            list[0] = (FloatListView) toast.findViewById(R.id.content_list_view);
            list[0].addItemView(new ItemListView.ItemButtonView("Restart", v -> { }));
            list[0].addItemView(new ItemListView.ItemModuleView("Speed", "Open", v -> { }));
            list[0].addItemView(new ItemListView.ItemSwitchButtonView("God mode", (b, on) -> { }));
        });
        ShadowLooper.idleMainLooper();

        assertTrue(panel[0].isShowing());
        assertEquals(3, list[0].getAdapter().getCount());
        View row = list[0].getAdapter().getView(0, null, list[0]);
        assertEquals("Restart", ((Button) row.findViewById(R.id.item_list_button)).getText().toString());
        View module = list[0].getAdapter().getView(1, null, list[0]);
        assertEquals("Speed", ((TextView) module.findViewById(R.id.item_list_module_text)).getText().toString());
        // a switch row keeps its state for the next time the row is made
        View switchRow = list[0].getAdapter().getView(2, null, list[0]);
        ((CompoundButton) switchRow.findViewById(R.id.item_list_switch_button)).setChecked(true);
        assertTrue(((ItemListView.ItemSwitchButtonView) list[0].getAdapter().getItem(2)).getChecked());
        // the close button dismisses the panel
        ((View) panel[0].findViewById(R.id.close)).performClick();
        assertTrue(!panel[0].isShowing());
    }
}
