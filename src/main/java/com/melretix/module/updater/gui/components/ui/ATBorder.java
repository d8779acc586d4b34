/*
 * Border that reserves space through its insets but paints nothing, while reporting itself opaque.
 * The constructor and setBorderInsets keep the passed Insets object itself, and getBorderInsets
 * returns that same object.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class ATBorder
		implements Border
{
	
	Insets insets = new Insets(0, 0, 0, 0);
	
	public ATBorder ()
	{
		
	}
	
	public ATBorder (Insets insets)
	{
		this.insets = insets;
	}
	
	public void setBorderInsets (Insets insets)
	{
		this.insets = insets;
	}
	
	@Override
	public Insets getBorderInsets (Component c)
	{
		return insets;
	}
	
	@Override
	public boolean isBorderOpaque ()
	{
		return true;
	}
	
	@Override
	public void paintBorder (Component c, Graphics g, int x, int y, int width, int height)
	{
	}
	
}
