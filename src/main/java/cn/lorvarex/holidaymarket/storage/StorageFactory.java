/*
 * Hands out one of two cached Storage objects from a lazily created shared factory. Each getter
 * switches on a build type fixed in a field. The debug getter builds a LocalDataStore once, the
 * release getter builds a PreferencesStorage on the application context once, and later calls
 * return the same object.
 */
package cn.lorvarex.holidaymarket.storage;

import android.content.Context;

import cn.lorvarex.holidaymarket.data.LocalDataStore;
import cn.lorvarex.holidaymarket.util.AppConstants;

public class StorageFactory {

    private static StorageFactory instance;

    private Context appContext;

    /**
     * Neither field is reassigned here, so the debug getter always takes DEBUG and the release
     * getter always takes RELEASE.
     */
    private AppConstants.BuildType debugMode = AppConstants.BuildType.DEBUG;
    private AppConstants.BuildType releaseMode = AppConstants.BuildType.RELEASE;
    private Storage releaseStorage;

    private Storage debugStorage;

    private StorageFactory(Context appContext){
        this.appContext = appContext;
    }

    /**
     * Only the first call's context is kept, and it is the context PreferencesStorage later uses.
     */
    public static StorageFactory getInstance(Context appContext){
        if(instance == null){
            instance = new StorageFactory(appContext);
        }

        return instance;
    }

    public Storage getDebugStorage() throws Exception{

        switch(debugMode){
            case DEBUG:
                if(debugStorage == null){
                    debugStorage = new LocalDataStore();
                }
                break;

            case RELEASE:
                throw new Exception("Release Mode code is not supported now!");
            default:break;
        }

        return debugStorage;
    }

    public Storage getReleaseStorage() throws Exception{

        switch(releaseMode){
            case DEBUG:
                if(releaseStorage == null){
                    debugStorage = new LocalDataStore();
                }
                break;
            case RELEASE:
                if(releaseStorage == null){
                    releaseStorage = new PreferencesStorage(appContext);
                }
                break;
            default:break;
        }

        return releaseStorage;
    }
}
