/*
 * Room database with only the poi table, at schema version 1, reached through poiDao().
 */
package prisavel.net.mapsv3_java.poidatabase;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {Poi.class}, version = 1, exportSchema = false)
public abstract class PoiDatabase extends RoomDatabase {

    public abstract PoiDao poiDao();
}
