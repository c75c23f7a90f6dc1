package com.i2.ui.servlet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * Example host for ProgressApplet, doing the browser's part and no more: a frame that gives the
 * applet its document base and parameters, calls init/start, shows it, and stop/destroy on close.
 *
 * Usage: ProgressAppletHost <document base URL> [name=value applet parameter]...
 */
public class ProgressAppletHost implements AppletStub
{
  URL documentBase;
  Properties params = new Properties();

  public ProgressAppletHost( URL documentBase )
    {
      this.documentBase = documentBase;
    }

  public boolean isActive() { return true; }
  public URL getDocumentBase() { return documentBase; }
  public URL getCodeBase() { return documentBase; }
  public String getParameter( String name ) { return params.getProperty( name ); }
  public AppletContext getAppletContext() { return null; }
  public void appletResize( int width, int height ) {}

  public static void main( String[] args ) throws MalformedURLException
    {
      ProgressAppletHost host = new ProgressAppletHost( new URL( args[0] ) );
      for ( int i = 1; i < args.length; i++ ) {
          int eq = args[i].indexOf( '=' );
          host.params.setProperty( args[i].substring( 0, eq ), args[i].substring( eq + 1 ) );
      }
      final ProgressApplet applet = new ProgressApplet();
      applet.setStub( host );
      final Frame frame = new Frame( "ProgressApplet" );
      frame.add( applet );
      frame.setSize( 300, 80 );
      frame.addWindowListener( new WindowAdapter() {
          public void windowClosing( WindowEvent e ) {
              applet.stop();
              applet.destroy();
              frame.dispose();
          }
      } );
      applet.init();
      frame.setVisible( true );
      applet.start();
    }
}
