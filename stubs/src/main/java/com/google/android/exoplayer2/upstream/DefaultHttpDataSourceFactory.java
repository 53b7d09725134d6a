// Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory (exoplayer-core, 2.9-2.11 API), which no
// registry serves here. It keeps the user agent; nothing is fetched.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }
}
