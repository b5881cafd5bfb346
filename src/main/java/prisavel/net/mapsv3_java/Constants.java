package prisavel.net.mapsv3_java;

/**
 * Global constants can be declared as "Strings" in this class.
 * Global constants are those which are needed in multiple places
 * in the app and modification in one place should update different places automatically.
 */
public class Constants {
    //Add all the Global Constants as strings below --->
    public static final String MAIN_SHARED_PREF = BuildConfig.APPLICATION_ID + "_KEY";
    /**
     * Preference key holding the version code whose map assets were last copied successfully; read
     * and written by HomeViewModel.loadMap.
     */
    public static final String LAST_MAP_UPDATED_APP_VERSION = "LAST_MAP_UPDATED_APP_VERSION";
}
