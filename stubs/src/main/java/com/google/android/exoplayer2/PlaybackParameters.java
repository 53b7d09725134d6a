// Stand-in for ExoPlayer 2's PlaybackParameters (exoplayer-core, 2.9-2.11 API), which no registry
// serves here: only the type named by Player.EventListener.onPlaybackParametersChanged.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
