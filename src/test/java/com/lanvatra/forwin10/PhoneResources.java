/*
 * Shadows Resources so an identifier lookup written with a leading '@' resolves in tests: the name
 * is trimmed, then the real lookup runs.
 */
package com.lanvatra.forwin10;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The phone's resource lookup accepts a leading '@' in getIdentifier("@drawable/name", ...), as
 * the launcher uses it; Robolectric's port of that lookup does not. This shadow strips it first.
 */
@Implements(Resources.class)
public class PhoneResources extends ShadowResources {
    /**
     * The Resources instance being shadowed. The reflector calls back into it.
     */
    @RealObject
    private Resources phoneResources;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        // At most one leading '@' is removed, so "@drawable/x" becomes "drawable/x" and a name
        // without it passes unchanged. A null name throws here.
        String plain = name.startsWith("@") ? name.substring(1) : name;
        return reflector(ResourcesReflector.class, phoneResources).getIdentifier(plain, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
