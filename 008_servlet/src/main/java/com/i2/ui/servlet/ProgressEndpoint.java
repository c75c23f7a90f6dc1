package com.i2.ui.servlet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Example progress endpoint for ProgressApplet, in place of the server side that ships in no folder.
 * It listens on 127.0.0.1 and answers each poll with the next of its lines (a step 0..5, "done" or
 * "error"); after the last one it keeps answering the last one.
 *
 * Usage: ProgressEndpoint <port, 0 for a free one> <line>...
 */
public class ProgressEndpoint implements HttpHandler
{
  String[] lines;
  int next;
  HttpServer server;

  public ProgressEndpoint( int port, String[] lines ) throws IOException
    {
      this.lines = lines;
      server = HttpServer.create( new InetSocketAddress( "127.0.0.1", port ), 0 );
      server.createContext( "/", this );
    }

  public void start()
    {
      server.start();
    }

  public void stop()
    {
      server.stop( 0 );
    }

  public String getURL()
    {
      return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

  public void handle( HttpExchange exchange ) throws IOException
    {
      String line;
      synchronized ( this ) {
          line = lines[next];
          if ( next < lines.length - 1 ) next++;
      }
      byte[] body = ( line + "\n" ).getBytes( "US-ASCII" );
      exchange.getResponseHeaders().set( "Content-Type", "text/plain" );
      exchange.sendResponseHeaders( 200, body.length );
      OutputStream out = exchange.getResponseBody();
      out.write( body );
      out.close();
    }

  public static void main( String[] args ) throws IOException
    {
      String[] lines = new String[args.length - 1];
      System.arraycopy( args, 1, lines, 0, lines.length );
      ProgressEndpoint endpoint = new ProgressEndpoint( Integer.parseInt( args[0] ), lines );
      endpoint.start();
      System.out.println( "Progress endpoint at " + endpoint.getURL() );
    }
}
