/*
 * Re-exports the generated CircularImage styleable array as ResourceIds.Styleable.CircularImage.
 */
package com.cydaro;

public final class ResourceIds {

    public static final class Styleable {
        public static final int[] CircularImage = R.styleable.CircularImage;
    }
}
