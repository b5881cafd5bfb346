/*
 * Room checks each query when the code is compiled. Each query is built by joining the constants
 * below in one order: select, type filter, latitude clause, longitude clause. Every method returns
 * LiveData, which Room runs off the main thread and refreshes when the poi table changes. The
 * edges are always passed as given; when an edge pair is inverted, the chosen clause handles it
 * rather than the arguments being swapped. The last group repeats the SQL of the first group under
 * other names.
 */
package prisavel.net.mapsv3_java.poidatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

/**
 * POI searches inside a bounding box, one query per box orientation and POI type. Latitudes run
 * from min to max, or from max to min where the south edge is the larger; longitudes likewise,
 * or wrap round 180 degrees where the west edge is the larger.
 */
@Dao
public interface PoiDao {

    /**
     * Every fragment except the two longitude ones ends in "AND ", so every query must end with
     * LON_E or LON_W to be valid SQL.
     */
    String SELECT = "SELECT * FROM poi WHERE ";
    /**
     * Substring match; SQLite LIKE ignores ASCII case, so "tower" also finds "Azadi Tower". An
     * empty query gives '%%', which matches every non-null name, and a % or _ typed by the user
     * acts as a wildcard.
     */
    String NAME = "name LIKE '%' || :searchQuery || '%' AND ";
    /**
     * Exact, case-sensitive equality with the key: "attraction" matches a tourism value of
     * attraction, while "museum" does not. A null column never matches.
     */
    String TOURISM = NAME + "tourism = :conditionKey AND ";
    String AMENITY = NAME + "amenity = :conditionKey AND ";
    /**
     * Any shop value passes, so the shop methods take the name query but no condition key.
     */
    String SHOP = NAME + "shop IS NOT NULL AND ";
    /**
     * These three fragments skip the name filter, so their methods take only the four edges.
     */
    String TOURISM_ONLY = "tourism IS NOT NULL AND ";
    String HIGHWAY_ONLY = "highway IS NOT NULL AND ";
    String RAILWAY_ONLY = "railway IS NOT NULL AND ";
    /**
     * BETWEEN includes both ends but needs the lower bound first, so with minLatitude greater than
     * maxLatitude it would match nothing. Equal bounds match rows lying exactly on that latitude.
     */
    String LAT_N = "lat BETWEEN :minLatitude AND :maxLatitude AND ";
    /**
     * Swapped bounds for an inverted box: minLatitude 35.75 and maxLatitude 35.69 give lat from
     * 35.69 to 35.75.
     */
    String LAT_S = "lat BETWEEN :maxLatitude AND :minLatitude AND ";
    /**
     * Also inclusive: equal edges keep only rows on that exact longitude.
     */
    String LON_E = "lon BETWEEN :minLongitude AND :maxLongitude";
    /**
     * Parentheses are needed because AND binds tighter than OR; without them the name, type and
     * latitude filters would apply to only one half. With minLongitude 51.41 and maxLongitude
     * 51.35 this keeps lon of at least 51.41 or at most 51.35, which is everything outside the
     * strip between them.
     */
    String LON_W = "(lon >= :minLongitude OR lon <= :maxLongitude)";

    /**
     * Min latitude below max and west edge below east: plain ranges on both axes.
     */
    @Query(SELECT + TOURISM + LAT_N + LON_E)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonW(String searchQuery, String conditionKey, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + AMENITY + LAT_N + LON_E)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWAmenity(String searchQuery, String conditionKey, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + SHOP + LAT_N + LON_E)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWShop(String searchQuery, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + TOURISM_ONLY + LAT_N + LON_E)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWTourismOnly(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + HIGHWAY_ONLY + LAT_N + LON_E)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWHighwayOnly(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + RAILWAY_ONLY + LAT_N + LON_E)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWRailwayOnly(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    /**
     * Plain latitude range; longitude wraps, for a west edge larger than the east edge.
     */
    @Query(SELECT + TOURISM + LAT_N + LON_W)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonE(String searchQuery, String conditionKey, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + AMENITY + LAT_N + LON_W)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEAmenity(String searchQuery, String conditionKey, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + SHOP + LAT_N + LON_W)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEShop(String searchQuery, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + TOURISM_ONLY + LAT_N + LON_W)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonETourismOnly(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + HIGHWAY_ONLY + LAT_N + LON_W)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEHighwayOnly(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + RAILWAY_ONLY + LAT_N + LON_W)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonERailwayOnly(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    /**
     * Swapped latitude bounds with a plain longitude range.
     */
    @Query(SELECT + TOURISM + LAT_S + LON_E)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonW(String searchQuery, String conditionKey, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + AMENITY + LAT_S + LON_E)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWAmenity(String searchQuery, String conditionKey, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + SHOP + LAT_S + LON_E)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWShop(String searchQuery, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + TOURISM_ONLY + LAT_S + LON_E)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWTourismOnly(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + HIGHWAY_ONLY + LAT_S + LON_E)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWHighwayOnly(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + RAILWAY_ONLY + LAT_S + LON_E)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWRailwayOnly(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    /**
     * Both swapped: an inverted latitude range and a wrapping longitude.
     */
    @Query(SELECT + TOURISM + LAT_S + LON_W)
    LiveData<List<Poi>> getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonE(String searchQuery, String conditionKey, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + AMENITY + LAT_S + LON_W)
    LiveData<List<Poi>> getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonEAmenity(String searchQuery, String conditionKey, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + SHOP + LAT_S + LON_W)
    LiveData<List<Poi>> getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonEShop(String searchQuery, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + TOURISM_ONLY + LAT_S + LON_W)
    LiveData<List<Poi>> getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonETourismOnly(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + HIGHWAY_ONLY + LAT_S + LON_W)
    LiveData<List<Poi>> getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonEHighwayOnly(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + RAILWAY_ONLY + LAT_S + LON_W)
    LiveData<List<Poi>> getFixedSearchForBBLatNSLargerThanLatNLonWLargerThanLonERailwayOnly(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    /**
     * Same SQL as the first group, so for the same arguments these give the same rows as those
     * methods.
     */
    @Query(SELECT + TOURISM + LAT_N + LON_E)
    LiveData<List<Poi>> getFixedSearchForBoundingBox(String searchQuery, String conditionKey, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + AMENITY + LAT_N + LON_E)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxAmenity(String searchQuery, String conditionKey, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + SHOP + LAT_N + LON_E)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxShop(String searchQuery, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + TOURISM_ONLY + LAT_N + LON_E)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxTourismOnly(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + HIGHWAY_ONLY + LAT_N + LON_E)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxHighwayOnly(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(SELECT + RAILWAY_ONLY + LAT_N + LON_E)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxRailwayOnly(double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);
}
