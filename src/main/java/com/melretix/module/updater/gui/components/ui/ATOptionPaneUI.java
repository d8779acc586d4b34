/*
 * Option pane UI that makes the message area and button area non-opaque, so the pane's own
 * background shows through them. createUI returns a new instance for each component.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

public class ATOptionPaneUI extends BasicOptionPaneUI {
    public ATOptionPaneUI() {
    }

    public static ComponentUI createUI(JComponent component) {
        return new ATOptionPaneUI();
    }

    protected Container createMessageArea() {
        // Assumes the container returned by the basic UI is a JPanel; any other type throws
        // ClassCastException. Unlike the button area, nested panels here are cleared too.
        JPanel panel = (JPanel)super.createMessageArea();
        panel.setOpaque(false);
        this.setOpaqueForEachComponent(panel);
        return panel;
    }

    protected Container createButtonArea() {
        JPanel panel = (JPanel)super.createButtonArea();
        panel.setOpaque(false);
        return panel;
    }

    /**
     * Recurses only through JPanel children, clearing opacity at every level. Other component
     * types, and anything nested inside them, keep their own opacity.
     */
    protected void setOpaqueForEachComponent(JPanel panel) {
        for (Component component : panel.getComponents()) {
            if (component instanceof JPanel) {
                ((JPanel)component).setOpaque(false);
                this.setOpaqueForEachComponent((JPanel)component);
            }
        }

    }
}
