/*
 * Draws one arrow button at an end of a scroll bar: a flat filled background, an arrow icon from
 * ATIconFactory centered on the button, and then the shared border on top. Its preferred and
 * minimum size is a square of the width given at construction. Its enabled state is copied from
 * the parent each time it paints, so disabling the scroll bar disables both buttons. ATScrollBarUI
 * creates it and updates the free-standing flag through setFreeStanding.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

public class ATScrollButton extends BasicArrowButton {

    /**
     * All buttons share one border instance, which takes its color from the component it is
     * painting, choosing the active or inactive color by that component's enabled state.
     */
    private static ATButtonBorder buttonBorder = new ATButtonBorder() {
        @Override
        public Color getColor(Component c) {
            return c.isEnabled() ?
                    ATColorEntry.primaryActiveBorderColorEntry.getValue() :
                    ATColorEntry.primaryInactiveBorderColorEntry.getValue();
        }
    };

    private boolean freeStanding = false;
    private int buttonWidth;

    /**
     * @param direction the direction of the arrow; one of:
     * <ul>
     * <li><code>NORTH</code>
     * <li><code>SOUTH</code>
     * <li><code>EAST</code>
     * <li><code>WEST</code>
     * </ul>.
     *
     * @param width size of the button in pixel
     * @param isFreeStanding are the buttons visuelly conected to the scrollbar
     */
    public ATScrollButton(int direction, int width, boolean isFreeStanding) {
        super(direction);

        setBackground(ATColorEntry.scrollBarButtonColorEntry.getValue());
        setBorder(buttonBorder);

        if (true) {
            putClientProperty("Painter", new ATFlatPainter<>());
        } else {
            putClientProperty("Over.Auto", "Over.Auto");
        }

        buttonWidth = width;
        freeStanding = isFreeStanding;
        setFocusPainted(false);
    }

    public void setFreeStanding(boolean isFreeStanding) {
        freeStanding = isFreeStanding;
    }

    public boolean isFreeStanding() {
        return freeStanding;
    }

    /**
     * Paint the button's decoration.
     * <P>
     * The enabled state follows the parent's enabled state.
     *
     *  @param g the <code>Graphics<code> context in which to paint
     */
    @Override
    public void paint( Graphics g ) {
        // getParent() must be non-null when painting. Reading the parent on every paint lets the
        // button follow its scroll bar without a listener, and setEnabled is called only when the
        // two states differ.
        boolean enabled = getParent().isEnabled();
        if(isEnabled() != enabled) {
            setEnabled(enabled);
        }

        int w = getWidth();
        int h = getHeight();

        g.setColor(enabled ? ATColorEntry.scrollBarButtonColorEntry.getValue()
                           : ATColorEntry.secondaryInactiveColorEntry.getValue() );

        // The icon is placed at (getWidth() + 1 - iconWidth) >> 1 because + and - bind tighter
        // than >>; for example, a 16-pixel button with a 7-pixel icon gets offset 5. The fill
        // leaves column 0 and row 0 for the border, which is painted last over the full bounds.
        Icon icon = ATIconFactory.createArrowIcon( getDirection() );

        //
        // Paint the button
        //
        g.fillRect(1, 1, w-1, h-1);

        //
        // Paint the icon centered
        //
        icon.paintIcon( this, g,
                        getWidth()+1-icon.getIconWidth()>>1, getHeight()+1-icon.getIconHeight()>>1 );

        //
        // Paint the rim
        //
        getBorder().paintBorder(this, g,0,0,w,h);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d;

        // The four compass directions get a square of buttonWidth; any other direction value gives
        // 0 by 0, and getMinimumSize returns the same result.
        switch(getDirection())	{
            case SwingConstants.NORTH:
            case SwingConstants.SOUTH:
            case SwingConstants.EAST:
            case SwingConstants.WEST:
                d = new Dimension(buttonWidth, buttonWidth);
                break;

            default:
                d = new Dimension(0, 0);
                break;
        }

        return d;
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    @Override
    public Dimension getMaximumSize() {
        // Unbounded, so a layout may stretch the button beyond its square.
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public int getButtonWidth() {
        return this.buttonWidth;
    }
}
