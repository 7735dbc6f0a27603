// Stand-in for Fresco's settable data source (com.facebook.datasource.SimpleDataSource).
package com.facebook.datasource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class SimpleDataSource<T> implements DataSource<T> {

    private final List<DataSubscriber<T>> mSubscribers = new ArrayList<>();
    private final List<Executor> mExecutors = new ArrayList<>();
    private boolean mFinished;
    private T mResult;

    @Override
    public synchronized T getResult() {
        return mResult;
    }

    @Override
    public void subscribe(DataSubscriber<T> dataSubscriber, Executor executor) {
        synchronized (this) {
            if (!mFinished) {
                mSubscribers.add(dataSubscriber);
                mExecutors.add(executor);
                return;
            }
        }
        deliver(dataSubscriber, executor);
    }

    public void setResult(T result) {
        finish(result);
    }

    public void setFailure(Throwable throwable) {
        // The throwable is dropped in this stub, while Fresco's SimpleDataSource keeps it for
        // getFailureCause.
        finish(null);
    }

    private void finish(T result) {
        List<DataSubscriber<T>> subscribers;
        List<Executor> executors;
        synchronized (this) {
            if (mFinished) {
                return;
            }
            mFinished = true;
            mResult = result;
            subscribers = new ArrayList<>(mSubscribers);
            executors = new ArrayList<>(mExecutors);
            mSubscribers.clear();
            mExecutors.clear();
        }
        for (int i = 0; i < subscribers.size(); i++) {
            deliver(subscribers.get(i), executors.get(i));
        }
    }

    private void deliver(final DataSubscriber<T> dataSubscriber, Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A failure is judged by a null result in this stub, while Fresco's data sources
                // keep a separate failed state.
                if (getResult() != null) {
                    dataSubscriber.onNewResult(SimpleDataSource.this);
                } else {
                    dataSubscriber.onFailure(SimpleDataSource.this);
                }
            }
        });
    }
}
