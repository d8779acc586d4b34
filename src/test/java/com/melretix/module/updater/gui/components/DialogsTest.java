/*
 * Checks two dialogs. A modal StepDialog hidden inside its own show() must still let
 * setVisible(true) return within the 20 second timeout. ProxyUserDialog must return the user it
 * was given with the password typed before OK.
 */
package com.melretix.module.updater.gui.components;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class DialogsTest {

    @Test(timeout = 20000)
    public void aModalStepDialogClosedAsItOpensReturns() throws Exception {
        final StepDialog dialog = new StepDialog(null, false) {
            @Override
            @SuppressWarnings("deprecation")
            public void show() {
                super.show();
                // the user's answer comes before the showing thread waits for it
                setVisible(false);
            }
        };
        dialog.setModal(true);
        dialog.setVisible(true);
        dialog.dispose();
    }

    @Test
    public void theProxyUserDialogShowsAndReturnsTheKnownUser() throws Exception {
        final ProxyUserDialog dialog = ProxyUserDialog.getInstance("bob", null);
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // The field is set and OK clicked on the event thread, as Swing requires.
                dialog.passField.setText("secret");
                dialog.okButton.doClick();
            }
        });
        assertEquals("bob:secret", dialog.user + ":" + dialog.pass);
        dialog.dispose();
    }
}
