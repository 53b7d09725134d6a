// Stand-in for GuideView's Component (com.binioter:guideview), which no registry serves here: a view
// the guide overlay places beside its target, by anchor side, alignment along that side and an
// extra offset in dp.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    int FIT_START = 32;
    int FIT_END = 48;
    int FIT_CENTER = 16;

    View getView(LayoutInflater inflater);

    /** The target's side the view sits on: one of the ANCHOR_ values. */
    int getAnchor();

    /** How the view lines up along that side: one of the FIT_ values; any other value puts it at the overlay's edge. */
    int getFitPosition();

    /** Extra horizontal shift in dp. */
    int getXOffset();

    /** Extra vertical shift in dp. */
    int getYOffset();
}
