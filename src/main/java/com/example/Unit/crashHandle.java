/*
 * Abstract handler for uncaught exceptions: a subclass constructor registers itself as the shared
 * instance, getInstance stores a context and returns it, and init installs it process-wide.
 */
package com.example.Unit;

import android.content.Context;

public abstract class crashHandle implements Thread.UncaughtExceptionHandler {
	private static crashHandle instance = null;
	public static Context context = null;
	/** 子类创建时登记为单例 */
	protected crashHandle() {
		instance = this;
	}
	/** 获取CrashHandler实例 ,单例模式*/
	public synchronized static crashHandle getInstance(Context cont) {
		context = cont;
		// Returns null if no subclass has been constructed yet.
		return instance;
	} 
	/**
	* 初始化：将本对象设为默认的未捕获异常处理器
	*/
	public void init(Context context) { 
		// Replaces any existing default handler.
		Thread.setDefaultUncaughtExceptionHandler(this); 
	}
	@Override
	public abstract void uncaughtException(Thread thread, Throwable throwable); 
}
