/*
 * Supplies the fill colour and gradient for button backgrounds through ATGradientPainter's hooks.
 * correctColor lightens a hovered button and darkens a selected one. For the lightening it blends
 * in the selection colour when the button has Over.Auto, and white otherwise. createPainter takes
 * over only while the button is both armed and pressed, building a darker gradient across the
 * width when isVertical is set, and down the height otherwise.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;

public class ATButtonPainter
		extends ATGradientPainter<AbstractButton>
{
	
	public ATButtonPainter ()
	{
		super();
	}
	
	public ATButtonPainter (boolean isVertical)
	{
		super(isVertical);
	}
	
	@Override
	protected GradientPaint createPainter (Graphics g, Color color, AbstractButton c, int x, int y, int width, int height)
	{
		/*
		 * Correct color if button pressed.
		 */
		ButtonModel model = c.getModel();
		
		// Any state other than armed-and-pressed uses the inherited gradient.
		if (!model.isArmed() || !model.isPressed())
		{
			return super.createPainter(g, color, c, x, y, width, height);
		}
		
		// The pressed colour is darkened by 15, and the gradient then runs from 5 darker to 5
		// lighter than that.
		color = ATUpdaterLookAndFeel.darker(color, 15);
		Point overPoint = ATUpdaterLookAndFeel.getOverPoint(c);
		
		// correct color in case of mouse over property
		boolean isOver = overPoint == null ? false : c.getVisibleRect().contains(overPoint);
		if (isOver && c.getClientProperty("Over.Auto") != null)
		{
			color = ATUpdaterLookAndFeel.mixColors(ATColorEntry.primaryActiveSelectedColorEntry.getValue(), color, 50);
		}
		
		if (isVertical)
		{
			return new GradientPaint(0, 0, ATUpdaterLookAndFeel.darker(color, 5), width, 0, ATUpdaterLookAndFeel.lighter(color, 5));
		}
		else
		{
			return new GradientPaint(0, 0, ATUpdaterLookAndFeel.darker(color, 5), 0, height, ATUpdaterLookAndFeel.lighter(color, 5));
		}
	}
	
	@Override
	protected Color correctColor (Color col, AbstractButton c)
	{
		/**
		 * Correct the color if button hovered.
		 */
		Point overPoint = ATUpdaterLookAndFeel.getOverPoint(c);
		boolean isOver = overPoint == null ? false : c.getVisibleRect().contains(overPoint);
		if (isOver)
		{
			/*
			 * Mix in the selection color or white.
			 */
			if (c.getClientProperty("Over.Auto") != null)
			{
				col = ATUpdaterLookAndFeel.mixColors(ATColorEntry.primaryActiveSelectedColorEntry.getValue(), col, 50);
			}
			else
			{
				// Button.Over.Correction lets a button choose its white blend weight, with 60 used
				// when it is absent. A value that is not an Integer makes this cast throw.
				Integer correction = (Integer) c.getClientProperty("Button.Over.Correction");
				if (correction == null)
				{
					correction = 60;
				}
				col = ATUpdaterLookAndFeel.mixColors(Color.white, col, correction);
			}
		}
		if (c.getModel().isSelected())
		{
			// A selected button is blended toward black at weight 70, after any hover lightening.
			col = ATUpdaterLookAndFeel.mixColors(col, Color.black, 70);
		}
		return super.correctColor(col, c);
	}
}
