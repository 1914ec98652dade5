/*
 * A single background thread takes requests off a locked stack and, for each one, draws the
 * current time, weekday and date into an image that it stores in BubbleManager.clockImage. enqueue
 * pushes under the lock and signals the condition the worker waits on. stop sets a flag and
 * interrupts the thread so it leaves its wait. start must run before render, because it sets the
 * context that render uses.
 */
package com.braderia.clockimage;

import android.content.Context;
import android.util.Log;

import com.braderia.bubble.BubbleManager;
import com.braderia.common.util.ClockUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DateImageWorker {
	/**
	 * Popped last-in first-out, so the newest request is rendered first.
	 */
	private final Stack<String> pending = new Stack<String>(); 
	private int queueSize;
	private boolean stopped = false;
	
	private final Lock lock = new ReentrantLock();
	private final Condition notEmpty = lock.newCondition();
	
	private Context context;
	
	public Thread thread;
	
	private static DateImageWorker instance;
	
	/**
	 * The context argument is not kept; start supplies the context later.
	 */
	private DateImageWorker(Context context) {
		instance = this;
	}
	
	public static DateImageWorker getInstance(Context context) {
		if(instance == null) {
			instance = new DateImageWorker(context);
		}
		return instance;
	}
	
	public void stop() {
		stopped = true;
		if(thread != null) {
			thread.interrupt();
		}
	}
	
	public void enqueue(String value) {
		lock.lock();
		// Requests past ten are dropped, but the signal is still sent.
		if(queueSize < 10) {
			pending.add(value);
			queueSize++;
		}
		notEmpty.signal();
		lock.unlock();
	}
	
	public void clearQueue() {
		lock.lock();
		pending.clear();
		queueSize = 0;		
		lock.unlock();
	}
	
	public void start(Context context) {
		this.context = context;
		
		// A new thread is made only when none exists, the old one has finished, or it was never
		// started, so calling start on a running worker changes only the context.
		if(thread == null || thread.getState() == Thread.State.TERMINATED || thread.getState() == Thread.State.NEW) {
			stopped = false;
			// Requests left from before a stop stay queued, so the count starts from them.
			queueSize = pending.size();
			thread = new Thread(new RenderTask(context.getApplicationContext()));
			thread.start();
		}
	}
	
	private class RenderTask implements Runnable {
		private Context context;
		
		public RenderTask(Context context) {
			this.context = context;
		}
		
		@Override
		public void run() {
			// The flag is checked only between requests, so a render already underway finishes
			// before the loop ends.
			while(!stopped) {
				lock.lock();
				boolean interrupted = false;
				// The size is checked again after each wakeup, so the worker waits until the stack
				// actually holds a request.
				while(pending.size() == 0) {
					try {
						notEmpty.await();
					} catch(InterruptedException ie) {
						interrupted = true;
						Log.i("photopool/ThumbnailProducer", "interruption probably requested by stop()");
						break;
					}
				}
				if(interrupted) {
					lock.unlock();
					break;
				}
				queueSize--;
				String value = pending.pop();
				lock.unlock();
				
				render(value);
			}
		}
	}
	
	public void render(String action) {
		SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd-   HH:mm:ss     ");
        String strDate = sdfTime.format(new Date(System.currentTimeMillis()));
        // The first colon comes right after the two hour digits, so starting two characters before
        // it and taking five gives, for example, 09:41.
        int indexTemp = strDate.indexOf(":");
		// "HH:mm"
		String timeToUse = strDate.substring(indexTemp - 2, (indexTemp - 2) + 5);
		
		String week = ClockUtils.getWeekdayName(context);
		// These first ten characters are yyyy-MM-dd, and splitting them at the first and last
		// hyphen gives the year, month and day.
		String strDateOrigin = strDate.substring(0, 10);

        indexTemp = strDateOrigin.indexOf("-");
        int indexTemp2 = strDateOrigin.lastIndexOf("-");
        String strYear = strDateOrigin.substring(0, indexTemp);
        String strMonth = strDateOrigin.substring(indexTemp + 1, indexTemp2);
        String strDay = strDateOrigin.substring(indexTemp2 + 1);
        BubbleManager.clockImage = ClockUtils.drawDateImage(context, timeToUse, week, strYear, strMonth, strDay);
	}
	
	public boolean isRunning() {
		return thread != null && thread.getState() != Thread.State.TERMINATED && thread.getState() != Thread.State.NEW;
	}
}
