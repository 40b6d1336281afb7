/*
 * Game activity for CTRM: it supplies its own surface view and always installs a
 * WidgetIntentInterpreter where the base class would clear it. A flag ensures the bonus check is
 * posted to the view's queue once per activity instance, on the first drawn frame.
 */
package com.zaldelix.ctrm;

import android.widget.RelativeLayout;

import com.zf.GameSurfaceView;
import com.zf.ZActivity;

/**
 * The game activity: builds the CTRM surface and reads notification intents through
 * WidgetIntentInterpreter. After the first drawn frame it posts the bonus check once.
 */
public class CTRMActivity extends ZActivity {
    /**
     * Set on the first frame and never cleared, so only a recreated activity starts over with
     * false.
     */
    private boolean bonusPosted = false;

    @Override
    protected GameSurfaceView createSurface(RelativeLayout ml) {
        return new CTRMView(this, ml);
    }

    @Override
    protected void clearIntentInterpreter() {
        // This game always uses its widget interpreter instead of none.
        setIntentInterpreter(new WidgetIntentInterpreter());
    }

    /** Called on the GL thread after each frame. */
    void onFrameDrawn() {
        if (!bonusPosted) {
            bonusPosted = true;
            surface.post(new TakeBonusRunnable(this));
        }
    }

    /** Implemented in native code. */
    native void takeBonus();
}
