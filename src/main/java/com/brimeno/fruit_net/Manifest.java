/*
 * Holds the app's JPush message permission name as one string constant.
 */
package com.brimeno.fruit_net;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.brimeno.fruit_net.permission.JPUSH_MESSAGE";
    }
}
