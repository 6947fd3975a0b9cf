/*
 * Endless loop that acquires a permit before taking each queued task, so tasks wait in the queue
 * until a pool thread frees up.
 */
package com.renvoria.imageloader;

class TaskDispatcher extends Thread {

	final ImageLoader loader;

	TaskDispatcher(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		while (true) {
			try {
				// 等待信号量，限制同时运行的任务数
				loader.taskSemaphore.acquire();
				Runnable task = loader.takeTask();
				// 从线程池中取出一个线程去处理任务
				loader.executor.execute(task);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
