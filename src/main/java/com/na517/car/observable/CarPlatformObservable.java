/*
 * Shares car state through one process-wide observable: an inner car level ID and a flag for a
 * call click in progress. The two setters store the value, mark the object changed and notify
 * every registered observer, which reads the new state back through the getters.
 */
package com.na517.car.observable;

import java.util.Observable;

public class CarPlatformObservable extends Observable {
    private static CarPlatformObservable instance;

    private int innerCarLevelID = 0;//判断是否内包车
    private boolean inCallOnclick = false;

    /**
     * 获取其对象的同时并进行实例化
     */
    public static CarPlatformObservable getInstance() {
        if (instance == null) {
            synchronized (CarPlatformObservable.class) {
                if (instance == null) {
                    instance = new CarPlatformObservable();
                }
            }
        }
        return instance;
    }


    public void setInnerCarLevelID(int innerCarLevelID) {
        this.innerCarLevelID = innerCarLevelID;
        this.inCallOnclick = false;
        // Observable.notifyObservers does nothing unless the changed flag is set, so this call
        // must come first.
        setChanged();
        notifyObservers();

    }

    public void setCallOnclick(boolean inOnclick) {
        this.inCallOnclick = inOnclick;
        setChanged();
        notifyObservers();
    }

    public void reSetOnclick() {
        // Clears the flag without notifying, so observers are not told of this change.
        this.inCallOnclick = false;
    }

    public boolean isInCallOnclick() {
        return inCallOnclick;
    }

    public int getInnerCarLevelID() {
        return innerCarLevelID;
    }
}
