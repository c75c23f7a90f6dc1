package com.i2.cis.api.security.auth.callback;

import com.i2.cis.util.LogCategory;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PushbackReader;
import java.io.Reader;
import java.util.Arrays;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.LanguageCallback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class ConsoleCallbackHandler extends CISCallbackHandler {
    static Class consoleCallbackHandlerClass;
    private static LogCategory LOG = new LogCategory(consoleCallbackHandlerClass == null ? consoleCallbackHandlerClass = classForName("com.i2.cis.api.security.auth.callback.ConsoleCallbackHandler") : consoleCallbackHandlerClass);
    /** One reader over System.in for every prompt, so no line it has read ahead is lost. */
    private BufferedReader reader;

    public ConsoleCallbackHandler() {
    } // ConsoleCallbackHandler

    /**
     * Handles the callbacks
     *
     * @param callbacks an array of <code>Callback</code> objects which contain the information
     *                  requested by an underlying security service to be retrieved or displayed
     * @exception java.io.IOException if an input or output error occurs.
     * @exception UnsupportedCallbackException if the implementation of this method does not support
     *                  one or more of the <code>Callback</code>s specified in the <code>callbacks</code>
     *                  parameter.
     */
    public void handle(Callback[] callbacks)
            throws IOException, UnsupportedCallbackException {
        if (reader == null) {
            reader = new BufferedReader(new InputStreamReader(System.in));
        }
        // The label lets a valid choice jump straight to the next callback from inside the retry
        // loop.
        callbackLoop:
        for (int i = 0; i < callbacks.length; i++) {
            if (callbacks[i] instanceof TextOutputCallback) {
                TextOutputCallback toc = (TextOutputCallback)callbacks[i];

                switch (toc.getMessageType()) {
                    case TextOutputCallback.INFORMATION:
                        System.err.println(toc.getMessage());
                        break;
                    case TextOutputCallback.ERROR:
                        System.err.println("ERROR: " + toc.getMessage());
                        break;
                    case TextOutputCallback.WARNING:
                        System.err.println("WARNING: " + toc.getMessage());
                        break;
                    default:
                        // Any message type other than the three ChoiceCallback-defined ones ends
                        // handling with an IOException.
                        throw new IOException("Unsupported message type: " +
                                toc.getMessageType());
                }
            } else if (callbacks[i] instanceof NameCallback) {
                NameCallback nc = (NameCallback)callbacks[i];
                System.err.print(nc.getPrompt());
                System.err.flush();
                // End of input gives a null name.
                nc.setName(reader.readLine());
            } else if (callbacks[i] instanceof TextInputCallback) {
                TextInputCallback ticb = (TextInputCallback)callbacks[i];

                System.err.print(ticb.getPrompt());
                System.err.flush();
                ticb.setText(reader.readLine());
            } else if (callbacks[i] instanceof PasswordCallback) {
                // Standard output is redirected into a discarded buffer while the password is read.
                PrintStream savedOut = System.out;
                PrintStream ps = new PrintStream(new ByteArrayOutputStream());


                System.setOut(ps);

                PasswordCallback pc = (PasswordCallback)callbacks[i];
                System.err.print(pc.getPrompt());

                char[] password = null;
                try {
                    // An IOException while reading is printed and swallowed, so the password stays
                    // unset and handling continues.
                    pc.setPassword(readPassword(reader));
                }
                catch (IOException ioe) {
                    ioe.printStackTrace();
                }

                ps.close();
                System.setOut(savedOut);
            } else if (callbacks[i] instanceof ChoiceParameterCallback) {
                ChoiceParameterCallback cpcb =
                        (ChoiceParameterCallback)callbacks[i];

                System.err.println(cpcb.getPrompt());
                String[] choices = cpcb.getChoices();
                // Keep prompting until a valid choice is entered
                while (true) {
                    for (int j = 0; j < choices.length; j++) {
                        System.err.print(j+1);
                        System.err.print(". ");
                        System.err.println(choices[j]);
                    }

                    System.err.flush();
                    String selection = reader.readLine();
                    try {
                        if (selection != null) {
                            if (!selection.equals("")) {
                                // Input is one-based: typing 2 selects index 1. Non-numeric text
                                // ends handling with an IOException instead of reprompting.
                                int iSel = (new Integer(selection)).intValue() - 1;

                                if (iSel >= 0 && iSel < choices.length) {
                                    cpcb.setSelectedIndex(iSel);

                                    // Only a selection inside the list leaves the retry loop;
                                    // empty input reprompts, end of input ends handling.
                                    continue callbackLoop;
                                } else
                                {
                                    System.err.println("Invalid Selection.");
                                    /* Try again */
                                }
                            }
                            else
                            {
                                System.err.println("Invalid Selection.");
                                /* Try again */
                            }
                        }
                        else
                        {
                            throw new IOException("End of input before a selection");
                        }
                    }
                    catch (NumberFormatException nfe) {
                        throw new IOException(nfe.getMessage());
                    }
                }
            } else if (callbacks[i] instanceof LanguageCallback) {

                LanguageCallback lcb  = (LanguageCallback)callbacks[i];

                // Sets whatever locale was last given to setLocale, which may be null.
                lcb.setLocale(this.getLocale());
                // With a single callback this leaves the loop early, which here has the same
                // effect as ending the iteration.
                if (callbacks.length == 1)
                    break;
            } else
                throw new UnsupportedCallbackException
                        (callbacks[i], "Unrecognized Callback");
        }
    } // handle

    //
    // Reads one line of password characters, blanking the temporary buffers.
    //
    private char[] readPassword(Reader in) throws IOException {
        char lineBuffer[];
        char buf[];
        int room, offset, c;

        // Both names begin on the same 128-character array; lineBuffer always tracks the array
        // being filled so the old one can be blanked when it grows.
        buf = lineBuffer = new char[128];

        room = buf.length;
        offset = 0;
        loop:while (true) {
            // A line ends at end of input, at a newline, or at a carriage return followed by a
            // newline or end of input.
            switch (c = in.read()) {
                case -1:
                case '\n':
                    break loop;
                case '\r':
                    int c2 = in.read();
                    if ((c2 == '\n') || (c2 == -1)) {
                        break loop;
                    }
                    // A carriage return followed by another character keeps both: the reader is
                    // wrapped once so that character can be pushed back and read again.
                    if (!(in instanceof PushbackReader)) {
                        in = new PushbackReader(in);
                    }
                    ((PushbackReader)in).unread(c2);
                    // falls through: the '\r' is kept as a password character
                default:
                    // When full, the buffer grows by 128: with 128 characters stored the new array
                    // holds 256 and room becomes 127, counting the character about to be written.
                    if (--room < 0) {
                        buf = new char[offset + 128];
                        room = buf.length - offset - 1;
                        System.arraycopy(lineBuffer, 0, buf, 0, offset);
                        // The outgrown array is overwritten with spaces so no copy of the typed
                        // characters is left behind.
                        Arrays.fill(lineBuffer, ' ');
                        lineBuffer = buf;
                    }
                    buf[offset++] = (char)c;
                    break;
            }
        }
        // An empty line and immediate end of input both give null, not an empty array.
        if (offset == 0) {
            return null;
        }
        char[] ret = new char[offset];
        System.arraycopy(buf, 0, ret, 0, offset);
        // The returned copy is trimmed to the typed length; the working buffer is blanked before
        // return.
        Arrays.fill(buf, ' ');
        return ret;
    } // readPassword

    static Class classForName(String className) {
        try {
            // A missing class is rethrown as an Error, so failure surfaces while the static logger
            // is being set up.
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
} // ConsoleCallbackHandler
