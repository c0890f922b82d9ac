package com.cydaro;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's part: appcompat 23.2.1's TintResources take the system class loader, which on a phone holds the
 * framework's drawables (the ProgressBar's AnimationScaleListDrawable); under Robolectric the sandbox's loader does.
 */
@Implements(DrawableInflater.class)
public class SandboxDrawableInflater {
    @RealObject
    DrawableInflater real;

    @Implementation
    protected void __constructor__(Resources res, ClassLoader loader) {
        // The loader passed in is dropped. DrawableInflater's own loader, the sandbox's, is used
        // instead, so framework drawable classes named in XML can be found.
        Shadow.invokeConstructor(DrawableInflater.class, real, ClassParameter.from(Resources.class, res),
                ClassParameter.from(ClassLoader.class, DrawableInflater.class.getClassLoader()));
    }
}
