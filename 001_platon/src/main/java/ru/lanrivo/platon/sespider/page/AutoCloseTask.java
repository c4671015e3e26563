package ru.lanrivo.platon.sespider.page;

import java.util.TimerTask;

/**
 * Задание таймера для {@link PageFetcher}.
 */
final class AutoCloseTask extends TimerTask {

	private PageFetcher owner;

	/**
	 * Конструктор.
	 * @param owner владелец задания.
	 */
	AutoCloseTask(final PageFetcher owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		// Runs on the Timer's own thread, not on the Swing event thread.
		PageFetcher.refresh(owner);
	}

}
