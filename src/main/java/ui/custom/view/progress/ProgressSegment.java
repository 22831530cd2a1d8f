package ui.custom.view.progress;

/**
 * One coloured stretch of a CustomProgressBar: its colour resource and its share of the width in
 * percent.
 */
public class ProgressSegment {
    public int colorResId;
    public float percent;
}
