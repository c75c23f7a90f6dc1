package com.i2.cis.util.thread;

import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.StringUtil;

/**
 * A unit of work handed to a {@link ThreadPool}. A worker thread calls {@link #run()}, which
 * calls {@link #process()}; the exception it throws, if any, is kept for the caller, who may
 * block in {@link #waitProcessed()} until the request is done.
 */
public abstract class ProcessingRequest implements Runnable {

    private boolean processed = false;
    private Exception exception = null;

    /**
     * Does the work of this request.
     */
    protected abstract void process() throws Exception;

    /**
     * Runs the request on the calling thread and marks it processed.
     */
    public void run() {
        try {
            process();
        } catch (Exception e) {
            exception = e;
        } catch (Throwable t) {
            exception = new GeneralFailureException("Unexpected error while processing request: "
                                                    + StringUtil.getStackTraceString(t));
        } finally {
            synchronized (this) {
                processed = true;
                notifyAll();
            }
        }
    }

    /**
     * Blocks until the request has been processed.
     */
    public synchronized void waitProcessed() {
        boolean interrupted = false;
        while (!processed) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized boolean isProcessed() {
        return processed;
    }

    /**
     * The exception thrown while processing, or null on success.
     */
    public Exception getException() {
        return exception;
    }
}
