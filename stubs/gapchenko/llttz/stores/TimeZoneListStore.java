// Stand-in for llttz's TimeZoneListStore (gapchenko.llttz, served by no registry the build uses): a
// small table of reference points (a large city in each zone); a place gets the zone of the nearest
// point, or, when no point is within MAX_DISTANCE_KM (open sea, empty land), the nautical zone of
// its longitude (15 degrees an hour, Etc/GMT-8 for 120 E).
package gapchenko.llttz.stores;

import java.util.TimeZone;

public class TimeZoneListStore {

    private static final double MAX_DISTANCE_KM = 1500;
    private static final double EARTH_RADIUS_KM = 6371;

    /** "zone latitude longitude", in degrees north and east. */
    private static final String[] POINTS = {
            "Asia/Hong_Kong 22.32 114.17", "Asia/Macau 22.20 113.55", "Asia/Shanghai 31.23 121.47",
            "Asia/Shanghai 39.90 116.40", "Asia/Shanghai 30.57 104.07", "Asia/Urumqi 43.83 87.62",
            "Asia/Taipei 25.03 121.57", "Asia/Tokyo 35.68 139.69", "Asia/Tokyo 43.06 141.35",
            "Asia/Tokyo 33.59 130.40", "Asia/Seoul 37.57 126.98", "Asia/Pyongyang 39.02 125.75",
            "Asia/Manila 14.60 120.98", "Asia/Bangkok 13.75 100.50", "Asia/Ho_Chi_Minh 10.82 106.63",
            "Asia/Ho_Chi_Minh 21.03 105.85", "Asia/Phnom_Penh 11.56 104.92", "Asia/Vientiane 17.97 102.63",
            "Asia/Yangon 16.87 96.20", "Asia/Kuala_Lumpur 3.14 101.69", "Asia/Kuching 1.55 110.34",
            "Asia/Singapore 1.35 103.82", "Asia/Jakarta -6.21 106.85", "Asia/Makassar -8.65 115.22",
            "Asia/Jayapura -2.53 140.72", "Asia/Brunei 4.90 114.94", "Asia/Kolkata 28.61 77.21",
            "Asia/Kolkata 19.08 72.88", "Asia/Kolkata 13.08 80.27", "Asia/Kolkata 22.57 88.36",
            "Asia/Kathmandu 27.72 85.32", "Asia/Dhaka 23.81 90.41", "Asia/Thimphu 27.47 89.64",
            "Asia/Colombo 6.93 79.86", "Indian/Maldives 4.18 73.51", "Asia/Karachi 24.86 67.00",
            "Asia/Karachi 31.55 74.34", "Asia/Kabul 34.53 69.17", "Asia/Tehran 35.69 51.39",
            "Asia/Dubai 25.20 55.27", "Asia/Muscat 23.59 58.41", "Asia/Qatar 25.29 51.53",
            "Asia/Riyadh 24.71 46.68", "Asia/Riyadh 21.49 39.19", "Asia/Kuwait 29.38 47.99",
            "Asia/Baghdad 33.31 44.36", "Asia/Amman 31.95 35.93", "Asia/Jerusalem 31.77 35.21",
            "Asia/Beirut 33.89 35.50", "Europe/Istanbul 41.01 28.98", "Europe/Istanbul 39.93 32.86",
            "Asia/Tbilisi 41.72 44.79", "Asia/Yerevan 40.18 44.51", "Asia/Baku 40.41 49.87",
            "Asia/Tashkent 41.30 69.24", "Asia/Almaty 43.24 76.89", "Asia/Ulaanbaatar 47.89 106.91",
            "Europe/Moscow 55.76 37.62", "Asia/Yekaterinburg 56.84 60.61", "Asia/Novosibirsk 55.01 82.93",
            "Asia/Krasnoyarsk 56.01 92.85", "Asia/Irkutsk 52.29 104.28", "Asia/Yakutsk 62.03 129.73",
            "Asia/Vladivostok 43.12 131.89", "Asia/Magadan 59.56 150.80", "Asia/Kamchatka 53.02 158.65",
            "Australia/Sydney -33.87 151.21", "Australia/Melbourne -37.81 144.96",
            "Australia/Brisbane -27.47 153.03", "Australia/Adelaide -34.93 138.60",
            "Australia/Darwin -12.46 130.84", "Australia/Perth -31.95 115.86", "Australia/Hobart -42.88 147.33",
            "Pacific/Auckland -36.85 174.76", "Pacific/Fiji -18.14 178.44", "Pacific/Guam 13.44 144.79",
            "Pacific/Port_Moresby -9.44 147.18", "Pacific/Honolulu 21.31 -157.86", "Pacific/Tahiti -17.53 -149.57",
            "Europe/London 51.51 -0.13", "Europe/Dublin 53.35 -6.26", "Europe/Lisbon 38.72 -9.14",
            "Atlantic/Reykjavik 64.15 -21.94", "Europe/Madrid 40.42 -3.70", "Europe/Paris 48.86 2.35",
            "Europe/Brussels 50.85 4.35", "Europe/Amsterdam 52.37 4.90", "Europe/Berlin 52.52 13.40",
            "Europe/Zurich 47.38 8.54", "Europe/Rome 41.90 12.50", "Europe/Vienna 48.21 16.37",
            "Europe/Prague 50.08 14.44", "Europe/Warsaw 52.23 21.01", "Europe/Budapest 47.50 19.04",
            "Europe/Copenhagen 55.68 12.57", "Europe/Oslo 59.91 10.75", "Europe/Stockholm 59.33 18.07",
            "Europe/Helsinki 60.17 24.94", "Europe/Athens 37.98 23.73", "Europe/Bucharest 44.43 26.10",
            "Europe/Kiev 50.45 30.52", "Europe/Minsk 53.90 27.57", "Europe/Belgrade 44.79 20.45",
            "Africa/Cairo 30.04 31.24", "Africa/Johannesburg -26.20 28.05", "Africa/Lagos 6.52 3.38",
            "Africa/Nairobi -1.29 36.82", "Africa/Casablanca 33.57 -7.59", "Africa/Algiers 36.75 3.06",
            "Africa/Addis_Ababa 9.03 38.74", "Africa/Accra 5.60 -0.19", "Africa/Dakar 14.72 -17.47",
            "Africa/Kinshasa -4.44 15.27", "Africa/Khartoum 15.50 32.56", "Indian/Mauritius -20.16 57.50",
            "America/New_York 40.71 -74.01", "America/Toronto 43.65 -79.38", "America/Chicago 41.88 -87.63",
            "America/Denver 39.74 -104.99", "America/Phoenix 33.45 -112.07", "America/Los_Angeles 34.05 -118.24",
            "America/Los_Angeles 37.77 -122.42", "America/Vancouver 49.28 -123.12",
            "America/Anchorage 61.22 -149.90", "America/Halifax 44.65 -63.57", "America/St_Johns 47.56 -52.71",
            "America/Winnipeg 49.90 -97.14", "America/Edmonton 53.55 -113.49", "America/Mexico_City 19.43 -99.13",
            "America/Havana 23.11 -82.37", "America/Puerto_Rico 18.47 -66.11", "America/Panama 8.98 -79.52",
            "America/Bogota 4.71 -74.07", "America/Caracas 10.48 -66.90", "America/Lima -12.05 -77.04",
            "America/Santiago -33.45 -70.67", "America/Argentina/Buenos_Aires -34.60 -58.38",
            "America/Sao_Paulo -23.55 -46.63", "America/Manaus -3.12 -60.02",
    };

    private final String[] zones = new String[POINTS.length];
    private final double[] latitudes = new double[POINTS.length];
    private final double[] longitudes = new double[POINTS.length];

    public TimeZoneListStore() {
        for (int i = 0; i < POINTS.length; i++) {
            String[] fields = POINTS[i].split(" ");
            zones[i] = fields[0];
            latitudes[i] = Double.parseDouble(fields[1]);
            longitudes[i] = Double.parseDouble(fields[2]);
        }
    }

    public TimeZone nearestTimeZone(double latitude, double longitude) {
        int nearest = -1;
        double nearestKm = Double.MAX_VALUE;
        for (int i = 0; i < zones.length; i++) {
            double km = distanceKm(latitude, longitude, latitudes[i], longitudes[i]);
            if (km < nearestKm) {
                nearestKm = km;
                nearest = i;
            }
        }
        if (nearest >= 0 && nearestKm <= MAX_DISTANCE_KM) {
            return TimeZone.getTimeZone(zones[nearest]);
        }
        // Etc/GMT names count the other way: Etc/GMT-8 is eight hours ahead of UTC.
        int hours = (int) Math.round(Math.max(-180, Math.min(180, longitude)) / 15);
        return TimeZone.getTimeZone(hours == 0 ? "Etc/GMT" : "Etc/GMT" + (hours > 0 ? "-" : "+") + Math.abs(hours));
    }

    /** Great-circle distance (haversine). */
    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
