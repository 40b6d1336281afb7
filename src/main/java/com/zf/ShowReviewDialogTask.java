/*
 * Builds and shows an alert dialog for the review request's activity with a title, a message and
 * positive, neutral and negative buttons. Each button gets its own listener holding this task, so
 * a click can reach the request through it and queue the matching runnable on the request's view.
 */
package com.zf;

class ShowReviewDialogTask implements Runnable {
	final ZReviewRequest request;
	final String title;
	final String message;
	final String positiveText;
	final String neutralText;
	final String negativeText;
	ShowReviewDialogTask(ZReviewRequest request, String title, String message,
			String positiveText, String neutralText, String negativeText) {
		this.request = request;
		this.title = title;
		this.message = message;
		this.positiveText = positiveText;
		this.neutralText = neutralText;
		this.negativeText = negativeText;
	}

	@Override
	public void run() {
		ZActivities.newAlertDialogBuilder(request.activity)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(positiveText, new PositiveClickListener(this))
			.setNeutralButton(neutralText, new NeutralClickListener(this))
			.setNegativeButton(negativeText, new NegativeClickListener(this))
			.show();
	}
	
}
