// Stand-in for ExoPlayer 2's BufferSizeAdaptationBuilder$1 (exoplayer-core, 2.10-2.11 API: the
// builder's inner factory, named by the app as a class of its own), which no registry serves here:
// it points back at the builder whose settings the app's factory reads.
package com.google.android.exoplayer2.trackselection;

public final class BufferSizeAdaptationBuilder$1 {

    public final BufferSizeAdaptationBuilder this$0;

    public BufferSizeAdaptationBuilder$1(BufferSizeAdaptationBuilder builder) {
        this.this$0 = builder;
    }
}
