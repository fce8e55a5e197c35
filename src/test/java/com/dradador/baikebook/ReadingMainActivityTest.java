/*
 * Before each test, CloudStandIn is started, CloudSeed fills the home and tool rows, and
 * ReadingMainActivity is opened through the UserDriver held in a field, so both tests begin on the
 * same screen. The helpers read the screen back as strings. texts() joins label texts, groups()
 * joins the group names from the list's adapter, and search() types a query and waits until the
 * suggestions fit it. The update test reopens the activity to check that the downloaded data
 * outlasts a restart.
 */
package com.dradador.baikebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.launch.UserDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

import standin.CloudSeed;
import standin.CloudStandIn;

/** The encyclopedia on the bundled English plist: categories, groups and species, search by name, and the update from the cloud. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingMainActivityTest {
    private final UserDriver user = new UserDriver();

    @Before
    public void cloud() throws Exception {
        CloudStandIn.start(8787);
        CloudSeed cloud = new CloudSeed("http://127.0.0.1:8787");
        cloud.homeRows();
        cloud.toolRows();
        user.open(new Intent(), ReadingMainActivity.class);
    }

    @Test
    public void browseByCategoryAndSearchByName() throws Exception {
        assertEquals("Fish Coral Seaweed Other", texts(R.id.fishtv, R.id.shanhutv, R.id.haicaotv, R.id.othertv));
        // The bundled plist gives two fish groups; after the cloud update a third is expected.
        assertEquals("Clownfish, Tangs", groups());
        user.tap("item:0");
        ExpandableListView list = user.current().findViewById(R.id.expanablelistview);
        // After the item:0 tap, the list's third visible row holds a species name in its child
        // text view.
        assertEquals("Amphiprion frenatus", ((TextView) list.getChildAt(2).findViewById(R.id.child)).getText());
        user.tap("mode2");
        assertEquals("Soft corals, LPS corals", groups());

        // Matching is case-sensitive: 'Clown' finds two names and 'clown' finds none.
        assertEquals(2, search("Clown"));
        assertEquals(0, search("clown"));
        search("Tomato");
        AutoCompleteTextView box = user.current().findViewById(R.id.searchet);
        // The first suggestion is chosen by calling the box's item-click listener directly with a
        // null parent and view, so the listener must work from the position alone.
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
        user.settle();
        assertEquals("Amphiprion frenatus", ((TextView) user.current().findViewById(R.id.TitleText)).getText());
    }

    @Test
    public void updateFromTheCloudThenReadAgain() throws Exception {
        View update = user.current().findViewById(R.id.update);
        assertEquals(View.VISIBLE, update.getVisibility());
        user.tap("update");
        // The button turning INVISIBLE signals that the download finished. waitFor gives up
        // silently after about 5 s, leaving the assertions below to fail.
        waitFor(() -> update.getVisibility() == View.INVISIBLE);
        assertTrue(user.current().getSharedPreferences("baikeversion", 0).getString("englishbaike", "").endsWith("/englishbaike.xml"));
        assertEquals("Clownfish, Tangs and Surgeonfish", groups());
        assertEquals(2, search("Clown"));

        // A fresh open must show the same updated groups and keep the button hidden, so the update
        // persists beyond the first activity.
        user.open(new Intent(), ReadingMainActivity.class);
        assertEquals("Clownfish, Tangs and Surgeonfish", groups());
        assertEquals(View.INVISIBLE, user.current().findViewById(R.id.update).getVisibility());
    }

    private String texts(int... ids) {
        StringBuilder all = new StringBuilder();
        for (int id : ids) {
            all.append(all.length() > 0 ? " " : "").append(((TextView) user.current().findViewById(id)).getText());
        }
        return all.toString();
    }

    private String groups() {
        ExpandableListAdapter adapter = ((ExpandableListView) user.current().findViewById(R.id.expanablelistview)).getExpandableListAdapter();
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            all.append(i > 0 ? ", " : "").append(((Menu2) adapter.getGroup(i)).getName());
        }
        return all.toString();
    }

    /** Types into the search box and returns how many names the list offers. */
    private int search(String text) throws Exception {
        AutoCompleteTextView box = user.current().findViewById(R.id.searchet);
        box.setText(text);
        // Waiting until the list is empty or its first name contains the query keeps suggestions
        // left from the previous query from being counted. For 'clown', the wait ends once the
        // count reaches 0.
        waitFor(() -> box.getAdapter().getCount() == 0 || ((Menu3) box.getAdapter().getItem(0)).getName().contains(text));
        return box.getAdapter().getCount();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, idling the main looper each round; it returns without failing
        // if the condition never holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
