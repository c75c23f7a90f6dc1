package com.i2.cis.jmx;

import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.jmx.util.MachinePortHelper;
import com.i2.cis.util.LogCategory;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
* Discovery Service is a Service that send UDP messages across the network also listens
* to the same UDP messages sent by other CI6x instances on the network. It discovers
* the active CI6x instances in the network through the discovered UDP messages. 
* 
*/



public class DiscoveryService {
	/** Cached class reference, resolved lazily through classForName */
	static Class discoveryServiceClass;

	private static final LogCategory LOG = new LogCategory(
			discoveryServiceClass == null
			? (discoveryServiceClass = classForName("com.i2.cis.jmx.DiscoveryService"))
			: discoveryServiceClass);
	
	/**
	 * A machine is dropped once it has been silent for more than sendInterval times (1 +
	 * SHRINK_FACTOR); with 20000 ms that is over 80000 ms.
	 */
	private static final int SHRINK_FACTOR = 3;
	
	/**
	 * Start each discover message with this prefix to
	 * identify the service
	 */
	private static String CIS_PACKET_PREFIX = "CIS::";

	/**
	 * Newer peers announce a qualified machine-and-port name with this prefix; the older CIS
	 * prefix carries only the machine name.
	 */
	private static String CIS6x_PACKET_PREFIX = "CIS6x::";

	/**
	 * Multicast IP address from where the UDP packets are received
	 * 
	 */
	private String address;

	/**
	 * Port to send and listen to packtes from 
	 */
	private int port;

	/**
	 * Machines broadcast by other DiscoveryService instances,
	 * mapped to the time they were last heard from.
	 */
	private TreeMap availableMachines;

	/**
	 * Multicast Socket For Sending
	 */
	private MulticastSocket senderSocket;

	/**
	 * Multicast Socket For Receiver
	 */
	private MulticastSocket receiverSocket;

	private InetAddress group;

	private volatile boolean continueRunning;

	private Thread senderThread;

	private Thread receiverThread;

	/**
	 * Time to wait between each message
	 * in milliseconds
	 */
	private long sendInterval = 20000;
	
	private String qualifiedMachine;
	
	public DiscoveryService(String address, int port) {
		this.address = address;
		this.port = port;
		availableMachines = new TreeMap();
		// This name is the payload of outgoing packets and is also used to ignore our own packets
		// on receipt.
		qualifiedMachine = MachinePortHelper.getQualifiedMachineName(ContextHelper.getLocalMachineName(), CISAgent.getRMIPort());
	}

	public void start() throws IOException {
		// Sending goes through a socket separate from the one bound to the listening port and
		// joined to the group.
		senderSocket = new MulticastSocket();

		//Multicast packets are sent with a ttl of 16
		//so that they may cross routers.
		senderSocket.setTimeToLive(16);
		receiverSocket = new MulticastSocket(port);
		group = InetAddress.getByName(address);
		receiverSocket.joinGroup(group);
		continueRunning = true;

		senderThread = new Sender(this);
		receiverThread = new Receiver(this);
		senderThread.setDaemon(true);
		receiverThread.setDaemon(true);
		senderThread.start();
		receiverThread.start();
		// The clean-up thread is marked as a daemon like the others, and it stops after
		// continueRunning turns false.
		new CleanUpThread(this, true).start();
	}

	public Collection getAvailableMachines() {
		// Returns a copy, so callers can iterate it while the receiver keeps adding entries.
		return new ArrayList(availableMachines.keySet());
	}

	public void stop() {
		// The threads see this flag only at the top of their loops: the sender is woken from its
		// sleep, and the receiver blocks in receive, so its socket is closed before it is joined.
		continueRunning = false;
		try {
			senderThread.interrupt();
			senderThread.join();
		} catch (InterruptedException e) {
			LOG.warn(e);
		}
		try {
		   senderSocket.close();
		} catch (Exception e) {
		    LOG.warn(e);		
		}
		
		try {
		    receiverSocket.leaveGroup(group);
		} catch (IOException e) {
			LOG.warn(e);
		}
		
		try {
		    receiverSocket.close();
		} catch (Exception e) {
			LOG.warn(e);
		}
		try {
			receiverThread.join();
		} catch (InterruptedException e) {
			LOG.warn(e);
		}
	}

	public void setSendInterval(int interval) {
		// Takes seconds and stores milliseconds, so 20 becomes 20000.
		sendInterval = interval * 1000;
	}

	static class Sender extends Thread{
		byte buff[] = null;
		DatagramPacket packet;
        private final DiscoveryService service;

		public Sender(DiscoveryService service)
        {
            this.service = service;
			// The packet is built once and resent unchanged, so qualifiedMachine and group must be
			// set before the sender is constructed.
			buff = (CIS6x_PACKET_PREFIX + service.qualifiedMachine).getBytes();
			packet = new DatagramPacket(buff, buff.length, service.group, service.port);
		}

		public void run() {
			while (service.continueRunning) {
				try {
					service.senderSocket.send(packet);
				} catch (Exception e) {
				    LOG.warn(e.getMessage());
				}
				// the sender waits its interval after a failed send too
				try {
					// Sleep is static, so this call has no effect.
					Thread.currentThread();
                    Thread.sleep(service.sendInterval);
				} catch (Exception e) {
				    LOG.warn(e.getMessage());
				}
			}
		}
	}

	static class Receiver extends Thread {

        private final DiscoveryService service;

        Receiver(DiscoveryService service) {
            this.service = service;
        }

		public void run() {
			while (service.continueRunning) {
				try {
					// Payloads longer than 256 bytes are cut off; unused bytes are zero and are
					// removed by trim.
					byte buf[] = new byte[256];
					DatagramPacket packet;
					packet = new DatagramPacket(buf, buf.length);
					service.receiverSocket.receive(packet);
					String received = new String(packet.getData()).trim();
					String cisMachine = null;
					if (received.startsWith(CIS_PACKET_PREFIX)) {
						String machine = received
								.substring(CIS_PACKET_PREFIX.length());
						// Legacy packets are matched against the local machine name, while CIS6x
						// packets are compared with our own qualified name including the port.
						if (!ContextHelper.isLocalMachine(machine)) {
							cisMachine = machine;
						}
					} else if (received.startsWith(CIS6x_PACKET_PREFIX)){
						String machine = received.substring(CIS6x_PACKET_PREFIX.length());
						if (!service.qualifiedMachine.equals(machine)) {
							cisMachine = machine;
						}
					}
					if (cisMachine != null) {
						synchronized (service.availableMachines) {
                            // Each packet refreshes the timestamp, so any peer still announcing
                            // stays in the map.
                            service.availableMachines.put(cisMachine, new Long(
									System.currentTimeMillis()));
						}
					}
				} catch (IOException e) {
					LOG.warn(e.getMessage());
				}
			}
		}
	}

	static class CleanUpThread extends Thread {
		int CLEANUP_INTERVAL;

        private final DiscoveryService service;

        public CleanUpThread(DiscoveryService service, boolean daemon) {
            this.service = service;
			CLEANUP_INTERVAL = 60 * 1000;
			setDaemon(daemon);
		}

		public void run() {
			while (service.continueRunning) {
				long currentTime = System.currentTimeMillis();
                // Scans a clone so the map is not iterated while the receiver changes it; removal
                // still goes through the shared lock.
                Map machines = (Map)service.availableMachines.clone();
                Iterator iterator = machines.keySet().iterator();
				while(iterator.hasNext()) {
					String machine = (String)iterator.next();
					long lastRegisteredTime = ((Long)machines.get(machine)).longValue();
					if ((currentTime - (lastRegisteredTime + service.sendInterval)) > (service.sendInterval * SHRINK_FACTOR)) {
					synchronized (service.availableMachines) {
						service.availableMachines.remove(machine);
					}
				}
				}
				try {
					Thread.sleep(CLEANUP_INTERVAL);
				} catch (InterruptedException e) {
				}
			}
		}
	}

    static Class classForName(String className) 
    {
      try {
        return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    
    
}
