/*
 * Creates JMS sessions, each paired with a producer (a queue sender or a topic publisher) from a
 * queue or topic connection, in three modes chosen by an int constant. One mode caches a session
 * per helper, one keeps a session per thread, and one makes a new session on every call. Producers
 * are created with a null destination, so the destination is given at send time. The
 * single-connection constructors leave the other connection null, so asking such a helper for the
 * other kind of session throws NullPointerException. Callers close sessions obtained as
 * NEW_SESSION, while cached and per-thread sessions are kept.
 */
package com.i2.cis.operation.jms;

import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;
import com.i2.cis.util.StringUtil;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

public class JMSSessionHelper {

    QueueConnection queueConnection = null;
    TopicConnection topicConnection = null;
    ThreadLocalSession threadLocalQueueSession = null;
    ThreadLocalSession threadLocalTopicSession = null;
    /**
     * Per-helper holders are created on first request and then shared by every caller of this
     * helper.
     */
    SessionHolder localQueueSession = null;
    SessionHolder localTopicSession = null;

    public static LogCategory LOG = new LogCategory(JMSSessionHelper.class);

    /**
     * Any other value makes the getters return null.
     */
    public static final int LOCAL_SESSION  = 1;
    public static final int THREADLOCAL_SESSION = 2;
    public static final int NEW_SESSION = 3;


    public JMSSessionHelper(QueueConnection connection) {
        this(connection, null);
    }

    public JMSSessionHelper(TopicConnection connection) {
        this(null, connection);
    }

    public JMSSessionHelper(QueueConnection connection, TopicConnection topicConnection) {
        this.queueConnection = connection;
        this.topicConnection = topicConnection;
    }

    /**
     * Any destination that is not a Queue, including null, is treated as a topic.
     */
    public SessionHolder getSessionHolder(Destination dest, int sessionType) throws JMSException {

        if(dest instanceof Queue) {
            return getQueueSession(sessionType);
        }
        else {
            return getTopicSession(sessionType);
        }
    }


    /**
     * to be used with queues
     * @param sessionType one of LOCAL_SESSION, THREADLOCAL_SESSION, NEW_SESSION
     */
    public SessionHolder getQueueSession(int sessionType) throws JMSException {
        QueueSession session = null;
        QueueSender sender = null;
        SessionHolder sholder = null;

        switch(sessionType) {
          case LOCAL_SESSION:
              if(localQueueSession == null) {
                  session = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
                  sender = session.createSender(null);
                  localQueueSession = new SessionHolder(this, session, sender);
              }
              sholder = localQueueSession;
              break;
          case THREADLOCAL_SESSION:
            // The lock covers only the lazy creation of the ThreadLocal, not the sessions it later
            // hands out.
            synchronized(this) {
                if(threadLocalQueueSession == null) {
                    threadLocalQueueSession = new ThreadLocalSession(this, queueConnection);
                }
            }
            // get() calls initialValue the first time each thread asks, so every thread ends up
            // with its own session and sender.
            sholder = (SessionHolder)threadLocalQueueSession.get();
            break;
          case NEW_SESSION:
              // This session is not kept by the helper; the caller owns it and must close it.
              session = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
              sender = session.createSender(null);
              sholder = new SessionHolder(this, session, sender);
              break;
          default:
              break;
        }
        return sholder;
    }

    /**
     * to be used with topics
     * @param sessionType one of LOCAL_SESSION, THREADLOCAL_SESSION, NEW_SESSION
     */
    public SessionHolder getTopicSession(int sessionType) throws JMSException {
        TopicSession session = null;
        TopicPublisher publisher = null;
        SessionHolder sholder = null;

        switch(sessionType) {
          case LOCAL_SESSION:
              if(localTopicSession == null) {
                  session = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
                  publisher = session.createPublisher(null);
                  localTopicSession = new SessionHolder(this, session, publisher);
              }
              sholder = localTopicSession;
              break;
          case THREADLOCAL_SESSION:
            if(threadLocalTopicSession == null) {
                threadLocalTopicSession = new ThreadLocalSession(this, topicConnection);
            }
            sholder = (SessionHolder)threadLocalTopicSession.get();
            break;
          case NEW_SESSION:
              session = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
              publisher = session.createPublisher(null);
              sholder = new SessionHolder(this, session, publisher);
              break;
          default:
              break;
        }
        return sholder;
    }


    /**
     * Keeps the session in first and the producer in second. Each getter casts, so calling a queue
     * getter on a topic holder, or the reverse, throws ClassCastException.
     */
    public static class SessionHolder extends Pair {

        private final JMSSessionHelper sessionHelper;

        public SessionHolder(JMSSessionHelper sessionHelper, Session session, MessageProducer producer) {
            super(session, producer);
            this.sessionHelper = sessionHelper;
        }

        public QueueSession getQueueSession() {
            return (QueueSession)first;
        }

        public QueueSender getSender() {
            return (QueueSender)second;
        }

        public TopicSession getTopicSession() {
            return (TopicSession)first;
        }

        public TopicPublisher getPublisher() {
            return (TopicPublisher)second;
        }
    }


    /**
     * Lazily builds one session holder per thread from a single connection, with the constructor
     * used deciding whether queue or topic sessions are made.
     */
    static class ThreadLocalSession extends ThreadLocal {

        Connection connection = null;
        private final JMSSessionHelper sessionHelper;
        // Set by the constructor, since a provider's connection may be both a queue and a topic connection.
        private boolean queueConnection = false;

        public ThreadLocalSession(JMSSessionHelper sessionHelper, QueueConnection connection) {
            this.sessionHelper = sessionHelper;
            this.connection = connection;
            this.queueConnection = true;
        }

        public ThreadLocalSession(JMSSessionHelper sessionHelper, TopicConnection connection) {
            this.sessionHelper = sessionHelper;
            this.connection = connection;
        }

        /**
         * initialValue cannot throw checked exceptions, so a JMSException is logged, together with
         * any linked exception, and rethrown as IllegalStateException from get().
         */
        protected Object initialValue() {
            try {
                if(queueConnection) {
                    QueueSession session = ((QueueConnection)connection).createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
                    QueueSender sender = session.createSender(null);
                    return new SessionHolder(sessionHelper, session, sender);
                }
                else {
                    TopicSession session = ((TopicConnection)connection).createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
                    TopicPublisher publisher = session.createPublisher(null);
                    return new SessionHolder(sessionHelper, session, publisher);
                }
            }
            catch(JMSException e) {
                LOG.info("Failed to create thread local session. ", StringUtil.getStackTraceString(e), "Linked JMS Exception: ", (e.getLinkedException() != null ? StringUtil.getStackTraceString(e.getLinkedException())
                    : null));
                throw new IllegalStateException("Failed to create thread local session.", e);
            }
        }
    }
}
