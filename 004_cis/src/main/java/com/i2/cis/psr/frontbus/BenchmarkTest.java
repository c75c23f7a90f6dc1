/*
 * Measures request latency and throughput against a port type, using settings held in static
 * fields that must be filled before setBenchmarkEnvironment and the constructor run. Each instance
 * reads the message file, optionally converts it to an object of the named class, and appends
 * results to the output file through its own writer. runTests first times repeated sends from this
 * instance's sender. It then starts one BenchmarkTestThread per throughput rep, each with its own
 * BenchmarkTest and sender, and each thread records its time into a shared array indexed by sender
 * number. tearDown closes the sender and the writer.
 */
package com.i2.cis.psr.frontbus;

import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.MapObjectConverter;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.xml.MapXMLConverter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.resource.ResourceException;

/**
 * Class that performs two tests. For an input XML message file, the first shows
 * the end-to-end latency for a single client. The other shows the throughput and
 * the latency under a load of concurrent clients.
 */
public class BenchmarkTest {
    /**
     * Set by createSender; sendMessage and tearDown need it to be set first.
     */
    protected MessageSender sender;
    /**
     * Opened in append mode by each instance, so the main test and every load thread write to the
     * same output file through separate writers.
     */
    protected BufferedWriter log;
    
    /**
     * Number of concurrent clients in the load test; must be at least one, since the results read
     * index 0 of the latency array.
     */
    public static int throughputReps = 10;
    /**
     * Number of back-to-back sends timed in the single-client test; the reported figure is their
     * average.
     */
    public static int latencyReps = 10;
    public static final int DEFAULT_TIMEOUT= -1;
    public static String outputFile;
    public static String bindingFile;
    public static String portType;
    public static String messageFile;
    public static String operationName;
    /**
     * Shared by all instances and rewritten by each constructor, load threads included, from the
     * same message file.
     */
    public static String xmlMessage;
    public static String classpath;
    public static String msgClassName;
    /**
     * Stays null, so the XML string is sent, unless msgClassName is set and its class loads.
     */
    public static Object segObj;
    
    static final LogCategory LOG = new LogCategory(BenchmarkTest.class);
    public static class BenchmarkTestThread extends Thread
    {
        BenchmarkTest benchmarkTest;
        private int senderNumber;
        /**
         * Shared across all threads; each thread writes only its own slot, and a slot whose send
         * threw keeps its default 0.
         */
        private long[] latencyNumbers;
        public BenchmarkTestThread(int senderNumber, long[] latencyNumbers)
        {
            try
            {
                // A failure here is printed and rethrown, so no thread is left without a sender to
                // record a latency of 0 for its slot.
                this.benchmarkTest = new BenchmarkTest();
                benchmarkTest.createSender();
                this.senderNumber = senderNumber;
                this.latencyNumbers = latencyNumbers;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        public void run()
        {
            try
            {
                // Timing starts here, after the constructor has connected the sender, so the
                // figure covers only building and sending one request.
                long start = System.currentTimeMillis();
                try
                {
                    benchmarkTest.sendMessage();
                    long end = System.currentTimeMillis();
                    latencyNumbers[senderNumber] = (end-start);
                }
                finally
                {
                    // The thread finishes after running through the following line
                    benchmarkTest.tearDown();
                }
            }
            catch(Exception e) {
                // Exceptions from the send or from tearDown end only this thread; the join in the
                // load test still returns.
                e.printStackTrace();
            }
        }
    }
    
    public static void setBenchmarkEnvironment()
    {   
        // set the class loader
        setClassLoader(classpath);
        // remove any output left from a previous run
        File f = new File(outputFile);
        if (f.exists()) {
            f.delete();
        }
    }


    
    /**
     * Constructor
     * @throws IOException 
     */
    public BenchmarkTest() throws IOException
    {
        // Each construction rereads the file, so a load test with N clients reads it N more times.
        xmlMessage = FileUtil.readFile(messageFile);
        if(msgClassName!=null){
            try{
                // Loaded through the context class loader so classes on the configured class path
                // are found; the XML is turned into a map and the map into an instance of that
                // class.
                Class segClass = Class.forName( msgClassName, true, Thread.currentThread().getContextClassLoader() );
                segObj = MapObjectConverter.convert( MapXMLConverter.convert( xmlMessage ), segClass );
            }catch ( ClassNotFoundException ex ){
                // Conversion is skipped and segObj keeps its previous value.
                LOG.info("***** "+msgClassName+" is not found: "+ex.getMessage());
            }
        }
        log = new BufferedWriter(new FileWriter(outputFile, true));
    }
    
    // Installs a context class loader over the entries of the given class path
    private static void setClassLoader(String classPath) {
        // An empty or absent class path leaves the current loader in place.
        if (!StringUtil.isEmpty(classPath)) {
            String fileOrDir = classPath.trim();
            StringTokenizer tok = new StringTokenizer( fileOrDir, File.pathSeparator );
            ArrayList urls = new ArrayList();
            while( tok.hasMoreTokens() ){
                File path = new File( tok.nextToken() );
                try{
                    // A malformed entry aborts setup with a SystemConfigurationException.
                    urls.add( path.toURL() );
                }catch ( MalformedURLException e ){
                    throw new SystemConfigurationException( e );
                }
            }
            if( urls.size() > 0 ){
                ClassLoader classLoader = new URLClassLoader((URL[]) urls.toArray( new URL[urls.size()] ));
                // Threads created later by this thread inherit this loader, and the constructor's
                // Class.forName uses it.
                Thread.currentThread().setContextClassLoader( classLoader );
            }
        }
    }
    
    protected void createSender() throws ResourceException
    {
        sender = new MessageSender(DEFAULT_TIMEOUT, portType);
    }

    protected void tearDown() throws ResourceException
    {
        try
        {
            // The writer is closed even when closing the sender throws; a failure closing the
            // writer is only printed.
            sender.close();
        }
        finally
        {
            try
            {
                log.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    protected void runTests() throws ResourceException, IOException,
            InterruptedException
    {
        String msg = "Benchmark results for binding " + bindingFile + " \n" +
            " ,Operation Name, Message File, Value";
        LOG.info(msg);
        // The header lays out comma-separated columns; later result lines pad with ", , , " so the
        // value falls under Value.
        log.write(msg + "\n\n");
        log.flush();
        testSingleClientLatency();
        testThroughputAndLatencyUnderLoad();
    }

    public void testThroughputAndLatencyUnderLoad() throws IOException,
            InterruptedException
    {
        Thread[] threads = new Thread[throughputReps];
        long[] clientLatencyNumbers = new long[throughputReps];
        // Timing starts before the threads are built, so throughput also counts each client's
        // constructor work: reading the message file and connecting a sender.
        long startTime = System.currentTimeMillis();
        for (int i = 0; i < throughputReps; i++ )
        {
            threads[i] = new BenchmarkTestThread(i, clientLatencyNumbers);
        }
        // All threads are built before any starts, and the joins wait for every one before the
        // clock stops.
        for (int i = 0; i < throughputReps; i++ )
        {
            threads[i].start();
        }
        for (int i = 0; i < throughputReps; i++ )
        {
            threads[i].join();
        }
        long endTime = System.currentTimeMillis();
        // Completed clients per second: 10 clients finishing in 2000 ms give 10*1000/2000 = 5.0.
        float throughput = ((((float) throughputReps * 1000) / (endTime - startTime)));
        String msg = "Throughput, " + operationName + ", " + messageFile +
            ", " + throughput + " transactions/sec";
        LOG.info(msg);
        log.write( msg + "\n");

        // Calculate latency under load numbers.
        long min = clientLatencyNumbers[0];
        // Min and max start from client 0 and keep the first index on ties; the printed client
        // numbers are 1-based.
        int minIndex = 0;
        long max = clientLatencyNumbers[0];
        int maxIndex = 0;
        long totalLatency = 0;
        LOG.info("Client #, Latency");
        LOG.info("_________________");
        for(int i=0; i<clientLatencyNumbers.length; i++) {
        	LOG.info("C" + (i+1) + ", " + clientLatencyNumbers[i] + " ms");
        	if(clientLatencyNumbers[i] < min){
        		min = clientLatencyNumbers[i]; 
        		minIndex = i;
        	}
        	if(clientLatencyNumbers[i] > max) {
        		max = clientLatencyNumbers[i]; 
        		maxIndex = i;
        	}
        	totalLatency += clientLatencyNumbers[i];
        }
        // Milliseconds are shown as seconds: a minimum of 250 ms prints as 0.25 sec.
        LOG.info("Min. latency under a load of " + throughputReps + " Clients" + 
        		" : Client[" + (minIndex+1) + "] : " + (float)(min/(float)1000) + " sec\n");
        log.write("Min. latency under a load of " + throughputReps + " Clients" + 
        		" : Client[" + (minIndex+1) + "]" + ", , , " + (float)(min/(float)1000) + " sec\n");
        LOG.info("Max. latency under a load of " + throughputReps + " Clients" +
        		":  Client[" + (maxIndex+1) + "]" + ":" +(float)(max/(float)1000) + " sec\n");
        log.write("Max. latency under a load of " + throughputReps + " Clients" +
        		": Client[" + (maxIndex+1) + "]" + ", , , " +(float)(max/(float)1000) + " sec\n");
        // Average over all clients in seconds: 10 clients totalling 5000 ms give 5000/(10*1000) =
        // 0.5.
        LOG.info("Average latency under a load of " + throughputReps + " concurrent clients" + ": " + 
        		(float)(totalLatency/(float)(clientLatencyNumbers.length * 1000)) + " sec\n");
        log.write("Average latency under a load of " + throughputReps + " concurrent clients" + 
        		", , , " + (float)(totalLatency/(float)(clientLatencyNumbers.length * 1000)) + " sec\n");
        
        log.flush();
    }

    public void testSingleClientLatency() throws ResourceException, IOException
    {
        long startTime = System.currentTimeMillis();
        for (int i = 0; i < latencyReps; i++ )
            sendMessage();

        long endTime = System.currentTimeMillis();
        // Mean seconds per send: 10 sends in 3000 ms give 3000/(10*1000) = 0.3.
        float latency = ((endTime - startTime) / (float) (latencyReps * 1000));
        String msg = "Latency for single client, " + operationName + ", " +
            messageFile + " , " + latency + " sec";
        LOG.info(msg);
        log.write( msg + "\n");
        log.flush();
    }

    private void sendMessage() throws ResourceException
    {
        // The message is read from file once in the constructor; a new
        // CISRecord is built from it for each send, using the converted
        // object when a message class was given.
        CISRecord request = null;
        if(segObj!=null){
            request = sender.createCISRecord( operationName, segObj );
        }else{
            request = sender.createCISRecord( operationName, xmlMessage );
        }
        // The reply returned by sendRequest is discarded; only the time taken counts.
        sender.sendRequest(operationName, request);
    }
 }
