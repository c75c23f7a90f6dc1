/*
 * Estimates how many heap bytes one object takes. getSize(String) loads a class by name and builds
 * a factory that calls its no-argument constructor. getSize(factory) forces garbage collection and
 * takes a heap snapshot after a warm-up object. It then keeps 10000 new instances reachable,
 * collects again, and divides the heap growth by the count. runGC and usedMemory work on the
 * shared Runtime, and main runs the measurement for a class named on the command line.
 */
package com.i2.cis.util;

	public class SizeOf {
		// capture log
		private static final LogCategory LOG = new LogCategory(SizeOf.sizeOfClass == null ? (sizeOfClass = classForName("com.i2.cis.util.SizeOf")) : SizeOf.sizeOfClass);

		// runtime used to measure the heap
		private static final Runtime runTime = Runtime.getRuntime();

		public static int getSize(
			String name) {
			Class cls;
			try {
				cls = Class.forName(name);
			} catch (ClassNotFoundException e) {
				throw new BugException("Cannot find class " + name);
			}

			int size = SizeOf.getSize( 
				new SizeOfObjectFactory() {
					public Object getNewObject() {
						try {
							// newInstance needs an accessible no-argument constructor; any
							// failure, including an exception from the constructor, becomes a
							// BugException.
							return (cls.newInstance());
						} catch( Exception e) {
							throw new BugException("Unable to instantiate object of class " + cls.getName());
						}
					}
				});

			return size;
		}  

		public static int getSize(
			SizeOfObjectFactory objectFactory) {
			long heap1 = 0; 
			// Both the number of instances kept and the divisor for the per-object size.
			int max = 10000; 
			Object obj;

			/* Collect a bunch of objects */
			runGC();
			usedMemory();
			// The array is allocated before the baseline snapshot, so its own slots are not
			// counted in the delta.
			Object[] instances = new Object[max];
				
			// Starting at -1 creates one warm-up object that is discarded, so one-time costs such
			// as class initialisation fall before the baseline.
			for(int i = -1; i < max; ++i){
				obj = objectFactory.getNewObject();
				if(i >= 0) 
					instances[i] = obj;
				else {
					obj = null; // Discard the warm up object
					runGC();
					heap1 = usedMemory(); // Take a before heap snapshot
				} 
			}
			runGC();
			long heap2 = usedMemory(); // Take an after heap snapshot:
				
			// For example, a heap growth of 160000 bytes gives 160000 / 10000 = 16 bytes per
			// object, rounded to the nearest int.
			int size = Math.round(((float)(heap2 - heap1))/max);
			LOG.debug("'before' heap: " + heap1 + ", 'after' heap: " + heap2);
			// The array is still read here, after the last snapshot, so all its instances were
			// referenced when heap2 was taken.
			LOG.debug("heap delta: " + (heap2 - heap1) + ", {" + 
				instances[0].getClass() + "} size = " + size +" bytes");
			return size;
		}

		public static String createString(
			int length) {

			char[] buffer = new char[length];
				
			// Each char gets its own index as its code, so the content depends only on the length;
			// zero gives an empty string.
			for (int i = 0; i < buffer.length; i++)
				buffer[i] = (char) i;

			return (new String(buffer));
		}

		public static void runGC() {  
			// Four rounds, each of which itself repeats collection until memory stops dropping.
			for (int r = 0; r < 4; r++) _runGC();
		}  

		private static void _runGC() {  
			long usedMem1 = usedMemory();
			long usedMem2 = Long.MAX_VALUE;                    
			// usedMem2 starts at Long.MAX_VALUE so the first pass always runs; the loop continues
			// only while each pass lowers used memory, and stops after at most 1000 passes.
			for(int i = 0; (usedMem1 < usedMem2) && (i < 1000); ++i) {                    
				runTime.runFinalization();  
				runTime.gc();
				Thread.currentThread().yield();
				
				usedMem2 = usedMem1;  
				usedMem1 = usedMemory();  
			}  
		}  

		private static long usedMemory() { 
			// Used memory is the allocated heap minus the part of it still free.
			return runTime.totalMemory() - runTime.freeMemory(); 
		}

		public static void main(String[] args) throws Exception {
			if (args.length < 1)  {
				System.out.println("Usage java com.i2.cis.util.SizeOf <class name>");
				System.exit(-1);
			}

			String className = args[0];
			int size = SizeOf.getSize(className);
			System.out.println("Size of an object of class " + className + " [bytes] : " + size);
		}

		/** Interface of objects used to instatiate new objects. */
		public interface SizeOfObjectFactory {
			public Object getNewObject();
		}
		
	    // Resolves a class by name for the cached class reference
	    static Class classForName(String name) {
	        try {
	            return Class.forName(name);
	        } catch (ClassNotFoundException ex) {
	            throw new NoClassDefFoundError(ex.getMessage());
	        }
	    }
	    /**
	     * Cached Class for SizeOf, filled on first use by the LOG initializer.
	     */
	    static Class sizeOfClass;
	}
