// Stands in for JAI's javax.media.jai.JAI (JAI 1.1 is not served): the operations "fileload" (ImageIO read) and
// "scale" (AffineTransformOp). A BufferedImage has no origin, so the translation of "scale" is not kept.
package javax.media.jai;

import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Only the operations "fileload" (read through ImageIO) and "scale" (done with AffineTransformOp)
 * are supported, though JAI registers many. Any other name throws IllegalArgumentException.
 */
public class JAI
{
    public static PlanarImage create(String sOperation, Object oParam)
    {
        if (!"fileload".equalsIgnoreCase(sOperation))
            throw new IllegalArgumentException("Operation not supported: " + sOperation);
        try
        {
            BufferedImage oImage = ImageIO.read(new File((String) oParam));
            if (oImage == null)
                throw new IllegalArgumentException("Unknown image format: " + oParam);
            return new PlanarImage(oImage);
        }
        catch (IOException ex)
        {
            throw new IllegalArgumentException(ex.getMessage(), ex);
        }
    }

    public static PlanarImage create(String sOperation, ParameterBlock oParams, RenderingHints oHints)
    {
        if (!"scale".equalsIgnoreCase(sOperation))
            throw new IllegalArgumentException("Operation not supported: " + sOperation);
        Interpolation oInterp = oParams.getNumParameters() > 4 ? (Interpolation) oParams.getObjectParameter(4)
            : Interpolation.getInstance(Interpolation.INTERP_NEAREST);
        AffineTransformOp oOp = new AffineTransformOp(
            AffineTransform.getScaleInstance(oParams.getFloatParameter(0), oParams.getFloatParameter(1)),
            oInterp.getAffineTransformType());
        return new PlanarImage(oOp.filter((BufferedImage) oParams.getRenderedSource(0), null));
    }
}
