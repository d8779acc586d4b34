/*
 * Fills the requested rectangle with one solid color. The color first passes through correctColor,
 * which returns it unchanged here so that subclasses can adjust it per component.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class ATFlatPainter<T extends Component> implements ATPainter<T> {
    protected final boolean isVertical;

    public ATFlatPainter() {
        this(false);
    }

    public ATFlatPainter(boolean isVertical) {
        this.isVertical = isVertical;
    }

    public void paint(Graphics graphics, Color color, T component, int x, int y, int width, int height) {
        graphics.setColor(this.correctColor(color, component));
        graphics.fillRect(x, y, width, height);
    }

    protected Color correctColor(Color color, T component) {
        return color;
    }
}
