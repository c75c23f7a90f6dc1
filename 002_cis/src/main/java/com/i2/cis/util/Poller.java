package com.i2.cis.util;

import java.util.Iterator;
import java.util.List;

/**
 * A polling thread, with delegation of
 * some of the polling behavior to {@link PollReceiver}.
 * 
 */
public class Poller extends Thread {
	PollManager manager;
	List pollingList;
	volatile boolean stopPolling = false;
	
	/**
	 * Constructor Poller
	 */
	public Poller(PollManager manager, List pollingList) {
		// The thread name uses manager.toString() at construction time.
		super("PollerThread-" + manager);
		this.manager = manager;
		this.pollingList = pollingList;
	}
	
	/**
	 * Here, we poll for all the objects.
	 */
	public void run() {
		// stopPolling is only checked between full passes, so stopping can
		// take up to one pass plus one interval.
		while ( ! stopPolling ) {
			// pollingList is iterated with no lock. If another thread changes it, iteration may
			// fail.
			Iterator it = pollingList.iterator();
			while ( it.hasNext() ) {
				PollReceiver receiver = (PollReceiver)it.next();
				Object obj;
				try {
					// Can throw RTException - the receiver is skipped for this pass.
					obj = receiver.poll(manager.getArg(receiver.getID()));
					if ( obj != null ) {
						manager.handle(obj, receiver.getID());
					}
				} catch (PollException e) {
					manager.handleError(e, receiver.getID());
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			try {
				Thread.sleep(manager.getPollingInterval());
			} catch (InterruptedException e) {}
		}
	}
	
	/**
	 * Allows a {@link PollManager} to signal that
	 * this thread has been stopped.
	 */
	public void stopPolling() {
		stopPolling = true;
	}
	
	/**
	 * Interface for delegating Polling behavior to another class.
	 */
	public static interface PollManager {
		public void handle(Object obj, String name);
		
		public void handleError(PollException e, String name);
		
		public Object getArg(String name);
				
		public int getPollingInterval();
	}
	
	/**
	 * Interface for a polling target.
	 */
	public static interface PollReceiver {
		/**
		 * poll for an Object.
		 * 
		 * @param arg Polling argument
		 * @return Polled-for object, null if nothing is available.
		 * @throws PollException if there is polling error
		 */
		public Object poll(Object arg) throws PollException;

		/**
		 * Used to get the ID of the PollReceiver.
		 * 
		 * @return ID of the PollReceiver for handle methods.
		 */
		public String getID();
	}
	
	/**
	 * Exception for poll-time errors.  Contains
	 * the object causing the poll error.
	 * 
	 */
	public static class PollException extends Exception {
		Object object;
		/**
		 * The message and cause are left empty, and only the object is carried.
		 */
		public PollException(Object obj) {
			object = obj;
		}
		public Object getObject() { return(object); }
	}
}
