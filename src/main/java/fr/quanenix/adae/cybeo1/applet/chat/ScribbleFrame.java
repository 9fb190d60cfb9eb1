/*
 * Builds a fixed-size window with a null layout that positions a Scribble canvas, send, clear,
 * mode and print image buttons, a current-colour swatch and a colour chooser by absolute
 * coordinates. Clear empties the canvas and returns it to draw mode, and the mode button toggles
 * between draw and erase. The button's selected state tracks the mode. getImage renders the
 * recorded strokes into an off-screen image wrapped as a SerializableImage. btnEnvoyer and
 * pnlCurrentColor are public, so other code can attach the send action and update the swatch.
 */
package fr.quanenix.adae.cybeo1.applet.chat;

import fr.quanenix.adae.cybeo1.applet.ConstantesApplet;
import fr.quanenix.adae.cybeo1.metier.charte.CharteMetier;
import fr.quanenix.adae.cybeo1.metier.chat.SerializableImage;
import fr.quanenix.adae.cybeo1.utilitaires.ImageButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

public class ScribbleFrame extends Frame {

	private CharteMetier charte = null;
	
    /**
     * Used by Scribble.getPreferredSize, the canvas bounds and getImage, so the three stay
     * consistent only through this single value.
     */
    public static Dimension SCRIBBLE_DIMENSION = new Dimension(360,200);

    private static Dimension FRAME_DIMENSION = new Dimension(400, 340);
    
    public ImageButton btnEnvoyer = null;
	private ImageButton btnEffacer = null;
	public  ImageButton btnMode = null;
	private ImageButton btnPrint = null;
	
	public Panel  pnlCurrentColor;
	private URL docBase;
	public Scribble scribble;

	public ScribbleFrame(CharteMetier charte, URL docBase)
	{
		super("ScribbleFrame");

		this.charte = charte;
		this.docBase = docBase;

	    // With no layout manager, each setBounds call below is the only thing positioning a
	    // component inside the 400x340 frame.
	    this.setLayout(null);
	  	this.setSize(FRAME_DIMENSION);
        this.setResizable(false);
	    this.setBackground(ConstantesApplet.COLOR_BCG_DEFAUT_CLAIR);

		scribble = new Scribble(this);

		scribble.setBounds(20, 30, SCRIBBLE_DIMENSION.width, SCRIBBLE_DIMENSION.height);
		scribble.setBackground(Color.white);

		// Must run before the setBounds and addActionListener calls that follow, because they use
		// the buttons it creates.
		this.initButtons();

        btnEnvoyer.setBounds(287, 280, 93, 27);
        btnEffacer.setBounds(20, 280, 93, 27);
        btnMode.setBounds(155, 270, 49, 47);
        btnPrint.setBounds(215, 278, 33, 31);

        btnEffacer.addActionListener (new  ActionListener() {
										public void actionPerformed(ActionEvent e) {
											scribble.clear();
											scribble.setMode(Scribble.MODE_DRAW);
									        // Deselecting the mode button keeps its look in step
									        // with the canvas, which is now back in draw mode.
									        btnMode.setSelected( false );
										}
									  } );
        btnMode.addActionListener (new  ActionListener() {
                                        public void actionPerformed(ActionEvent e) { btnMode_actionPerformed(); }
                                      } );
        btnPrint.addActionListener (new  ActionListener() {
                                        public void actionPerformed(ActionEvent e) { btnPrint_actionPerformed(); }
                                      } );

        pnlCurrentColor = new Panel(new BorderLayout(2,2));
        pnlCurrentColor.setBounds(20, 238, 16, 21);
        // The swatch starts with the canvas's initial colour, black.
        pnlCurrentColor.setBackground(scribble.current_color);

	    ColorChooser colorChooser = new ColorChooser(this);
	    colorChooser.setBounds(60, 238, 340, 21);

	    this.add(scribble,null);
        this.add(btnEnvoyer,null);
        this.add(btnEffacer,null);
        this.add(colorChooser,null);
        this.add(pnlCurrentColor,null);
        this.add(btnMode,null);
        this.add(btnPrint,null);

		// Shown only after every component has been added.
		this.setVisible(true);
	}

	public SerializableImage getImage() {
		// createImage returns null for a component that is not displayable, so this relies on the
		// frame having been made visible in the constructor.
		Image img = scribble.createImage(SCRIBBLE_DIMENSION.width, SCRIBBLE_DIMENSION.height);
		Graphics g = img.getGraphics();
		scribble.paint(g);

		return new SerializableImage(img);
	}

    private void btnPrint_actionPerformed() {

        scribble.print();
    }

    /**
     * Flips the canvas mode and sets the button's selected state to true only for erase mode.
     */
    private void btnMode_actionPerformed() {
        if(scribble.getMode() == Scribble.MODE_DRAW) {
            scribble.setMode(Scribble.MODE_ERASE);
            btnMode.setSelected( true );
        }
        else {
            scribble.setMode(Scribble.MODE_DRAW);
            btnMode.setSelected( false );
        }
    }

    /**
     * Each button is built from two image URLs resolved against docBase under the chat image
     * directory given by charte. If any URL or image fails, the error is only logged, and the
     * buttons after the failing one stay null.
     */
    private void initButtons() {

        try {

            btnEnvoyer = new ImageButton(
            							 new URL(docBase, charte.getRepertoireImagesCybeoChat()+"btn_envoyerScribble.gif"),
                                         new URL(docBase, charte.getRepertoireImagesCybeoChat()+"btndown_envoyerScribble.gif"));

            btnEffacer = new ImageButton(
			                             new URL(docBase, charte.getRepertoireImagesCybeoChat()+"btn_effacer.gif"),
			                             new URL(docBase, charte.getRepertoireImagesCybeoChat()+"btndown_effacer.gif"));

            btnMode = new ImageButton(
    			                      new URL(docBase, charte.getRepertoireImagesCybeoChat()+"btn_rubber.gif"),
                                      new URL(docBase, charte.getRepertoireImagesCybeoChat()+"btn_pen.gif"));

            btnPrint = new ImageButton(
			                          new URL(docBase, charte.getRepertoireImagesCybeoChat()+"btn_print.gif"),
                                      new URL(docBase, charte.getRepertoireImagesCybeoChat()+"btndown_print.gif"));
        }
        catch (Exception e) {
            System.err.println("ScribbleFrame.initButtons : "+e.toString());
        }
    }
    
    /**
     * Releases the window's native resources after disposing it.
     */
    public void close(){
    	this.dispose();
    	this.removeNotify();
    }
}
