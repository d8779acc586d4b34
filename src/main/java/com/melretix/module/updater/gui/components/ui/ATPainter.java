/*
 * Strategy for filling a component's rectangle from a base color; ATFlatPainter and
 * ATGradientPainter implement it.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public interface ATPainter<T extends Component> {
    void paint(Graphics graphics, Color color, T component, int x, int y, int width, int height);
}
