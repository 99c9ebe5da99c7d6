// Stand-in for the AMap search SDK (com.amap.api.services.route.BusRouteResult): the app only drive-routes,
// so this result type is never produced.
package com.amap.api.services.route;

public class BusRouteResult {
}
