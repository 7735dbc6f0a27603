// Stand-in for Fresco's entry class (com.facebook.drawee.backends.pipeline.Fresco): hands out the
// one image pipeline that loads pictures.
package com.facebook.drawee.backends.pipeline;

import com.facebook.imagepipeline.core.ImagePipeline;

public class Fresco {

    private static ImagePipeline sImagePipeline;

    public static synchronized ImagePipeline getImagePipeline() {
        // The pipeline is created on first use here, while Fresco requires Fresco.initialize to be
        // called before getImagePipeline.
        if (sImagePipeline == null) {
            sImagePipeline = new ImagePipeline();
        }
        return sImagePipeline;
    }
}
