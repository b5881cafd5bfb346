/*
 * Ties the home screen to HomeViewModel. The view model's status text and map-loaded flag drive
 * the status label and the search button, and loadMap is started after both observers are
 * attached. A search reads the box field, query, condition key and spinner type, asks the view
 * model for a LiveData of matching POIs, and writes their names into the results view, one per
 * line. Only the latest search's LiveData is observed, because the previous one is detached first.
 */
package prisavel.net.mapsv3_java;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import org.oscim.core.BoundingBox;

import java.util.List;

import prisavel.net.mapsv3_java.poidatabase.Poi;
import prisavel.net.mapsv3_java.ui.home.HomeViewModel;
import prisavel.net.mapsv3_java.ui.home.PoiType;

/**
 * The home screen: map loading status, the credits and privacy policy dialogs, and a POI search
 * whose box stands in for the map's visible area.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Obtained from ViewModelProvider, so the same instance survives configuration changes of this
     * activity.
     */
    private HomeViewModel homeViewModel;
    /**
     * Keeps the current search's LiveData so the next search can stop observing it.
     */
    private LiveData<List<Poi>> searchResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The credits and privacy policy dialogs show the action bar while they are started.
        getSupportActionBar().hide();

        TextView textHome = findViewById(R.id.text_home);
        Button searchButton = findViewById(R.id.button_search);
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        homeViewModel.getText().observe(this, textHome::setText);
        homeViewModel.getIsMapLoaded().observe(this, isMapLoaded -> {
            // The button stays disabled while the map is not loaded, so a search cannot run before
            // the database file is in place.
            textHome.setVisibility(isMapLoaded ? View.GONE : View.VISIBLE);
            searchButton.setEnabled(isMapLoaded);
        });
        homeViewModel.loadMap(getApplicationContext());

        findViewById(R.id.button_credits).setOnClickListener(
                v -> new CreditsFragment().show(getSupportFragmentManager(), "credits"));
        findViewById(R.id.button_privacy_policy).setOnClickListener(
                v -> new PrivacyPolicyFragment().show(getSupportFragmentManager(), "privacy_policy"));

        Spinner poiType = findViewById(R.id.poi_type);
        // Items appear in PoiType declaration order and show each constant's name; the tests
        // select by ordinal and rely on that order.
        poiType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, PoiType.values()));
        searchButton.setOnClickListener(v -> search(poiType));
    }

    private void search(Spinner poiType) {
        EditText boxField = findViewById(R.id.bounding_box);
        // split drops trailing empty strings, so "1,2,3,4," still gives four parts, while an empty
        // field gives one part.
        String[] edges = boxField.getText().toString().split(",");
        double[] box = new double[4];
        try {
            // A wrong count goes through the same catch as a bad number; for example
            // "35.6,51.3,north" gives three parts and sets the field error.
            if (edges.length != box.length) {
                throw new NumberFormatException();
            }
            for (int i = 0; i < box.length; i++) {
                // Trimming allows spaces around the commas, as in "35.6, 51.3, 35.9, 51.5".
                box[i] = Double.parseDouble(edges[i].trim());
            }
        } catch (NumberFormatException e) {
            boxField.setError("Four numbers: minLat,minLon,maxLat,maxLon");
            return;
        }
        String searchQuery = ((EditText) findViewById(R.id.search_query)).getText().toString();
        String conditionKey = ((EditText) findViewById(R.id.condition_key)).getText().toString();
        // Without this, an older search's LiveData would keep writing its rows into the results
        // view whenever the database emits again.
        if (searchResults != null) {
            searchResults.removeObservers(this);
        }
        // The indexes follow the field's order minLat,minLon,maxLat,maxLon, which is also the
        // BoundingBox constructor's order.
        searchResults = homeViewModel.getFixedSearchForBoundingBox(searchQuery, conditionKey,
                new BoundingBox(box[0], box[1], box[2], box[3]), (PoiType) poiType.getSelectedItem());
        TextView resultsView = findViewById(R.id.search_results);
        searchResults.observe(this, pois -> {
            StringBuilder names = new StringBuilder();
            for (Poi poi : pois) {
                names.append(poi.name).append('\n');
            }
            // The trim removes the final newline; an empty result list leaves the view empty.
            resultsView.setText(names.toString().trim());
        });
    }
}
