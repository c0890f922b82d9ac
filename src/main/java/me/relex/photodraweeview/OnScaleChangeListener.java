package me.relex.photodraweeview;

/**
 * The listener for listening for a scale change.
 */
public interface OnScaleChangeListener {

    /**
     * A callback to receive a scale change.
     * @param scaleFactor the scale factor
     * @param focusX focal point X coordinate
     * @param focusY focal point Y coordinate
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
