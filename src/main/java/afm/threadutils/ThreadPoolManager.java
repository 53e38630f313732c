/*
 * Lazily created singleton that holds two executors: a fixed pool of ten threads per available
 * processor and a cached pool that grows on demand. Tasks go to the fixed pool unless the caller
 * asks for the cached one. Both pools are built once in the constructor and never replaced.
 */
package afm.threadutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

	private static ThreadPoolManager manager;
	private static final int CPU_COUNT = Runtime.getRuntime()
			.availableProcessors();
	/**
	 * For example, 4 available processors give a fixed pool of 40 threads.
	 */
	private static final int Defaul_fixedThreadPool_size = CPU_COUNT * 10;
	private ExecutorService fixedThreadPool;
	private ExecutorService cachedThreadPool;

	private ThreadPoolManager() {
		initExecutorServices();
	}

	private void initExecutorServices() {
		// Each pool gets its own factory, so thread numbers restart at #1 in each pool and names
		// can repeat across the two.
		fixedThreadPool = Executors.newFixedThreadPool(
				Defaul_fixedThreadPool_size, new SimpleThreadFactory());
		cachedThreadPool = Executors.newCachedThreadPool(new SimpleThreadFactory());
	}

	public static ThreadPoolManager getInstance() {
		if (null == manager) {
			manager = new ThreadPoolManager();
		}
		return manager;
	}

	/**
	 * 默认添加到定长线程池中
	 * @param runnable
	 */
	public void addTask(Runnable runnable) {
		fixedThreadPool.submit(runnable);
	}

	/**
	 * 添加线程到加入到不同线程池中
	 * @param runnable
	 * @param isCached true 可缓存线程池，false 定长线程池
	 */
	public void addTask(Runnable runnable, boolean isCached) {
		if (isCached) {
			cachedThreadPool.submit(runnable);
		} else {
			fixedThreadPool.submit(runnable);
		}
	}

	public ExecutorService getFixedThreadPool() {
		return fixedThreadPool;
	}

	public ExecutorService getCachedThreadPool() {
		return cachedThreadPool;
	}


}
