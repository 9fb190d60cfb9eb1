/*
 * An AWT canvas that draws one image at the top-left, optionally with a coloured frame over it.
 * The canvas is sized to the image, and changing the outline flag or the image triggers a repaint.
 */
package fr.quanenix.adae.cybeo1.utilitaires;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

public class ComposantImage extends Canvas
{
	private Image m_image;
    private boolean outlined = false;
    public static final Color COLOR_OUTLINE = new Color(230,111,90);
	
	/**
	 * A temporary Frame gets a native peer through addNotify so that createImage can build an
	 * off-screen image. The image is filled with the default colour, then the frame is released.
	 */
	public ComposantImage(int width, int height) {
		Frame frame = new Frame();
		frame.addNotify();
		Graphics graphics = null;
		m_image = frame.createImage(width, height);
		graphics = m_image.getGraphics();
		graphics.fillRect(0, 0, width, height);
		setSize (width, height);
		frame.dispose();
		frame.removeNotify();
	}

   

	public void paint(Graphics g)
	{
		g.drawImage (m_image, 0, 0, this);
        if(outlined)
        {
            g.setColor(COLOR_OUTLINE);
            // The outer 3D rectangle plus the inner rectangle make a two-pixel border; for a
            // 50-pixel-wide image they cover x 0..49 and 1..48.
            g.draw3DRect(0,0,m_image.getWidth(this)-1,m_image.getHeight(this)-1,true);
            g.drawRect(1,1,m_image.getWidth(this)-3,m_image.getHeight(this)-3);
        }
	}

    public boolean isOutlined()
    {
        return outlined;
    }

    public void outLine(boolean outlined)
    {
        this.outlined = outlined;
        repaint();
    }

    /**
     * Calls paint directly, skipping the default background clear before redrawing.
     */
    public void update(Graphics g)
	{
		paint (g);
	}

	public Image getImage() {
		return m_image;
	}

	/**
	 * setImage
	 *
	 * @param image Image
	 */
	public void setImage(Image image) {
		m_image = image;
		setSize (new Dimension (image.getWidth(this), image.getHeight(this)));
		repaint();
	}
}
