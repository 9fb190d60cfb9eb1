/*
 * Renders one downloadable resource as a left-aligned HTML paragraph: a 30 x 30 type icon, the
 * bold label link, any extra label lines, and a details line. The details give the size, an
 * estimated download time and, for visual types, the dimensions. toString() assembles the fetch
 * URL from the id, the resource type and the zone type. toString(String) then builds the links and
 * picks the popup handler by type. getTaille and getDuree format size and duration with translated
 * units and message patterns, fetched through a lazily created DeskUtility.
 */
package fr.quanenix.adae.cybeo1;

import fr.quanenix.adae.cybeo.common.deskutil.DeskUtility;

import java.text.MessageFormat;
import java.util.Locale;

import org.apache.ecs.html.A;
import org.apache.ecs.html.B;
import org.apache.ecs.html.BR;
import org.apache.ecs.html.IMG;
import org.apache.ecs.html.P;

public class ZoneRessource {

  private int ressourceZone = 0;
  private int typeRessource = 0;
  private int hauteurZone = 0;
  private int largeurZone = 0;
  private int tailleZone = 0;
  private String typeZone = "zone";
  private String[] libelleMultiLigneZone = null;

  /** reference to the plugin DeskUtility */
  private DeskUtility m_oDeskUtility = null;
  /** reference on the object Locale (language information) */
  private Locale m_oLocale = null;

  /** Constructeur sp√©cialement pour les ressources..
   * @param ressourceZone
   * @param typeRessource
   * @param tailleZone
   * @param libelleZone
   */
  public ZoneRessource(
	Locale oLocale,
    int ressourceZone,
  	int typeRessource,
  	int tailleZone,
  	String libelleZone,
  	int hauteurZone,
  	int largeurZone) {
	// Wraps the single label in a one-element array after Texte.replaceNLByBR, so rendering treats
	// both constructors the same way.
	this.ressourceZone = ressourceZone;
	this.typeRessource =  typeRessource;
	this.tailleZone =  tailleZone;
	libelleMultiLigneZone = new String[1];
	libelleMultiLigneZone[0] =  Texte.replaceNLByBR(libelleZone);
	this.hauteurZone = hauteurZone;
	this.largeurZone = largeurZone;
    m_oLocale = oLocale;
  }

  public ZoneRessource(
      Locale oLocale,
	    int ressourceZone,
	    int typeRessource,
  	  int tailleZone,
	    String[] libelleMultiLigneZone,
	    int hauteurZone,
	    int largeurZone) {
	// The array is kept by reference and its lines are not passed through replaceNLByBR. Null
	// becomes one empty label. An array must hold at least one element, because toString(String)
	// reads element 0.
	this.ressourceZone = ressourceZone;
	this.typeRessource =  typeRessource;
	this.tailleZone =  tailleZone;
	this.libelleMultiLigneZone =  libelleMultiLigneZone;
	if (this.libelleMultiLigneZone == null) {
	  this.libelleMultiLigneZone = new String[1];
	  this.libelleMultiLigneZone[0] = "";
	}
	this.hauteurZone = hauteurZone;
	this.largeurZone = largeurZone;
    m_oLocale = oLocale;
  }

  /**
   * Estimates transfer time at 2048 size units per second with integer division, then splits it
   * into hours, minutes and seconds. For 10,000,000 this gives 4882 s; that is over 3600, so 1
   * hour with 1282 s left, then 21 minutes and 22 s. When hours are present the message gets hours
   * and minutes and drops the seconds. The thresholds are strict, so exactly 60 s is shown as 0
   * minutes and 60 seconds.
   */
  private String getDuree(int tailleZone) {
    int vitesse = 2048;
    int secondes = 0;
    int heures = 0;
    int minutes = 0;
    secondes = tailleZone/vitesse;
    if (secondes > 3600) {
      heures = Math.round(secondes/3600);
      secondes -= (heures * 3600);
    }
    if (secondes > 60) {
      minutes = Math.round(secondes/60);
      secondes -= (minutes * 60);
    }
    String duree = "";
    if (heures > 0) {
      String sMessage = getTraduction("templates_commun003");
      MessageFormat messageFormat = new MessageFormat(sMessage);
      // The numbers are passed as strings, so MessageFormat inserts them as-is with no locale
      // digit grouping.
      Object[] object = { new String("") + heures, new String("") + minutes };
      String txt = messageFormat.format(object);
      duree = txt;
    } else {
      String sMessage = getTraduction("templates_commun004");
      MessageFormat messageFormat = new MessageFormat(sMessage);
      Object[] object = { new String("") + minutes, new String("") + secondes };
      String txt = messageFormat.format(object);
      duree = txt;
    }
    return duree;
  }

  /**
   * Picks the unit with strict thresholds, so exactly 1024 stays in the smallest unit. The value
   * is truncated, not rounded, to one decimal: 2,000,000 gives 1.907, times 10 is 19, so the
   * output is 1.9.
   */
  private String getTaille(int tailleZone) {
    float taille = 0;
    String unite = "";
    if (tailleZone > 1024*1024) {
      taille = (float)tailleZone/(float)(1024*1024);
      unite = getTraduction("templates_commun005");
    } else if (tailleZone > 1024) {
      taille = (float)tailleZone/(float)(1024);
      unite = getTraduction("templates_commun006");
    } else {
      taille = (float)tailleZone;
      unite = getTraduction("templates_commun007");
    }
    taille = (int)(taille*10)/(float)10;
    return (taille + " " + unite);
  }

  @Override
  public String toString() {
    String url = "";
    // With no positive id the URL stays empty, and the links below still receive that empty string
    // as href and in their handlers. For id 7 in a plain zone the result is
    // "ressource?idressource=7&typerenvoi=fichier&typeressource=<type>&typezone=zone". SWF swaps
    // in the servlet path, and DCR asks for embed instead of fichier.
    if (ressourceZone > 0) {
	   if (typeRessource == ConstantesCybeo.RESSSWF)
	     url+= "arcenweb.cybeo.servlets.AfficheFlash";
	   else
	     url+= "ressource";
	   url+= "?idressource";
	   url+= "=" + ressourceZone;
	   url+= "&typerenvoi";
	   if (typeRessource == ConstantesCybeo.RESSDCR)
	     url+= "=embed";
	   else
	     url+= "=fichier";
	   url+= "&typeressource";
	   url+= "=" + typeRessource;
	   url+= "&typezone";
	   url+= "=" + typeZone;
	}
   return toString(url);
  }

  /**
   * The value is read only by toString(), so it must be set before rendering to change the
   * typezone parameter.
   */
  public void setTypeZone(String typeZone) {
    this.typeZone = typeZone;
  }

  public String toString(String url) {

    P tag = new P();
    A lnk1 = new A();
    A lnk2 = new A();
    IMG img = new IMG();


		// Makes ECS emit the closing paragraph tag.
		tag.setNeedClosingTag(true);

		tag.setAlign("left");
		String image = "";

		// icon for each resource type
		switch(typeRessource ){
		    // A type with no case here leaves the icon src empty.
		    case ConstantesCybeo.RESSAVI : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSAVI; break;
		    case ConstantesCybeo.RESSMPG : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSMPG; break;
		    case ConstantesCybeo.RESSMOV : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSMOV; break;
		    case ConstantesCybeo.RESSRAM : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSRAM; break;
		    case ConstantesCybeo.RESSWAV : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSWAV;	break;
		    case ConstantesCybeo.RESSMP3 : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSMP3;	break;
		    case ConstantesCybeo.RESSAIFF : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSAIFF;	break;
		    case ConstantesCybeo.RESSDOC	: image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSDOC;		break;
		    case ConstantesCybeo.RESSPPT	: image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSPPT;		break;
		    case ConstantesCybeo.RESSXLS	: image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSXLS;		break;
		    case ConstantesCybeo.RESSPDF : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSPDF;		break;
		    case ConstantesCybeo.RESSGIF : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSGIF;		break;
		    case ConstantesCybeo.RESSJPEG : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSJPEG;	break;
		    case ConstantesCybeo.RESSSWF :image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSSWF;		break;
		    case ConstantesCybeo.RESSEXEC : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSEXEC;		break;
		    case ConstantesCybeo.RESSHTML : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSHTML;		break;
		    case ConstantesCybeo.RESSDIVERS : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSDIVERS;	break;
		    case ConstantesCybeo.RESSRTF : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSRTF;		break;
		    case ConstantesCybeo.RESSPNG : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSPNG;		break;
        case ConstantesCybeo.RESSDCR : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSDCR;		break;
        case ConstantesCybeo.RESSZIP : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSZIP;		break;
        case ConstantesCybeo.RESSLIVRE : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSLIVRE;		break;
        case ConstantesCybeo.RESSNULLE : image = getRepertoireImagesCybeoStatiques() + ConstantesTemplates.ICO_RESSNULLE; break;
		    default : break;
		}



    /** Permet d'ouvrir les Ressources dans une autre fenetre*/
    switch (typeRessource) {
      // Office documents open through window.open in the named window RessourceBuro, and every
      // other linked type uses the page's openCybeoRessource function. Returning false keeps the
      // href from loading in the current page.
      case ConstantesCybeo.RESSPPT:
      case ConstantesCybeo.RESSDOC:
      case ConstantesCybeo.RESSXLS:
          lnk1.setHref(url).
              addElement(libelleMultiLigneZone[0]);
          lnk1.setOnClick("window.open('"+url+"', 'RessourceBuro', 'width=550,height=550,scrollbars=yes,resizable=yes,toolbar=yes,menubar=yes'); return false;");
          break;
      // These two types get a label with no href.
      case ConstantesCybeo.RESSLIVRE :
      case ConstantesCybeo.RESSNULLE :
        lnk1.addElement(libelleMultiLigneZone[0]);
        break;
      default: lnk1.setHref(url).
              addElement(libelleMultiLigneZone[0]);

              lnk1.setOnClick("openCybeoRessource('"+url+"', 'Ressource', 'width=550,height=550,scrollbars=yes,resizable=yes,toolbar=yes,menubar=yes'); return false;");
            break;
    }
    String alt = "";

    // The details read "<size label> = 1.9 <unit> - <time label> = <duration>", built from
    // translated labels; the two excluded types keep it empty.
    switch(typeRessource){
      case ConstantesCybeo.RESSLIVRE :
      case ConstantesCybeo.RESSNULLE :
        break;
      default :
        String txt = getTraduction("templates_commun008");
        alt = alt + txt + " = " + getTaille(tailleZone);
        txt  = getTraduction("templates_commun009");
        alt = alt + " - " + txt + " = " + getDuree(tailleZone);
    }

    switch(typeRessource){
      case ConstantesCybeo.RESSAVI:
      case ConstantesCybeo.RESSGIF:
      case ConstantesCybeo.RESSJPEG :
  	  case ConstantesCybeo.RESSMOV :
  	  case ConstantesCybeo.RESSMPG :
  	  case ConstantesCybeo.RESSRAM :
      case ConstantesCybeo.RESSPNG :
  	  case ConstantesCybeo.RESSSWF : {
  	    // Height comes first, then width, and both must be positive.
  	    if (hauteurZone > 0 && largeurZone > 0)
  	      alt = alt + " - Dimensions" + " = " + hauteurZone + " x " + largeurZone;
  	  } break;
    }


    switch(typeRessource){
      case ConstantesCybeo.RESSLIVRE :
      case ConstantesCybeo.RESSNULLE :
        // The icon for these types has no href and no alt, yet the click handler set below still
        // applies to it.
        lnk2.addElement(
            img.setSrc(image).
                setWidth("30").
                setHeight("30").
                setAlign("left").
                setBorder(1));
        break;
      default :
        // The "#" href makes the icon a link, and the details string doubles as its alt text.
        lnk2.setHref("#").addElement(
            img.setSrc(image).
                setWidth("30").
                setHeight("30").
                setAlign("left").
                setAlt(alt).
                setBorder(1));
        break;
    }

    switch(typeRessource){
      case ConstantesCybeo.RESSPPT:
      case ConstantesCybeo.RESSDOC:
      case ConstantesCybeo.RESSXLS:
        lnk2.setOnClick("window.open('"+url+"', 'RessourceBuro', 'width=550,height=550,scrollbars=yes,resizable=yes,toolbar=yes,menubar=yes'); return false;");
        break;
      default :
        lnk2.setOnClick("openCybeoRessource('"+url+"', 'Ressource', 'width=550,height=550,scrollbars=yes,resizable=yes,toolbar=yes,menubar=yes'); return false;");
        break;
    }

    // Page order: icon link, three non-breaking spaces, bold label, extra label lines each after a
    // break, then the details line.
    tag.addElement(lnk2);
    tag.addElement("&nbsp;&nbsp;&nbsp;");
    tag.addElement(new B().addElement(lnk1));

    // Starts at 1 because element 0 is already shown as the bold link label.
    for (int i = 1; i < libelleMultiLigneZone.length; i++) {
      tag.addElement(new BR());
      tag.addElement(libelleMultiLigneZone[i]);
    }

    tag.addElement(new BR());
    tag.addElement("&nbsp;&nbsp;&nbsp;");
    tag.addElement(alt);

		return tag.toString();
   }

  /**
   * Creates the DeskUtility on the first lookup and reuses it afterwards; the constructor's locale
   * selects the language.
   */
  private String getTraduction(String sKey) {
    if (m_oDeskUtility == null) {
      m_oDeskUtility = new DeskUtility(null);
    }
    return m_oDeskUtility.getTopic(m_oLocale, sKey);
  }

  /** Prefix of the static images directory (currently empty). */
  private String getRepertoireImagesCybeoStatiques() {
    return "";
  }
}
