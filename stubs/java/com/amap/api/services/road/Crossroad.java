// Stand-in for the Amap search SDK's Crossroad: a crossing near a reverse-geocoded point. The stand-in's place
// table holds no crossings, so reverse geocoding lists none.
package com.amap.api.services.road;

public class Crossroad extends Road {

    public Crossroad(String name) {
        super(name);
    }
}
