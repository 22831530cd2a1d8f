package app.listeners;

/**
 * Colour-science constants of the CAM16 viewing conditions: the D65 white point (CIE XYZ, Y =
 * 100), the matrix from XYZ to CAM16 cone responses, and the luminance of a mid-grey background.
 */
public final class CieConstants {
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};
    public static final float[][] matrix = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    private CieConstants() {
    }

    /**
     * The relative luminance Y (0 to 100) of lightness L* 50: ((50 + 16) / 116)^3 * 100, about
     * 18.42.
     */
    public static float backgroundLuminance() {
        float fy = (50.0f + 16.0f) / 116.0f;
        return fy * fy * fy * 100.0f;
    }
}
