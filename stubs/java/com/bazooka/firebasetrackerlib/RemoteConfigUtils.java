// Stand-in for the maker's Firebase tracker library: how long a fetched remote config stays.
package com.bazooka.firebasetrackerlib;

public class RemoteConfigUtils {
    /**
     * Seconds.
     */
    public static final long DEFAULT_CACHING_EXPIRED = 3600;
}
