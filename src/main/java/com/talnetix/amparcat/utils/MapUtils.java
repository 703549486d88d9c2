package com.talnetix.amparcat.utils;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used for map related action
 */
public abstract class MapUtils {
    /**
     * Function that decodes the road points from the specified encoded string
     * @param encodedPoints - the string representing the encoded points
     * @return - a list of lat/lng representing roads points
     */
    public static List<LatLng> decodePolylines(String encodedPoints) {
        // Decodes the Encoded Polyline Algorithm Format, where each value is a delta from the
        // previous point in units of 1e-5 degrees. An empty string gives an empty list.
        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encodedPoints.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;

            do {
                // Each character minus 63 carries 5 data bits, and 0x20 marks that another chunk
                // follows. Input cut short mid-value throws StringIndexOutOfBoundsException.
                b = encodedPoints.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);

            // The lowest bit holds the sign, and the rest is the magnitude, inverted when
            // negative.
            int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;

            do {
                b = encodedPoints.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);

            int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Dividing by the double 1E5 avoids integer division.
            LatLng p = new LatLng(((lat / 1E5)), ((lng / 1E5)));
            poly.add(p);
        }

        return poly;
    }
}
