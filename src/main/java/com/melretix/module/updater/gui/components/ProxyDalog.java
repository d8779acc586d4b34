/*
 * Modal dialog wrapping a ProxyPanel with one close button. The button, Enter, Escape and the
 * window frame all close it through the same action. That action writes host, port and socks flag
 * to CommunicationTools only if the panel reports a change, then disposes the dialog.
 */
package com.melretix.module.updater.gui.components;

import com.melretix.module.updater.data.communication.CommunicationTools;
import com.melretix.module.updater.data.nls.UpdaterNLS;

import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Proxy dialog
 *
 */
@SuppressWarnings("serial")
public class ProxyDalog extends JDialog
{
	ProxyPanel proxyPanel = new ProxyPanel();
	GridBagLayout layout = new GridBagLayout();
	JButton closeButton = new JButton();

	Action closeAction = new AbstractAction()
	{
		@Override
		public void actionPerformed(ActionEvent ae)
		{
			// Unchanged values are not written back, so closing without edits leaves the stored
			// proxy settings untouched.
			if (proxyPanel.isChanged())
			{
				CommunicationTools.setSocksProxy(proxyPanel.isSocksConnection.isSelected());

				CommunicationTools.setProxyHost(proxyPanel.edProxyHost.getText());

				CommunicationTools.setProxyPort(proxyPanel.edProxyPort.getText());
			}
			dispose();
		}
	};

	public ProxyDalog(Frame parent)
	{
		super(parent, true);
		// Build errors are only printed, so the dialog can still open partly built.
		try
		{
			buildUI();
			pack();
			StepDialog.centerOnScreen(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void buildUI() throws Exception
	{
		setModal(true);
		setResizable(false);
		getContentPane().setLayout(layout);

		closeButton.setAction(closeAction);
		closeButton.setText(UpdaterNLS.getNLS("GLOBAL.CLOSE"));

		getContentPane().add(
			proxyPanel,
			new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 5, 10), 0, 0)
		);

		getContentPane().add(
			closeButton,
			new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0)
		);

		// Escape and Enter both store edits; Escape does not act as a cancel here.
		registerKeyboardAction(closeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		registerKeyboardAction(closeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));

		closeButton.setName("Button:Close");
	}

	protected void registerKeyboardAction(Action action, KeyStroke stroke)
	{
		getRootPane().registerKeyboardAction(action, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	@Override
	protected void processWindowEvent(WindowEvent we)
	{
		// WINDOW_DESTROY shares its id with WindowEvent.WINDOW_CLOSING, so closing through the
		// title bar also stores changes before the default handling runs.
		if (we.getID() == Event.WINDOW_DESTROY)
		{
			closeAction.actionPerformed(null);
		}
		super.processWindowEvent(we);
	}
}
