/*
 * Holds the C2D_MESSAGE permission name as a compile-time constant; the value matches the other
 * packages' Manifest classes.
 */
package com.dorvivio.android.font.flipfont.develop.blood;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.dorvivio.android.font.dev.handwriting.permission.C2D_MESSAGE";
    }
}
