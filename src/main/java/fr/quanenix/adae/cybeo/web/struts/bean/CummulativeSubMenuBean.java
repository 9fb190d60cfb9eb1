/*
 * Holds the entries of one sub-menu of the cumulative table of contents and renders them as one
 * addmenu(...) call string. Entries are hashtables that pass through addMenuItem, which keeps only
 * those with a label and exactly one of show-menu or link. generateMenuData then walks them in
 * insertion order, prefixing a status icon and optional colouring to each label. The context path
 * given to the constructor prefixes every icon URL.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.content.ConstantsContent;
import java.util.Hashtable;
import java.util.Vector;

/**
 * un sous menu dans la table des matieres cumulative
 */
public class CummulativeSubMenuBean {

    /** Liste des elt du menu */
    private Vector m_vMenuItem = new Vector();
    /** nom du menu */
    private String m_sMenuName = "";
    private String m_sContextPath ="";


    public CummulativeSubMenuBean(String sMenuName, String sContextPath ) {
        this.m_sMenuName = sMenuName;
        this.m_sContextPath = sContextPath;
    }

    /**
     * Methode : validateMenuItem
     *
     * @param oTable elt de menu a valider
     * @return TRUE or FALSE
     */
    private boolean validateMenuItem(Hashtable oTable) {
        boolean bReturn = true;
        // A null table is rejected here, so generateMenuData can read every stored entry without a
        // null check.
        if (oTable != null) {
            if (!oTable.containsKey("label"))
                bReturn = false;
            // Together with the next test this enforces exactly one target: a table with label and
            // link passes, one with both show-menu and link fails, and one with only label fails.
            if (oTable.containsKey("show-menu") && oTable.containsKey("link"))
                bReturn = false;
            if (!oTable.containsKey("show-menu") && !oTable.containsKey("link"))
                bReturn = false;
        } else
            bReturn = false;
        return bReturn;
    }

    /**
     * Methode : addMenuItem
     *
     * @param oTable elt de menu a ajouter
     *
     * @return true si ajoute
     */
    public boolean addMenuItem(Hashtable oTable) {
        // Only tables that pass validation are stored, and they keep the order in which they were
        // added.
        boolean bReturn = this.validateMenuItem(oTable);
        if (bReturn)
            this.m_vMenuItem.add(oTable);
        return bReturn;
    }

    /**
     * Methode : generateMenuData
     *
     * @return chaine representant le menu
     */
    public String generateMenuData() {
        StringBuffer oBuf = new StringBuffer();
        oBuf.append("addmenu(menu=[\"");
        oBuf.append(this.m_sMenuName + "\"");
        // The menu name is written between quotes and is followed by a fixed run of header fields.
        oBuf.append(",,,100,1,\"\",plain_style,,,effect,,,,,,,,,,,,");
        // chemins des images de statut
        String sLockedLink = this.m_sContextPath +  "/jsp/default/pages/models/img/cumulatif/ico_cumul_menu_locked_small.gif";
        String sNotAttemptedLink =this.m_sContextPath + "/jsp/default/pages/models/img/cumulatif/ico_cumul_menu_to-do_small.gif";
        String sIncompleteLink = this.m_sContextPath + "/jsp/default/pages/models/img/cumulatif/ico_cumul_menu_in-progress_small.gif";
        String sCompletedLink = this.m_sContextPath + "/jsp/default/pages/models/img/cumulatif/ico_cumul_menu_done_small.gif";

        String sStatusLink = "";
        String sOptional = "";
        String sOptional2 = "";
        Hashtable oTable = null;
        int iCount = 0;
        while (iCount < this.m_vMenuItem.size()) {
            oTable = (Hashtable) this.m_vMenuItem.get(iCount);
            if (oTable.containsKey("status")) {
                // The status value must be an Integer, otherwise the cast throws
                // ClassCastException.
                Integer IStatus = (Integer) oTable.get("status");
                int iStatus = IStatus.intValue();
                // 3 = termine, 2 = en cours, 1 = a faire, 0 = verrouille
                if (iStatus == ConstantsContent.STATUS_COMPLETED)
                    sStatusLink = sCompletedLink;
                if (iStatus == ConstantsContent.STATUS_ATTEMPTED)
                    sStatusLink = sIncompleteLink;
                if (iStatus == ConstantsContent.STATUS_UNLOCKED)
                    sStatusLink = sNotAttemptedLink;
                if (iStatus == ConstantsContent.STATUS_LOCKED)
                    sStatusLink = sLockedLink;
                // The chosen icon path is wrapped in an img tag followed by a non-breaking space,
                // placed before the label.
                sStatusLink = "<img src=" + sStatusLink + " >&nbsp;";
                Integer IOptional = (Integer) oTable.get("optional");
                if (IOptional!=null)
                {
                    int iOptional = IOptional.intValue();
                    // Zero leaves the label uncoloured, and any other value wraps it in a coloured
                    // font tag.
                    if(iOptional ==0)
                    {
                        sOptional = "";
                        sOptional2 = "";
                    }
                    else
                    {
                        sOptional = "<font color=#879CEC >";
                        sOptional2 = "</font>";
                    }
                }

            }
            // Each entry opens with a comma and the quoted label, so the entries follow the header
            // as one flat list.
            oBuf.append(",\"" + sStatusLink + sOptional +oTable.get("label") + sOptional2+"\", ");
            if (oTable.containsKey("show-menu")) {
                String sShowMenu = oTable.get("show-menu").toString();
                // The suffix a is appended to the sub-menu name, so show-menu value chap1 becomes
                // show-menu=chap1a.
                sShowMenu = sShowMenu + "a";
                oBuf.append("\"show-menu=" + sShowMenu + "\"");
            } else
                if (oTable.containsKey("link")) {
                    String sLink = oTable.get("link").toString();
                    // The link and the target frame share one quoted field.
                    oBuf.append("\"" + sLink + " target=mainFrame" + "\"");
                }
            oBuf.append(",,,0");
            iCount++;
        }
        // Closes the menu list and the addmenu call.
        oBuf.append("])");
        return oBuf.toString();
    }

    /**
     * @return nom du menu
     */
    public String getName() {
        return m_sMenuName;
    }

    /**
     * Methode : main
     */
    public static void main(String[] args) {
        CummulativeSubMenuBean ii = null;
        ii = new CummulativeSubMenuBean("", "");
    }

}
