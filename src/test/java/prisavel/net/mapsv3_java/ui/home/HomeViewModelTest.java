/*
 * Robolectric tests of HomeViewModel against the application's real files directory and
 * preferences. They cover map loading, which puts poi.db under files/map/ and records a value
 * under a preferences key, and searches by POI type and by box orientation over the shipped rows.
 * Each test has a fresh view model, and it reads results through Await, because values reach the
 * main thread only while the looper is idled.
 */
package prisavel.net.mapsv3_java.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.core.BoundingBox;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import prisavel.net.mapsv3_java.Await;
import prisavel.net.mapsv3_java.Constants;

@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences =
            context.getSharedPreferences(Constants.MAIN_SHARED_PREF, Context.MODE_PRIVATE);
    private final File poiFile = new File(context.getFilesDir(), "map/poi.db");
    private final HomeViewModel viewModel = new HomeViewModel();

    /**
     * The predicate ignores false values, so a load that never finishes fails here only by the
     * Await timeout.
     */
    private void loadMap() throws InterruptedException {
        viewModel.loadMap(context);
        assertTrue(Await.value(viewModel.getIsMapLoaded(), loaded -> loaded));
    }

    /**
     * Arguments follow the BoundingBox order minLat, minLon, maxLat, maxLon. Names are sorted so
     * that the assertions do not depend on row order. The predicate accepts the first non-null
     * emission, including an empty list.
     */
    private List<String> search(String searchQuery, String conditionKey, double minLat, double minLon,
                                double maxLat, double maxLon, PoiType poiType) throws InterruptedException {
        BoundingBox box = new BoundingBox(minLat, minLon, maxLat, maxLon);
        return Await.value(viewModel.getFixedSearchForBoundingBox(searchQuery, conditionKey, box, poiType), pois -> true)
                .stream().map(poi -> poi.name).sorted().collect(Collectors.toList());
    }

    @Test
    public void freshInstallCopiesTheMapAndStoresTheVersion() throws Exception {
        loadMap();

        assertTrue(poiFile.length() > 0);
        // getInt returns the default 0 when the key is missing, so this proves a value was stored
        // and that it equals 324.
        assertEquals(324, preferences.getInt(Constants.LAST_MAP_UPDATED_APP_VERSION, 0));
    }

    @Test
    public void sameVersionKeepsTheFileAlreadyThere() throws Exception {
        // Presets the same stored value and a file with known bytes; the test expects the four
        // bytes "kept" to survive the load unchanged.
        preferences.edit().putInt(Constants.LAST_MAP_UPDATED_APP_VERSION, 324).commit();
        poiFile.getParentFile().mkdirs();
        Files.write(poiFile.toPath(), "kept".getBytes());

        loadMap();

        assertEquals("kept", new String(Files.readAllBytes(poiFile.toPath())));
    }

    @Test
    public void failedCopyShowsItsMessageAndLeavesTheMapUnloaded() throws Exception {
        // Creates a directory at the path where poi.db belongs, so no file can be written there.
        poiFile.mkdirs();

        viewModel.loadMap(context);

        // Waits for the status text to change from the loading message. The test then expects the
        // text to name poi.db, the map flag to stay false and no value to be stored.
        String text = Await.value(viewModel.getText(), value -> !value.equals("Loading map..."));
        assertTrue(text, text.contains("poi.db"));
        assertFalse(viewModel.getIsMapLoaded().getValue());
        assertEquals(0, preferences.getInt(Constants.LAST_MAP_UPDATED_APP_VERSION, 0));
    }

    @Test
    public void eachPoiTypePicksItsRows() throws Exception {
        loadMap();

        assertEquals(List.of("Azadi Tower", "Milad Tower"),
                search("Tower", "attraction", 35.6, 51.3, 35.9, 51.5, PoiType.TOURISM));
        // The same name with another key finds nothing, because the condition key must match
        // exactly.
        assertEquals(List.of(), search("Tower", "museum", 35.6, 51.3, 35.9, 51.5, PoiType.TOURISM));
        assertEquals(List.of("Sharif University of Technology", "University of Tehran"),
                search("Univ", "university", 35.6, 51.3, 35.9, 51.5, PoiType.AMENITY));
        // With a null type, the test expects the row whose amenity equals the key.
        assertEquals(List.of("Tajrish Bazaar"), search("", "marketplace", 35.6, 51.3, 35.9, 51.5, null));
        // Shop searches ignore the condition key, so "ignored" still returns both malls.
        assertEquals(List.of("Palladium Mall", "Tiraje Mall"),
                search("Mall", "ignored", 35.6, 51.3, 35.9, 51.5, PoiType.SHOP));
        // TOURISM_ONLY ignores both strings and returns every row with a tourism value in the box.
        assertEquals(List.of("Azadi Tower", "Golestan Palace", "Laleh International Hotel", "Milad Tower",
                        "National Museum of Iran"),
                search("ignored", "ignored", 35.6, 51.3, 35.9, 51.5, PoiType.TOURISM_ONLY));
        assertEquals(List.of("Valiasr Square"), search("x", "x", 35.6, 51.3, 35.9, 51.5, PoiType.HIGHWAY_ONLY));
        assertEquals(List.of("Tajrish Metro Station", "Tehran Railway Station"),
                search("x", "x", 35.6, 51.3, 35.9, 51.5, PoiType.RAILWAY_ONLY));
    }

    @Test
    public void eachBoxOrientationReturnsTheRowsInside() throws Exception {
        loadMap();

        // A max latitude of 35.69 leaves out the rows north of it.
        assertEquals(List.of("Golestan Palace", "National Museum of Iran"),
                search("", "", 35.6, 51.3, 35.69, 51.5, PoiType.TOURISM_ONLY));
        // West edge east of the east edge: the box wraps round 180 degrees.
        assertEquals(List.of("Azadi Tower", "Golestan Palace", "National Museum of Iran"),
                search("", "", 35.6, 51.41, 35.9, 51.35, PoiType.TOURISM_ONLY));
        // Min latitude above max: only rows with latitude between 35.69 and 35.75 remain.
        assertEquals(List.of("Azadi Tower", "Laleh International Hotel", "Milad Tower"),
                search("", "", 35.75, 51.3, 35.69, 51.5, PoiType.TOURISM_ONLY));
        // Both inverted: latitude from 35.69 to 35.75 and longitude outside 51.35 to 51.41, which
        // leaves one row.
        assertEquals(List.of("Azadi Tower"), search("", "", 35.75, 51.41, 35.69, 51.35, PoiType.TOURISM_ONLY));
        // Equal min and max latitude: BETWEEN is inclusive, so rows lying exactly on 35.7036 are
        // found.
        assertEquals(List.of("Sharif University of Technology", "University of Tehran"),
                search("", "university", 35.7036, 51.3, 35.7036, 51.5, PoiType.AMENITY));
        // The same check on longitude, with both edges at 51.4206.
        assertEquals(List.of("Golestan Palace"), search("", "", 35.6, 51.4206, 35.9, 51.4206, PoiType.TOURISM_ONLY));
    }
}
