/*
 * Builds a page's HTML head as a string in toString, with the fixed title CybEO and an ISO-8859-1
 * content type, then adds whatever the constructor was given. A file path becomes an external
 * script tag, a Script element is added as is, and a style string is appended raw, always in that
 * order.
 */
package fr.quanenix.adae.cybeo1.utilitaires.templates.commun;

import org.apache.ecs.html.Head;
import org.apache.ecs.html.Meta;
import org.apache.ecs.html.Script;
import org.apache.ecs.html.Title;

public class EnTetePage {
  private String fichier = null;
  private String style = null;
  private Script script = null;

  public EnTetePage(String fichier)
  {
    this.fichier = fichier;
  }

  public EnTetePage(Script script)
  {
    this.script = script;
  }

  public EnTetePage(Script script, String style)
  {
    this.script = script;
    this.style = style;
  }

  public EnTetePage()
  {}

  public String toString()
  {
    Head tag = new Head();
    
    tag.addElement(new Title().addElement("CybEO"));
    tag.addElement(new Meta().setContent("text/html; charset=iso-8859-1").setHttpEquiv("Content-Type"));
    
    // The no-store, no-cache and zero Expires headers are emitted only when no Script object was
    // given, so pages built with an inline script carry no anti-caching headers.
    if (script == null)
    {
      tag.addElement(new Meta().setContent("no-store").setHttpEquiv("Cache-Control"));
      tag.addElement(new Meta().setContent("no-cache").setHttpEquiv("Pragma"));
      tag.addElement(new Meta().setContent("0").setHttpEquiv("Expires"));
    }
    if (fichier != null)
    {
      tag.addElement(new StringBuffer().append("<script src=\"").append(fichier).append("\"></script>").toString());
    }
    if (script != null)
    {
      tag.addElement(script);
    }
    if (style != null)
    {
      tag.addElement(style);
    }

    return tag.toString();
  }  
}
