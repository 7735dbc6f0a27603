// Stand-in for the Amap search SDK's RideRouteResult. The stand-in plans driving routes only; this type is never filled.
package com.amap.api.services.route;

public class RideRouteResult {
}
