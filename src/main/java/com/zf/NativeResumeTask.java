/*
 * Queued GL-thread task that tells native code to resume.
 */
package com.zf;

class NativeResumeTask implements Runnable
{
	final GameSurfaceView owner;
	NativeResumeTask(GameSurfaceView owner)
	{
		this.owner = owner;
	}
	
	public void run()
	{
		owner.renderer.nativeOnResume();
	}
}
