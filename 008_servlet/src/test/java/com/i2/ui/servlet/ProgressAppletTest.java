/*
 * Each test starts a ProgressEndpoint on a free port with a script of lines and points a fresh
 * ProgressApplet at it through a ProgressAppletHost stub. It then samples the applet's counter
 * every 20 ms, for at most 20 seconds, until Complete() is true, and compares the distinct values
 * seen with the expected list.
 */
package com.i2.ui.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** Drives ProgressApplet (needs a display, e.g. Xvfb) against a ProgressEndpoint on 127.0.0.1. */
public class ProgressAppletTest
{
  ProgressEndpoint endpoint;
  ProgressApplet applet;

  /** Starts the applet as a host does and returns every counter value it shows, in order. */
  List<Integer> run( String[] lines ) throws Exception
    {
      endpoint = new ProgressEndpoint( 0, lines );
      endpoint.start();
      applet = new ProgressApplet();
      applet.setStub( new ProgressAppletHost( new URL( endpoint.getURL() ) ) );
      applet.init();
      applet.start();
      List<Integer> seen = new ArrayList<Integer>();
      seen.add( applet.canvas.getCounter() );
      long end = System.currentTimeMillis() + 20000;
      while ( !applet.Complete() && System.currentTimeMillis() < end ) {
          int counter = applet.canvas.getCounter();
          // Only changes are recorded, so a counter that stays at 0 for many samples appears once
          // in the list.
          if ( counter != seen.get( seen.size() - 1 ) ) seen.add( counter );
          Thread.sleep( 20 );
      }
      assertTrue( "polling ended", applet.Complete() );
      // One more read, because the last change can land after the final sample but before
      // Complete() turns true.
      int counter = applet.canvas.getCounter();
      if ( counter != seen.get( seen.size() - 1 ) ) seen.add( counter );
      return seen;
    }

  @After
  public void tearDown()
    {
      // Null checks cover a test that failed before run assigned these fields.
      if ( applet != null ) applet.destroy();
      if ( endpoint != null ) endpoint.stop();
    }

  @Test
  public void progressRisesThenDone() throws Exception
    {
      assertEquals( Arrays.asList( 0, 2, 4, 5 ), run( new String[] { "2", "4", "done" } ) );
    }

  @Test
  public void errorStopsPollingAtLastStep() throws Exception
    {
      // The endpoint keeps answering "4" after "error", so this list passes only if the applet
      // stops at the error and keeps showing 3.
      assertEquals( Arrays.asList( 0, 3 ), run( new String[] { "3", "error", "4" } ) );
    }
}
