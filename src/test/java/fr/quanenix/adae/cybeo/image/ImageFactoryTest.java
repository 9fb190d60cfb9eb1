package fr.quanenix.adae.cybeo.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.devlib.schmidt.imageinfo.ImageInfo;
import org.junit.Test;

/**
 * The thumbnail service: the default resizer (ImageMagick's converter, run as "imageconvert" from the
 * PATH) makes a thumbnail of a PNG, and the image information is read from its header.
 */
public class ImageFactoryTest
{
    @Test
    public void resizesAPngAndReadsItsInfo() throws Exception
    {
        // A 400x200 image with its left half blue, a 2:1 ratio the thumbnail must keep.
        BufferedImage oImage = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D oGraphics = oImage.createGraphics();
        oGraphics.setColor(Color.BLUE);
        oGraphics.fillRect(0, 0, 200, 200);
        File oSource = File.createTempFile("picture", ".png");
        // The thumbnail path is the source path with .png replaced by _thumb.jpg.
        File oThumb = new File(oSource.getPath().replace(".png", "_thumb.jpg"));
        oSource.deleteOnExit();
        oThumb.deleteOnExit();
        ImageIO.write(oImage, "png", oSource);

        ImageFactory oFactory = ImageFactory.getInstance();
        InputStream in = new FileInputStream(oSource);
        // The info is read from the source stream before any resize, so it describes the 400x200
        // original.
        ImageInfo oInfo = oFactory.getImageInfo(in);
        in.close();
        assertEquals("PNG", oInfo.getFormatName());
        assertEquals(400, oInfo.getWidth());
        assertEquals(200, oInfo.getHeight());

        assertTrue(oFactory.resize(oSource.getPath(), oThumb.getPath()));
        BufferedImage oResult = ImageIO.read(oThumb);
        // fits in 84x62 keeping the 2:1 ratio
        assertEquals(84, oResult.getWidth());
        // Width binds: 84 wide at 2:1 gives 42 high, within 62, whereas 62 high would need 124
        // wide.
        assertEquals(42, oResult.getHeight());
    }
}
