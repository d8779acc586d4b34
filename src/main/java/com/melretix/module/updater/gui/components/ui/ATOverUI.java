/*
 * Mouse-movement callback with previous and current points and a dragging flag.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Point;

import javax.swing.JComponent;

public interface ATOverUI {
    void mouseOver(JComponent component, Point previousPoint, Point point, boolean dragging);
}
