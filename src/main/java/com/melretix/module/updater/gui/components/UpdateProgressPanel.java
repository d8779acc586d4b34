/*
 * Shows update progress as an info line, an elapsed and remaining time line, and a block bar fed
 * with percentages through setProgress. The first positive value starts a background thread unless
 * one is already held in the static progressThread field, which all panels share. While no update
 * has arrived for over a second, that thread blinks the last block and refreshes the time text
 * every 25 such ticks. It runs until clear() sets the field to null.
 */
package com.melretix.module.updater.gui.components;

import com.melretix.module.updater.data.core.ProgressInterface;
import com.melretix.module.updater.data.nls.UpdaterNLS;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class UpdateProgressPanel extends JPanel implements ProgressInterface {
	public class ATraderProgressBar extends JLabel {
		Color barColor = Color.gray;
		int rightPadding = 0;
		boolean blink = true;
		double progress = 0;
		int filledBlocks;
		long lastUpdate = 0;
		long startTime = 0;
		int tickCounter = 25;

		private void markStart() {
			startTime = System.currentTimeMillis();
		}

		/**
		 * A value of 0 restarts the elapsed clock, and a repeated value changes nothing else. Any
		 * new value stops the blink until the thread sees a full second without updates.
		 */
		public void setProgress(double d) {
			if (d == 0) {
				markStart();
			}
			if (progress == d) {
				return;
			}
			lastUpdate = System.currentTimeMillis();
			blink = false;
			if (d > 0) {
				if (progressThread == null) {
					progressThread = new Thread() {
						public void run() {
							try {
								while (progressThread != null) {
									if (System.currentTimeMillis()
											- lastUpdate > 1000) {
										blink = !blink;
										repaint();
										tickCounter--;
										if (tickCounter <= 0) {
											tickCounter = 25;
											updateTimeText();
										}
									}
									sleep(400);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					progress = d;
					progressThread.start();
				} else {
					progress = d;
					tickCounter = 25;
					repaint();
					updateTimeText();
				}
			} else {
				progress = d;
				repaint();
			}
		}

		private void updateTimeText() {
			long now = System.currentTimeMillis();
			long timeElapsed = now - startTime;
			// Before 5 seconds have passed, or without positive progress, the time line is
			// blanked.
			if (timeElapsed > 5000 && progress > 0) {
				String timeText = UpdaterNLS.getNLS("update.time.elapse") + " "
						+ convertTime(timeElapsed / 1000) + "";
				// Estimated total seconds are elapsed milliseconds / (10 * percent): 60 s at 25
				// percent gives 240, so 180 s are left, shown as 00:03:00. At least 1 s is always
				// shown.
				long timeLeft = (long) (timeElapsed / (10.0 * progress))
						- (timeElapsed / 1000);
				if (timeLeft < 1)
					timeLeft = 1;
				timeText += " " + UpdaterNLS.getNLS("update.time.stay") + " "
						+ convertTime(timeLeft);
				timeLabel.setText(timeText);

			} else {
				timeLabel.setText(" ");
			}
		}

		/**
		 * Formats seconds as hh:mm:ss with two-digit padding, so 3725 gives 01:02:05; hours above
		 * 99 keep all their digits.
		 */
		protected String convertTime(long time) {
			long hours = time / 3600;
			time -= hours * 3600;
			String timerDisplay = (hours < 10 ? "0" + hours : hours + "") + ":";
			long min = time / 60;
			time -= min * 60;
			timerDisplay += "" + (min < 10 ? "0" + min : min + "") + ":";
			timerDisplay += "" + (time < 10 ? "0" + time : time + "");
			return timerDisplay;
		}

		/**
		 * The border stops rightPadding short so that it ends after the last whole block.
		 */
		protected void paintBorder(Graphics g) {
			Border pb = getBorder();

			if (pb != null) {
				pb.paintBorder(this, g, 0, 0, getWidth() - rightPadding,
						getHeight());
			}
		}

		/**
		 * Square blocks of side height - 7 repeat every height - 4 pixels. At 200 by 24, 9.7
		 * blocks fit, rightPadding is 13 and 50 percent fills 4 blocks; any positive value fills
		 * at least one.
		 */
		private int computeBlocks(double progress) {
			int width = getWidth();
			int height = getHeight();
			int available = width - 6;
			int blockStep = height - 7 + 3;
			double numberBlocks = available / (double) blockStep;
			rightPadding = width - 7 - (int) numberBlocks * blockStep;
			double barPosition = (int) (numberBlocks * progress / 100);
			if (progress > 0 && barPosition == 0) {
				barPosition += 1;
			}
			return (int) barPosition;
		}

		/**
		 * Values outside -1 to 101 exclusive draw nothing. The last filled block is white while
		 * blink is on, and at 0 percent it lands left of the bar.
		 */
		public void paint(Graphics g) {
			super.paint(g);
			int height = getHeight() - 7;
			filledBlocks = computeBlocks(progress);

			if (progress > -1 && progress < 101) {
				g.setColor(barColor);
				for (int i = 0; i < filledBlocks - 1; i++) {
					g.fillRect(3 + i * (height + 3), 3, height, height);
				}
				if (blink) {
					g.setColor(Color.WHITE);
				}
				g.fillRect(3 + (filledBlocks - 1) * (height + 3), 3, height,
						height);
			}
		}
	}

	/**
	 * volatile so the running loop sees clear() and ends.
	 */
	static volatile Thread progressThread = null;
	Border panelBorder = BorderFactory.createCompoundBorder(BorderFactory
			.createEtchedBorder(), BorderFactory
			.createLineBorder(Color.white, 5));
	BorderLayout panelLayout = new BorderLayout();
	ATraderProgressBar progressBar = new ATraderProgressBar();
	JLabel infoLabel = new JLabel();
	JLabel timeLabel = new JLabel();

	public UpdateProgressPanel() {
		try {
			initComponents();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static public void clear() {
		progressThread = null;
	}

	public void setProgress(double total) {
		progressBar.setProgress(total);
	}

	/**
	 * Null or blank text keeps the previous line.
	 */
	public void setInfoText(String text) {
		if (text != null && text.trim().length() > 0)
			infoLabel.setText(text);
	}

	private void initComponents() throws Exception {
		progressBar.setBorder(BorderFactory.createEtchedBorder());
		progressBar.setText(" ");
		// Starts at -1 so no blocks show until the first real value.
		progressBar.setProgress(-1);
		setBorder(panelBorder);
		setBackground(Color.white);
		setOpaque(true);
		setPreferredSize(new Dimension(68, 24));
		setToolTipText("");
		setLayout(panelLayout);
		panelLayout.setHgap(5);
		panelLayout.setVgap(5);
		infoLabel.setPreferredSize(new Dimension(111, 15));
		infoLabel.setVerticalAlignment(SwingConstants.TOP);
		timeLabel.setPreferredSize(new Dimension(0, 0));
		timeLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		add(progressBar, BorderLayout.SOUTH);
		add(infoLabel, BorderLayout.NORTH);
		add(timeLabel, BorderLayout.CENTER);

	}
}
