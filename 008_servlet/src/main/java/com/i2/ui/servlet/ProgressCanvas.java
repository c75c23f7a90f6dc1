package com.i2.ui.servlet;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Progress bar of ProgressApplet: the counter runs from 0 to MAX (5 means done) and is drawn
 * as a bar with its percentage. Colours come from the applet's parameters ("#rrggbb");
 * an empty or unreadable one keeps the default.
 */
public class ProgressCanvas extends Canvas
{
  public static final int MAX = 5;

  int counter;
  Color barColor;
  Color percentColor;

  public ProgressCanvas( String backgroundcolor, String barcolor, String percentcolor )
    {
      setBackground( toColor( backgroundcolor, Color.white ) );
      barColor = toColor( barcolor, Color.blue );
      percentColor = toColor( percentcolor, Color.black );
    }

  static Color toColor( String value, Color dflt )
    {
      try {
          return Color.decode( value );
      } catch ( NumberFormatException e ) {
          return dflt;
      }
    }

  public int getCounter()
    {
      return counter;
    }

  public void setCounter( int counter )
    {
      this.counter = counter;
    }

  public Dimension getPreferredSize()
    {
      return new Dimension( 200, 20 );
    }

  public void paint( Graphics g )
    {
      Dimension d = getSize();
      g.setColor( barColor );
      g.fillRect( 0, 0, d.width * counter / MAX, d.height );
      String percent = ( counter * 100 / MAX ) + "%";
      FontMetrics fm = g.getFontMetrics();
      g.setColor( percentColor );
      g.drawString( percent, ( d.width - fm.stringWidth( percent ) ) / 2,
                    ( d.height + fm.getAscent() - fm.getDescent() ) / 2 );
    }
}
