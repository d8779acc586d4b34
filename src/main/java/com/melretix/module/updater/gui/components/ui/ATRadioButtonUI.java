/*
 * Radio button UI that turns off opacity by default and draws its focus indicator around the text
 * with drawFocus.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRadioButtonUI;

public class ATRadioButtonUI extends BasicRadioButtonUI {
    public ATRadioButtonUI() {
    }

    public static ComponentUI createUI(JComponent component) {
        return new ATRadioButtonUI();
    }

    protected void installDefaults(AbstractButton button) {
        super.installDefaults(button);
        // installProperty leaves alone any opacity the application has set explicitly.
        LookAndFeel.installProperty(button, "opaque", Boolean.FALSE);
    }

    protected void paintFocus(Graphics graphics, Rectangle textRect, Dimension size) {
        // The focus box extends 2 pixels left of the text and 1 pixel past its right edge, and is
        // 1 pixel shorter than the text.
        ATUpdaterLookAndFeel.drawFocus(graphics, textRect.x - 2, textRect.y, textRect.width + 3, textRect.height - 1, ATColorEntry.focusColorEntry.getValue());
    }
}
