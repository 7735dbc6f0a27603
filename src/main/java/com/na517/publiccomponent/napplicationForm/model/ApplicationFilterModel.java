/*
 * Serializable filter group with a type name, an integer sort code and its list of options.
 */
package com.na517.publiccomponent.napplicationForm.model;

import java.io.Serializable;
import java.util.List;

public class ApplicationFilterModel implements Serializable {
    public String typeName;
    public int sortType;
    public List<ApplicationFilterInner> allType;
}
