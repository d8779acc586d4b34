/*
 * Fills a rectangle with a gradient running from a lighter to a darker variant of the given color,
 * or with the parent's background when the component is disabled. paint asks createPainter for the
 * GradientPaint and treats null as the disabled case.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class ATGradientPainter<T extends Component> implements ATPainter<T> {
    protected final boolean isVertical;

    public ATGradientPainter() {
        this(false);
    }

    public ATGradientPainter(boolean isVertical) {
        this.isVertical = isVertical;
    }

    public void paint(Graphics graphics, Color color, T component, int x, int y, int width, int height) {
        GradientPaint gradient = this.createPainter(graphics, color, component, x, y, width, height);
        if (gradient != null) {
            ((Graphics2D)graphics).setPaint(gradient);
            graphics.fillRect(x, y, width, height);
        } else {
            // In the disabled case the component must have a parent, whose background color fills
            // the area.
            graphics.setColor(component.getParent().getBackground());
            graphics.fillRect(x, y, width, height);
        }

    }

    protected Color correctColor(Color color, T component) {
        return color;
    }

    protected GradientPaint createPainter(Graphics graphics, Color color, T component, int x, int y, int width, int height) {
        if (component.isEnabled()) {
            color = this.correctColor(color, component);
            // A vertical painter varies the color along x from 0 to width, and a horizontal one
            // along y from 0 to height. Both gradients start at the graphics origin.
            return this.isVertical ? new GradientPaint(0.0F, 0.0F, ATUpdaterLookAndFeel.lighter(color, 5.0F), width, 0.0F, ATUpdaterLookAndFeel.darker(color, 5.0F)) : new GradientPaint(0.0F, 0.0F, ATUpdaterLookAndFeel.lighter(color, 5.0F), 0.0F, height, ATUpdaterLookAndFeel.darker(color, 5.0F));
        } else {
            return null;
        }
    }
}
