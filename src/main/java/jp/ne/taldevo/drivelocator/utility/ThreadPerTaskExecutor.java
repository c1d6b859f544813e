/*
 * Runs each task on a newly created and started thread named "ThreadPerTaskExecutor", with no
 * pooling or queuing.
 */
package jp.ne.taldevo.drivelocator.utility;

import java.util.concurrent.Executor;

public class ThreadPerTaskExecutor implements Executor {
	@Override
	public void execute(Runnable r) {
		new Thread(r, "ThreadPerTaskExecutor").start();
	}
}
