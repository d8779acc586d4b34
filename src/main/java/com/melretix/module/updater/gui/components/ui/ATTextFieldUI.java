/*
 * Extends the basic text field look so the field repaints whenever it gains or loses focus. The UI
 * object itself is the focus listener and is registered on the text component while its defaults are
 * installed; each focus event triggers a full repaint of that component.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;

public class ATTextFieldUI extends BasicTextFieldUI implements FocusListener {
    public static ComponentUI createUI(JComponent c) {
        return new ATTextFieldUI();
    }

    @Override
    protected void installDefaults() {
        super.installDefaults();
        getComponent().addFocusListener(this);
    }

    @Override
    protected void uninstallDefaults() {
        getComponent().removeFocusListener(this);
        super.uninstallDefaults();
    }

    @Override
    public void focusGained(FocusEvent e) {
        e.getComponent().repaint();
    }

    @Override
    public void focusLost(FocusEvent e) {
        e.getComponent().repaint();
    }
}
