/*
 * Runs as a queued GL-thread task; if native code doesn't handle back, the activity finishes.
 */
package com.zf;

class BackPressedTask implements Runnable
{
	final GameSurfaceView owner;
	BackPressedTask(GameSurfaceView owner)
	{
		this.owner = owner;
	}
	
	public void run()
	{
		if(!owner.renderer.nativeBackPressed())
		{
			owner.activity.finish();
		}
	}
}
