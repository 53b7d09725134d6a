// Stand-in for ExoPlayer 2's ExoPlaybackException (exoplayer-core, 2.9-2.11 API), which no registry
// serves here: the error type handed to Player.EventListener.onPlayerError.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
