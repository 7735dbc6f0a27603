/*
 * Callback reporting either a location result with a first-fix flag or a failure message.
 */
package com.tools.map.listener;

import com.tools.map.model.LocationResultModel;

public interface LocationResultListener {
    void locationSuccess(LocationResultModel locationResultModel, boolean isFirst);

    void locationFail(String message);
}
