/*
 * A renderer that draws each frame through ZRenderer and then calls the activity's onFrameDrawn,
 * so the activity is notified once per drawn frame.
 */
package com.zaldelix.ctrm;

import com.zf.ZRenderer;

import javax.microedition.khronos.opengles.GL10;

public class CTRMRenderer extends ZRenderer {
    
    CTRMActivity activity;
    
    public CTRMRenderer(CTRMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
        // Runs on the GL render thread, after the parent's drawing for this frame.
        activity.onFrameDrawn();
    }
}
