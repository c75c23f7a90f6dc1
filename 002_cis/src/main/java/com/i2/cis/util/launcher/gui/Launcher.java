package com.i2.cis.util.launcher.gui;

import javax.swing.JPanel;

/**
 * Stand-in for the launcher window (a GUI, not rebuilt): an empty Swing panel that a host
 * frame may show.
 */
public class Launcher extends JPanel {

    public Launcher() {
        super();
    }
}
