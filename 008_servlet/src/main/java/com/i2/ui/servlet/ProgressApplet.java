/*
 * Shows server-side progress in an applet by polling the server and drawing the result on a
 * ProgressCanvas that fills the applet's single grid cell. start() launches one background thread,
 * which waits half a second and then runs showProgress. showProgress reads lines from an
 * AppletUpdate built on the document base and moves the canvas counter to match. The completed
 * flag, read through Complete(), turns true once polling ends.
 */
package com.i2.ui.servlet;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public class ProgressApplet extends Applet implements Runnable
{
  ProgressCanvas canvas;
  Thread thread;
  boolean completed;

  public void init()
    {
      System.out.println(" in init of applet ");
      setLayout( new GridLayout(1,1) );

      String backgroundcolor = getParameter("backgroundcolor");
      String barcolor =  getParameter("barcolor");
      String percentcolor =  getParameter("percentcolor");
      // Missing parameters become empty strings, so the canvas always gets non-null color strings.
      if ( backgroundcolor == null ) backgroundcolor = "";
      if ( barcolor == null ) barcolor = "";
      if ( percentcolor == null ) percentcolor = "";

      canvas = new ProgressCanvas(backgroundcolor,barcolor, percentcolor );
      add( canvas );

    }

    public void start()
    {
      System.out.println(" in start of applet ");

      // The null check keeps repeated start() calls from creating more than one polling thread.
      if (thread == null)
      {
         System.out.println(" creating new thread ");
         thread = new Thread(this);
         thread.start();
      }


    }

    public void run()
    {
      System.out.println(" in run() of the thread ");
      try { 
             Thread.sleep(500); 
          } catch ( Exception e ) {}

          showProgress();
          // This is reached after polling ends by "done", "error" or an exception.
          completed = true;
     }

  public boolean Complete() {
      return completed;
   }

   public void stop()
    {
       System.out.println(" in stop of applet ");
    }


    public void destroy()
    {
      System.out.println(" in destroy of applet ");
      thread.stop();
      thread = null;
    }
    
    public void paint( Graphics g ) {
        canvas.repaint();
    }


  public int showProgress () {
     int track = 0;
     try {
     AppletUpdate appUpdate =
               new AppletUpdate( getDocumentBase() ); 
     // poll the server until it reports "done" or "error"
     while ( true ) { 
         System.out.println(" in inc () ");
         InputStream input = appUpdate.getData();
         DataInputStream dataIn =
                      new DataInputStream( new BufferedInputStream( input ));
         String str = null;
         try {
         // Each line is "error", "done" or an integer; for example, "42" sets the counter to 42
         // and repaints, and a repeated "42" causes no repaint.
         while ( (str = dataIn.readLine() ) != null ) {
            System.out.println("str is " + str );
            if ( str.equals ("error")) {
                 return 0;
            } 
            if ( str.equals ("done")) {
                 // The bar is forced to MAX, and the 500 ms pause lets the final repaint show
                 // before returning.
                 if ( canvas.getCounter() != ProgressCanvas.MAX ) {
                    canvas.setCounter(ProgressCanvas.MAX);
                  repaint();
                  Thread.sleep (500);
               }
                 return 0;
            }
            track = Integer.parseInt (str );
            System.out.println("value of track from servlet is :" + track );
            //update canvas with track value
            if ( track != canvas.getCounter() )  {
               canvas.setCounter(track);
               repaint();
            } 
         }
         } finally {
           dataIn.close ();
         }
         // The stream ended without "done" or "error", so wait a second and request again.
         Thread.sleep (1000);
       }

    } catch ( Exception e ) {
       e.printStackTrace ();
    }
    // This is reached only after an exception, such as a non-numeric line, and returns the last
    // parsed value.
    System.out.println ( " value of track before return is " + track );
    return track;
  }
}
