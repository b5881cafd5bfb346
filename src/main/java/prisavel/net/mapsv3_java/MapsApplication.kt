package prisavel.net.mapsv3_java

import android.app.Application
import androidx.room.Room
import prisavel.net.mapsv3_java.poidatabase.PoiDatabase
import java.io.File

/**
 * Holds the app-wide POI database: Room over files/map/poi.db, the file that map loading copies
 * from the assets. Room opens the file on the first query, so the copy may run after this.
 */
class MapsApplication : Application() {

    companion object {
        lateinit var poiDatabase: PoiDatabase
    }

    override fun onCreate() {
        super.onCreate()
        poiDatabase = Room.databaseBuilder(this, PoiDatabase::class.java, File(filesDir, "map/poi.db").path).build()
    }
}
