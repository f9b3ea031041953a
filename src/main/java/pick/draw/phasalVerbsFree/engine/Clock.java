/*
 * Runs one shared game timer on its own thread. It reports each tick, the end of the game time and
 * the end of a separate short countdown to registered ClockListener objects. getInstance builds
 * the single instance lazily. customStart launches the counting thread, setPause(true) makes that
 * thread exit, and a later customStart carries on from the current mins, secs and milis. Listeners
 * are called on the clock thread, not on the caller's.
 */
package pick.draw.phasalVerbsFree.engine;

import android.annotation.SuppressLint;

import java.util.ArrayList;

import pick.draw.phasalVerbsFree.listeners.ClockListener;
import pick.draw.phasalVerbsFree.others.Parameters;

@SuppressLint("DefaultLocale")
public class Clock implements Runnable {
	
	private static Clock instance = null;
	private int mins, secs, milis;
	private boolean pause;
	private volatile Thread clockThread;
	/**
	 * Listeners are only ever added, and each one receives every callback.
	 */
	private ArrayList<ClockListener> listeners = new ArrayList<ClockListener>();
	private int count;
	private int maxMins;
	private boolean counting;
	
	public void addListener(ClockListener listener){
		listeners.add(listener);
	}
	
	public static Clock getInstance(){
		if(instance == null)
			instance = new Clock();
		return instance;
	}
	
	
	public void customStart(){
		clockThread = new Thread(this); 
		clockThread.start();
	}

	
	public void interrupt() {
		clockThread.interrupt();
	}

	@Override
	public void run() {
		// Setting pause ends this thread, so resuming needs a new customStart. A thread that a newer
		// customStart has replaced ends too, so only one thread counts.
		while (!pause && Thread.currentThread() == clockThread) {
			// Each pass sleeps 17 ms, so 59 passes make about one second (59 × 17 = 1003 ms plus
			// loop time), which is why milis wraps at 59.
			milis++;
			
			if (milis == 59) {
				milis = 0;
				secs++;
				checkCount();
				if (secs == 60) {
					secs = 0;
					mins++;
				}
			}

			// Reaching maxMins fires clockEnd and sets pause; the current pass still sleeps and
			// sends one more clockChanged before the loop condition ends the thread.
			if(mins == maxMins){
				for (ClockListener listen : listeners)
					listen.clockEnd();
				pause=true;
			}
			
			
			try {
				Thread.sleep(17);
				for (ClockListener listen : listeners)
					listen.clockChanged(mins, secs, milis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}	
	}


	/**
	 * Runs once per counted second; while counting, once PHRASE_REFRESH_DELAY seconds have passed
	 * it notifies listeners and stops until initCount starts it again.
	 */
	private void checkCount() {
		if(counting){
			count++;
			if(count>=Parameters.PHRASE_REFRESH_DELAY)
				for (ClockListener listen : listeners){
					listen.countFinished();
					count=0;
					counting = false;
				}
		}
	}


	public void resetClock() {
		this.mins = 0;
		this.secs = 0;
		this.milis = 0;
	}


	public boolean isPause() {
		return pause;
	}


	public void setPause(boolean pause) {
		this.pause = pause;
	}


	/**
	 * Sets the game length at which the clock ends, not the current minute count.
	 */
	public void setMins(int mins) {
		this.maxMins = mins;
	}


	public int getSecs() {
		return secs;
	}


	public int getMilis() {
		return milis;
	}


	public int getMins() {
		return mins;
	}


	public void initCount() {
		count = 0;
		counting = true;
	}


	public void setCounting(boolean counting) {
		this.counting = counting;
	}
}
