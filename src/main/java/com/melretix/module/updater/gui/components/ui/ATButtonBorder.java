/*
 * Paints button borders on top of what ATPixelBorder's paintBorder draws. An armed button gets
 * darker top and left edges. Otherwise the button gets a two-ring outline when it is focused or is
 * an enabled default button, plus a faint inset bevel when its model is selected. The base colour
 * comes from getColor, which subclasses override. fieldWithEditBorder is a shared instance for
 * components whose parent is a JComboBox: it uses the theme border colours and marks the left edge
 * while the combo or its editor has focus.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;

public class ATButtonBorder
		extends ATPixelBorder
{
	
	public static final ATButtonBorder fieldWithEditBorder = new ATButtonBorder()
	{
		
		@Override
		public Color getColor (Component c)
		{
			if (c.isEnabled())
			{
				return ATColorEntry.primaryActiveBorderColorEntry.getValue();
			}
			else
			{
				return ATColorEntry.primaryInactiveBorderColorEntry.getValue();
			}
			
		}
		
		@Override
		public void paintBorder (Component c, Graphics g, int x, int y, int width, int height)
		{
			super.paintBorder(c, g, x, y, width, height);
			if ((c.getParent() instanceof JComboBox))
			{
				JComboBox comboBox = (JComboBox) c.getParent();
				if ((comboBox.getEditor() != null && comboBox.getEditor().getEditorComponent().hasFocus())
						|| comboBox.hasFocus())
				{
					// Blends the selection and border colours at weight 50 and draws a vertical
					// line down the left edge at x.
					g.setColor(ATUpdaterLookAndFeel.mixColors(ATColorEntry.primaryActiveSelectedColorEntry.getValue(), ATColorEntry.primaryActiveBorderColorEntry.getValue(), 50));
					g.drawLine(x, y, x, y + height);
				}
			}
		}
	};
	
	public ATButtonBorder ()
	{
		super(new Insets(0, 0, 0, 0));
	}
	
	public ATButtonBorder (Insets insets)
	{
		super(insets);
	}
	
	@Override
	public Color getColor (Component c)
	{
		// Disabled components take the inactive theme colour. Enabled ones darken their own
		// background by 30, so the border follows any background change.
		Color shadowColor = c.getBackground();
		if (!c.isEnabled())
		{
			return ATColorEntry.primaryInactiveBorderColorEntry.getValue();
		}
		else
		{
			return ATUpdaterLookAndFeel.darker(shadowColor, 30);
		}
	}
	
	@Override
	public void paintBorder (Component c, Graphics g, int x, int y, int width, int height)
	{
		super.paintBorder(c, g, x, y, width, height);
		
		// The cast requires this border to be set only on AbstractButton instances; any other
		// component throws ClassCastException here.
		AbstractButton button = (AbstractButton) c;
		boolean isButton = c instanceof JButton;
		
		// Focus decoration is drawn only if the button paints focus at all.
		boolean focused = button.isFocusPainted() ? c.hasFocus() : false;
		// While armed (pressed with the pointer still over it), only the top and left edges are
		// drawn, 20 darker, giving a sunken look. The focus, default and selected decorations are
		// skipped in that state.
		if (button.getModel().isArmed())
		{
			g.setColor(ATUpdaterLookAndFeel.darker(getColor(c), 20));
			g.drawLine(x, y, x, y + height);
			g.drawLine(x, y, x + width, y);
		}
		else
		{
			super.paintBorder(c, g, x, y, width, height);
			if (focused)
			{
				Graphics2D g2d = (Graphics2D) g;
				// paint lined rectangle if is focused.
				Composite oldComp = g2d.getComposite();
				// The composite is restored in finally so the 0.5 alpha set below does not carry
				// into later painting on the same Graphics.
				try
				{
					Color borderColor = ATUpdaterLookAndFeel.darker(ATColorEntry.primaryActiveSelectedColorEntry.getValue(), 20);
					g.setColor(borderColor);
					// drawRect covers one pixel more than its size, so the outer ring uses width-1
					// and height-1. The inner ring is inset by one pixel on each side, which gives
					// width-3 and height-3.
					g.drawRect(x, y, width - 1, height - 1);
					g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
					
					g.setColor(ATColorEntry.primaryActiveSelectedColorEntry.getValue());
					g.drawRect(x + 1, y + 1, width - 3, height - 3);
					
				}
				finally
				{
					g2d.setComposite(oldComp);
				}
				
			}
			else
			/*
			 * Paint alpha-rectangle if button is default button.
			 */
			if (isButton && ((JButton) c).isDefaultButton() && c.isEnabled())
			{
				Graphics2D g2d = (Graphics2D) g;
				Composite oldComp = g2d.getComposite();
				Color color = getColor(c);
				try
				{
					if (color != null)
					{
						g.setColor(ATUpdaterLookAndFeel.darker(color, 10));
						g.drawRect(x, y, width - 1, height - 1);
						g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
						g.setColor(color);
						g.drawRect(x + 1, y + 1, width - 3, height - 3);
					}
					
				}
				finally
				{
					g2d.setComposite(oldComp);
				}
				
			}
			
			// Checked apart from focus and default, so a selected button can show a ring and the
			// bevel together. White goes along the bottom and right and black along the top and
			// left, both at 0.3 alpha, which reads as pressed in.
			if (button.getModel().isSelected())
			{
				
				Graphics2D g2d = (Graphics2D) g;
				// paint inset edges if selected.
				Composite oldComp = g2d.getComposite();
				try
				{
					g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
					g.setColor(Color.white);
					g.drawPolyline(new int[] {x, x + width - 1, x + width - 1}, new int[] {y + height - 1, y + height - 1, y}, 3);
					g.setColor(Color.black);
					g.drawPolyline(new int[] {x, x, x + width - 1}, new int[] {y + height - 1, y, y}, 3);
				}
				finally
				{
					g2d.setComposite(oldComp);
				}
			}
		}
	}
}
