package app.matrix;

/**
 * A two-dimensional matrix of bits; a set bit is a painted module.
 */
public final class BitMatrix {
    public final int width;
    public final int height;
    private final boolean[] bits;

    public BitMatrix(int width, int height) {
        this.width = width;
        this.height = height;
        this.bits = new boolean[width * height];
    }

    public boolean get(int x, int y) {
        return this.bits[y * this.width + x];
    }

    /**
     * Sets every bit of the rectangle that starts at (left, top).
     */
    public void setRegion(int left, int top, int width, int height) {
        if (top < 0 || left < 0 || width < 1 || height < 1 || left + width > this.width || top + height > this.height) {
            throw new IllegalArgumentException("The region must fit inside the matrix");
        }
        for (int y = top; y < top + height; y++) {
            for (int x = left; x < left + width; x++) {
                this.bits[y * this.width + x] = true;
            }
        }
    }
}
