/*
 * Holds the app's cloud-to-device message permission name as a constant.
 */
package com.ixvoro.cricket.prediction;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixvoro.cricket.prediction.permission.C2D_MESSAGE";
    }

}
