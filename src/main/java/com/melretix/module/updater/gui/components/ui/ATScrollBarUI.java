/*
 * Supplies a Swing scroll bar look made of a custom track and thumb painter, square arrow buttons
 * sized from the UIManager value "ScrollBar.width", and handling of the JScrollBar.isFreeStanding
 * client property. BasicScrollBarUI drives the setup in a fixed order. installDefaults reads the
 * width, then the button factory methods hand that width and the current free-standing flag to
 * each new ATScrollButton, and then installListeners applies the client property through
 * ScrollBarPropertyHandler. The handler is an inner class and shares scrollBarWidth,
 * isFreeStanding and both button fields with the outer UI, so a later property change alters the
 * preferred size and minimum thumb size and updates the buttons' flag.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class ATScrollBarUI extends BasicScrollBarUI {

    /**
     * Kept so that applyFreeStanding can pass the free-standing flag to the buttons; both stay
     * null until BasicScrollBarUI creates the buttons.
     */
    protected ATScrollButton increaseButton;
    protected ATScrollButton decreaseButton;

    /**
     * Side length in pixels of each button and of the minimum thumb, and the short side of the
     * preferred size; it is read from UIManager and then moves by 2 whenever free-standing mode
     * toggles.
     */
    protected int     scrollBarWidth;

    public static final String FREE_STANDING_PROP = "JScrollBar.isFreeStanding";

    /**
     * Starts true, which matches the rule that an absent property means free-standing, so a scroll
     * bar without the property keeps the UIManager width unchanged.
     */
    protected boolean isFreeStanding = true;

    public static ComponentUI createUI(JComponent c) {
        return new ATScrollBarUI();
    }


    /**
     * Install the defaults.  This method is called from BasicScrollBarUI.
     */
    @Override
    protected void installDefaults() {
        // Read before any button exists, because BasicScrollBarUI installs defaults before it
        // creates its components and the button factories need this width. UIManager.getInt gives
        // 0 when the key holds no Integer, which makes the buttons and the minimum thumb
        // zero-sized.
        scrollBarWidth = UIManager.getInt("ScrollBar.width");

        super.installDefaults();
    }

    /**
     * Install the listeners.  This method is called from BasicScrollBarUI.
     */
    @Override
    protected void installListeners() {
        // super.installListeners assigns propertyChangeListener through
        // createPropertyChangeListener, so the cast below holds only after this call and only
        // while that factory returns a ScrollBarPropertyHandler. Applying the current property
        // here covers a value that was set before the UI was installed.
        super.installListeners();
        ((ScrollBarPropertyHandler)propertyChangeListener).
                                   applyFreeStanding(scrollbar.getClientProperty(ATScrollBarUI.FREE_STANDING_PROP));
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        ATUpdaterLookAndFeel.installOver(c, false);
    }

    @Override
    public void uninstallUI(JComponent c) {
        // Undone before super.uninstallUI, which reverses the order used in installUI.
        ATUpdaterLookAndFeel.uninstallOver(c);
        super.uninstallUI(c);
    }

    @Override
    protected PropertyChangeListener createPropertyChangeListener() {
        return new ATScrollBarUI.ScrollBarPropertyHandler();
    }

    @Override
    protected void configureScrollBarColors() {
        super.configureScrollBarColors();
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {

        Dimension size;

        if(scrollbar.getOrientation() == JScrollBar.VERTICAL) {
            // Example: with a width of 16, a vertical bar prefers 16 by 58 (16 * 3 + 10), which
            // equals two square buttons plus a square minimum thumb plus 10 pixels; a horizontal
            // bar swaps the two values.
            size = new Dimension(scrollBarWidth, (scrollBarWidth*3) + 10);
        }
        else {
            size = new Dimension((scrollBarWidth*3) + 10, scrollBarWidth);
        }

        return size;
    }

    /**
     * A vertical scrollbar's decrease button is its top button.
     */
    @Override
    protected JButton createDecreaseButton(int orientation) {
        decreaseButton = new ATScrollButton(orientation, scrollBarWidth, isFreeStanding);
        return decreaseButton;
    }

    /**
     * A vertical scrollbar's increase button is its bottom button.
     */
    @Override
    protected JButton createIncreaseButton(int orientation) {
        increaseButton = new ATScrollButton(orientation, scrollBarWidth, isFreeStanding);
        return increaseButton;
    }

    /**
     * Paints the track.
     *
     * @param g - The Graphics to paint into.
     * @param c - The JComponent which does the painting. Its enabled state
     *          selects the colors.
     * @param trackBounds - The bounding Rectangle of the track.
     */
    @Override
    protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds)
    {
        // All drawing below uses coordinates relative to the track's top-left corner, and the
        // translation is reversed at the end so the caller's Graphics origin is left as it was.
        g.translate( trackBounds.x, trackBounds.y );

        boolean enabled = c.isEnabled();

        g.setColor(
            enabled ? ATColorEntry.scrollBarTrackEntry.getValue()
                    : ATColorEntry.secondaryInactiveColorEntry.getValue());

        int width = trackBounds.width;
        int height = trackBounds.height;

        g.fillRect(0,0, width, height);

        g.setColor(
            enabled ? ATColorEntry.primaryActiveBorderColorEntry.getValue()
                    : ATColorEntry.primaryInactiveBorderColorEntry.getValue());

        switch(scrollbar.getOrientation())
        {
            case JScrollBar.HORIZONTAL:
                // The outline extends one pixel past both ends of the track (x from -1 to width +
                // 1), so only its top and bottom edges fall inside the track; the vertical case
                // does the same along y, leaving lines only on the long sides.
                g.drawRect(-1, 0, width + 2, height - 1);
                break;
            case JScrollBar.VERTICAL:
                g.drawRect(0, -1, width - 1, height + 2 );
                break;
        }

        g.translate( -trackBounds.x, -trackBounds.y );
    }

    /**
     * Paints the thumb.
     *
     * @param g - The Graphics to paint into.
     * @param c - The JComponent which does the painting. Its enabled state
     *          selects the colors.
     * @param thumbBounds - The bounding Rectangle of the thumb.
     */
    @Override
    protected void paintThumb(Graphics g,JComponent c,Rectangle thumbBounds) {
        int x = thumbBounds.x;
        int y = thumbBounds.y;
        // Width and height lose one pixel here, and the switch below gives back one pixel along
        // the track axis while shifting the origin back by one.
        int width = thumbBounds.width-1;
        int height = thumbBounds.height-1;

        switch(scrollbar.getOrientation())
        {
            case JScrollBar.HORIZONTAL:
                // A horizontal thumb moves one pixel left and grows one pixel wider, so it covers
                // the pixel before its bounds; setThumbBounds repaints an extra pixel on that side
                // to clear it.
                x--;
                width++;
                break;
            case JScrollBar.VERTICAL:
                y--;
                height++;
                break;
        }
        g.translate(x, y);

        boolean enabled = c.isEnabled();

        Color outlineColor = enabled ? ATColorEntry.primaryActiveBorderColorEntry.getValue()
                                     : ATColorEntry.primaryInactiveBorderColorEntry.getValue();

        Color thumbColor = enabled ? ATColorEntry.scrollBarThumbEntry.getValue()
                                   : ATColorEntry.primaryInactiveColorEntry.getValue();

        switch(scrollbar.getOrientation())
        {
            case JScrollBar.HORIZONTAL:
                g.setColor(thumbColor);
                // The fill starts at (1, 1) inside the translated thumb, leaving the first column
                // and row unpainted.
                g.fillRect( 1, 1, width, height-1);

                // grip lines centered on the thumb, three on long thumbs, else one
                if ( (width > 10) && (height > 10) ) {
                    int count = (width > 18) ? 3 : 1;
                    // Example for a horizontal thumb of 40 by 16: after the adjustments width is
                    // 40 and height 15, count is 3, and xpos = (40 - 7) >> 1 = 16. This draws
                    // 2-pixel lines at x 16, 20 and 24, each height - 9 = 6 pixels tall starting
                    // at y 5. With a single line, (count << 2) - 5 is -1, so xpos becomes (width +
                    // 1) >> 1.
                    int xpos = (width - ((count << 2)-5)) >> 1;

                    g.setColor(outlineColor);
                    do {
                        g.fillRect(xpos, 5, 2, height-9);
                        xpos += 4;
                    } while(--count > 0);
                }

                break;
            case JScrollBar.VERTICAL:
                g.setColor(thumbColor);
                g.fillRect( 1, 1, width-1, height);

                if( (height > 10) && (width > 10) ) {
                    int count = (height > 18) ? 3 : 1;
                    // Mirrors the horizontal case along y: a vertical thumb taller than 18 gets
                    // three 2-pixel lines spaced 4 pixels apart, each width - 9 wide starting at x
                    // 5.
                    int ypos = (height - ((count << 2)-5)) >> 1;

                    g.setColor(outlineColor);
                    do {
                        g.fillRect(5, ypos, width-9, 2);
                        ypos += 4;
                    } while(--count > 0);
                }

                break;
        }

        g.translate(-x, -y);
    }

    @Override
    protected Dimension getMinimumThumbSize() {
        // Square, so along the track the thumb never gets shorter than the button size; it follows
        // scrollBarWidth when free-standing mode changes.
        return new Dimension(scrollBarWidth, scrollBarWidth);

    }

    /**
     * Sets the size and location of the thumb rectangle and repaints
     * the area covered by the old and the new thumb.
     * <p>
     * Does nothing if the new Rectangle is equal to the current Rectangle.
     *
     * @param x The x location of the thumb rectangle.
     * @param y The y location of the thumb rectangle.
     * @param width The width of the thumb rectangle.
     * @param height The height of the thumb rectangle.
     */
    @Override
    protected void setThumbBounds(int x, int y, int width, int height)
    {
        /* If the thumbRect has really changed, record the new values,
         * and tell the JScrollBar to repaint itself.
         */
        if ((thumbRect.x != x) ||
            (thumbRect.y != y) ||
            (thumbRect.width != width) ||
            (thumbRect.height != height))
        {
            int minX = Math.min( x, thumbRect.x );
            int minY = Math.min( y, thumbRect.y );
            int maxX = Math.max( (x + width), (thumbRect.x + thumbRect.width) );
            int maxY = Math.max( (y + height), (thumbRect.y + thumbRect.height));

            /* thumbRect is the bounding rectangle of the new thumb.
             * We have to repaint both the new bounds and the bounds of the
             * old thumb.
             */
            thumbRect.setBounds( x, y, width, height );

            // The repaint area reaches one pixel before and two pixels after the union of the old
            // and new thumb, which covers the pixel paintThumb draws before the thumb bounds.
            // Example: old x 10 with width 20 and new x 14 with width 20 give minX 10 and maxX 34,
            // so x 9 through width 27 is repainted along that axis.
            scrollbar.repaint( minX -1, minY -1, maxX - minX + 3, maxY - minY + 3 );
        }
    }

    // managed by BasicScrollbarUI for create Listener !!
    class ScrollBarPropertyHandler extends BasicScrollBarUI.PropertyChangeHandler
    {

        ScrollBarPropertyHandler() {

        }

        /**
         * This method gets called when a bound property is changed.
         * @param e A PropertyChangeEvent object describing the event source
         *          and the property that has changed.
         */
        @Override
        public void propertyChange(PropertyChangeEvent e) {
            // Only the free-standing property is handled here; every other property is passed
            // unchanged to the inherited handler.
            if (e.getPropertyName().equals(FREE_STANDING_PROP)) {
                applyFreeStanding(e.getNewValue());
            } else {
                super.propertyChange(e);
            }
        }

        /*
         * Verify the property value and set the boolean.
         * Change the scrollbar width only if the value has changed,
         * and notify the buttons.
         */
        public void applyFreeStanding(Object value) {
            boolean standAlone;
            boolean narrow;
            boolean widen;

            // A non-null value must be a Boolean, otherwise the cast throws ClassCastException.
            // The width changes only on a real transition, so repeating the same value leaves it
            // alone. Going from true to false narrows by 2 and going from false to true widens by
            // 2; for example, 16 becomes 14 and then 16 again.
            if (value != null) {
                standAlone = ((Boolean) value).booleanValue();
                narrow = (standAlone == false) && (isFreeStanding == true);
                widen = (standAlone == true) && (isFreeStanding == false);
                isFreeStanding = standAlone;

                if (narrow) {
                    narrowThumb();
                } else if (widen) {
                    widenThumb();
                }
            }
            else {
                // A null (removed) property counts as true, so a narrowed bar is widened again; if
                // the bar is already free-standing, nothing changes.
                if (isFreeStanding == false) {
                    // defaults to true if not specified
                    isFreeStanding = true;
                    widenThumb();
                }
            }

            // The buttons receive the flag on every call, even when the width did not change;
            // their size stays at the width they were built with.
            if (increaseButton != null) {
                increaseButton.setFreeStanding(isFreeStanding);
            }

            if (decreaseButton != null) {
                decreaseButton.setFreeStanding(isFreeStanding);
            }
        }

        /**
         * Narrowing and widening use the same step of 2, so a toggle followed by its reverse
         * restores the original width.
         */
        protected void narrowThumb() {
            scrollBarWidth-=2;
        }

        protected void widenThumb() {
            scrollBarWidth+=2;
        }
    }
}
