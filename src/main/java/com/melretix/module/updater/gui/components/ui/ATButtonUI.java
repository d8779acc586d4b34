/*
 * Look-and-feel delegate for buttons, with one shared instance returned by createUI. installUI
 * registers mouse-over tracking and stores the shared ATButtonPainter under the Painter client
 * property. paint fills the background through that painter, or with a flat colour if the property
 * holds something else. It then lays text and icon into three static rectangles and draws the
 * pressed state, icon, text and focus in that order. Plain text is shown upper-cased unless the
 * button has the html or Do.Not.Correct client property, and getPreferredButtonSize applies the
 * same rule so the measured size matches the drawn text.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.text.View;

import sun.swing.SwingUtilities2;

public class ATButtonUI
		extends BasicButtonUI
		implements ATOverUI, PropertyChangeListener
{
	
	/**
	 * One delegate serves all buttons; the data for each button sits in its client properties.
	 */
	private final static ATButtonUI sharedInstance = new ATButtonUI();
	
	public static ATButtonPainter buttonPainter = new ATButtonPainter();
	
	/* Rectangles */
	private static Rectangle viewRect = new Rectangle();
	/**
	 * These static rectangles are reused by every button's paint. layoutText overwrites them and
	 * the later paint steps read them, so painting must happen one button at a time on one thread.
	 */
	private static Rectangle textRect = new Rectangle();
	private static Rectangle iconRect = new Rectangle();
	
	/**
	 * Installs UI.
	 */
	@Override
	public void installUI (JComponent c)
	{
		super.installUI(c);
		ATUpdaterLookAndFeel.installOver(c, true);
		c.putClientProperty("Painter", buttonPainter);
		c.addPropertyChangeListener(this);
	}
	
	@Override
	public void uninstallUI (JComponent c)
	{
		c.removePropertyChangeListener(this);
		ATUpdaterLookAndFeel.uninstallOver(c);
		super.uninstallUI(c);
	}
	
	@Override
	public void mouseOver (JComponent c, Point old, Point e, boolean isDragging)
	{
		// Repaints only when hover state changes. A move from (3,4) to (5,6) inside the visible
		// rect does nothing, while an exit passes a null point, makes nowOver false and repaints.
		boolean oldOver = old == null ? false : c.getVisibleRect().contains(old);
		boolean nowOver = e == null ? false : c.getVisibleRect().contains(e);
		if (oldOver != nowOver)
		{
			c.repaint();
		}
	}
	
	/**
	 * Returns component ui.
	 * 
	 * @param c
	 * @return The component UI.
	 */
	public static ComponentUI createUI (JComponent c)
	{
		return sharedInstance;
	}
	
	/*
	 * Property change listener
	 */
	@Override
	public void propertyChange (PropertyChangeEvent evt)
	{
		// not used
	}
	
	@Override
	protected void paintButtonPressed (Graphics g, AbstractButton b)
	{
		// When filled and opaque, the background is painted again with the painter, which
		// ATButtonPainter bases on the pressed model; without a painter a darker flat fill is
		// used.
		if (b.isContentAreaFilled())
		{
			if (b.isOpaque())
			{
				int width = b.getWidth();
				int height = b.getHeight();
				
				Object client = b.getClientProperty("Painter");
				if (client instanceof ATPainter)
				{
					@SuppressWarnings("unchecked")
					ATPainter<AbstractButton> painter = (ATPainter<AbstractButton>) client;
					painter.paint(g, b.getBackground(), b, 0, 0, width, height);
				}
				else
				{
					// set color
					g.setColor(b.getBackground().darker());
					// set paint
					g.fillRect(0, 0, width, height);
				}
			}
		}
		super.paintButtonPressed(g, b);
	}
	
	@Override
	public Dimension getPreferredSize (JComponent c)
	{
		AbstractButton button = (AbstractButton) c;
		return getPreferredButtonSize(button, button.getIconTextGap());
	}
	
	public static Dimension getPreferredButtonSize (AbstractButton b, int gap)
	{
		// Buttons with child components return null, so JComponent falls back to the layout
		// manager's preferred size.
		if (b.getComponentCount() > 0)
		{
			return null;
		}
		
		Icon icon = b.getIcon();
		
		String text = b.getText();
		if (text != null && (b.getClientProperty("html") == null) && b.getClientProperty("Do.Not.Correct") == null)
		{
			text = text.toUpperCase();
		}
		
		Font font = b.getFont();
		FontMetrics fm = b.getFontMetrics(font);
		
		Rectangle iconR = new Rectangle();
		Rectangle textR = new Rectangle();
		// A view area Short.MAX_VALUE on each side lets the label lay out at its natural size
		// without clipping text to an ellipsis.
		Rectangle viewR = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);
		
		SwingUtilities.layoutCompoundLabel(b, fm, text, icon, b.getVerticalAlignment(), b
				.getHorizontalAlignment(), b.getVerticalTextPosition(), b.getHorizontalTextPosition(), viewR, iconR, textR, text == null ? 0 : gap);
		
		// The size is the union of the icon and text boxes plus the insets. For example, a 16x16
		// icon beside 40x14 text with gap 4 gives 60x16 before the insets are added.
		Rectangle r = iconR.union(textR);
		Insets insets = b.getInsets();
		r.width += insets.left + insets.right;
		r.height += insets.top + insets.bottom;
		
		return r.getSize();
	}
	
	@Override
	public void paint (Graphics g, JComponent c)
	{
		AbstractButton b = (AbstractButton) c;
		if (b.isContentAreaFilled() && b.isOpaque())
		{
			int width = c.getWidth();
			int height = c.getHeight();
			
			// paint with painter
			Object client = c.getClientProperty("Painter");
			if (client instanceof ATPainter)
			{
				@SuppressWarnings("unchecked")
				ATPainter<JComponent> painter = (ATPainter<JComponent>) client;
				painter.paint(g, b.getBackground(), c, 0, 0, width, height);
			}
			else
			{
				// set color
				g.setColor(c.getBackground());
				// fill the background
				g.fillRect(0, 0, width, height);
			}
		}
		
		// 1. paint view (text, icon and focus)
		ButtonModel model = b.getModel();
		FontMetrics fm = SwingUtilities2.getFontMetrics(b, g);
		String text = layoutText(b, fm, b.getWidth(), b.getHeight());
		// Resets the text shift so paintText's getTextShiftOffset adds zero.
		clearTextShiftOffset();
		
		// paint background
		if (model.isArmed() && model.isPressed())
		{
			// Painted after the normal fill but before the icon and text, so those stay on top.
			paintButtonPressed(g, b);
		}
		
		// draw text and icon
		// paint the text and icon;
		if (b.getIcon() != null)
		{
			paintIcon(g, c, iconRect);
		}
		
		// Draw the Text
		if (text != null && !"".equals(text))
		{
			// An html View renders itself into textRect; the upper-cased string from layoutText is
			// used only for plain text.
			View v = (View) c.getClientProperty("html");
			if (v != null)
			{
				v.paint(g, textRect);
			}
			else
			{
				// paint the plain text
				paintText(g, b, textRect, text);
			}
		}
		
		// paint focus
		if (b.isFocusPainted() && b.hasFocus())
		{
			// paint UI specific focus
			paintFocus(g, b, viewRect, textRect, iconRect);
		}
	}
	
	/**
	 * Layout text and icons and return the text.
	 * 
	 * @return The text.
	 */
	private String layoutText (AbstractButton b, FontMetrics fm, int w, int h)
	{
		Insets i = b.getInsets();
		viewRect.x = i.left;
		viewRect.y = i.top;
		// viewRect is the area inside the insets: for width 100 with left 5 and right 7, x is 5
		// and width is 100-(7+5)=88.
		viewRect.width = w - (i.right + viewRect.x);
		viewRect.height = h - (i.bottom + viewRect.y);
		
		// Cleared so sizes left over from the previous button painted do not leak into this
		// layout.
		textRect.width = textRect.height = textRect.x = textRect.y = 0;
		iconRect.width = iconRect.height = iconRect.x = iconRect.y = 0;
		
		String text = b.getText();
		if (text != null && (b.getClientProperty("html") == null) && b.getClientProperty("Do.Not.Correct") == null)
		{
			text = text.toUpperCase();
		}
		return SwingUtilities.layoutCompoundLabel(b, fm, text, b.getIcon(), b.getVerticalAlignment(), b
				.getHorizontalAlignment(), b.getVerticalTextPosition(), b.getHorizontalTextPosition(), viewRect, iconRect, textRect, text == null ? 0 : b.getIconTextGap());
	}
	
	/**
	 * @see public void paintText(Graphics g,JComponent c,Rectangle r,String
	 *      text)
	 */
	@Override
	protected void paintText (Graphics g, JComponent c, Rectangle textRect, String text)
	{
		AbstractButton b = (AbstractButton) c;
		ButtonModel model = b.getModel();
		FontMetrics fm = SwingUtilities2.getFontMetrics(c, g);
		
		int mnemIndex = b.getDisplayedMnemonicIndex();
		if (model.isEnabled())
		{
			// *** paint the text normally
			g.setColor(b.getForeground());
			SwingUtilities2.drawStringUnderlineCharAt(c, g, text, mnemIndex, textRect.x + getTextShiftOffset(), textRect.y + fm
					.getAscent() + getTextShiftOffset());
		}
		else
		{
			// *** paint the text disabled
			g.setColor(b.getParent().getBackground().darker());
			// Disabled text uses the parent's background darkened, drawn one pixel up and to the
			// left, so the button needs a parent when painted disabled.
			SwingUtilities2.drawStringUnderlineCharAt(c, g, text, mnemIndex, textRect.x - 1, textRect.y + fm.getAscent() - 1);
		}
	}
	
}
