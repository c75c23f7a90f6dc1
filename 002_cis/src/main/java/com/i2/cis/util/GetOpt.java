package com.i2.cis.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Utility class to help handle the following command-line structures:
 *			[OPTION_1] ... [OPTION_N] [ARGUMENT_1] ... [ARGUMENT_N]
 *
 *		e.g. help -f 0 00 1d
 *
 *	Routing is only intended to handle the following command-line
 *	structure:
 *
 *		$ some-program -option1 arg1 -option2 arg2 argument
 */
public class GetOpt
{
	//--- private data
	private static final LogCategory LOG = new LogCategory(GetOpt.class);
	private Map paramTypes = new HashMap();
	private Map params = null;
	private List arguments = null;
	private static final Integer OPTION_FLAG = new Integer(0);
	private static final Integer OPTION_HASARG = new Integer(1);
	private static final Integer OPTION_HASOPTARG = new Integer(2);

	/**
	 * Creates the options from a pipe-delimited string of valid options
	 * that can appear on the command line.  A colon (:) after an option
	 * definition means that the option is expected to have an associated
	 * argument.  An asterisk (*) means the associated argument is optional.
	 */
	public GetOpt(String paramLayout)
	{
		StringTokenizer stok = new StringTokenizer(paramLayout, "|");
		while (stok.hasMoreTokens()) {
			String next = stok.nextToken().trim();
			LOG.debug("Parsing parameter descriptor token: " , next);
			if (next.charAt(next.length() - 1) == ':') {
				if (next.length() == 1) {
					throw new IllegalArgumentException("You must supply an argument name when a colon is the last character");
				}
				String opt = next.substring(0, next.length() - 1);
				paramTypes.put(opt, OPTION_HASARG);
				LOG.debug("Added required option argument: " , opt);
			}
			else if (next.charAt(next.length() - 1) == '*') {
				if (next.length() == 1) {
					throw new IllegalArgumentException("You must supply an argument name when an asterix is the last character");
				}
				String opt = next.substring(0, next.length() - 1);
				paramTypes.put(opt, OPTION_HASOPTARG);
				LOG.debug("Added optional option argument: " , opt);
			}
			else {
				LOG.debug("Added flag option: " , next);
				paramTypes.put(next, OPTION_FLAG);
			}
		}
	}

	/**
	 * Verify that the inspection methods are not being called before
	 * the arguments have been parsed or called using an invalid option name.
	 * @param	key	Parameter option name to verify.
	 */
	private void validateKey(String key)
	{
		String msg = null;
		if (params == null) {
			msg = "Arguments must be parsed before they can be inspected";
			LOG.error(msg);
			throw new IllegalStateException(msg);
		}
		if (!paramTypes.containsKey(key)) {
			msg = "Invalid option: " + key;
			LOG.error(msg);
			throw new IllegalArgumentException(msg);
		}
	}

	/**
	 * Determines if a particular option was supplied as part of the
	 * parsed command line.
	 * @param	key	Parameter option name to check for.
	 * @return	True if the option appear, false otherwise.
	 */
	public boolean contains(String key)
	{
		validateKey(key);
		return (params.get(key) != null) ? true : false;
	}

	/**
	 * If an option is specified more than once, the first instance is
	 * returned.  If the option accepts no arguments or no argument is
	 * supplied, null is returned.
	 * @param	key	Parameter option name to retrieve.
	 * @return Value of associated option.
	 */
	public String getOptionArg(String key)
	{
		validateKey(key);
		if (paramTypes.get(key) == OPTION_FLAG) {
			throw new IllegalArgumentException(key + " was not defined as an option with an associated argument");
		}
		List args = (List)params.get(key);
		if ((args != null) && (args.size() > 0)) {
			return (String)args.get(0);
		}
		return null;
	}

	/**
	 * Returns all the option arguments associated with the option key.
	 * If the option accepts no arguments or no argument is
	 * supplied, null is returned.
	 * @param	key	Parameter option name to retrieve.
	 * @return Value of associated options.
	 */
	public List getOptionArgs(String key)
	{
		validateKey(key);
		if (paramTypes.get(key) == OPTION_FLAG) {
			throw new IllegalArgumentException(key + " was not defined as an option with an associated argument");
		}
		List args = (List)params.get(key);
		if ((args != null) && (args.size() > 0)) {
			return args;
		}
		return null;
	}

	/**
	 * Returns an ordered list of the arguments specified on the command line.
	 * Arguments are defined as anything not parsed as an option, thus the
	 * parse is stopped when the first argument is encountered.
	 */
	public List getArguments()
	{
		return arguments;
	}

	/**
	 * Parses the command line arguments.
	 * @param	args	Command line arguments to parse.
	 * @return A String containing the error message if a parse error occurs, null otherwise.
	 */
	public String parse(String[] args)
	{
		params = new HashMap();
		arguments = new LinkedList();
		boolean readingOptions = true;
		String message = null;
		for (int i=0; i<args.length; i++) {
			String arg = args[i];
			LOG.debug("Reading argument number " ,Integer.toString(i), " with value: '" , arg , "'");
			if (arg.startsWith("-") && readingOptions) {
				String argName = arg.substring(1);
				String argValue = null;
				Integer keyType = (Integer)paramTypes.get(argName);
				if (keyType == null)
				{
					//Support old style of followng an option name with argument with no whitespace
					//e.g.  -did 0   -did 3
					//This can cause a problem since the check for did could come before coll
					//We therefore do a second check
					String bestKey = null;
					for(Iterator iter = paramTypes.entrySet().iterator(); iter.hasNext();) {
						Map.Entry element = (Map.Entry) iter.next();
						String key = (String) element.getKey();
						Integer value = (Integer) element.getValue();
						if (value != OPTION_FLAG && argName.startsWith(key)
								&& (bestKey == null || key.length() > bestKey.length())) {
							bestKey = key;
							keyType = value;
						}
					}
					if (bestKey != null) {
						argValue = argName.substring(bestKey.length());
						argName = bestKey;
					}
				}
				if (keyType == OPTION_FLAG) {
					params.put(argName, new Boolean(true));
					LOG.debug("Read flag option: '" , argName , "'");
				}
				else if (keyType == OPTION_HASARG) {
					LOG.debug("Reading required argument option: '" , argName , "'");
					if (argValue == null) {
						//Grab the next argument
						i++;
						if ((i >= args.length) || args[i].startsWith("-")) {
							message = arg + " requires an associated argument";
							LOG.error(message);
							return message;
						}
						argValue = args[i];
					}
					List optargs = (List)params.get(argName);
					if (optargs == null) {
						optargs = new LinkedList();
						params.put(argName, optargs);
					}
					optargs.add(argValue);
					LOG.debug("Read required argument: '" , argValue , "' for option: '" , argName , "'");
				}
				else if (keyType == OPTION_HASOPTARG) {
					LOG.debug("Reading optional argument option: '" , argName , "'");
					List optargs = (List)params.get(argName);
					if (optargs == null) {
						optargs = new LinkedList();
						params.put(argName, optargs);
					}
					if (argValue == null)
					{
						int next = i + 1;
						if (next < args.length) {
							if (!args[next].startsWith("-")) {
								argValue = args[next];
								i++;
							}
						}
					}
					if (argValue != null) {
						optargs.add(argValue);
						LOG.debug("Read optional argument: '" , argValue , "' for option: '" , argName , "'");
					}
					else {
						LOG.debug("No argument specified for option: '" , argName , "'");
					}
				}
				else {
					message = "Unknown argument: '" + arg + "'";
					LOG.error(message);
					return message;
				}
			}
			else {
				readingOptions = false;
				arguments.add(arg);
				LOG.debug("Read non-option argument: '" , arg , "'");
			}
		}
		return message;
	}

}
