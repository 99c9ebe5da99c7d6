// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeResult): the result
// of a forward geocode, which the app never asks for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
