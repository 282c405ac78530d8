/* Stand-in for MVPArms' GlideImageLoaderStrategy (me.jessyan:arms, not served here): the image loader choice a
   ConfigModule passes to GlobalConfigModule.Builder.imageLoaderStrategy. It only marks Glide as the loader;
   the app loads its images through GlideArms. */
package com.jess.arms.http.imageloader.glide;

public class GlideImageLoaderStrategy {

    public GlideImageLoaderStrategy() {
    }
}
