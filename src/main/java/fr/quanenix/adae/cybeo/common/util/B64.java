package fr.quanenix.adae.cybeo.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Codage base64 des mots de passe (stockes sous la forme "{base64}").
 */
public class B64
{
    public B64()
    {
    }

    /** code le texte en base64 */
    public String encode(String sText)
    {
        return Base64.getEncoder().encodeToString(sText.getBytes(StandardCharsets.UTF_8));
    }

    /** decode un texte base64 */
    public String decode(String sText)
    {
        // The MIME decoder ignores line breaks and other characters outside the base64 alphabet,
        // so wrapped text still decodes.
        return new String(Base64.getMimeDecoder().decode(sText), StandardCharsets.UTF_8);
    }
}
