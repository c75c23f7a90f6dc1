package com.i2.cis.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

	/**
	 * Holds one process-wide map; synchronizedMap locks single calls, but iterating over it still
	 * needs a lock on the map.
	 */
	public class StaticMap
	{
		/** The single instance of the Map. */
		private static Map instance = 
			Collections.synchronizedMap(new HashMap());
			
		/**
		 * Retrieves the static synchronized Map.
		 *
		 * @return Map
		 */
		public static Map getMap()
		{
			return (instance);
		}
			
		/** 
		 * Private constructor to prevent users from obtaining an 
		 * instance of the class 
		 */
		private StaticMap() {}
	}
