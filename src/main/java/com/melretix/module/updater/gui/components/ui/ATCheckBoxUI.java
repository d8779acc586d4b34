/*
 * Check box delegate that creates a new instance for each component. At install it makes the check
 * box non-opaque so the parent's background shows through, and installProperty leaves alone an
 * opaque value the application set itself. Focus is drawn with ATUpdaterLookAndFeel.drawFocus in
 * the primary elements colour.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicCheckBoxUI;

public class ATCheckBoxUI
		extends BasicCheckBoxUI
{
	
	/**
	 * returns component ui.
	 * 
	 * @param c
	 * @return component UI.
	 */
	public static ComponentUI createUI (JComponent c)
	{
		return new ATCheckBoxUI();
	}
	
	/**
	 * @see javax.swing.plaf.basic.BasicButtonUI#installDefaults(javax.swing.AbstractButton)
	 */
	@Override
	protected void installDefaults (AbstractButton b)
	{
		super.installDefaults(b);
		LookAndFeel.installProperty(b, "opaque", Boolean.FALSE);
	}
	
	/**
	 * @see javax.swing.plaf.basic.BasicCheckBoxUI#paintFocus
	 *      (java.awt.Graphics, java.awt.Rectangle, java.awt.Dimension)
	 */
	@Override
	protected void paintFocus (Graphics g, Rectangle b, Dimension d)
	{
		// The focus box is shifted and resized from the given rectangle: 2 further left, 3 wider
		// and 1 shorter. A rectangle at (20,2) of size 50x14 gives (18,2) at 53x13.
		ATUpdaterLookAndFeel.drawFocus(g, b.x - 2, b.y, b.width + 3, b.height - 1, ATColorEntry.primaryElementsColorEntry.getValue());
	}
}
