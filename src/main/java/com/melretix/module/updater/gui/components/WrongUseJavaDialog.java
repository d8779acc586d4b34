package com.melretix.module.updater.gui.components;

import com.melretix.module.updater.data.configuration.athomedir.ATPortableChecker;
import com.melretix.module.updater.data.nls.UpdaterNLS;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Dialog for the case that the application is started in a wrong java environment.
 * 
 */
public class WrongUseJavaDialog
		extends JDialog
{
	/** The version of the java executing this class */
	protected static final String USED_JAVA = System.getProperty("java.version");
	
	/** contentPanel */
	private JPanel contentPanel;
	/** messagePane */
	@SuppressWarnings("serial")
	private JTextPane messagePane = new JTextPane()
	{
		@Override
		protected boolean processKeyBinding (KeyStroke ks, KeyEvent e, int condition, boolean pressed)
		{
			if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE)
				return false;
			else
				return super.processKeyBinding(ks, e, condition, pressed);
		}
	};
	/** okButton */
	private JButton okButton = new JButton("OK");
	/** Additional details dependant of message key. */
	private String detail;
	
	/**
	 * Constructor
	 */
	public WrongUseJavaDialog ()
	{
		this(null);
	}
	
	/**
	 * Constructor with message detail.
	 * 
	 * @param detail
	 *            The details, null is allowed.
	 */
	public WrongUseJavaDialog (String detail)
	{
		super((JFrame) null, UpdaterNLS.getNLS("wrong.java.version.title"), true);
		this.detail = detail != null ? detail : "";
		this.initComponents();
		this.pack();
		centerWindow(this);
		this.setVisible(true);
	}
	
	/**
	 * 
	 * @return The message key according to the situation.
	 */
	private String selectMessageKey ()
	{
		String ret = null;
		if (ATPortableChecker.isPortable())
		{
			ret = "wrong.java.version.portable";
		}
		else
		{
			ret = "wrong.java.version";
		}
		return ret;
	}
	
	/**
	 * Create gui components.
	 */
	private void initComponents ()
	{
		// get content pane
		contentPanel = (JPanel) getContentPane();
		contentPanel.setLayout(new BorderLayout());
		
		// init message pane
		messagePane.setEditable(false);
		messagePane.setContentType("text/html");
		messagePane.setSelectionColor(new Color(0xFFCC99));
		String key = selectMessageKey();
		messagePane.setText(UpdaterNLS.getNLS(key, new Object[] {detail, USED_JAVA}));
		contentPanel.add(messagePane, BorderLayout.CENTER);
		
		// ok button
		okButton.setHorizontalAlignment(SwingConstants.CENTER);
		okButton.addActionListener(new ActionListener()
		{
			
			@Override
			public void actionPerformed (ActionEvent ae)
			{
				exitApplication();
			}
		});
		JPanel p = new JPanel();
		p.add(okButton);
		contentPanel.add(p, BorderLayout.SOUTH);
	}
	
	/**
	 * Exits application.
	 */
	private void exitApplication ()
	{
		/*
		 * just to be sure that the dialog is gone...
		 */
		this.setVisible(false);
		this.dispose();
		
		System.exit(-1);
	}
	
	/**
	 * Centers the given window on the screen.
	 * 
	 * @param window
	 *            The window to be centered.
	 */
	private static void centerWindow (Window window)
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = window.getSize();
		
		window.setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
	}
}
