/*
 * Builds the default viewing conditions with the CIECAM02/CAM16 formulas: from the white point,
 * the background luminance and a three-row matrix it derives the adaptation degree, the
 * per-channel discount, the luminance adaptation factor and the background induction terms. All
 * values are computed once, when the class initializes, into the immutable DEFAULT_VIEWING.
 */
package app.listeners;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT_VIEWING = defaultWithBackgroundLstar();
    public final float adaptingLuminance;
    public final float achromaticResponse;
    public final float backgroundRatio;
    public final float baseExponentZ;
    public final float fourthRootLuminance;
    public final float nbb;
    public final float ncb;
    /**
     * Per-channel multipliers blending full white-point discounting (d = 1) with none (d = 0).
     */
    public final float[] rgbDiscount;
    public final float surroundC;
    public final float surroundF;

    public ViewingConditions(final float backgroundRatio, final float achromaticResponse, final float nbb, final float ncb, final float surroundC, final float surroundF, final float[] rgbDiscount, final float adaptingLuminance, final float fourthRootLuminance, final float baseExponentZ) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.nbb = nbb;
        this.ncb = ncb;
        this.surroundC = surroundC;
        this.surroundF = surroundF;
        this.rgbDiscount = rgbDiscount;
        this.adaptingLuminance = adaptingLuminance;
        this.fourthRootLuminance = fourthRootLuminance;
        this.baseExponentZ = baseExponentZ;
    }

    private static ViewingConditions defaultWithBackgroundLstar() {
        final float[] whitePoint = CieConstants.whitePoint;
        // 63.66197723675813 is 200 / pi
        final float adapt = (float)(CieConstants.backgroundLuminance() * 63.66197723675813 / 100.0);
        final float[] matrix = CieConstants.matrix[0];
        final float dW = matrix[0] * whitePoint[0] + matrix[1] * whitePoint[1] + matrix[2] * whitePoint[2];
        final float[] matrix2 = CieConstants.matrix[1];
        final float dW2 = matrix2[0] * whitePoint[0] + matrix2[1] * whitePoint[1] + matrix2[2] * whitePoint[2];
        final float[] matrix3 = CieConstants.matrix[2];
        final float[] dRgbW = { 100.0f / dW, 100.0f / dW2, 100.0f / (matrix3[0] * whitePoint[0] + matrix3[1] * whitePoint[1] + matrix3[2] * whitePoint[2]) };
        // For an adapting luminance of 1, k = 1/6 and k4 = 1/1296, so fl is dominated by the
        // cube-root term.
        final float k = 1.0f / (5.0f * adapt + 1.0f);
        final float k4 = k * k * k * k;
        final float factor = 1.0f - k4;
        final float fl = k4 * adapt + 0.1f * factor * factor * (float)Math.cbrt(adapt * 5.0);
        final float backgroundLuminance = CieConstants.backgroundLuminance() / whitePoint[1];
        final float surroundC = 0.69f;
        // Degree of adaptation, with surround factor F fixed at 1; 0.2777778 is 1/3.6, and the
        // clamp keeps d within 0 to 1.
        final float d = clampDouble(0.0, 1.0, (1.0f - (float)Math.exp(((-1.0f * adapt - 42.0f) / 92.0f)) * 0.2777778f) * 1.0f);
        final float[] rgbC = { d * dRgbW[0] + 1.0f - d, d * dRgbW[1] + 1.0f - d, d * dRgbW[2] + 1.0f - d };
        final double[] rgbD = { fl * rgbC[0] * dW / 100.0, fl * rgbC[1] * dW2 / 100.0, fl * rgbC[2] * (matrix3[0] * whitePoint[0] + matrix3[1] * whitePoint[1] + matrix3[2] * whitePoint[2]) / 100.0 };
        final float[] rgbAfter = { (float)Math.pow(rgbD[0], 0.42), (float)Math.pow(rgbD[1], 0.42), (float)Math.pow(rgbD[2], 0.42) };
        final float[] rgbA = { 400.0f * rgbAfter[0] / (rgbAfter[0] + 27.13f), 400.0f * rgbAfter[1] / (rgbAfter[1] + 27.13f), 400.0f * rgbAfter[2] / (rgbAfter[2] + 27.13f) };
        // With a background ratio of 0.2, 0.2^0.2 is about 0.725, so nbb comes out near 1.0.
        final float nbb = 0.725f / (float)Math.pow(backgroundLuminance, 0.2);
        // The adaptingLuminance slot receives fl, not adapt; ncb equals nbb and surroundF is 1.0.
        return new ViewingConditions(backgroundLuminance, (rgbA[0] * 2.0f + rgbA[1] + 0.05f * rgbA[2]) * nbb, nbb, nbb, surroundC, 1.0f, rgbC, fl, (float)Math.pow(fl, 0.25), 1.48f + (float)Math.sqrt(backgroundLuminance));
    }

    /**
     * Clamps x to min..max, e.g. 1.2 with bounds 0 and 1 returns 1.0.
     */
    private static float clampDouble(final double min, final double max, final float x) {
        if (x < min) {
            return (float)min;
        }
        if (x > max) {
            return (float)max;
        }
        return x;
    }
}
