// Stand-in for ExoPlayer 2's Format (exoplayer-core, 2.9-2.11 API), which no registry serves here:
// only the type the app's format filter receives.
package com.google.android.exoplayer2;

public final class Format {
}
