/*
 * Serializable filter option with a name, a checked flag and two integer codes.
 */
package com.na517.publiccomponent.napplicationForm.model;

import java.io.Serializable;

public class ApplicationFilterInner implements Serializable {
    public boolean isCheck ;
    public String name ;
    public int sortType;
    public int type;
}
