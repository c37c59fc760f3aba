package com.zalbezo.demoncer.us;

/** Wrapper class that exposes the Manifest attributes as programmatically
    accessible constants. */
public final class Manifest {

    /** Permissions for the package. */
    public static final class permission {
        /**
         * Holds this package name followed by ".permission.C2D_MESSAGE".
         */
        public static final java.lang.String C2D_MESSAGE="com.zalbezo.demoncer.us.permission.C2D_MESSAGE";
        
    }
}
