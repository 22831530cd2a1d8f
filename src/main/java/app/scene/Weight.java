/*
 * Holds a numeric score that WeightedItem sorts by.
 */
package app.scene;

public final class Weight {

    public double score;
}
