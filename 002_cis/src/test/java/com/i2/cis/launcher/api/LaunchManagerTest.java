/*
 * Runs the launcher API end to end with one LaunchManager rooted at the working directory.
 * Processes are made from a script file, from inline script text, or from a RegisteredProcess
 * class. Each test sets a process's streams and context entries before start, waits with join, and
 * only then reads the return code, the listener callback, the captured output and the values the
 * script left in the context.
 */
package com.i2.cis.launcher.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.Test;

public class LaunchManagerTest {

    /**
     * JUnit builds a new test instance for each test method, so this field is fetched again per
     * test from the absolute path of the current directory.
     */
    private LaunchManager manager = LaunchManager.getInstance(new File(".").getAbsolutePath());

    /**
     * Writes the text as UTF-8 to a new temporary .py file that is deleted when the JVM exits, and
     * returns it so newProcess can run it by path.
     */
    private static File script(String text) throws IOException {
        File file = File.createTempFile("launched", ".py");
        file.deleteOnExit();
        OutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    /** A script file runs with its arguments, streams and context; sys.exit gives the return code. */
    @Test
    public void scriptRunsWithArgumentsStreamsAndContext() throws Exception {
        // The script's docstring is read again by the usage check below. The script prints its
        // first argument, reads one stdin line, stores the answer in the context and ends through
        // sys.exit(3).
        File file = script("\"\"\"Greets <name>.\"\"\"\nimport sys\n"
                + "print 'Hello, %s' % sys.argv[1]\n"
                + "launcher.context.answer = sys.stdin.readline().strip() + launcher.context.suffix\n"
                + "sys.exit(3)\n");
        // The second argument becomes sys.argv[1], as the expected greeting shows.
        LauncherProcess process = manager.newProcess(file.getPath(), "Jane", null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        process.setStreams(out, new ByteArrayOutputStream(), new ByteArrayInputStream("forty\n".getBytes()));
        process.getContext().put("suffix", "-two");
        // The slot starts at 99, not 3, so the later check proves that receiveExit ran and saw the
        // return code; an array is used because the anonymous listener can only capture final
        // locals.
        final int[] exitSeen = new int[] { 99 };
        process.addProcessListener(new ProcessListener() {
            public void receiveStart(LauncherProcess p) {
            }
            public void receiveExit(LauncherProcess p) {
                exitSeen[0] = p.getRetcode();
            }
        });
        process.start();
        process.join();
        assertEquals(3, process.getRetcode());
        assertEquals(3, exitSeen[0]);
        assertEquals("Hello, Jane", out.toString().trim());
        // Traced: stdin "forty\n" stripped gives "forty", and the suffix "-two" from the context
        // makes "forty-two".
        assertEquals("forty-two", process.getContext().get("answer"));

        // the usage of the script, as the agent's script controller asks for it
        LauncherProcess usage = manager.newProcess("from cislauncher.util import *\n"
                + "launcher.context.docString = Usage(launcher.context.script).getHTMLUsage()\n", null);
        usage.getContext().put("script", file.getPath());
        usage.start();
        usage.join();
        assertEquals("<pre>Greets &lt;name&gt;.</pre>", usage.getContext().get("docString"));
    }

    /** An uncaught exception ends the script with 1 and is put into the context, a Java one as itself. */
    @Test
    public void uncaughtExceptionGoesIntoTheContext() throws Exception {
        LauncherProcess process = manager.newProcess("from java.lang import IllegalStateException\n"
                + "raise IllegalStateException('broken')\n", null);
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        process.setStreams(new ByteArrayOutputStream(), err, System.in);
        process.start();
        process.join();
        assertEquals(1, process.getRetcode());
        // A Java exception is stored in the context as the same object, so the cast to its own
        // class and getMessage work.
        assertEquals("broken", ((IllegalStateException) process.getContext().get("exception")).getMessage());
        assertTrue(err.toString(), err.toString().indexOf("broken") != -1);

        // A Python exception is not a Java one, so only its string form is checked for the
        // message.
        process = manager.newProcess("raise ValueError('bad value')\n", null);
        process.setStreams(new ByteArrayOutputStream(), new ByteArrayOutputStream(), System.in);
        process.start();
        process.join();
        assertEquals(1, process.getRetcode());
        assertTrue(String.valueOf(process.getContext().get("exception")).indexOf("bad value") != -1);
    }

    /**
     * Minimal RegisteredProcess: initialize keeps the context, getName reports its process ID, and
     * the value returned by start becomes the process's return code.
     */
    public static class Echo implements RegisteredProcess {
        private RegisteredProcessContext context;
        public void initialize(RegisteredProcessContext context) {
            this.context = context;
        }
        public String getName() {
            return context.getProcessID();
        }
        public String getUsage() {
            return "echo";
        }
        public int start() {
            // Prints the process ID, the first argument and the agentPort entry through an
            // autoflushing PrintStream on the context's output stream.
            new PrintStream(context.getOutputStream(), true).println(getName() + " " + context.getArguments()[0] + " " + context.get("agentPort"));
            return 5;
        }
        public void stop() {
        }
    }

    /** A registered process class runs with the process as its context; its result is the return code. */
    @Test
    public void registeredProcessRuns() throws Exception {
        Properties env = new Properties();
        env.setProperty("agentPort", "1234");
        // The env Properties are read back through context.get, and "hello" becomes the process
        // ID, giving "hello Ann 1234".
        LauncherProcess process = manager.newRegisteredProcess(Echo.class.getName(), "hello", new String[] { "Ann" }, env);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output and error share one buffer; stdin is null because Echo reads no input.
        process.setStreams(out, out, null);
        process.start();
        process.join();
        assertEquals(5, process.getRetcode());
        assertEquals("hello Ann 1234", out.toString().trim());
    }
}
