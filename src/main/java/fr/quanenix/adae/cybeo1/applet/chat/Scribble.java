/*
 * Provides a freehand drawing canvas that records each drag step so the drawing can be replayed by
 * paint, printed or rendered off-screen. A mouse press sets the start point. Each drag then draws
 * at once on screen, appends a Line or Rect record to the shared lines vector, and moves the start
 * point to the current position. A popup menu offers clear, print or a colour choice, and setMode
 * switches between drawing and erasing. Records are replayed in insertion order, so later erase
 * squares cover earlier segments.
 */
package fr.quanenix.adae.cybeo1.applet.chat;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Properties;
import java.util.Vector;

class Scribble extends Canvas implements ActionListener {

	protected final static int MODE_ERASE = 0;
	protected final static int MODE_DRAW = 1;


    /**
     * Start point of the next segment or erase square, kept as short, so coordinates beyond the
     * short range wrap when cast.
     */
    protected short last_x, last_y;
    /**
     * History of Line and Rect records in drawing order; it starts with room for 256 and grows by
     * 256, and paint relies on the order so that erasures overwrite older strokes.
     */
    protected Vector lines = new Vector(256, 256);
    protected Color current_color = Color.black;
    protected int width, height;
    protected PopupMenu popup;
    protected Frame frame;
    private int mode;

    public Scribble(Frame frame) {
        this.frame = frame;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);

        // Parallel arrays: each command string must match a test in actionPerformed to do
        // anything.
        String[] labels =  { "Effacer",  "Imprimer" };
        String[] commands = { "Effacer", "Imprimer" };
        popup = new PopupMenu();
        for(int i = 0; i < labels.length; i++) {
            MenuItem mi = new MenuItem(labels[i]);
            mi.setActionCommand(commands[i]);
            mi.addActionListener(this);
            popup.add(mi);
        }
        Menu colors = new Menu("Couleur");
        popup.add(colors);

        // Each colour name is also its action command, so it only takes effect if actionPerformed
        // tests the same string.
        String[] colornames =    {
        	                        "Noir",       "Blanc",      "Rouge",   "Vert",  "Bleue",
        	                        "Gris fonc\u00e9", "Gris clair" , "Jaune" ,  "Orange", "Rose","Rouge","Vert"
        	                        
                                };
                                	
        for(int i = 0; i < colornames.length; i++) {
            MenuItem mi = new MenuItem(colornames[i]);
            mi.setActionCommand(colornames[i]);
            mi.addActionListener(this);
            colors.add(mi);
        }

        // The popup is attached to the canvas so that processMouseEvent can show it relative to
        // this component.
        add(popup);

        this.setMode(MODE_DRAW);
    }

    public Dimension getPreferredSize() {
        // Fixed at the frame's constant, 360x200, which getImage also uses for its off-screen
        // image.
        return(ScribbleFrame.SCRIBBLE_DIMENSION);
    }

    /**
     * Compares the command string against each known value in turn; the first match wins and
     * unknown commands are ignored.
     */
    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
        if (command.equals("Effacer")) clear();
        else if (command.equals("Imprimer")) print();
        else if (command.equals("Noir")) current_color = Color.black;
        else if (command.equals("Blanc")) current_color = Color.white;
        else if (command.equals("Rouge")) current_color = Color.red;
        else if (command.equals("Vert")) current_color = Color.green;
        else if (command.equals("Bleue")) current_color = Color.blue;
        else if (command.equals("Gris fonc\u00e9")) current_color = Color.darkGray;
        else if (command.equals("Gris clair")) current_color = Color.lightGray;
        else if (command.equals("Jaune")) current_color = Color.yellow;
        else if (command.equals("Orange")) current_color = Color.orange;
        else if (command.equals("Rose")) current_color = Color.pink;
        else if (command.equals("Rouge")) current_color = Color.red;
        else if (command.equals("Vert")) current_color = Color.green;

    }

    public void paint(Graphics g) {
        for(int i = 0; i < lines.size(); i++) {
            Object o = lines.elementAt(i);
            // Every element that is not a Line is cast to Rect, which holds because only these two
            // types are ever added.
            if (o instanceof Line) {
                Line l = (Line) o;
                g.setColor(l.color);
                g.drawLine(l.x1, l.y1, l.x2, l.y2);
            } else {
                Rect r = (Rect) o;
                g.setColor(Rect.ERASE_COLOR);
                // Rect stores the square's centre, so half the size is subtracted: centre (100,50)
                // with 20x20 gives fillRect(90,40,20,20).
                g.fillRect(r.x1 - Rect.WIDTH/2, r.y1 - Rect.HEIGHT/2, Rect.WIDTH, Rect.HEIGHT);
            }
        }
    }

    public void processMouseEvent(MouseEvent e) {
        // Tested first so that a press acting as the popup trigger does not also move the start
        // point.
        if (e.isPopupTrigger()) {
            popup.show(this, e.getX(), e.getY());
        } else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            last_x = (short) e.getX();
            last_y = (short) e.getY();
        } else super.processMouseEvent(e);
    }

    public void processMouseMotionEvent(MouseEvent e) {
        // Only drags draw; other motion events go to the superclass so registered listeners still
        // receive them.
        if (e.getID() != MouseEvent.MOUSE_DRAGGED) { super.processMouseMotionEvent(e); return; }
        Graphics g = getGraphics();

        if (this.mode == MODE_DRAW) {
            g.setColor(current_color);
            g.drawLine(last_x, last_y, e.getX(), e.getY());
            // The record uses the same endpoints and colour as the on-screen line, so a later
            // repaint reproduces it exactly.
            lines.addElement(new Line(last_x, last_y, (short)e.getX(), (short)e.getY(),current_color));
        }
        else {
            g.setColor(Rect.ERASE_COLOR);
            // In erase mode the square is centred on the previous point, not the current one.
            g.fillRect(last_x - Rect.WIDTH/2, last_y - Rect.HEIGHT/2, Rect.WIDTH, Rect.HEIGHT);
            lines.addElement(new Rect(last_x, last_y));
        }

        // Moving the start point to the current position chains successive drag steps into one
        // continuous stroke.
        last_x = (short)e.getX();
        last_y = (short)e.getY();

    }

    protected void clear() {
        lines.removeAllElements();
        // Emptying the history and repainting leaves only the canvas background.
        repaint();
    }

    protected void print() {
        Toolkit toolkit = getToolkit();
        // getPrintJob returns null when the print dialog is cancelled, hence the early return.
        PrintJob job = toolkit.getPrintJob(frame, "Scribble", printprefs);
        if (job == null) return;
        Graphics page = job.getGraphics();

        Dimension size = getSize();
        Dimension pagesize = job.getPageDimension();

        // Centres the canvas on the page: a 612x792 page and a 360x200 canvas give a translation
        // of (126,296).
        page.translate((pagesize.width - size.width)/2, (pagesize.height - size.height)/2);
        // Frames the drawing one pixel outside its area, then clips so that only the canvas region
        // is printed.
        page.drawRect(-1,-1,size.width+1,size.height+1);
        page.setClip(0, 0, size.width, size.height);

        // Component.print renders through paint, replaying the recorded history onto the page.
        print(page);

        page.dispose();
        job.end();
    }

    /**
     * Shared by every instance and passed to each print job.
     */
    private static Properties printprefs = new Properties();

    private static class Line implements Serializable {
        public short x1, y1, x2, y2;
        public Color color;

        public Line(short x1, short y1, short x2, short y2, Color c) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.color = c;
        }
    }

    private static class Rect implements Serializable {
        /**
         * Static and shared by every erase square, both when dragging and when repainting.
         */
        public static int WIDTH = 20;
        public static int HEIGHT = 20;
        public static Color ERASE_COLOR = Color.white;

        // centre of the erased square
        public short x1, y1;
        public Rect(short x1, short y1) {
            this.x1 = x1;
            this.y1 = y1;
        }
    }

    /**
     * Only MODE_ERASE gets the hand cursor, while processMouseMotionEvent erases for any value
     * other than MODE_DRAW.
     */
    public void setMode(int mode) {
        this.mode = mode;

        if (mode == MODE_ERASE) {
            setCursor(new Cursor(Cursor.HAND_CURSOR));
        } else {
            setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
        }
    }
    public int getMode() {
		return this.mode;
	}
}
