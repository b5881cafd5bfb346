package prisavel.net.mapsv3_java.ui.home;

/**
 * The kind of POI a search asks for; HomeViewModel picks the DAO query by it.
 */
public enum PoiType {
    AMENITY, TOURISM, SHOP, TOURISM_ONLY, HIGHWAY_ONLY, RAILWAY_ONLY
}
