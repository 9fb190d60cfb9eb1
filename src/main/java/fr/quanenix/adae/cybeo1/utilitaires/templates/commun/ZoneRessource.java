/*
 * Renders one downloadable resource as an HTML paragraph: a 30-pixel type icon link, a bold label
 * link, any further label lines, and a caption with the size and an estimated transfer time.
 * toString() builds the resource URL from the id, type and zone type, then hands it to
 * toString(String url), which picks the icon and the click behaviour from the type code. RESSDOC,
 * RESSPPT and RESSXLS open in a window named RessourceBuro, and RESSLIVRE and RESSNULLE get an
 * unlinked label and no caption. All other types go through the openCybeoRessource script
 * function.
 */
package fr.quanenix.adae.cybeo1.utilitaires.templates.commun;

import fr.quanenix.adae.cybeo1.ConstantesCybeo;
import fr.quanenix.adae.cybeo1.ConstantesTemplates;
import fr.quanenix.adae.cybeo1.Texte;
import fr.quanenix.adae.cybeo1.metier.charte.CharteMetier;

import java.text.MessageFormat;

public class ZoneRessource {

  /**
   * Supplies the static image directory prefixed to each icon; it is dereferenced for every type
   * code listed in the icon switch.
   */
  private CharteMetier charte = null;
  /**
   * Resource id; when it is zero or negative, toString() passes an empty URL.
   */
  private int ressourceZone = 0;
  /**
   * A ConstantesCybeo.RESS* code that drives the icon, URL, click handlers and caption content; an
   * unlisted code leaves the icon source empty and takes every default branch.
   */
  private int typeRessource = 0;
  /**
   * Size in bytes, used for both the size text and the duration estimate.
   */
  private int tailleZone = 0;
  /**
   * Height and width appear in the caption, as height x width, only for image and video types and
   * only when both are positive.
   */
  private int hauteurZone = 0;
  private int largeurZone = 0;
  /**
   * Sent as the typezone URL parameter; setTypeZone must be called before toString() for a
   * different value to be used.
   */
  private String typeZone = "zone";

  /**
   * Element 0 is the bold label link text, and each further element is printed as a plain line
   * after a line break, so the array must hold at least one element.
   */
  private String[] libelleMultiLigneZone = null;

  public ZoneRessource(CharteMetier charte, int ressourceZone, int typeRessource, int tailleZone, String libelleZone, int hauteurZone, int largeurZone)
  {
    this.charte = charte;
    this.ressourceZone = ressourceZone;
    this.typeRessource = typeRessource;
    this.tailleZone = tailleZone;
    
    // A single label is wrapped in a one-element array, after Texte.replaceNLByBR, so both
    // constructors give toString(String) the same shape.
    this.libelleMultiLigneZone = new String[1];
    this.libelleMultiLigneZone[0] = Texte.replaceNLByBR(libelleZone);

    this.hauteurZone = hauteurZone;
    this.largeurZone = largeurZone;
  }

  public ZoneRessource(CharteMetier charte, int ressourceZone, int typeRessource, int tailleZone, String[] libelleMultiLigneZone, int hauteurZone, int largeurZone)
  {
    this.charte = charte;
    this.ressourceZone = ressourceZone;
    this.typeRessource = typeRessource;
    this.tailleZone = tailleZone;
    // The caller's array is kept by reference; a null array becomes one empty label so that
    // element 0 exists.
    this.libelleMultiLigneZone = libelleMultiLigneZone;
    if (this.libelleMultiLigneZone == null)
    {
      this.libelleMultiLigneZone = new String[1];
      this.libelleMultiLigneZone[0] = "";
    }

    this.hauteurZone = hauteurZone;
    this.largeurZone = largeurZone;
  }

  /**
   * Estimates the duration at 2048 bytes per second with integer division, then splits it into
   * hours, minutes and seconds. With at least one hour it formats hours and minutes through
   * templates_commun003, dropping the seconds; otherwise it formats minutes and seconds through
   * templates_commun004. Example: 8000000 bytes gives 3906 s, which becomes 1 h with 306 s left,
   * then 5 min and 6 s, rendered as 1 and 5.
   */
  private String getDuree(int tailleZone)
  {
    int vitesse = 2048; // Vitesse de téléchargement notionelle de 2048 octets / seconde
    int secondes = 0;
    int heures = 0;
    int minutes = 0;

    secondes = tailleZone / vitesse; // exprimé en seconde

    // The comparisons are strict: exactly 3600 s is shown as 60 minutes, and exactly 60 s as 0
    // minutes and 60 seconds.
    if (secondes > 3600) // 1 heure
    {
      heures = Math.round(secondes / 3600);
      secondes -= (heures * 3600);
    }
  
    if ( secondes > 60) // 1 minute
    {
      minutes = Math.round(secondes / 60);
      secondes -= (minutes * 60);
    }

    String duree = "";
    if (heures > 0)
    {
	String sMessage = ConstantesCybeo.getTraduction("templates_commun003");
	MessageFormat messageFormat = new MessageFormat(sMessage);
	// The counts are passed as strings, so MessageFormat inserts them as text rather than
	// formatting them as numbers.
	Object[] object = {
            new StringBuffer().append("").append(heures).toString(),
            new StringBuffer().append("").append(minutes).toString()};
	String txt = messageFormat.format(object);
      duree = txt;
    }
    else
    {
	String sMessage = ConstantesCybeo.getTraduction("templates_commun004");
	MessageFormat messageFormat = new MessageFormat(sMessage);
	Object[] object = {
            new StringBuffer().append("").append(minutes).toString(),
            new StringBuffer().append("").append(secondes).toString()};
	String txt = messageFormat.format(object);
      duree = txt;
    }
    return duree;
  }

  /**
   * Picks the unit with strict thresholds: above 1048576 bytes the templates_commun005 unit, above
   * 1024 the templates_commun006 unit, otherwise templates_commun007, dividing the size
   * accordingly.
   */
  private String getTaille(int tailleZone)
  {
    float taille = 0;
    String unite = "";

    if (tailleZone > 1048576) // (1024*1024)
    {
      taille = ((float) tailleZone) / 1048576f; // (1024*1024)
      String txt = ConstantesCybeo.getTraduction("templates_commun005");
      unite = txt;
    }
    else if (tailleZone > 1024) // 1Ko
    {
      taille = ((float) tailleZone) / 1024;
      String txt = ConstantesCybeo.getTraduction("templates_commun006");
      unite = txt;
    }
    else
    {
      taille = tailleZone;
      String txt = ConstantesCybeo.getTraduction("templates_commun007");
      unite = txt;
    }
    // Permet de conserver une décimale à la taille obtenue
    taille = ((int) (taille * 10)) / 10f;
    return new StringBuffer().append(taille).append(" ").append(unite).toString();
  }

  /**
   * Builds a relative URL and renders it through toString(String). For id 42 with a type other
   * than RESSSWF or RESSDCR and the default zone type, the URL is
   * ressource?idressource=42&typerenvoi=fichier&typeressource=<code>&typezone=zone. RESSSWF swaps
   * the base for the AfficheFlash servlet path, and RESSDCR asks for typerenvoi=embed.
   */
  public String toString()
  {
    String url = "";
    if (ressourceZone > 0)
    {
      // Si c'est du flash, il faut son processus d'affichage
      if (typeRessource == ConstantesCybeo.RESSSWF)
      {
        url = new StringBuffer().append(url).append("arcenweb.cybeo.servlets.AfficheFlash").toString();
      }
      else
      {
        url = new StringBuffer().append(url).append("ressource").toString();
      }
      url = new StringBuffer().append(url).append("?idressource").toString();
      url = new StringBuffer().append(url).append("=").append(ressourceZone).toString();
      url = new StringBuffer().append(url).append("&typerenvoi").toString();
      if (typeRessource==ConstantesCybeo.RESSDCR)
      {
        url = new StringBuffer().append(url).append("=embed").toString();
      }
      else
      {
        url = new StringBuffer().append(url).append("=fichier").toString();
      }
      url = new StringBuffer().append(url).append("&typeressource").toString();
      url = new StringBuffer().append(url).append("=").append(typeRessource).toString();
      url = new StringBuffer().append(url).append("&typezone").toString();
      url = new StringBuffer().append(url).append("=").append(typeZone).toString();
    }
    return toString(url);
  }

  public void setTypeZone(String typeZone)
  {
    this.typeZone = typeZone;
  }

  /**
   * Accepts any URL, so callers can bypass the one built by toString(). The type code is tested in
   * six separate switches, for the icon, label link, caption, dimensions, icon link and icon
   * handler, so a new type must be handled in each of them.
   */
  public String toString(String url)
  {
    org.apache.ecs.html.P tag = new org.apache.ecs.html.P();
    org.apache.ecs.html.A lnk1 = new org.apache.ecs.html.A();
    org.apache.ecs.html.A lnk2 = new org.apache.ecs.html.A();
    org.apache.ecs.html.IMG img = new org.apache.ecs.html.IMG();

    String onclick = new String();

    tag.setNeedClosingTag(true);
    tag.setAlign("left");
    String image = new String();

    // Each listed type appends its icon constant to the charter's static image directory; the
    // empty default leaves image as an empty string.
    switch (typeRessource)
    {
      case ConstantesCybeo.RESSAVI:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSAVI).toString();
        break;
      case ConstantesCybeo.RESSMPG:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSMPG).toString();
        break;
      case ConstantesCybeo.RESSMOV:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSMOV).toString();
        break;
      case ConstantesCybeo.RESSRAM:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSRAM).toString();
        break;
      case ConstantesCybeo.RESSWAV:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSWAV).toString();
        break;
      case ConstantesCybeo.RESSMP3:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSMP3).toString();
        break;
      case ConstantesCybeo.RESSAIFF:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSAIFF).toString();
        break;
      case ConstantesCybeo.RESSDOC:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSDOC).toString();
        break;
      case ConstantesCybeo.RESSPPT:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSPPT).toString();
        break;
      case ConstantesCybeo.RESSXLS:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSXLS).toString();
        break;
      case ConstantesCybeo.RESSPDF:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSPDF).toString();
        break;
      case ConstantesCybeo.RESSGIF:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSGIF).toString();
        break;
      case ConstantesCybeo.RESSJPEG:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSJPEG).toString();
        break;
      case ConstantesCybeo.RESSSWF:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSSWF).toString();
        break;
      case ConstantesCybeo.RESSEXEC:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSEXEC).toString();
        break;
      case ConstantesCybeo.RESSHTML:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSHTML).toString();
        break;
      case ConstantesCybeo.RESSDIVERS:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSDIVERS).toString();
        break;
      case ConstantesCybeo.RESSRTF:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSRTF).toString();
        break;
      case ConstantesCybeo.RESSPNG:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSPNG).toString();
        break;
      case ConstantesCybeo.RESSDCR:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSDCR).toString();
        break;
      case ConstantesCybeo.RESSZIP:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSZIP).toString();
        break;
      case ConstantesCybeo.RESSLIVRE:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSLIVRE).toString();
        break;
      case ConstantesCybeo.RESSNULLE:
        image = new StringBuffer().append(charte.getRepertoireImagesCybeoStatiques()).append(ConstantesTemplates.ICO_RESSNULLE).toString();
        break;
      default:
    }

    // RESSLIVRE and RESSNULLE get a label with neither href nor onclick. The other types link to
    // the URL, and their onclick returns false, so the href itself is followed only when scripting
    // is off.
    switch (typeRessource)
    {
      case ConstantesCybeo.RESSDOC:
      case ConstantesCybeo.RESSPPT:
      case ConstantesCybeo.RESSXLS:
        lnk1.setHref(url).addElement(libelleMultiLigneZone[0]);
        // The URL is escaped before it is placed inside a single-quoted JavaScript string in the
        // onclick attribute.
        onclick = new StringBuffer().append("window.open('").append(echapperJavaScript(url)).append("', 'RessourceBuro', 'width=550,height=550,scrollbars=yes,resizable=yes,toolbar=yes,menubar=yes'); return false;").toString();
        lnk1.setOnClick(onclick);
        break;
      case ConstantesCybeo.RESSLIVRE:
      case ConstantesCybeo.RESSNULLE:
        lnk1.addElement(libelleMultiLigneZone[0]);
        break;
      default:
        lnk1.setHref(url).addElement(libelleMultiLigneZone[0]);
        onclick = new StringBuffer().append("openCybeoRessource('").append(echapperJavaScript(url)).append("', 'Ressource', 'width=550,height=550,scrollbars=yes,resizable=yes,toolbar=yes,menubar=yes'); return false;").toString();
        lnk1.setOnClick(onclick);
        break;
    }

    // For all types except RESSLIVRE and RESSNULLE the caption joins the templates_commun008 label
    // with the size and the templates_commun009 label with the duration, separated by " - ".
    String alt = new String();
    switch (typeRessource)
    {
      case ConstantesCybeo.RESSLIVRE:
      case ConstantesCybeo.RESSNULLE:
        break;
      default:
        String txt = ConstantesCybeo.getTraduction("templates_commun008");
        alt = new StringBuffer().append(alt).append(txt).append(" = ").append(getTaille(tailleZone)).toString();
        txt = ConstantesCybeo.getTraduction("templates_commun009");
        alt = new StringBuffer().append(alt).append(" - ").append(txt).append(" = ").append(getDuree(tailleZone)).toString();
        break;
    }
    switch (typeRessource)
    {
      case ConstantesCybeo.RESSAVI:
      case ConstantesCybeo.RESSMPG:
      case ConstantesCybeo.RESSMOV:
      case ConstantesCybeo.RESSRAM:
      case ConstantesCybeo.RESSGIF:
      case ConstantesCybeo.RESSJPEG:
      case ConstantesCybeo.RESSSWF:
      case ConstantesCybeo.RESSPNG:
        if (hauteurZone > 0 && largeurZone > 0)
        {
          alt = new StringBuffer().append(alt).append(" - Dimensions = ").append(hauteurZone).append(" x ").append(largeurZone).toString();
        }
        break;
      default:
    }

    // RESSLIVRE and RESSNULLE icons get no href and no alt. The others point at # with the caption
    // as alt, and the onclick set below stops the # navigation.
    switch (typeRessource)
    {
      case ConstantesCybeo.RESSLIVRE:
      case ConstantesCybeo.RESSNULLE:
        lnk2.addElement(img.setSrc(image).setWidth("30").setHeight("30").setAlign("left").setBorder(1));
        break;
      default :
        lnk2.setHref("#").addElement(img.setSrc(image).setWidth("30").setHeight("30").setAlign("left").setAlt(alt).setBorder(1));
        break;
    }

    // Unlike the label link, the icon link gets a click handler for every type, and RESSLIVRE and
    // RESSNULLE fall to the openCybeoRessource default.
    switch (typeRessource)
    {
      case ConstantesCybeo.RESSDOC:
      case ConstantesCybeo.RESSPPT:
      case ConstantesCybeo.RESSXLS:
        onclick = new StringBuffer().append("window.open('").append(echapperJavaScript(url)).append("', 'RessourceBuro', 'width=550,height=550,scrollbars=yes,resizable=yes,toolbar=yes,menubar=yes'); return false;").toString();
        lnk2.setOnClick(onclick);
        break;
      default:
        onclick = new StringBuffer().append("openCybeoRessource('").append(echapperJavaScript(url)).append("', 'Ressource', 'width=550,height=550,scrollbars=yes,resizable=yes,toolbar=yes,menubar=yes'); return false;").toString();
        lnk2.setOnClick(onclick);
        break;
    }

    // Output order: icon link, spacing, bold label link, remaining label lines each after a BR,
    // then a BR and the caption shown as visible text.
    tag.addElement(lnk2);
    tag.addElement("&nbsp;&nbsp;&nbsp;");
    tag.addElement(new org.apache.ecs.html.B().addElement(lnk1));
    for (int i=1; i<libelleMultiLigneZone.length; i++)
    {
      tag.addElement(new org.apache.ecs.html.BR());
      tag.addElement(libelleMultiLigneZone[i]);
    }
    tag.addElement(new org.apache.ecs.html.BR());
    tag.addElement("&nbsp;&nbsp;&nbsp;");
    tag.addElement(alt);
    return tag.toString();
  }

  private static String echapperJavaScript(String valeur)
  {
    String texte = String.valueOf(valeur);
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < texte.length(); i++)
    {
      char c = texte.charAt(i);
      if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
          || c < 0x20 || c == '\u2028' || c == '\u2029')
      {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int j = hex.length(); j < 4; j++)
        {
          sb.append('0');
        }
        sb.append(hex);
      }
      else
      {
        sb.append(c);
      }
    }
    return sb.toString();
  }


}
