// Stands in for JAI's javax.media.jai.Interpolation (JAI 1.1 is not served): the kind of interpolation, mapped to
// the interpolation types of java.awt.image.AffineTransformOp.
package javax.media.jai;

import java.awt.image.AffineTransformOp;

public class Interpolation
{
    public static final int INTERP_NEAREST = 0;
    public static final int INTERP_BILINEAR = 1;
    public static final int INTERP_BICUBIC = 2;

    final int m_iType;

    Interpolation(int iType)
    {
        m_iType = iType;
    }

    public static Interpolation getInstance(int iType)
    {
        // An unknown type becomes bicubic here, where JAI's getInstance throws.
        return new Interpolation(iType);
    }

    int getAffineTransformType()
    {
        return m_iType == INTERP_NEAREST ? AffineTransformOp.TYPE_NEAREST_NEIGHBOR
            : m_iType == INTERP_BILINEAR ? AffineTransformOp.TYPE_BILINEAR : AffineTransformOp.TYPE_BICUBIC;
    }
}
