// Stand-in for Nokia's UI API (com.nokia.mid.ui), which no registry serves: only what Road Ruler calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/** A Canvas that takes the whole screen, so the soft keys reach keyPressed as -6 (left) and -7 (right). */
public abstract class FullCanvas extends Canvas {
	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
