"""Starts an adapter container in a JVM of its own and copies its output, until the container ends
(the start scripts of $CIS_HOME/bin)."""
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


def startContainer(containerClass, metadataFile, jvmArgs):
    """Runs containerClass with config=metadataFile; returns the container's exit status."""
    command = ArrayList()
    command.add(File(File(System.getProperty("java.home"), "bin"), "java").getPath())
    command.add("-cp")
    command.add(classpath())
    command.add("-Dcs.home=" + System.getProperty("cs.home"))
    command.add("-DAGENT_PORT=%d" % CISAgent.getRMIPort())
    command.add("-Djava.rmi.server.hostname=" + ContextHelper.getLocalMachineName())
    for arg in jvmArgs:
        command.add(arg)
    command.add(containerClass)
    command.add("config=" + metadataFile)

    builder = ProcessBuilder(command)
    builder.redirectErrorStream(True)
    process = builder.start()
    reader = BufferedReader(InputStreamReader(process.getInputStream()))
    line = reader.readLine()
    while line is not None:
        print line
        line = reader.readLine()
    return process.waitFor()
