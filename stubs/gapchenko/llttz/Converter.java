// Stand-in for llttz (gapchenko.llttz, served by no registry the build uses): the time zone of a
// place from its latitude and longitude, looked up in a store of zone reference points.
package gapchenko.llttz;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import gapchenko.llttz.stores.TimeZoneListStore;

public class Converter {

    private static final Map<Class<?>, Converter> INSTANCES = new HashMap<>();

    private final TimeZoneListStore store;

    private Converter(TimeZoneListStore store) {
        this.store = store;
    }

    /** One converter per store class, made on first use. */
    public static synchronized Converter getInstance(Class<? extends TimeZoneListStore> storeClass) {
        Converter converter = INSTANCES.get(storeClass);
        if (converter == null) {
            try {
                converter = new Converter(storeClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + storeClass, e);
            }
            INSTANCES.put(storeClass, converter);
        }
        return converter;
    }

    public TimeZone getTimeZone(double latitude, double longitude) {
        return store.nearestTimeZone(latitude, longitude);
    }
}
