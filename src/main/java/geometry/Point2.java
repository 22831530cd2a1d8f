package geometry;

/**
 * A point in view pixels, changed in place while the mesh animation runs.
 */
public class Point2 {
    public float x;
    public float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
