/*
 * Holds a list of StandardOverReasonRes reason entries in a PascalCase field.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;
import com.na517.publiccomponent.model.StandardOverReasonRes;

import java.util.List;

public class TSReasonResponse extends BaseStandardModel {

    public List<StandardOverReasonRes> StandardOverReasons;
}
