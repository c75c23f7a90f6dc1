"""Starts a JMS adapter container (com.i2.cis.operation.jms.JMSIntegrationContainer) in a JVM of its own and copies its
output, until the container ends; exits with the container's status.

usage: startJMSAdapter.py <metadata file> [jvm args...]
"""
import sys
from java.io import BufferedReader, File, InputStreamReader
from java.lang import ProcessBuilder, System, Thread
from java.util import ArrayList
from com.i2.cis.jmx import CISAgent
from com.i2.cis.jmx.util import ContextHelper


def classpath():
    """The class path of this JVM: the URLs of the class loaders, then java.class.path."""
    entries = []
    loader = Thread.currentThread().getContextClassLoader()
    while loader is not None:
        if hasattr(loader, "getURLs"):
            for url in loader.getURLs():
                entries.append(File(url.toURI()).getPath())
        loader = loader.getParent()
    entries.append(System.getProperty("java.class.path"))
    return File.pathSeparator.join(entries)


command = ArrayList()
command.add(File(File(System.getProperty("java.home"), "bin"), "java").getPath())
command.add("-cp")
command.add(classpath())
command.add("-Dcs.home=" + System.getProperty("cs.home"))
command.add("-DAGENT_PORT=%d" % CISAgent.getRMIPort())
command.add("-Djava.rmi.server.hostname=" + ContextHelper.getLocalMachineName())
for arg in sys.argv[2:]:
    command.add(arg)
command.add("com.i2.cis.operation.jms.JMSIntegrationContainer")
command.add("config=" + sys.argv[1])

builder = ProcessBuilder(command)
builder.redirectErrorStream(True)
process = builder.start()
reader = BufferedReader(InputStreamReader(process.getInputStream()))
line = reader.readLine()
while line is not None:
    print line
    line = reader.readLine()
sys.exit(process.waitFor())
