/*
 * Builds a single row of clickable colour swatches for a scribble frame. Releasing the mouse on a
 * swatch copies its background colour into the frame's scribble as the current colour, sets the
 * scribble's mode to 1, deselects the mode button and shows the colour in the current-colour
 * panel.
 */
package fr.quanenix.adae.cybeo1.applet.chat;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

class ColorChooser extends Panel {

    protected ScribbleFrame frame;

    public ColorChooser(ScribbleFrame f) {
        Vector colors = new Vector();
        int iNbColors = 3;
        // With three levels the step is 255 / 2 = 127, so each component takes 0, 127 or 254,
        // giving 3 × 3 × 3 = 27 colours.
        int pas = 255 / (iNbColors - 1);

// construct a palette of iNbColors levels per RGB component
        for (int i = 0; i < iNbColors; i++)
            for (int j = 0; j < iNbColors; j++)
                for (int k = 0; k < iNbColors; k++)
                    colors.addElement(
                        new Color(i * pas, j * pas, k * pas));
        // One row with a column per colour, here 27, and 1-pixel gaps.
        setLayout(
            new GridLayout(1, colors.size(), 1, 1));
        Enumeration e = colors.elements();
        while (e.hasMoreElements()) {
            Color color = (Color)e.nextElement();
            Canvas c = new Canvas();
            c.setBackground(color);
            c.addMouseListener(new MouseAdapter() {
                    public void mouseReleased(MouseEvent e) {
                        color_mouseClicked(e);
                    }
                });
            frame = f;
            add(c);
        }
    }
    /**
     * The chosen colour is read back from the clicked canvas's background, so no separate table
     * maps swatches to colours.
     */
    private void color_mouseClicked(MouseEvent e) {
        frame.scribble.current_color =
            ((Canvas)e.getSource()).getBackground();
        frame.scribble.setMode(1);
        frame.btnMode.setSelected(false);
        frame.pnlCurrentColor.setBackground(
            frame.scribble.current_color);
    }
}
