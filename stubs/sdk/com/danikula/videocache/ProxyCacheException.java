/* Stand-in for com.danikula:videocache (not served): an error of the caching proxy. */
package com.danikula.videocache;

public class ProxyCacheException extends Exception {
    public ProxyCacheException(String message) {
        super(message);
    }
}
