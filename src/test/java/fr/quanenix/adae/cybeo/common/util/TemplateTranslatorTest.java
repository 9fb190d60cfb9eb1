/*
 * Checks TemplateTranslator.translate: keys found in the Hashtable replace their <%=key%> markers,
 * spaces inside the marker are allowed, unknown keys stay as written, and a String array fills
 * markers by index.
 */
package fr.quanenix.adae.cybeo.common.util;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.junit.Test;

/** Remplacement des variables d'un modele ; une variable inconnue reste telle quelle. */
public class TemplateTranslatorTest
{
    @Test
    public void translatesKnownVariables() throws Exception
    {
        Hashtable hVars = new Hashtable();
        hVars.put("login", "jdupont");
        hVars.put("url", "http://localhost/cybeo/login.do");

        String sText = TemplateTranslator.translate(
            "Bonjour <%=login%>, connectez-vous sur <%= url %> (<%=inconnu%>)", hVars);

        assertEquals("Bonjour jdupont, connectez-vous sur http://localhost/cybeo/login.do (<%=inconnu%>)", sText);
        // With the array form, <%=0%> takes "a" and <%=1%> takes "b".
        assertEquals("1:a 2:b", TemplateTranslator.translate("1:<%=0%> 2:<%=1%>", new String[] {"a", "b"}));
    }
}
