/*
 * Format filter for ExoPlayer buffer-size adaptation that accepts every format, whatever its
 * bitrate or selection state. It has no state, so the single INSTANCE can be shared.
 */
package player.buffer;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.trackselection.BufferSizeAdaptationBuilder;

public final class AllowAllFormatFilter implements BufferSizeAdaptationBuilder.DynamicFormatFilter {

    public static final AllowAllFormatFilter INSTANCE = new AllowAllFormatFilter();

    @Override
    public boolean isFormatAllowed(Format format, int trackBitrate, boolean isSelected) {
        return true;
    }
}
