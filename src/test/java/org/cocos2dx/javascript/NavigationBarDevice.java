/*
 * Robolectric shadow of Resources that reports config_showNavigationBar as true and passes every
 * other boolean lookup on to the real implementation; tests enable it through @Config(shadows =
 * …).
 */
package org.cocos2dx.javascript;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** A device whose system resource config_showNavigationBar is true (Robolectric's is false). */
@Implements(Resources.class)
public class NavigationBarDevice extends ShadowResources {
    @RealObject
    private Resources real;

    @Implementation
    protected boolean getBoolean(int id) {
        // The identifier is looked up on each call, so it holds for whatever id the android
        // package assigns to that resource.
        if (id == real.getIdentifier("config_showNavigationBar", "bool", "android")) return true;
        // The @Direct reflector calls the real Resources.getBoolean, bypassing this shadow so the
        // call does not loop back into it.
        return reflector(ResourcesReflector.class, real).getBoolean(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }
}
