/*
 * A Runnable that calls the controller's loadCallLog with its activity, so the call can run off
 * the calling thread.
 */
package com.brirotra.numberblocker.ui;

public class ImportContactsTask implements Runnable {
	final BlockController fragment;

	public ImportContactsTask(BlockController blockController) {
		fragment = blockController;
	}

	public void run() {
		fragment.loadCallLog(fragment.getActivity());
	}
}
