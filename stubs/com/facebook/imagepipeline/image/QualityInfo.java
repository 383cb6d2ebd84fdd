// Stand-in for Fresco's QualityInfo.
package com.facebook.imagepipeline.image;

public interface QualityInfo {
    int getQuality();

    boolean isOfGoodEnoughQuality();

    boolean isOfFullQuality();
}
