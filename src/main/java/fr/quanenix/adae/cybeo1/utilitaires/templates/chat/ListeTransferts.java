/*
 * Builds a complete HTML page of downloadable transfers with Apache ECS. toString reads the title,
 * count and vector of EnteteTransfert entries from the ListeTransfertsHTML. It turns each entry
 * into a ZoneRessource fragment linked to the entry's URL and puts the joined fragments in a UL
 * inside a centred 500-pixel table. The page head, the script from JavaScript.setOpen and a styled
 * body holding the table are then joined into one Html element, whose text is returned.
 */
package fr.quanenix.adae.cybeo1.utilitaires.templates.chat;

import fr.quanenix.adae.cybeo1.ConstantesCybeo;
import fr.quanenix.adae.cybeo1.ConstantesTemplates;
import fr.quanenix.adae.cybeo1.applet.chat.ListeTransfertsHTML;
import fr.quanenix.adae.cybeo1.metier.charte.CharteMetier;
import fr.quanenix.adae.cybeo1.metier.chat.EnteteTransfert;
import fr.quanenix.adae.cybeo1.utilitaires.templates.commun.EnTetePage;
import fr.quanenix.adae.cybeo1.utilitaires.templates.commun.JavaScript;
import fr.quanenix.adae.cybeo1.utilitaires.templates.commun.ZoneRessource;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Center;
import org.apache.ecs.html.Font;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;
import org.apache.ecs.html.UL;

/**
 * Composant affichant une liste de fichiers pouvant etre telecharges
 *
 */
public class ListeTransferts {

	private CharteMetier charte = null;
	private ListeTransfertsHTML listeTransfertsHTML = null;

	public ListeTransferts(CharteMetier charte, ListeTransfertsHTML listeTransfertsHTMLParam) {
		super();
		this.charte = charte;
		listeTransfertsHTML = listeTransfertsHTMLParam;
	}

	public String toString() {
		String txt = new String();
		String ul = new String();
		EnteteTransfert entete;

		Table tab = new Table().setBorder(0).setWidth(500).setAlign("center").setCellSpacing(0).setCellPadding(0);
		// Two blank rows above the title and one below it give vertical spacing.
		tab.addElement(new TR(new TD("&nbsp;")));
		tab.addElement(new TR(new TD("&nbsp;")));
		tab.addElement(new TR(new TD(new Center(new Font().setSize("+1").setColor(ConstantesTemplates.COL_TEXTE1).addElement(listeTransfertsHTML.getTitreListe())))));
		tab.addElement(new TR(new TD("&nbsp;")));

		// With zero transfers, the translated text under key templates_chat001 replaces the list
		// items.
		if (listeTransfertsHTML.getNombreTransferts() == 0) {
			txt = ConstantesCybeo.getTraduction("templates_chat001");
			ul = ul + txt;
		} else {
			// Each element is cast to EnteteTransfert, so the vector must hold only that type for
			// the first getNombreTransferts positions.
			for (int i = 0; i < listeTransfertsHTML.getNombreTransferts(); i++) {
				entete = (EnteteTransfert) listeTransfertsHTML.getVectorTransfert().elementAt(i);
				// The -1 arguments are passed through unchanged; only the MIME type, size and
				// comment come from the entry.
				ZoneRessource zoneRessource = new ZoneRessource(charte, -1, entete.getTypeMIME(), entete.getTaille(), entete.getCommentaire(), -1, -1);
				ul = ul + zoneRessource.toString(entete.getURL());
			}
		}

		tab.addElement(new TR(new TD(new UL().addElement(ul))));

		String head = new EnTetePage().toString();

		JavaScript scriptOpenRessource = new JavaScript().setOpen(true, "Ressource");

		Body body = new Body().setBgColor(ConstantesTemplates.COL_FOND).setLink(ConstantesTemplates.COL_TEXTE1).setVlink(ConstantesTemplates.COL_TEXTE2);
		body.addElement(new Font().setFace(ConstantesTemplates.POLICE_GLOBALE).setSize(2).addElement(tab));
		// The head string and the script come before the body, so the script is in the page before
		// the table's content.
		Html tag = new Html().addElement(head).addElement(scriptOpenRessource.getRole()).addElement(body);

		return tag.toString();
	}

}
