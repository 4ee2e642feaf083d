// Stand-in for the okgo 3.x HTTP library: cache modes (REQUEST_FAILED_READ_CACHE answers a failed request from the last good body).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE, REQUEST_FAILED_READ_CACHE
}
