/*
 * Builds one step of the updater's wizard as a frame: a picture on the left, HTML info text in a
 * scroll pane, an optional caller-supplied work area, optional proxy controls, and Cancel and Next
 * buttons on a GridBagLayout. Showing the frame hides the splash screen, and disposing it shows
 * the splash again. Next disposes the frame, while Cancel, Escape and closing the window end the
 * process with status -1. After setModal(true), setVisible(true) blocks the calling thread on the
 * frame's own monitor until hiding or disposing calls setModalFinished.
 */
package com.melretix.module.updater.gui.components;

import com.melretix.module.updater.data.communication.CommunicationTools;
import com.melretix.module.updater.data.nls.UpdaterNLS;
import com.melretix.module.updater.wealth.Wealth;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class StepDialog extends JFrame {
        
    /**
     * modalFinished is read and written under the frame's monitor; setVisible(true) resets it
     * before each show.
     */
    private boolean modal = false;
    private boolean modalFinished = false;
    private final JLabel imageLabel = new JLabel();
    private final JScrollPane scrollPane = new JScrollPane();
    /**
     * Enter and Escape are refused here so the text pane does not consume them: Enter reaches the
     * default Next button and Escape the content pane's cancel binding.
     */
    private final JTextPane infoPane = new JTextPane() {
     	@Override
    	protected boolean processKeyBinding(KeyStroke keyStroke, KeyEvent ev,
    			int condition, boolean pressed) {
    		if(ev.getKeyCode() == KeyEvent.VK_ENTER ||
    				ev.getKeyCode() == KeyEvent.VK_ESCAPE){
    			return false;			
    		}else{
    			return super.processKeyBinding(keyStroke, ev, condition, pressed);
    		}    		
    	}
    };
    private final JPanel bottomPanel = new JPanel();
    private final JButton nextButton = new JButton();
    private final JButton cancelButton = new JButton();
    private final GridBagLayout gridLayout = new GridBagLayout();
    private final Border scrollBorder = BorderFactory.createCompoundBorder(BorderFactory
            .createEtchedBorder(), BorderFactory.createEmptyBorder(3, 3, 3, 3));
    private final Border separatorBorder = BorderFactory.createCompoundBorder(BorderFactory
            .createEtchedBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5));
    /**
     * Draws only a two pixel etched line, started 2 pixels left and 3 pixels wider than the panel
     * so the border's side edges fall outside it.
     */
    private final JPanel separator = new JPanel() {
        public void paint(Graphics g) {
            separatorBorder.paintBorder(this, g, -2, 0, getWidth() + 3, 2);
        }
    };
    /**
     * Shared by Cancel, the Escape key and the window close request.
     */
    private final Action exitAction = new AbstractAction(){
    	public void actionPerformed(ActionEvent e) {
    		System.exit(-1);        		
    	}
    };
    

    private final JButton proxyButton = new JButton();
    private final JCheckBox proxyCheckBox = new JCheckBox();
    private final BorderLayout bottomLayout = new BorderLayout();
    private final JLabel bottomLabel = new JLabel();
    /**
     * Caller component placed in row 2; may be null.
     */
    private final JComponent workArea; 
    
    /**
     * The info pane must have the following format:
     * <p>
     * <code>
     * <html><body>SOME TEXT <br> OTHER TEST</body></html>
     * </code>
     */
    public StepDialog(JComponent workArea, boolean doShowProxySettings) {
    	this.workArea = workArea;
        // Any exception while building is printed, and the frame is left as far as it was built.
        try {
            setTitle(UpdaterNLS.getNLS("update.title"));
            getContentPane().setLayout(this.gridLayout);
            imageLabel.setBorder(null);
            infoPane.setEditable(false);
            imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
            // A missing image or a null splash instance is printed and skipped here, and the rest
            // of the layout still runs.
            try{
            	String imageFileName;
            	if (Wealth.isWealth()){
            		imageFileName = "wealth/Wizard.jpg";            		
            	}else{
            		imageFileName = "Wizard.jpg";
            	}
            	ImageIcon imageIcon = new ImageIcon(StepDialog.class
	            .getClassLoader().getResource(
	                    "com/melretix/module/updater/gui/images/" + imageFileName ));
	        
	            imageLabel.setIcon(imageIcon);
	            setIconImage(SplashScreen.getInstance().getLogoIcon());
            }catch(Exception e){
            	e.printStackTrace();
            }
            
            bottomPanel.setBackground( new Color(255, 102, 0) );
            setEnabled(true);
            infoPane.setContentType("text/html");
            infoPane.setSelectionColor(new Color(255, 204, 153));

            proxyButton.setAction (new AbstractAction(){
                public void actionPerformed(ActionEvent e) {
                    ProxyDalog dialog = new ProxyDalog(StepDialog.this);
                    dialog.setVisible(true);
                }
            });
            
            proxyButton.setText(UpdaterNLS.getNLS("proxy.settings"));
            
            // Each click writes the proxy file, enables the settings button only while the box is
            // checked, and stores the choice.
            proxyCheckBox.setAction (new AbstractAction(){
                public void actionPerformed(ActionEvent e) {
                    saveProxySettings();
                }
            });
            proxyCheckBox.setText(UpdaterNLS.getNLS("proxy.throw.socks"));
			scrollPane.setPreferredSize(new Dimension(300, 300));
            bottomPanel.setLayout(bottomLayout);
                        
            scrollPane.getViewport().add(infoPane);
            cancelButton.setAction(exitAction);
            // Next disposes the frame, which ends a modal wait and brings back the splash.
            nextButton.setAction(new AbstractAction(){
            	public void actionPerformed(ActionEvent e) {
            		StepDialog.this.dispose();
            	}
            });
            
            // Bound to Escape: unless the event came from Cancel itself, Cancel is clicked with a
            // 500 ms pressed look, which runs exitAction.
            AbstractAction keyAction = new AbstractAction(){
				public void actionPerformed(ActionEvent e) {
					if(e.getSource() != cancelButton){
						//virtual button click
						cancelButton.doClick(500);
					}
				}  
            };            
            
            ((JComponent)getContentPane())
            .registerKeyboardAction(keyAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            nextButton.setText(UpdaterNLS.getNLS("update.next"));
            cancelButton.setText(UpdaterNLS.getNLS("GLOBAL.CANCEL"));
            nextButton.setName("Button:Next");
            cancelButton.setName("Button:Cancel");

            Dimension separatorSize = new Dimension(3, 2);
            separator.setMaximumSize(separatorSize);
            separator.setMinimumSize(separatorSize);
            separator.setPreferredSize(separatorSize);
            separator.setRequestFocusEnabled(true);
            scrollPane.setBorder(scrollBorder);
            // Rows from the top: 0 holds the orange banner across all three columns, 1 the picture
            // and info text, 2 the work area, 3 the proxy controls, 4 the separator, and 5 Cancel
            // and Next; the picture spans rows 1 and 2.
            getContentPane().add(bottomPanel,
                    new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            bottomPanel.add(this.bottomLabel, java.awt.BorderLayout.EAST);
			
            getContentPane().add(imageLabel, new GridBagConstraints(0, 1, 1, 2, 0.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 05, 05),
                    4, 4));

            getContentPane().add(scrollPane,
                    new GridBagConstraints(1, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH, new Insets(10, 5, 05, 10), 300,
                            150));
            // Without a work area, row 2 holds nothing but the lower part of the picture.
            if (workArea != null) {
                getContentPane().add(
                                workArea,
                                new GridBagConstraints(1, 2, 2, 1, 1.0, 0.5, GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH, new Insets(5, 5, 05, 10), 300,
                                        35));
            }
            getContentPane().add(separator,
                                    new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.NORTH,
                                            GridBagConstraints.HORIZONTAL, new Insets(0, 10, 05, 10), 0,
                                            0));
            getContentPane().add(cancelButton,
                    new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
                            GridBagConstraints.NONE, new Insets(05, 10, 10, 0), 0, 0));
            getContentPane().add(nextButton,
                    new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
                            GridBagConstraints.NONE, new Insets(05, 05, 10, 10), 0, 0));
            getContentPane().add(proxyButton,
                    new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.NONE, new Insets(05, 05, 05, 05), 0, 0));
            getContentPane().add(proxyCheckBox,
                    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                            GridBagConstraints.NONE, new Insets(05, 05, 05, 05), 0, 0));
            
            // The proxy state is read from CommunicationTools only when the controls are shown.
            proxyCheckBox.setVisible(doShowProxySettings);
            proxyButton.setVisible(doShowProxySettings);
            if (doShowProxySettings){
            	proxyCheckBox.setSelected( CommunicationTools.isUseProxy() );
            	proxyButton.setEnabled( proxyCheckBox.isSelected());
            }
            infoPane.setBackground( scrollPane.getBackground());
            
            nextButton.setDefaultCapable(true);
            // Enter triggers Next because infoPane lets the key through.
            getRootPane().setDefaultButton(nextButton);
            nextButton.requestFocus();
            // Provisional, since setVisible(true) packs to the preferred sizes and centres again.
            setSize(640, 480);
            centerOnScreen(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Hides the splash, then packs and centres before showing. When modal, the caller waits in a
     * loop, which also covers spurious wakeups, until modalFinished turns true; the blocking call
     * must therefore come from a thread other than the one that delivers the button events.
     */
    public void setVisible( boolean b){
        if (b){
        	SplashScreen ss = SplashScreen.getInstance();
        	ss.setVisible(false);
            invalidate();
            doLayout();
            pack();
            centerOnScreen(this);
            modalFinished = false;
            super.setVisible( b );
            if(modal){
            	try{
            		synchronized (this) {
            			while (!modalFinished) {
            				wait();
            			}
            		}            		
            	}catch(Exception ex){
            		ex.printStackTrace();
            	}            	
            }
        }else{        
        	// Waiting callers are released before the frame is hidden.
        	setModalFinished();
            super.setVisible( b );
        }
    }
    /**
     * notify wakes only one waiting thread per call.
     */
    protected void setModalFinished(){
    	try{
			synchronized (this) {
				modalFinished = true;
				notify();
			}            		
		}catch(Exception ex){
			ex.printStackTrace();
		}            	
    }
    
    public void setModal(boolean modal){
    	this.modal = modal;
    }
    
    /**
     * Order matters: waiters are released first, then the frame goes away and the splash is shown
     * again, which appears only if it has a splash image.
     */
    public void dispose() {
		setModalFinished();
		super.dispose();
		SplashScreen.getInstance().setVisible(true);
	}
    
    /**
     * Hides the button rather than disabling it.
     */
    public void setNextButtonEnabled(boolean enabled){
    	nextButton.setVisible(enabled);
    }
    /**
     * The file is created before the flag is stored; the settings button follows the check box.
     */
    void saveProxySettings(){
        CommunicationTools.createProxyFile();
        proxyButton.setEnabled(proxyCheckBox.isSelected());
        CommunicationTools.setUseProxy(proxyCheckBox.isSelected());
    }
    public JComponent getWorkArea() {
		return workArea;
	}
    /**
     * Uses the window's current size: a 640 by 480 window on a 1920 by 1080 screen goes to (640,
     * 300), and a window larger than the screen gets negative coordinates.
     */
    public static void centerOnScreen( Window window){
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = window.getSize();
        window.setLocation(( (screensize.width - frameSize.width) / 2), ( (screensize.height - frameSize.height) / 2));        
    }
    
    /**
     * The text is inserted without escaping, so it may carry HTML such as br tags.
     */
    public void setInfoText(String text){
    	infoPane.setText("<html><body>" + text + "</body></html>");
    }
    
	/**
	 * A close request exits through exitAction before the default handling runs.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if(e.getID() == WindowEvent.WINDOW_CLOSING){
			exitAction.actionPerformed(null);			
		}
		super.processWindowEvent(e);
	}   	
}
