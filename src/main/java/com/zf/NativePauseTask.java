/*
 * Queued GL-thread task that tells native code to pause.
 */
package com.zf;

class NativePauseTask implements Runnable
{
	final GameSurfaceView owner;
	NativePauseTask(GameSurfaceView owner)
	{
		this.owner = owner;
	}
	
	public void run()
	{
		owner.renderer.nativeOnPause();
	}
}
