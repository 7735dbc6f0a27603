// Stand-in for Fresco's image pipeline (com.facebook.imagepipeline.core.ImagePipeline): downloads
// an http(s) image with OkHttp on a background thread and decodes it into a Bitmap.
package com.facebook.imagepipeline.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.SimpleDataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImagePipeline {

    private final OkHttpClient mClient = new OkHttpClient();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    /**
     * Starts loading at once; subscribers hear of the decoded image or of the failure.
     */
    public DataSource<CloseableReference<CloseableImage>> fetchDecodedImage(final ImageRequest imageRequest, Object callerContext) {
        final SimpleDataSource<CloseableReference<CloseableImage>> dataSource = new SimpleDataSource<>();
        // Every call downloads the image again in this stub, while Fresco's pipeline uses memory
        // and disk caches.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only http and https addresses can be fetched in this stub, so file, content
                    // and resource URIs fail, while Fresco's pipeline loads those too.
                    Request request = new Request.Builder().url(imageRequest.getSourceUri().toString()).build();
                    try (Response response = mClient.newCall(request).execute()) {
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new IOException("HTTP " + response.code());
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        if (bitmap == null) {
                            throw new IOException("not an image");
                        }
                        dataSource.setResult(CloseableReference.of(new CloseableImage(bitmap)));
                    }
                } catch (Exception e) {
                    dataSource.setFailure(e);
                }
            }
        });
        return dataSource;
    }
}
