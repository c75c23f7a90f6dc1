package com.i2.cis.util.thread;

import com.i2.cis.util.LogCategory;

import java.util.LinkedList;

/**
 * A fixed number of worker threads taking {@link ProcessingRequest}s from a FIFO queue.
 */
public class ThreadPool {

    private static final LogCategory LOG = new LogCategory(ThreadPool.class);

    private final LinkedList queue = new LinkedList();
    private final Worker[] workers;
    private int idleWorkers = 0;
    private boolean shutdown = false;

    public ThreadPool(int numThreads, String name) {
        if (numThreads < 1) {
            numThreads = 1;
        }
        workers = new Worker[numThreads];
        for (int i = 0; i < numThreads; i++) {
            workers[i] = new Worker(name + "-Worker-" + i);
            workers[i].start();
        }
    }

    /**
     * Queues a request for the next free worker.
     */
    public void addRequest(ProcessingRequest request) {
        synchronized (queue) {
            if (shutdown) {
                throw new IllegalStateException("Thread pool is shut down");
            }
            queue.addLast(request);
            queue.notifyAll();
        }
    }

    /**
     * Tells whether a worker is free for a new request. With wait true, blocks until one is.
     */
    public boolean workerAvailable(boolean wait) {
        synchronized (queue) {
            while (wait && !shutdown && idleWorkers <= queue.size()) {
                try {
                    queue.wait();
                } catch (InterruptedException e) {
                    break;
                }
            }
            return idleWorkers > queue.size();
        }
    }

    /**
     * Stops the workers once the queued requests are done.
     */
    public void shutdown() {
        synchronized (queue) {
            shutdown = true;
            queue.notifyAll();
        }
    }

    private class Worker extends Thread {

        Worker(String name) {
            super(name);
            setDaemon(true);
        }

        public void run() {
            while (true) {
                ProcessingRequest request;
                synchronized (queue) {
                    idleWorkers++;
                    queue.notifyAll();
                    while (queue.isEmpty() && !shutdown) {
                        try {
                            queue.wait();
                        } catch (InterruptedException e) {
                            // keep waiting for work or shutdown
                        }
                    }
                    idleWorkers--;
                    if (queue.isEmpty()) {
                        return;
                    }
                    request = (ProcessingRequest) queue.removeFirst();
                }
                try {
                    request.run();
                } catch (RuntimeException e) {
                    LOG.error("Request failed: ", e);
                }
            }
        }
    }
}
