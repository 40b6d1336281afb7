/*
 * Forwards a menu press to native code; queued onto the GL thread.
 */
package com.zf;

class MenuPressedTask implements Runnable
{
	final GameSurfaceView owner;
	MenuPressedTask(GameSurfaceView owner)
	{
		this.owner = owner;
	}
	public void run()
	{
		owner.renderer.nativeMenuPressed();
	}
}
