/*
 * Modal prompt for the proxy user name and password, created by getInstance with a parent chosen
 * from the static source window. OK copies the fields into user and pass and hides the dialog;
 * Cancel sets pass to null and hides it. Because the dialog is modal, a caller that shows it
 * blocks until one of these hides it and can then read user and pass. The message line shows the
 * current proxy host from CommunicationTools.
 */
package com.melretix.module.updater.gui.components;

import com.melretix.module.updater.data.communication.CommunicationTools;
import com.melretix.module.updater.data.core.JarExtractor;
import com.melretix.module.updater.data.nls.UpdaterNLS;
import com.melretix.module.updater.gui.Updater;
import com.melretix.module.updater.util.Resource;
import com.melretix.module.updater.util.UpdaterUtils;
import com.melretix.module.updater.wealth.Wealth;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Dialog asking for the user name and password of the proxy, with an ok button and a cancel button.
 */
public class ProxyUserDialog extends JDialog
{
	/**
	 * Parent for new dialogs: null gives an ownerless dialog, a Frame uses the Frame constructor,
	 * and any other window is cast to Dialog.
	 */
	public static Window source = null;
	JPanel inputPanel = new JPanel();
	JLabel userLabel = new JLabel();
	JTextField userField = new JTextField();
	JLabel passLabel = new JLabel();
	JPasswordField passField = new JPasswordField();
	JButton okButton = new JButton(UpdaterNLS.getNLS("GLOBAL.OK"));
	/**
	 * Defaults to "" so that buildUI, which runs in the constructors before getInstance sets the
	 * values, fills empty fields.
	 */
	public String user = "";
	public String pass = "";
	JButton cancelButton = new JButton(UpdaterNLS.getNLS("GLOBAL.CANCEL"));
	JLabel messageLabel = new JLabel();
	GridBagLayout layout = new GridBagLayout();
	Border border;

	private ProxyUserDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);

		try
		{
			buildUI();

			// Only the Frame constructor sets an icon, and it sets it on the parent frame rather
			// than on this dialog.
			String smallImagePath =
				UpdaterUtils.getImagesPath(Updater.parameters, Wealth.isWealth() ? "wealth/SmallLogo.png" : "SmallLogo.png");
			try
			{
				// The first source is the image jar resolved under "current/lib", with the icon
				// bytes read out of it; the jar is closed even if the read fails.
				String jarname = UpdaterUtils.getImageJar(Updater.parameters);
				jarname = Updater.findResource(new Resource("current/lib", jarname), false);
				JarExtractor jarExtractor = new JarExtractor(jarname);
				ImageIcon image;
				try
				{
					image = new ImageIcon(jarExtractor.getData(smallImagePath));
				}
				finally
				{
					jarExtractor.close();
				}
				((Frame)getParent()).setIconImage(image.getImage());
			}
			catch (Exception ex1)
			{
				// Any failure above falls back to loading the same path as a classpath resource; a
				// failure there is only printed.
				try
				{
					ImageIcon image = new ImageIcon(StepDialog.class.getClassLoader().getResource(smallImagePath));
					((Frame)getParent()).setIconImage(image.getImage());
				}
				catch (Exception ex2)
				{
					ex2.printStackTrace();
				}
			}

			// size
			setSize(800, 600);
			StepDialog.centerOnScreen(this);

			// Pressing Enter in either field triggers OK through the default button.
			getRootPane().setDefaultButton(okButton);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private ProxyUserDialog(Dialog dialog, String title, boolean modal)
	{
		super(dialog, title, modal);

		try
		{
			buildUI();

			// size
			setSize(800, 600);
			StepDialog.centerOnScreen(this);
			getRootPane().setDefaultButton(okButton);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private ProxyUserDialog(String dialog, boolean modal)
	{
		try
		{
			// The ownerless variant sets title and modality after construction, before buildUI.
			setTitle(dialog);
			setModal(modal);
			buildUI();

			// size
			setSize(800, 600);
			StepDialog.centerOnScreen(this);
			getRootPane().setDefaultButton(okButton);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static ProxyUserDialog getInstance(String username, String passwd)
	{
		ProxyUserDialog ret = null;
		if (source == null)
		{
			ret = new ProxyUserDialog(UpdaterNLS.getNLS("proxy.title"), true);
		}
		else if (source instanceof Frame)
			ret = new ProxyUserDialog((Frame)source, UpdaterNLS.getNLS("proxy.title"), true);
		else
			ret = new ProxyUserDialog((Dialog)source, UpdaterNLS.getNLS("proxy.title"), true);
		// Null arguments become "", and the fields are refilled because buildUI ran before these
		// values were set.
		ret.pass = passwd == null ? "" : passwd;
		ret.user = username == null ? "" : username;
		ret.userField.setText(ret.user);
		ret.passField.setText(ret.pass);
		return ret;
	}

	void buildUI() throws Exception
	{
		okButton.setDefaultCapable(true);
		cancelButton.setActionCommand("exit");

		border = BorderFactory.createEmptyBorder(10, 10, 10, 10);
		inputPanel.setLayout(layout);
		// HTML lets the label break the prompt and the proxy host onto two lines.
		messageLabel.setText("<html>" + UpdaterNLS.getNLS("proxy.message") + "<br>" + CommunicationTools.getProxyHost() + "</html>");
		userLabel.setText(UpdaterNLS.getNLS("proxy.user"));
		passLabel.setText(UpdaterNLS.getNLS("proxy.pass"));
		userField.setText(user);
		passField.setText(pass);

		this.setResizable(false);

		okButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				onOk(e);
			}
		});

		cancelButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				closeDialog(e);
			}
		});
		messageLabel.setBorder(border);
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		messageLabel.setHorizontalTextPosition(SwingConstants.CENTER);

		getContentPane().add(messageLabel, BorderLayout.CENTER);
		getContentPane().add(inputPanel, BorderLayout.SOUTH);

		// The fields span columns 1-2 beside their labels in column 0; OK and Cancel share row 2,
		// in columns 1 and 2.
		inputPanel.add(
			userField,
			new GridBagConstraints(1, 0, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 10, 0, 17), 207, 0)
		);

		inputPanel.add(
			passField,
			new GridBagConstraints(1, 1, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(12, 9, 0, 17), 207, 0)
		);

		inputPanel.add(
			userLabel,
			new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 16, 0, 5), 31, 0)
		);

		inputPanel.add(
			passLabel,
			new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 16, 0, 1), 31, 0)
		);

		inputPanel.add(
			okButton,
			new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 53, 9, 0), 29, -5)
		);
		inputPanel.add(
			cancelButton,
			new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 0, 9, 17), 14, -5)
		);
	}

	void onOk(ActionEvent actionEvent)
	{
		this.user = userField.getText();
		// getPassword returns a char array, which is turned into a String for pass.
		this.pass = String.valueOf(passField.getPassword());

		this.setVisible(false);
	}

	protected void closeDialog(Object obj)
	{
		// A null pass tells a cancel apart from an OK with an empty password, which yields "";
		// user keeps its previous value.
		this.pass = null;
		this.setVisible(false);
	}
}
