/*
 * Runs native teardown on the GL thread, then sets and notifies the shared flag that destroy()
 * waits on.
 */
package com.zf;

class NativeDestroyTask implements Runnable
{
	final GameSurfaceView owner;
	final boolean[] finished;
	NativeDestroyTask(GameSurfaceView owner, boolean finished[])
	{
		this.owner = owner;
		this.finished = finished;
	}
	
	public void run()
	{
		synchronized(finished)
		{
			owner.renderer.nativeOnDestroy();
			finished[0] = true;
			finished.notify();
		}
	}
}
