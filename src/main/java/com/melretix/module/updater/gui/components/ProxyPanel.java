/*
 * Panel for editing the proxy host, the port and a socks flag. The constructor snapshots the
 * current values from CommunicationTools and fills the fields from them. isChanged compares the
 * fields against that snapshot, so a caller can decide whether to write anything back.
 * actionPerformed enables or disables all inputs together, depending on the action command.
 */
package com.melretix.module.updater.gui.components;

import com.melretix.module.updater.data.communication.CommunicationTools;
import com.melretix.module.updater.data.nls.UpdaterNLS;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Proxy panel
 *
 */
@SuppressWarnings("serial")
public class ProxyPanel extends JPanel implements ActionListener
{
	ButtonGroup buttonGroup = new ButtonGroup();
	JLabel hostLabel = new JLabel();
	JLabel portLabel = new JLabel();
	public JTextField edProxyHost = new JTextField();
	public JTextField edProxyPort = new JTextField();
	GridBagLayout layout = new GridBagLayout();
	public JCheckBox isSocksConnection = new JCheckBox();

	/**
	 * Snapshot taken once at construction; later changes in CommunicationTools do not update it.
	 */
	private String initialHost;
	private String initialPort;
	private boolean initialSocks;

	public ProxyPanel()
	{
		initialHost = CommunicationTools.getProxyHost();
		initialPort = CommunicationTools.getProxyPort();
		initialSocks = CommunicationTools.isSocksProxy();

		try
		{
			buildUI();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public boolean isChanged()
	{
		// Nulls become "" so they compare equal to getText, which returns "" for an empty field;
		// an unset host shown as a blank field therefore counts as unchanged.
		if (initialHost == null)
			initialHost = "";
		if (initialPort == null)
			initialPort = "";

		// Changed if any of the three differs; for example, an unchanged host with the port edited
		// from "8080" to "3128" gives true.
		return !(initialSocks == isSocksConnection.isSelected()
			&& initialHost.compareTo(edProxyHost.getText()) == 0
			&& initialPort.compareTo(edProxyPort.getText()) == 0
		);
	}

	private void buildUI() throws Exception
	{
		this.setLayout(layout);

		isSocksConnection.setText(UpdaterNLS.getNLS("proxy.use.socks"));
		hostLabel.setText(UpdaterNLS.getNLS("proxy.ip.host"));
		portLabel.setText(UpdaterNLS.getNLS("proxy.port"));

		// The same size is used for minimum, maximum and preferred, so packing the owning dialog
		// always gives this panel 300x100.
		Dimension d = new Dimension(300, 100);

		setMaximumSize(d);
		setMinimumSize(d);
		setPreferredSize(d);
		setOpaque(true);

		add(hostLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 0, 20), 0, 0));
		add(portLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 20), 0, 0));

		add(edProxyHost, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 18), 158, 0));

		add(edProxyPort, new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7, 0, 0, 18), 158, 0));

		add(isSocksConnection, new GridBagConstraints(1, 3, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 10, 18), 158, 0));

		// Fields are filled from the snapshot, so isChanged returns false until the user edits
		// something.
		edProxyHost.setText(initialHost);
		edProxyPort.setText(initialPort);
		isSocksConnection.setSelected(initialSocks);

		// assign the control names
		edProxyHost.setName("TextField:ProxyHost");
		edProxyPort.setName("TextField:ProxyPort");
		isSocksConnection.setName("CheckBox:UseSocks");
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String actionCommand = e.getActionCommand() == null ? "" : e.getActionCommand();

		// Only the command "proxy" enables the inputs; any other command, or none, disables them
		// all.
		boolean enable = actionCommand.equals("proxy");

		edProxyHost.setEnabled(enable);
		edProxyPort.setEnabled(enable);
		hostLabel.setEnabled(enable);
		portLabel.setEnabled(enable);
		isSocksConnection.setEnabled(enable);
	}
}
