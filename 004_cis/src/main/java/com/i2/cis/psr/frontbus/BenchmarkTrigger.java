/*
 * Command-line entry point that copies parsed options into BenchmarkTest's static fields, then
 * installs the class loader, clears the output file, and runs both tests with one sender before
 * closing it. Help or an invalid argument prints usage and exits. Any other exception, including a
 * non-numeric rep count, is printed and ends main.
 */
package com.i2.cis.psr.frontbus;

import com.i2.cis.util.GetOpt;
import com.i2.cis.util.LogCategory;

public class BenchmarkTrigger
{
    public static final String CLASSPATH = "classpath";
    public static final String LATENCY_REPS = "latencyReps";
    public static final String THROUGHPUT_REPS = "throughputReps";
    public static final String MESSAGE_CLASS = "messageClass";

    static final LogCategory LOG = new LogCategory(BenchmarkTrigger.class);
    
    public static void main( String[] args )
    {
        try
        {
            // parse command line
            String options = "help|?|metadataFile:|portType:|outputFile:|messageFile:|classpath*|"
                    + "operationName:|latencyReps*|throughputReps*|messageClass*";
            GetOpt opts = new GetOpt( options );
            String errorMessage = opts.parse( args );
            // usage exits the process, so no benchmark runs after a parse error.
            if( errorMessage != null ){
                System.out.println( "Invalid argument: " + errorMessage );
                usage();
            }
            if( opts.contains( "?" ) || opts.contains( "help" ) ){
                usage();
            }
            BenchmarkTest.outputFile = opts.getOptionArg( "outputFile" );
                   
            BenchmarkTest.messageFile = opts.getOptionArg( "messageFile" );
            BenchmarkTest.operationName = opts.getOptionArg( "operationName" );
                                  
            BenchmarkTest.portType = opts.getOptionArg( "portType" );
            BenchmarkTest.bindingFile = opts.getOptionArg( "metadataFile" );
            // Optional settings override the BenchmarkTest defaults only when given with a value;
            // otherwise each rep count is 10 and no class path or message class is used.
            if (opts.contains(CLASSPATH)) { 
				String classPath = opts.getOptionArg(CLASSPATH);
				if (classPath != null) {
					BenchmarkTest.classpath = classPath;
				}
			}

            if (opts.contains(LATENCY_REPS)) { 
				String latencyReps = opts.getOptionArg(LATENCY_REPS);
				if (latencyReps != null) {
					// Integer.parseInt throws NumberFormatException on a non-numeric value, which
					// the outer catch prints.
					BenchmarkTest.latencyReps = Integer.parseInt(latencyReps);
				}
			}
            if (opts.contains(THROUGHPUT_REPS)) { 
				String throughputReps = opts.getOptionArg(THROUGHPUT_REPS);
				if (throughputReps != null) {
					BenchmarkTest.throughputReps = Integer.parseInt(throughputReps);
				}
			}
            if (opts.contains(MESSAGE_CLASS)) { 
				String messageClass = opts.getOptionArg(MESSAGE_CLASS);
				if (messageClass != null) {
					BenchmarkTest.msgClassName = messageClass;
				}
			}
            
            // Must follow the assignments above: it reads classpath and outputFile, and the class
            // loader it installs is used when the constructor loads the message class.
            BenchmarkTest.setBenchmarkEnvironment();
                    
            BenchmarkTest benchmarkTest = new BenchmarkTest();
            benchmarkTest.createSender();
            benchmarkTest.runTests();
            // Reached only when runTests completes without throwing.
            benchmarkTest.tearDown();
        } catch(Exception ex) {
        	ex.printStackTrace();
        }

    }
    
    private static void usage() {
        System.out.println("Usage : runPSRTest.py" +
				" -metadataFile <metadataFile>" +
				" -portType <portType>" +
				" -outputFile <outputFile>" +
				" -operationName <operationName>" +
				" -messageFile <messageFile>" +
				" [-classpath <classpath>] " +
				" [-latencyReps <latencyReps>]" +
				" [-throughputReps <throughputReps>]" +
				" [-messageClass <messageClass>]"
			);
			// Exits with status -1 whether reached through help or through an error.
			System.exit(-1);
    }
}
