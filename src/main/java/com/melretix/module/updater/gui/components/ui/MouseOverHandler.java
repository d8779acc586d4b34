package com.melretix.module.updater.gui.components.ui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

/**
 * Handles mouse events for over painting. See {@link ATOverUI overUI}
 * 
 */
class MouseOverHandler
		extends MouseAdapter
		implements MouseMotionListener
{
	
	/**
	 * Initializes mouse listener.
	 * 
	 * @param c
	 *            The component.
	 * @param alwaysListen
	 *            True for simple mouse listener, false for drag and mouse listener.
	 */
	public void install (JComponent c, boolean alwaysListen)
	{
		c.addMouseListener(this);
		if (!alwaysListen)
		{
			c.addMouseMotionListener(this);
		}
	}
	
	/**
	 * Removes listener.
	 * 
	 * @param c
	 *            The component.
	 */
	public void uninstall (JComponent c)
	{
		c.removeMouseMotionListener(this);
		c.removeMouseListener(this);
		notifyOver(c, null, false);
	}
	
	@Override
	public void mouseDragged (MouseEvent e)
	{
		this.notifyOver((JComponent) e.getSource(), e.getPoint(), true);
	}
	
	@Override
	public void mouseMoved (MouseEvent e)
	{
		this.notifyOver((JComponent) e.getSource(), e.getPoint(), false);
	}
	
	@Override
	public void mouseEntered (MouseEvent e)
	{
		this.notifyOver((JComponent) e.getSource(), e.getPoint(), false);
	}
	
	@Override
	public void mouseExited (MouseEvent e)
	{
		this.notifyOver((JComponent) e.getSource(), null, false);
	}
	
	@Override
	public void mouseReleased (MouseEvent e)
	{
		this.notifyOver((JComponent) e.getSource(), e.getPoint(), false);
	}
	
	/**
	 * Informs the component's ui about the mouse events.
	 * 
	 * @param c
	 *            The component.
	 * @param e
	 *            The mouse location, null if the mouse is not over the component
	 * @param drag
	 *            If the user is dragging the mouse.
	 */
	protected void notifyOver (JComponent c, Point e, boolean drag)
	{
		Point lastOver = getPosition(c);
		
		c.putClientProperty("UIMouse.Position", e);
		c.putClientProperty("UIMouse.Drag", drag ? e : null);
		
		try
		{
			Object ui = c.getClass().getMethod("getUI").invoke(c);
			if (ui instanceof ATOverUI)
			{
				((ATOverUI) ui).mouseOver(c, lastOver, e, drag);
			}
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
	}
	
	public static boolean isDragging (JComponent c)
	{
		return c.getClientProperty("UIMouse.Drag") != null;
	}
	
	public static Point getPosition (JComponent c)
	{
		return (Point) c.getClientProperty("UIMouse.Position");
	}
}
