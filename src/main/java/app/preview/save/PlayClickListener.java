/*
 * Starts or retries video playback from the play button. It sets the player to play when ready,
 * prepares it with the owner's media source, hides the error tip and shows the player view and its
 * controls. Instrumentation enter and exit calls wrap both return paths.
 */
package app.preview.save;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

@NBSInstrumented
@SuppressWarnings("Convert2Lambda")
public class PlayClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final VideoController owner;

	public PlayClickListener(VideoController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 822, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);

		// The two false flags are passed to prepare unchanged. The media source and player come
		// from the owner, so this listener keeps no playback state of its own.
		owner.player.setPlayWhenReady(true);
		owner.player.prepare(owner.mediaSource, false, false);
		// The error tip goes away and the seek bar, time labels and start/pause button come back
		// together, so the screen switches back from the error layout in one step.
		owner.errorTip.setVisibility(View.GONE);
		owner.playerView.setVisibility(View.VISIBLE);
		owner.startPauseButton.setVisibility(View.VISIBLE);
		owner.currentTimeView.setVisibility(View.VISIBLE);
		owner.seekBar.setVisibility(View.VISIBLE);
		owner.totalTimeView.setVisibility(View.VISIBLE);
		NBSActionInstrumentation.onClickEventExit();
	}
}
