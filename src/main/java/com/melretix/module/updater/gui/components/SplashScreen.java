/*
 * Shows a single undecorated splash window with a logo image, a centred status text and a row of
 * TOTAL_STEPS progress blocks; it is built once by the static initializer and reached through
 * getInstance. Callers register keys with zero-based block indexes in stepTable, then call
 * setProgress, which sets step and paints the localized text at once. A background animator,
 * started while the window is built, flips pulse every 400 ms so the newest block blinks. It hides
 * and disposes the window once it finds step equal to TOTAL_STEPS after a sleep. Painting,
 * visibility changes, setProgress and the animator's repaint all hold the AWT tree lock.
 */
package com.melretix.module.updater.gui.components;

import com.melretix.module.updater.data.core.JarExtractor;
import com.melretix.module.updater.data.nls.UpdaterNLS;
import com.melretix.module.updater.gui.Updater;
import com.melretix.module.updater.util.Resource;
import com.melretix.module.updater.util.UpdaterUtils;
import com.melretix.module.updater.wealth.Wealth;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import sun.swing.SwingUtilities2;

/**
 * automation core splash screen
 * allows for simple progress feedback to the user even during loading times
 * the design is simple, to allow for images that are predetermined according
 * to the loaded modules. All the user has to provide, is a specific image
 * with a given name and an (optional) progress table
 */
public class SplashScreen extends JWindow {
	/**
	 * Pixel geometry of the progress row and text: blocks are BLOCK_WIDTH by BLOCK_HEIGTH,
	 * BLOCK_GAP apart, with their top at BLOCK_Y, and the text baseline sits at TEXT_Y; none are
	 * final, so new values apply on the next paint.
	 */
	public static int BLOCK_WIDTH = 16;
	public static int BLOCK_HEIGTH = 4;
	public static int BLOCK_GAP = 10;
	public static int BLOCK_Y = 190;
	public static int TEXT_Y = 180;
	public static boolean initialized = false;
	// find a faster point of instantiation to allow for predetemined loading
	// sequences of images
	static private SplashScreen instance;
	private static Color accentColor;
	public final static int TOTAL_STEPS = 8;
	private boolean worked = true;
	/**
	 * Alternates between 1 and 2, and painting lights blocks up to step - pulse, so block step - 1
	 * blinks: with step 3, blocks 0 to 2 are lit, then only 0 and 1.
	 */
	private int pulse = 1;
	/**
	 * Holds the StepTable.getProgress result, the stored index plus one, or -1 for a key with no
	 * entry, in which case the animator skips its repaint.
	 */
	private int step = 0;
	public StepTable stepTable = new StepTable();
	/**
	 * Wakes every 400 ms and closes the splash when step has reached TOTAL_STEPS; otherwise it
	 * toggles pulse and, if worked is set, repaints the label synchronously.
	 */
	Thread animator = new Thread() {
		@Override
		public void run() {
			setPriority( Thread.MAX_PRIORITY );
			while ( step < TOTAL_STEPS ) {
				try {
					sleep( 400 );
					// Checked after the sleep because setProgress or dispose may change step
					// meanwhile; clearing instance makes getInstance return null from then on.
					if ( step == TOTAL_STEPS ) {
						instance.setVisible( false );
						instance.dispose();
						instance = null;
						return;
					}
					if ( step < 0 ) {
						continue;
					}
					pulse = 3 - pulse;
					synchronized ( getTreeLock() ) {
						if ( worked ) {
							splashLabel
									.paintImmediately( splashLabel.getBounds() );
						}
					}
				} catch ( Exception e ) {

				}
			}
		}
	};

	public static SplashScreen getInstance() {
		return instance;
	}

	public void setWorked( boolean worked ) {
		synchronized ( getTreeLock() ) {
			this.worked = worked;
		}
	}

	/**
	 * @see java.awt.Window#dispose()
	 */
	public void dispose() {
		// Ends the animator loop; if the animator sees this value after its next sleep, it also
		// hides the window and clears the singleton.
		step = TOTAL_STEPS;
		super.dispose();
	}

	/**
	 * getText returns an empty string so the label's own painting draws only the icon; paint then
	 * draws the real text and the block row itself, and draws nothing while no icon is set.
	 */
	JLabel splashLabel = new JLabel() {

		@Override
		public String getText() {
			return "";
		}

		public void paint( Graphics g ) {
			if ( getIcon() != null ) {
				super.paint( g );
				String realText = super.getText();
				FontMetrics fontMetrics = SwingUtilities2.getFontMetrics(
						this, g );
				int panelWidth = getWidth();
				// Shift binds looser than minus, so x is half the free width: a 400 pixel panel
				// with 120 pixel text gives x 140.
				g.drawString( realText,
						panelWidth - fontMetrics.stringWidth( realText ) >> 1,
						SplashScreen.TEXT_Y );
				final int BLOCK_INCREMENT = BLOCK_WIDTH + BLOCK_GAP;
				// The row is TOTAL_STEPS * (BLOCK_WIDTH + BLOCK_GAP) - BLOCK_GAP wide, 198 with
				// the defaults, so a 400 pixel panel gives a left margin of 101.
				int leftMargin = ( panelWidth - ( BLOCK_INCREMENT * TOTAL_STEPS - BLOCK_GAP ) ) >> 1;
				g.setColor( accentColor );
				for ( int i = step - pulse; i > -1; i-- ) {
					g.fillRect( leftMargin + i * BLOCK_INCREMENT, BLOCK_Y,
							BLOCK_WIDTH, BLOCK_HEIGTH );
				}
				g.setColor( Color.WHITE );
				for ( int i = step - pulse + 1; i < TOTAL_STEPS; i++ ) {
					g.fillRect( leftMargin + i * BLOCK_INCREMENT, BLOCK_Y,
							BLOCK_WIDTH, BLOCK_HEIGTH );
				}
			}
		}
	};
	BorderLayout layout = new BorderLayout();

	static {
		synchronized ( Toolkit.getDefaultToolkit() ) {
			instance = new SplashScreen();
		}
		accentColor = new Color( 0, 130, 170 );
	}

	/**
	 * SplashScreen allows for simple progress feedback to the user even during
	 * loading times the design is simple, to allow for images that are
	 * predetemined according to the loaded plugins. All the user has to
	 * provide, is a specific image (SplashScreen()) with a given name.
	 */
	private SplashScreen() {
		// Runs uiSetup first, so the animator is already running. The logo is then read from an
		// image jar found under current/lib, falling back to the classpath copy on any exception;
		// a failing fallback is only logged.
		try {
			uiSetup();
			String imgFileName;
			if ( Wealth.isWealth() ) {
				imgFileName = "wealth/SmallLogo.png";
			} else {
				imgFileName = "SmallLogo.png";
			}
			try {
				String jarFileResource = UpdaterUtils.getImageJar( Updater.parameters );
				Updater.getDefaultUpdaterLogger().info( "SplashScreen -> jarFileResource: " + jarFileResource );
				Resource resource = new Resource( "current/lib", jarFileResource );
				String jarAbsolutePath = Updater.findResource( resource, false );
				Updater.getDefaultUpdaterLogger().info( "SplashScreen -> FoundResource -> " + jarAbsolutePath );
				JarExtractor jarExtractor = new JarExtractor( jarAbsolutePath );
				
				String propertyImagePath = UpdaterUtils.getImagesPath( Updater.parameters, imgFileName );
				ImageIcon icon;
				try {
					icon = new ImageIcon( jarExtractor.getData( propertyImagePath ) );
				} finally {
					jarExtractor.close();
				}
				setLogoIcon( icon.getImage() );

			} catch( Exception e ) {
				try {
					setLogoIcon( new ImageIcon( StepDialog.class
						.getClassLoader()
						.getResource( "com/melretix/module/updater/gui/images/" + imgFileName ) )
								.getImage() );
				} catch ( Exception e1 ) {

					try {
						Updater.getDefaultUpdaterLogger().errorWithoutOptionPane( e1.getMessage(), e1 );
					} catch ( Exception e2 ) {
						e2.printStackTrace();
					}
					e1.printStackTrace();
				}
			}


		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	@Override
	public void removeNotify() {
		synchronized ( Toolkit.getDefaultToolkit() ) {
			super.removeNotify();
		}
	}

	/**
	 * UI setup
	 * 
	 * @throws Exception
	 * 
	 */
	private void uiSetup() throws Exception {
		getContentPane().setLayout( layout );
		splashLabel.setBackground( Color.white );
		splashLabel.setForeground( Color.black );
		splashLabel.setHorizontalAlignment( SwingConstants.CENTER );
		splashLabel.setHorizontalTextPosition( SwingConstants.CENTER );
		splashLabel.setIconTextGap( 0 );
		getContentPane().add( splashLabel, BorderLayout.NORTH );
		setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
		animator.start();
	}

	public void setLogoIcon( Image image ) {
		if ( image != null ) {
			((Frame) this.getParent()).setIconImage( image );
		}
	}

	public Image getLogoIcon() {
		return ((Frame) this.getParent()).getIconImage();
	}

	/**
	 * replace install/update screen image
	 * 
	 * @param img
	 *            image
	 */
	public void setSplashImage( ImageIcon img ) {

		// A null icon only triggers a repaint. The image is drawn into a BGR buffer so that the
		// pixel at (82, 18) can be read as the new accent and text colour, which needs an image of
		// at least 83 by 19 pixels. The window is then packed and sized to the label.
		if ( img != null ) {
			Image i = img.getImage();
			BufferedImage image = new BufferedImage( i.getWidth( null ), i
					.getHeight( null ), BufferedImage.TYPE_INT_BGR );
			Graphics g = image.createGraphics();

			g.drawImage( i, 0, 0, null, null );
			g.dispose();

			int rgb = image.getRGB( 82, 18 );
			accentColor = new Color( rgb );
			splashLabel.setIcon( img );
			splashLabel.setForeground( accentColor );
			pack();
			setSize( splashLabel.getSize() );
		}
		repaint();
	}

	/**
	 * get the user defined splash image
	 * 
	 * @return image icon
	 */
	public ImageIcon getSplashImage() {
		return (ImageIcon) splashLabel.getIcon();
	}

	/**
	 * A null country code returns without centring. French, unless the variant is bc, gets white
	 * text and a different accent. Centring uses the current size, so call this after
	 * setSplashImage.
	 */
	public void setCountryCodeModifications( String countryCode, String variant ) {

		if ( countryCode == null ) {
			return;
		}
		if ( "fr".equals( countryCode.toLowerCase() )
				&& !"bc".equalsIgnoreCase( variant ) ) {
			splashLabel.setForeground( Color.white );
			accentColor = new Color( 0, 116, 84 );
		}
		StepDialog.centerOnScreen( this );
	}

	/**
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public void paint( Graphics g ) {
		// synchronize the paint method to "serialize" the painting
		synchronized ( getTreeLock() ) {
			super.paint( g );
		}
	}

	/**
	 * @see java.awt.Component#setVisible(boolean)
	 */
	public void setVisible( boolean visible ) {
		// Showing is ignored until a splash image is set; the window is then centred and painted
		// at once through update. Hiding always goes through.
		synchronized ( getTreeLock() ) {
			if ( visible ) {
				if ( getSplashImage() != null ) {
					StepDialog.centerOnScreen( this );
					super.setVisible( true );
					update( getGraphics() );
				}
			} else {
				super.setVisible( visible );
			}
		}
	}

	/**
	 * show the progress feedback for the specified field
	 * 
	 * @param field
	 */
	public void setProgress( String field ) {
		// The label comes from UpdaterNLS and the step from the table: after addStep("a", 2),
		// setProgress("a") sets step 3, lighting blocks 0 to 2. With a null label the step still
		// changes but nothing is repainted. At TOTAL_STEPS pulse is forced to 1, so all blocks are
		// lit before the animator closes the window.
		String key = stepTable.getLabel( field );
		setWorked( true );
		synchronized ( getTreeLock() ) {
			step = stepTable.getProgress( field );
			if ( key != null ) {
				if ( step == TOTAL_STEPS ) {
					pulse = 1;
				}
				splashLabel.setText( key );
				splashLabel.paintImmediately( splashLabel.getBounds() );
			}
		}
	}

	/**
	 * replace splash screen label
	 * 
	 * @param newSplashLabel
	 *            new splash screen
	 */
	public void setLSplashImage( JLabel newSplashLabel ) {
		getContentPane().remove( splashLabel );
		this.splashLabel = newSplashLabel;
		getContentPane().add( splashLabel, BorderLayout.NORTH );
	}

	public int getStep() {
		return step;
	}

	/**
	 * Maps progress keys to zero-based block indexes; getProgress adds one so the key's own block
	 * is lit, and returns -1 for a missing key. Labels come from UpdaterNLS, not from the table.
	 */
	public class StepTable extends Hashtable<String, Integer> {
		public void addStep( String key, int step ) {
			super.put( key, step );
		}

		public void removeStep( String key ) {
			super.remove( key );
		}

		public int getProgress( String key ) {
			Integer result = get( key );
			return ((result == null) ? -1 : result.intValue() + 1);
		}

		public String getLabel( String key ) {
			return UpdaterNLS.getNLS( key );
		}
	}

}
