package com.i2.ui.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Fetches the progress lines for ProgressApplet: every call of getData() asks the
 * applet's document base afresh (no caching) and hands back the response body.
 */
public class AppletUpdate
{
  URL url;

  public AppletUpdate( URL url )
    {
      this.url = url;
    }

  public InputStream getData() throws IOException
    {
      URLConnection con = url.openConnection();
      con.setUseCaches( false );
      return con.getInputStream();
    }
}
