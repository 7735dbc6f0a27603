// Stand-in for Fresco's data source (com.facebook.datasource.DataSource): the pending result of a
// load.
package com.facebook.datasource;

import java.util.concurrent.Executor;

public interface DataSource<T> {

    /**
     * The result, or null while loading or after a failure.
     */
    T getResult();

    /**
     * The subscriber hears once, on the executor, of the result or the failure.
     */
    void subscribe(DataSubscriber<T> dataSubscriber, Executor executor);
}
