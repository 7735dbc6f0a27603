/*
 * Carries the tapped city as the event payload; the city is fixed by the constructor, with no
 * setter.
 */
package com.na517.publiccomponent.city.event;

import com.na517.publiccomponent.model.MiddleWareCity;

/**
 * 城市列表中点击了某个城市
 */
public class CityClickEvent {

    private MiddleWareCity city;

    public CityClickEvent(MiddleWareCity city) {
        this.city = city;
    }

    public MiddleWareCity getCity() {
        return city;
    }
}
