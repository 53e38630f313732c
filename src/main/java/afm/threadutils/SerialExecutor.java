/*
 * Queues runnables and passes them one at a time to ThreadPoolManager, so tasks never overlap and
 * run in the order they were submitted.
 */
package afm.threadutils;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * 依次执行任务，一次一个
 */
public class SerialExecutor implements Executor {
	private final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
	private Runnable active;

	@Override
	public synchronized void execute(final Runnable r) {
		tasks.offer(new Runnable() {
			@Override
			public void run() {
				try {
					r.run();
				} finally {
					// Runs in finally, so the next task still starts when this one throws.
					scheduleNext();
				}
			}
		});
		// active is null only when no task is running; otherwise the running task's wrapper starts
		// the next one.
		if (active == null) {
			scheduleNext();
		}
	}

	private synchronized void scheduleNext() {
		if ((active = tasks.poll()) != null) {
			ThreadPoolManager.getInstance().addTask(active, true);
		}
	}
}
