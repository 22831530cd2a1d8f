/*
 * Defines image downsampling strategies as instances keyed by an int and exposes them as shared
 * constants. getScaleFactor turns resource and requested dimensions into a float scale, and
 * strategy 0 clamps strategy 2's result so it never scales up. getSampleSize reports an int sample
 * choice per strategy. STRATEGY_NAME is an image option built from DEFAULT and a string key.
 */
package app.logging;

import imageoptions.ImageOption;

public final class SampleSize {
    public static final SampleSize SAMPLE_FULL_SIZE;
    public static final SampleSize SAMPLE_DEFAULT;
    public static final SampleSize SAMPLE_ONE_TO_ONE;
    public static final SampleSize DEFAULT;
    public static final boolean DEFAULT_FLAG;
    public static final ImageOption STRATEGY_NAME;
    public static final SampleSize SAMPLE_TWO_TO_ONE;

    public final int strategy;
    static {
        SAMPLE_TWO_TO_ONE = new SampleSize(2);
        SAMPLE_DEFAULT = new SampleSize(1);
        SAMPLE_FULL_SIZE = new SampleSize(0);
        SAMPLE_ONE_TO_ONE = new SampleSize(3);
        DEFAULT_FLAG = true;
        DEFAULT = SAMPLE_DEFAULT;
        STRATEGY_NAME = ImageOption.create(DEFAULT, "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy");
    }

    public SampleSize(int strategy) {
        this.strategy = strategy;
    }
    public final float getScaleFactor(int resourceHeight, int resourceWidth, int requestedHeight, int requestedWidth) {
        switch(this.strategy) {
            case 0:
                // Never scales up: a 1000x1000 resource requested at 2000x2000 gives 2.0 from
                // strategy 2, clamped to 1.0.
                return Math.min(1.0F, SAMPLE_TWO_TO_ONE.getScaleFactor(resourceHeight, resourceWidth, requestedHeight, requestedWidth));
            case 1:
                // Uses the larger ratio so both requested dimensions are covered. A resource 1000
                // high and 500 wide requested at 200x200 gives max(0.2, 0.4) = 0.4.
                return Math.max((float) requestedHeight / resourceHeight, (float) requestedWidth / resourceWidth);
            case 2:
                float scale;
                if (DEFAULT_FLAG) {
                    // Uses the smaller ratio so the result fits inside both requested dimensions;
                    // the same example gives 0.2.
                    scale = Math.min((float) requestedHeight / resourceHeight, (float) requestedWidth / resourceWidth);
                } else {
                    int maxRatio = Math.max(resourceWidth / requestedWidth, resourceHeight / requestedHeight);
                    scale = maxRatio == 0 ? 1.0F : 1.0F / Integer.highestOneBit(maxRatio);
                }
                return scale;
            default:
                return 1.0F;
        }
    }
    public final int getSampleSize(int resourceHeight, int resourceWidth, int requestedHeight, int requestedWidth) {
        int sampleSize;
        switch(this.strategy) {
            case 0:
                float scaleFactor = this.getScaleFactor(resourceHeight, resourceWidth, requestedHeight, requestedWidth);
                // With DEFAULT_FLAG set true in the static block, both branches end at 2, so every
                // strategy returns 2.
                float proportionalScaleFactor = scaleFactor == 1.0F ? 2 : SAMPLE_TWO_TO_ONE.getSampleSize(resourceHeight, resourceWidth, requestedHeight, requestedWidth);
                sampleSize = (int) proportionalScaleFactor;
                return sampleSize;
            case 1:
                sampleSize = 2;
                return sampleSize;
            case 2:
                sampleSize = DEFAULT_FLAG ? 2 : 1;
                return sampleSize;
            default:
                sampleSize = 2;
                return sampleSize;
        }
    }

}
