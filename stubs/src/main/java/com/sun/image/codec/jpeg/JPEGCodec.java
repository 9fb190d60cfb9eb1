// Stands in for the old Sun JPEG codec (com.sun.image.codec.jpeg, JDK <= 6): factory of decoders and encoders,
// doing the work with the JDK's ImageIO JPEG reader and writer.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGCodec
{
    static class Param implements JPEGEncodeParam
    {
        float m_fQuality = 0.75f;

        /**
         * bForceBaseline is ignored here, unlike the Sun codec, where it forces baseline
         * quantization tables.
         */
        public void setQuality(float fQuality, boolean bForceBaseline)
        {
            // ImageIO takes 0..1 only
            m_fQuality = Math.max(0f, Math.min(1f, fQuality));
        }
    }

    public static JPEGImageDecoder createJPEGDecoder(final InputStream in)
    {
        return new JPEGImageDecoder()
        {
            public BufferedImage decodeAsBufferedImage() throws IOException
            {
                BufferedImage oImage = ImageIO.read(in);
                if (oImage == null)
                    throw new IOException("Not a JPEG image");
                return oImage;
            }
        };
    }

    public static JPEGImageEncoder createJPEGEncoder(final OutputStream out)
    {
        return new JPEGImageEncoder()
        {
            public void encode(BufferedImage oImage, JPEGEncodeParam oParam) throws IOException
            {
                // the JPEG writer takes no alpha: the image is drawn on an RGB one
                BufferedImage oRgb = new BufferedImage(oImage.getWidth(), oImage.getHeight(), BufferedImage.TYPE_INT_RGB);
                oRgb.createGraphics().drawImage(oImage, 0, 0, null);
                ImageWriter oWriter = ImageIO.getImageWritersByFormatName("jpeg").next();
                ImageWriteParam oWriteParam = oWriter.getDefaultWriteParam();
                oWriteParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                oWriteParam.setCompressionQuality(oParam == null ? 0.75f : ((Param) oParam).m_fQuality);
                ImageOutputStream oStream = ImageIO.createImageOutputStream(out);
                oWriter.setOutput(oStream);
                oWriter.write(null, new IIOImage(oRgb, null, null), oWriteParam);
                oStream.flush();
                oWriter.dispose();
            }
        };
    }

    /**
     * oImage is ignored and every parameter starts at quality 0.75, unlike the Sun codec, which
     * sets its defaults from the image's color model.
     */
    public static JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage oImage)
    {
        return new Param();
    }
}
