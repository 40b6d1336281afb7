package com.zf;

/**
 * Accepting also marks the prompt as not to be asked again.
 */
class YesRunnable implements Runnable {
	final PositiveClickListener owner;
	
	YesRunnable(PositiveClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// register that the user accepted
		owner.owner.request.pressedYes();
		// no need to ask user again
		owner.owner.request.pressedDontAsk();
	}

}
