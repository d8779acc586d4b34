/*
 * Shows a set of mutually exclusive radio-button choices in a grid on the left and a read-only
 * text pane in the centre. The pane holds the detail text of the choice the user last clicked, or
 * of the choice preselected at construction. The constructor keeps the caller's array and lays it
 * out. Every choice shares one action that maps the event source back to its array entry.
 * getSelectedItem and setSelectedItem both work by index into that same array.
 */
package com.melretix.module.updater.gui.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class UpdateQuestionPanel extends JPanel
{
	ButtonGroup buttonGroup = new ButtonGroup();
	Border border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),BorderFactory.createLineBorder(Color.white,5));
	BorderLayout layout = new BorderLayout();
	JTextPane textPane = new JTextPane();
	UpdateQuestion [] questions;
	GridLayout gridLayout = new GridLayout();
	JPanel buttonPanel = new JPanel();
	
	/**
	 * Shared by every choice. It finds the clicked button by identity in questions and copies its
	 * detail into the pane; a source not found in the array leaves the text unchanged.
	 */
	Action questionAction = new AbstractAction()
	{
		@Override
		public void actionPerformed (ActionEvent e)
		{
			Object source = e.getSource();
			for (int i = 0; i < questions.length; i++ )
			{
				if (questions[i] == source)
				{
					textPane.setText(questions[i].detail);
					break;
				}
			}
		}
	};
	
	/**
	 * Returns the index of the first selected choice. When none is selected the loop runs to the
	 * end and the result equals questions.length (for example 3 for a three-item array), so
	 * callers must read that value as no selection.
	 */
	public int getSelectedItem()
	{
		int i = 0;
		for (i = 0; i < questions.length; i++ )
		{
			if (questions[i].isSelected())
				break;
		}
		return i;
	}
	
	/**
	 * Calls setSelected with true only for index. The detail pane is left as it is, because
	 * setSelected does not fire the shared action.
	 */
	public void setSelectedItem(int index)
	{
		for (int i = 0; i < questions.length; i++ )
		{
			questions[i].setSelected(index == i);
		}
	}
	
	/**
	 * The array is kept as passed, so the caller's UpdateQuestion objects become the panel's
	 * buttons. Exceptions from the layout are printed and swallowed.
	 */
	public UpdateQuestionPanel (UpdateQuestion[] _questions, int selectedIndex)
	{
		this.questions = _questions;
		try
		{
			buildLayout(selectedIndex);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void buildLayout (int selectedIndex) throws Exception
	{
		this.setBorder(border);
		this.setPreferredSize(new Dimension(68, 25));
		this.setLayout(layout);
		layout.setHgap(5);
		layout.setVgap(5);
		textPane.setEditable(false);
		textPane.setSelectionColor(new Color(0xFFCC99));
		buttonPanel.setBackground(Color.white);
		textPane.setBackground(Color.decode("#dbdbdb"));

		this.add(textPane, BorderLayout.CENTER);
		this.add(buttonPanel, BorderLayout.WEST);

		buttonPanel.setLayout(gridLayout);
		gridLayout.setColumns(1);
		gridLayout.setHgap(2);
		gridLayout.setRows(2);
		gridLayout.setVgap(5);

		// Text and enabled state are read before setAction and written back after it, because
		// setAction copies the action's properties onto the button and would replace them with the
		// unnamed action's null text and its enabled flag.
		for (int i = 0; i < questions.length; i++ )
		{
			buttonGroup.add(questions[i]);
			String text = questions[i].getText();
			boolean isEnabled = this.questions[i].isEnabled();
			this.questions[i].setAction(this.questionAction);
			this.questions[i].setText(text);
			this.questions[i].setEnabled(isEnabled);
			buttonPanel.add(questions[i], null);
			questions[i].setVerticalAlignment(SwingConstants.TOP);
			// Only the preselected index gets its detail shown at start; a selectedIndex outside
			// the array leaves the pane empty.
			if (i == selectedIndex)
			{
				questions[i].setSelected(true);
				textPane.setText(questions[i].detail);
			}
		}
	}

	public static class UpdateQuestion extends JRadioButton
	{
		String detail;
		public UpdateQuestion(String title, String detail, boolean enabled)
		{
			super(title);
			this.detail = detail;
			this.setEnabled(enabled);
		}
	}
}
