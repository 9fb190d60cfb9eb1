/*
 * Acts as a ScrollPane that tiles an optional background image across its visible area, or clears
 * it to the background colour when no image is set or its size is not yet known.
 */
package fr.quanenix.adae.cybeo1.applet.chat;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.ScrollPane;

class ScrollPaneDiaporama extends ScrollPane {

	private Image bgImage = null;

	public ScrollPaneDiaporama(int scrollbarDisplayPolicy) {
		super(scrollbarDisplayPolicy);
	}

	/**
	 * Does not trigger a repaint, so the new image appears on the next paint.
	 */
	public void setImage(Image bgImageParam) {
		this.bgImage = bgImageParam;
	}

	public void paint(Graphics g) {

		int x=0;
		int y=0;

		// tile only once the image size is known, otherwise the loops never end
		if (bgImage !=null && bgImage.getWidth(null) > 0 && bgImage.getHeight(null) > 0)
		{
			// Tiles row by row from the top-left corner: a 100x80 image on a 250x200 pane draws
			// 3x3 tiles, and the edge tiles are clipped.
			while (y < getSize().height)
			{
				x=0;
				while (x < getSize().width)
				{
					g.drawImage(bgImage,x,y,this);
					x += bgImage.getWidth(null);
				}
				y += bgImage.getHeight(null);
			}
		} else {
			g.clearRect(0,0,getSize().width,getSize().height);
		}
	}
}
