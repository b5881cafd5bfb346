package prisavel.net.mapsv3_java.poidatabase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A point of interest of the shipped map data: its name, position and OpenStreetMap categories.
 * A category column is null where the place has none of that kind.
 */
@Entity(tableName = "poi")
public class Poi {

    @PrimaryKey
    public long id;

    public String name;

    public double lat;

    public double lon;

    public String amenity;

    public String tourism;

    public String shop;

    public String highway;

    public String railway;
}
