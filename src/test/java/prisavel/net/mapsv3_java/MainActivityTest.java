/*
 * Robolectric tests that drive the home screen through its views. They click buttons, then idle
 * the main looper so that posted work and fragment transactions run, and then read the views back.
 * The search tests first wait for the search button to become enabled, which MainActivity does
 * only after the map has loaded.
 */
package prisavel.net.mapsv3_java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prisavel.net.mapsv3_java.ui.home.PoiType;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own created, started and
     * resumed activity, and the map load starts during field setup.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /**
     * Checks that the action bar is hidden before the click, shown with the given title while the
     * dialog is up, and hidden again after dismissal. Only the start of the dialog text is
     * compared.
     */
    private void assertDialog(int button, String tag, String title, String textStart) {
        ActionBar bar = activity.getSupportActionBar();
        assertFalse(bar.isShowing());

        activity.findViewById(button).performClick();
        // show() commits its fragment transaction later on the main looper; without idling,
        // findFragmentByTag would return null.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        String text = ((TextView) dialog.requireView().findViewById(R.id.textView)).getText().toString();
        assertTrue(text, text.startsWith(textStart));
        assertTrue(bar.isShowing());
        assertEquals(title, bar.getTitle());

        dialog.dismiss();
        // dismiss is also committed later, so the looper must run before the bar can be hidden
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bar.isShowing());
    }

    @Test
    public void creditsAndPrivacyPolicyShowTheirTextUnderTheBar() {
        assertDialog(R.id.button_credits, "credits", "Credits", "Tehran Offline Map Credits");
        assertDialog(R.id.button_privacy_policy, "privacy_policy", "Privacy Policy",
                "Tehran Offline Map Data Usage Privacy Policy");
    }

    private String search(String searchQuery, String conditionKey, PoiType poiType) throws InterruptedException {
        TextView results = activity.findViewById(R.id.search_results);
        // Cleared first so the wait below cannot pass on an earlier search's text; this helper
        // only returns for a search with at least one result.
        results.setText("");
        ((EditText) activity.findViewById(R.id.search_query)).setText(searchQuery);
        ((EditText) activity.findViewById(R.id.condition_key)).setText(conditionKey);
        ((Spinner) activity.findViewById(R.id.poi_type)).setSelection(poiType.ordinal());
        activity.findViewById(R.id.button_search).performClick();
        Await.until(() -> results.length() > 0);
        return results.getText().toString();
    }

    @Test
    public void searchListsTheNamesOfTheShippedPlaces() throws Exception {
        Await.until(() -> activity.findViewById(R.id.button_search).isEnabled());

        assertEquals("Azadi Tower\nMilad Tower", search("Tower", "attraction", PoiType.TOURISM));
        // RAILWAY_ONLY ignores both strings, so empty ones still return rows. Names are compared
        // in the order the view shows them, which is not sorted here.
        assertEquals("Tehran Railway Station\nTajrish Metro Station", search("", "", PoiType.RAILWAY_ONLY));
    }

    @Test
    public void malformedBoxShowsAnErrorOnItsField() throws Exception {
        Await.until(() -> activity.findViewById(R.id.button_search).isEnabled());
        EditText box = activity.findViewById(R.id.bounding_box);
        // Three parts, so the count check fails before any number is parsed.
        box.setText("35.6,51.3,north");

        activity.findViewById(R.id.button_search).performClick();

        // The error is set synchronously in the click handler, so no looper idling is needed.
        assertNotNull(box.getError());
    }
}
