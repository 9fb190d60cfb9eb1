/*
 * Renders one image zone as an HTML fragment: a centred paragraph holding a table whose cells are
 * the image, a spacer and an italic, small-font comment. The no-argument toString works out the
 * image URL and the click target from the resource id and the clickable flag. It then hands them
 * to toString(String, String), which builds the cells and arranges them by zone type. A
 * non-positive id swaps in the placeholder icon and forces a 200 x 133 size. Translated alt text
 * comes from a DeskUtility that is created lazily on first use.
 */
package fr.quanenix.adae.cybeo1;

import fr.quanenix.adae.cybeo.common.deskutil.DeskUtility;

import java.util.Locale;

import org.apache.ecs.html.A;
import org.apache.ecs.html.Font;
import org.apache.ecs.html.I;
import org.apache.ecs.html.IMG;
import org.apache.ecs.html.P;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;

public class ZoneImage {
  private int imageZone = 0;
  private String commentZone = null;
  private int typeZone = 0;
  private int hauteurZone = 0;
  private int largeurZone = 0;

  private boolean imageCliquable = false;

  /** reference to the plugin DeskUtility */
  private DeskUtility m_oDeskUtility = null;
  /** reference on the object Locale (language information) */
  private Locale m_oLocale = null;

  public ZoneImage(
    Locale oLocale,
  	int imageZone,
  	String commentZone,
  	int typeZone,
  	int hauteurZone,
  	int largeurZone) {
    // The comment is normalised once, here: null becomes empty and any other value passes through
    // Texte.replaceNLByBR, so rendering never has to handle a null comment.
    this.imageZone = imageZone;
    // zone type 17 never shows a comment
    if (typeZone == ConstantesMetier.ZONE_IMAGE_SANS_COMMENTAIRE)
      commentZone = "";
    if (commentZone == null)
      this.commentZone = "";
    else
      this.commentZone = Texte.replaceNLByBR(commentZone);
    this.typeZone = typeZone;
    this.hauteurZone = hauteurZone;
    this.largeurZone = largeurZone;
    m_oLocale = oLocale;
  }

  public ZoneImage(
    Locale oLocale,
  	int imageZone,
  	String commentZone,
  	int typeZone,
  	int hauteurZone,
  	int largeurZone,
    boolean imageCliquable) {
    // Delegates first so the comment rules above apply, then sets the flag; the six-argument form
    // leaves images not clickable.
    this(oLocale,imageZone,
    commentZone, typeZone,
    hauteurZone, largeurZone);
    this.imageCliquable = imageCliquable;
  }


  @Override
  public String toString() {
    String urlImage;
    String urlOnClick;

    // For id 42 both branches build "ressource?idressource=42&typerenvoi=fichier". Only the
    // clickable branch reuses it as the click target, and an empty click target makes the renderer
    // show the bare image.
    if (imageZone > 0) {
      if (imageCliquable) {
        urlImage = "ressource";
        urlImage+= "?idressource";
        urlImage+= "=" + imageZone;
        urlImage+= "&typerenvoi";
        urlImage+= "=" + "fichier";
        urlOnClick = urlImage;
      } else {
        urlImage = "ressource";
        urlImage+= "?idressource";
        urlImage+= "=" + imageZone;
        urlImage+= "&typerenvoi";
        urlImage+= "=" + "fichier";
        urlOnClick = "";
      }
    }
    else {
      // With no stored image the placeholder icon is shown and it is never clickable.
      urlImage = getRepertoireImagesFodStatiques() + ConstantesTemplates.ICO_IMAGENULLE;
      urlOnClick = "";
    }
    return toString(urlImage, urlOnClick);
  }

  public String toString(String urlImage, String urlOnClick) {
    A lnk1 = new A();
    A lnk2 = new A();
    Table tab = new Table();
    TR tr = new TR();
    TR tr2 = new TR();
    TR tr3 = new TR();
    TD td1 = new TD();
    TD td2 = new TD();
    TD td3 = new TD();
    TD td4 = new TD();
    TD td5 = new TD();
    TD td6 = new TD();
    P tag = new P();
    I cmt = new I(new Font().
        setSize(-1).
          addElement(commentZone));
    IMG img = new IMG();
    // This writes to the stored size fields, so the 200 x 133 placeholder size stays on this
    // object after the call.
    if (imageZone <= 0) {
      largeurZone = 200;
      hauteurZone = 133;
    }

    if(urlImage==null){
    	urlImage="";
    }
    // construction de l'image elle-mÃªme
    img.setSrc(urlImage).setBorder(0);
    img.setHeight(hauteurZone).setWidth(largeurZone);

    // A null click target fills no cell, so every row ends up empty. An empty one places the plain
    // image and comment without links.
    if(urlOnClick!=null){
    	if(!urlOnClick.equals("")){
    	    String txt = getTraduction("utilitaires_templates007");
            img.setAlt(txt);
            // Image and comment get separate anchors with the same href and onclick. Returning
            // false from the handler keeps the browser from following the href itself.
            lnk1.setHref(urlOnClick);
            lnk1.setOnClick("openCybeoRessource('"+urlOnClick+"', 'Ressource', 'width=550,height=550,scrollbars=yes,resizable=yes,toolbar=yes,menubar=yes'); return false;");
            lnk1.addElement(img);
            lnk2.setHref(urlOnClick);
            lnk2.setOnClick("openCybeoRessource('"+urlOnClick+"', 'Ressource', 'width=550,height=550,scrollbars=yes,resizable=yes,toolbar=yes,menubar=yes'); return false;");
            lnk2.addElement(cmt);
            td1.addElement(lnk1).setAlign("middle");
            td2.addElement("&nbsp;");
            td3.addElement(lnk2).setAlign("middle");


    	}else{
    		td1.addElement(img).setAlign("middle");
            td2.addElement("&nbsp;");
            td3.addElement(cmt).setAlign("middle");
    	}
    }


    // td1 = image, td2 = spacer, td3 = comment
    switch (typeZone) {
        case ConstantesMetier.ZONE_IMAGE_HAUT : // image above comment
          tr.addElement(td1);
          tr2.addElement(td2);
          tr3.addElement(td3);
          tab.addElement(tr);
          tab.addElement(tr2);
          tab.addElement(tr3);
          break;
        case ConstantesMetier.ZONE_IMAGE_BAS : // comment above image
          tr.addElement(td3);
          tr2.addElement(td2);
          tr3.addElement(td1);
          tab.addElement(tr);
          tab.addElement(tr2);
          tab.addElement(tr3);
          break;
        case ConstantesMetier.ZONE_IMAGE_DROITE : // image on the right
          tr.addElement(td3);
          tr.addElement(td2);
          tr.addElement(td1);
          tab.addElement(tr);
          break;
        case ConstantesMetier.ZONE_IMAGE_GAUCHE : // image on the left
        // Comment-less zones share the left layout; their comment cell holds an empty italic
        // element.
        case ConstantesMetier.ZONE_IMAGE_SANS_COMMENTAIRE:
          tr.addElement(td1);
          tr.addElement(td2);
          tr.addElement(td3);
          tab.addElement(tr);
          break;
      }

      // A zone type matching no case adds no row, so the paragraph wraps an empty table.
      tag.addElement(tab);
      tag.setAlign("center");
      return tag.toString();

    }

  /**
   * Creates the DeskUtility on the first lookup and reuses it for later keys; the locale given at
   * construction selects the language.
   */
  private String getTraduction(String sKey) {
    if (m_oDeskUtility == null) {
      m_oDeskUtility = new DeskUtility(null);
    }
    return m_oDeskUtility.getTopic(m_oLocale, sKey);
  }

  /** Prefix of the static images directory (currently empty). */
  private String getRepertoireImagesFodStatiques() {
    return "";
  }

}
