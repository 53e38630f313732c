/*
 * Creates plain threads named "SimpleThreadFactory #1", "#2" and so on, counting separately for
 * each factory instance; getInstance builds one shared instance on its first call.
 */
package afm.threadutils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class SimpleThreadFactory implements ThreadFactory {

	public static SimpleThreadFactory simpleThreadFactory;
	private final AtomicInteger mCount = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "SimpleThreadFactory #" + mCount.getAndIncrement());
	}

	public static SimpleThreadFactory getInstance() {
		if (simpleThreadFactory == null) {
			simpleThreadFactory = new SimpleThreadFactory();
		}
		return simpleThreadFactory;
	}
}
