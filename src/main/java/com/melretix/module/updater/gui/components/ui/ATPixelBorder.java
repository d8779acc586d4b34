/*
 * Draws one-pixel lines along chosen sides of a component, optionally inset by padding. paintMode
 * is a bit set of TOP, BOTTOM, LEFT and RIGHT. getColor supplies either a fixed color or an
 * enabled/disabled default.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JComponent;

public class ATPixelBorder extends ATBorder {
    public static final int TOP = 1;
    public static final int BOTTOM = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    /**
     * Extra inset applied inside the border area before drawing; when null, the lines sit on the
     * outer edge.
     */
    Insets padding;
    /**
     * Defaults to all four sides (15). For example, TOP | LEFT is 5 and paints only the top and
     * left lines.
     */
    private int paintMode = TOP | BOTTOM | LEFT | RIGHT;
    protected Color color = null;

    public ATPixelBorder() {
    }

    public ATPixelBorder(Insets insets) {
        super(insets);
    }

    public ATPixelBorder(int paintMode) {
        this.paintMode = paintMode;
    }

    public void setPaintMode(int paintMode) {
        this.paintMode = paintMode;
    }

    public ATPixelBorder(Color color) {
        super(new Insets(1, 1, 1, 1));
        this.color = color;
    }

    public ATPixelBorder(Insets insets, Insets padding) {
        super(insets);
        this.padding = padding;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * True when MouseOverHandler reports a mouse position inside the component's visible
     * rectangle; a null position counts as not over.
     */
    protected boolean isOver(JComponent component) {
        Point mouseLocation = MouseOverHandler.getPosition(component);
        return mouseLocation == null ? false : component.getVisibleRect().contains(mouseLocation);
    }

    public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
        if (this.getColor(component) != null) {
            graphics.setColor(this.getColor(component));
            if (this.padding != null) {
                x += this.padding.left;
                width -= this.padding.left + this.padding.right;
                y += this.padding.top;
                height -= this.padding.top + this.padding.bottom;
            }

            // Lines end at x + width and y + height, so both are reduced by one to stay inside the
            // area. For width 100 the top line runs from x to x + 99.
            --width;
            --height;
            if ((this.paintMode & TOP) != 0) {
                graphics.drawLine(x, y, x + width, y);
            }

            if ((this.paintMode & BOTTOM) != 0) {
                graphics.drawLine(x, y + height, x + width, y + height);
            }

            if ((this.paintMode & LEFT) != 0) {
                graphics.drawLine(x, y, x, y + height);
            }

            if ((this.paintMode & RIGHT) != 0) {
                graphics.drawLine(x + width, y, x + width, y + height);
            }
        }

    }

    /**
     * A color set through the constructor or setColor takes precedence. Otherwise a disabled
     * component gets the inactive border color, and an enabled or null component gets the active
     * one. paintBorder draws nothing when this method returns null.
     */
    public Color getColor(Component component) {
        return this.color == null ? (component != null && !component.isEnabled() ? ATColorEntry.primaryInactiveBorderColorEntry.getValue() : ATColorEntry.primaryActiveBorderColorEntry.getValue()) : this.color;
    }
}
