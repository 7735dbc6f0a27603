// Stand-in for the Amap search SDK's Road: a road near a reverse-geocoded point.
package com.amap.api.services.road;

public class Road {

    private final String name;

    public Road(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
