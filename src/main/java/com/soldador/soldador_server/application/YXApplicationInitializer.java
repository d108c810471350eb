/*
 * Sets up app-wide services. It starts the toast helper and installs the crash handler as the
 * default handler for uncaught exceptions on all threads. Image loader setup runs on a new thread
 * so the caller does not wait for it, which means ImageLoader may not yet be initialized when
 * initialize returns.
 */
package com.soldador.soldador_server.application;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.soldador.soldador_server.toast.YXToast;

public class YXApplicationInitializer {

	public static void initialize(final Application application){
		YXToast.init(application);
		final YXCrashHandler crashHandler = YXCrashHandler.getInstance();
		// Installed before the worker thread starts, so an uncaught exception thrown during image
		// loader setup also reaches the crash handler.
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		new Thread(new Runnable() {
			@Override
			public void run() {
				init(application);
			}
		}).start();
	}

	/**
	 * Synchronized on the class, so overlapping calls run one at a time.
	 */
	private static synchronized void init(Application application){
		//universal-imageloader 的init
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(new WeakMemoryCache())
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// Image loading uses threads below normal priority, a memory cache of weak references,
		// MD5-hashed disk cache file names, and last-in-first-out task order, so the most recently
		// requested images load first.
		ImageLoader.getInstance().init(config);

	}
}
