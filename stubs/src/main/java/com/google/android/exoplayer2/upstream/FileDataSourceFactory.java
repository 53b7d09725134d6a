// Stand-in for ExoPlayer 2's FileDataSourceFactory (exoplayer-core, 2.9-2.11 API), which no registry
// serves here. Nothing is read.
package com.google.android.exoplayer2.upstream;

public final class FileDataSourceFactory implements DataSource.Factory {
}
