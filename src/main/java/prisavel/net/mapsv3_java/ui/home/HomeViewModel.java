/*
 * Holds the home screen's map-loading state and answers point-of-interest searches inside a map
 * bounding box. loadMap compares the build's version code with the one saved in shared preferences
 * and runs an AssetCopyingTask through the TaskRunner. The task gets a flag telling whether the
 * saved code is older. On success the current code is saved and isMapLoaded turns true; on failure
 * the exception message replaces the status text. The search method picks one of thirty DAO
 * queries from the ordering of the box's edges and the requested PoiType, and returns that query's
 * LiveData unchanged.
 */
package prisavel.net.mapsv3_java.ui.home;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import prisavel.net.mapsv3_java.AssetCopyingTask;
import prisavel.net.mapsv3_java.BuildConfig;
import prisavel.net.mapsv3_java.Constants;
import prisavel.net.mapsv3_java.MapsApplication;
import prisavel.net.mapsv3_java.TaskRunner;
import prisavel.net.mapsv3_java.poidatabase.Poi;

import java.util.List;

import org.oscim.core.BoundingBox;

public class HomeViewModel extends ViewModel {

    /**
     * One TaskRunner per view model instance; each loadMap call submits a new task to it.
     */
    TaskRunner taskRunner = new TaskRunner();
    /**
     * Status text for the UI. It starts as a loading message, and the only other value ever set is
     * an exception message from a failed load.
     */
    private MutableLiveData<String> mText;
    /**
     * Starts false and is set to true once an asset copy completes. Nothing in this class sets it
     * back to false.
     */
    private MutableLiveData<Boolean> isMapLoaded;

    public HomeViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("Loading map...");

        isMapLoaded = new MutableLiveData<>();
        isMapLoaded.setValue(false);
    }

    /**
     * Exposed as read-only LiveData, so only this class writes values through the MutableLiveData.
     */
    public LiveData<String> getText() {
        return mText;
    }

    public LiveData<Boolean> getIsMapLoaded() {
        return isMapLoaded;
    }

    /**
     * The context serves both for the preferences lookup and as the AssetCopyingTask's argument.
     * sharedPref is captured by the callbacks below, which write the version back to it.
     */
    public void loadMap(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                Constants.MAIN_SHARED_PREF, Context.MODE_PRIVATE);

        // Defaults to 0 when nothing is stored, so a first launch takes the update branch: with
        // VERSION_CODE 324, 324 > 0 is true. After a successful load 324 is saved, and the next
        // launch compares 324 > 324, which is false.
        int lastVersionCode = sharedPref.getInt(Constants.LAST_MAP_UPDATED_APP_VERSION, 0);

        // The two branches differ only in the boolean given to AssetCopyingTask; their callbacks
        // are identical.
        if(BuildConfig.VERSION_CODE > lastVersionCode){
            //If your app's version code changed
            taskRunner.executeAsync(new AssetCopyingTask(context, true), new TaskRunner.Callback<Boolean>() {

                @Override
                public void onComplete(Boolean result) {
                    // The version is recorded only after the task succeeds, so a failed run keeps
                    // the old value and the next loadMap call passes true again. apply() writes
                    // the preference asynchronously. The Boolean result is not inspected, so any
                    // completion counts as loaded.
                    sharedPref.edit().putInt(Constants.LAST_MAP_UPDATED_APP_VERSION, BuildConfig.VERSION_CODE).apply();
                    // setValue, unlike postValue, must be called on the main thread. The
                    // TaskRunner therefore has to deliver this callback there.
                    isMapLoaded.setValue(true);
                }

                @Override
                public void onError(Exception e) {
                    // Shows the failure in place of the loading text while isMapLoaded stays
                    // false. getMessage() may be null for some exceptions, in which case the text
                    // value becomes null.
                    mText.setValue(e.getMessage());
                }
            });
        }else{
            // Taken when the stored code equals or exceeds VERSION_CODE, for example 324 stored
            // and 324 built.
            taskRunner.executeAsync(new AssetCopyingTask(context, false), new TaskRunner.Callback<Boolean>() {

                @Override
                public void onComplete(Boolean result) {
                    // Normally re-saves the same code. If the stored code was higher, for instance
                    // after an older build is installed, this lowers it to the current one.
                    sharedPref.edit().putInt(Constants.LAST_MAP_UPDATED_APP_VERSION, BuildConfig.VERSION_CODE).apply();
                    isMapLoaded.setValue(true);
                }

                @Override
                public void onError(Exception e) {
                    mText.setValue(e.getMessage());
                }
            });
        }
    }

    /**
     * Chooses the query in two steps. First, the ordering of the box's latitude and longitude
     * bounds picks one of five query families. Then poiType picks the variant within that family.
     * Every path returns a DAO result directly.
     */
    public LiveData<List<Poi>> getFixedSearchForBoundingBox(String searchQuery, String conditionKey, BoundingBox boundingBox, PoiType poiType){



        // A null boundingBox throws here, before any query is chosen.
        double minLatitude = boundingBox.getMinLatitude(); // South
        double maxLatitude = boundingBox.getMaxLatitude(); // North
        double minLongitude = boundingBox.getMinLongitude(); // West
        double maxLongitude = boundingBox.getMaxLongitude(); // East

        //Note that latitude is usually from the South to North, and when increasing also go more North. Longitude is increasing also means going more East. The lowest value is when -180 long (180 west), then -170, ..., 0 (centered around the zero meridian), then 0, 10, 20, ..., 180 (180 east). When the longitude goes beyond 180, it just hops (or, chops) to -180`, then -170`, -160`, ....

        if (maxLatitude > minLatitude && maxLongitude > minLongitude) {
            // Ordinary box: both maximums exceed their minimums, e.g. latitude 35.5 to 35.9 and
            // longitude 51.1 to 51.6. The queries named for north above south and east above west
            // are used.
            if(poiType == PoiType.TOURISM) {
        return MapsApplication.Companion.getPoiDatabase().poiDao()
                .getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonW(searchQuery, conditionKey, minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else if(poiType == PoiType.SHOP) {
                // Shop variants take no conditionKey, so that argument is dropped for SHOP in
                // every family.
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWShop(searchQuery, minLatitude, maxLatitude, minLongitude, maxLongitude);
            }
            else if(poiType == PoiType.TOURISM_ONLY) {
                // The TOURISM_ONLY, HIGHWAY_ONLY and RAILWAY_ONLY variants take neither
                // searchQuery nor conditionKey, so those arguments have no effect for these types.
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWTourismOnly(minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else if(poiType == PoiType.HIGHWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWHighwayOnly(minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else if(poiType == PoiType.RAILWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWRailwayOnly(minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else{
        // Fallback for any other PoiType. Because the checks use ==, a null poiType also reaches
        // this Amenity variant rather than throwing.
        return MapsApplication.Companion.getPoiDatabase().poiDao()
            .getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWAmenity(searchQuery, conditionKey, minLatitude, maxLatitude, minLongitude, maxLongitude);
            }

        }else if (maxLatitude > minLatitude && maxLongitude < minLongitude) {
            // Latitudes are in order but the east bound is below the west bound, as when a box
            // spans the hop from 180 to -180 in the note above, e.g. west 170 and east -170.
            if(poiType == PoiType.TOURISM) {

            return MapsApplication.Companion.getPoiDatabase().poiDao()
                    .getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonE(searchQuery, conditionKey, minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else if(poiType == PoiType.SHOP) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEShop(searchQuery, minLatitude, maxLatitude, minLongitude, maxLongitude);
            }
            else if(poiType == PoiType.TOURISM_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonETourismOnly(minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else if(poiType == PoiType.HIGHWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEHighwayOnly(minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else if(poiType == PoiType.RAILWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonERailwayOnly(minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else{
            return MapsApplication.Companion.getPoiDatabase().poiDao()
                    .getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEAmenity(searchQuery, conditionKey, minLatitude, maxLatitude, minLongitude, maxLongitude);
            }

        }else if (maxLatitude < minLatitude && maxLongitude > minLongitude) {

            // Latitude bounds are reversed while longitude is in order. minLatitude and
            // maxLatitude are still passed in the same argument positions as in every other
            // branch, so any handling of the swap lies in the DAO query.
            if(poiType == PoiType.TOURISM) {

            return MapsApplication.Companion.getPoiDatabase().poiDao()
            .getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonW(searchQuery, conditionKey, minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else if(poiType == PoiType.SHOP) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWShop(searchQuery, minLatitude, maxLatitude, minLongitude, maxLongitude);
            }
            else if(poiType == PoiType.TOURISM_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWTourismOnly(minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else if(poiType == PoiType.HIGHWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWHighwayOnly(minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else if(poiType == PoiType.RAILWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWRailwayOnly(minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else{
            return MapsApplication.Companion.getPoiDatabase().poiDao()
                    .getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWAmenity(searchQuery, conditionKey, minLatitude, maxLatitude, minLongitude, maxLongitude);
            }

        }else if (maxLatitude < minLatitude && maxLongitude < minLongitude) {
            // Both pairs reversed: maxLatitude < minLatitude and maxLongitude < minLongitude.
            if(poiType == PoiType.TOURISM) {

            return MapsApplication.Companion.getPoiDatabase().poiDao()
            .getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonE(searchQuery, conditionKey, minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else if(poiType == PoiType.SHOP) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonEShop(searchQuery, minLatitude, maxLatitude, minLongitude, maxLongitude);
            }
            else if(poiType == PoiType.TOURISM_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonETourismOnly(minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else if(poiType == PoiType.HIGHWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonEHighwayOnly(minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else if(poiType == PoiType.RAILWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonERailwayOnly(minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else{
            return MapsApplication.Companion.getPoiDatabase().poiDao()
                    .getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonEAmenity(searchQuery, conditionKey, minLatitude, maxLatitude, minLongitude, maxLongitude);
            }

        }else{
            // Reached when either pair is equal, since every comparison above is strict. For
            // example, with minLongitude and maxLongitude both 51.4, a zero-width or zero-height
            // box falls through to the unsuffixed bounding-box queries.
            if(poiType == PoiType.TOURISM) {

           return MapsApplication.Companion.getPoiDatabase().poiDao()
            .getFixedSearchForBoundingBox(searchQuery, conditionKey, minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else if(poiType == PoiType.SHOP) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBoundingBoxShop(searchQuery, minLatitude, maxLatitude, minLongitude, maxLongitude);
            }
            else if(poiType == PoiType.TOURISM_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBoundingBoxTourismOnly(minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else if(poiType == PoiType.HIGHWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBoundingBoxHighwayOnly(minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else if(poiType == PoiType.RAILWAY_ONLY) {
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBoundingBoxRailwayOnly(minLatitude, maxLatitude, minLongitude, maxLongitude);
            }else{
           return MapsApplication.Companion.getPoiDatabase().poiDao()
                   .getFixedSearchForBoundingBoxAmenity(searchQuery, conditionKey, minLatitude, maxLatitude, minLongitude, maxLongitude);
            }
        }

    }

}
