/*
 * Enables multidex and configures the global ImageLoader singleton once at process start, so later
 * image loads share one configuration.
 */
package com.syneno.shapecollage.utils;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class App extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		MultiDex.install(this);
		App.initImageLoader(getApplicationContext());
	}

	/**
	 * Must run before ImageLoader is used. The disk cache is capped at 50 * 1024 * 1024 =
	 * 52,428,800 bytes, files are named by the MD5 of their key, and LIFO order loads the most
	 * recently requested images first.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(3);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024);
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		ImageLoader.getInstance().init(config.build());
	}
}
