/*
 * Generates small inline JavaScript blocks that open popup windows, and keeps the rendered script
 * tag, as a string, in role for the caller to embed. Each set method does nothing when its flag is
 * false. Otherwise it builds the function text, wraps it in an ECS Script element and overwrites
 * role, so only the script from the last call made with true survives. The set methods return this
 * so calls can be chained, and setOpen also records the generated window variable and function
 * names for the getters.
 */
package fr.quanenix.adae.cybeo1.utilitaires.templates.commun;

import org.apache.ecs.html.Script;

public class JavaScript {
  /**
   * Holds the full rendered script tag text and stays null until a set method is called with true.
   */
  private String role = null;
  
  private String foncName = null;
  private String winName = null;

  public JavaScript() {}

  public String getFoncName()
  {
    return foncName;
  }
  public String getWinName()
  {
    return winName;
  }
  public void setFoncName(String newFoncName)
  {
    foncName = newFoncName;
  }

  public String getRole()
  {
    return role;
  }

  public void setRole(String role)
  {
    this.role = role;
  }


  public JavaScript setViewProfil(boolean ok)
  {
    if (ok) {
    	Script scr = new Script();
    	String txt = new String();
    	txt = new StringBuffer().append(txt).append("function openprofil(url, name, options) {\n").toString();
    	txt = new StringBuffer().append(txt).append("   WindowPreview = window.open(url, name, options);\n").toString();
    	txt = new StringBuffer().append(txt).append("   WindowPreview.focus();\n").toString();
    	txt = new StringBuffer().append(txt).append("}").toString();
    	scr.addElement(txt);
    	this.setRole(scr.toString());
    }
    return this;
  }
  
  public JavaScript setOpen(boolean ok, String win)
  {
    if (ok) {
      // Both names come from the suffix: win "Ressource" gives the window variable nameRessource
      // and the function openCybeoRessource, which is the function ZoneRessource's default click
      // handlers call.
      winName = new StringBuffer().append("name").append(win).toString();
      foncName = new StringBuffer().append("openCybeo").append(win).toString();

    	Script scr = new Script();
    	String txt = new String();
    	// The window variable is declared at script level, outside the function, so the opened
    	// window is still referenced after the function returns.
    	txt = new StringBuffer().append(txt).append("var ").append(winName).append(";\n").toString();
    	txt = new StringBuffer().append(txt).append("function ").append(foncName).append("(address, name, options) {\n").toString();
    	txt = new StringBuffer().append(txt).append("  ").append(winName).append(" = window.open(address, name, options);\n").toString();
    	txt = new StringBuffer().append(txt).append("  ").append(winName).append(".focus();\n").toString();
    	txt = new StringBuffer().append(txt).append("}").toString();
    	scr.addElement(txt);
    	this.setRole(scr.toString());
    }
    return this;
  }
  
  /**
   * Génère le script d'affichage de la liste des transferts.
   * 
   * @param ok boolean
   * @return JavaScript
   */
  public JavaScript setViewListeTransferts(boolean ok)
  {
    if (ok) {
    	Script scr = new Script();
    	String txt = new String();
    	txt = new StringBuffer().append(txt).append("var windowViewListeTransferts;\n").toString();
    	txt = new StringBuffer().append(txt).append("function viewListeTransferts(liste, name, options) {\n").toString();
    	// A popup still open from an earlier call is closed first. Then a blank window is opened
    	// and the liste HTML string is written into it, and returning false lets an onclick
    	// handler cancel the link's own navigation.
    	txt = new StringBuffer().append(txt).append("  if (windowViewListeTransferts) \n").toString();
        txt = new StringBuffer().append(txt).append("    if (!windowViewListeTransferts.closed) \n").toString();
      	txt = new StringBuffer().append(txt).append("      windowViewListeTransferts.close();\n").toString();
    	txt = new StringBuffer().append(txt).append("  windowViewListeTransferts = window.open('', name, options);\n").toString();
    	txt = new StringBuffer().append(txt).append("  windowViewListeTransferts.document.write(liste);\n").toString();
    	txt = new StringBuffer().append(txt).append("  windowViewListeTransferts.focus();\n").toString();
    	txt = new StringBuffer().append(txt).append("  return false;\n").toString();
    	txt = new StringBuffer().append(txt).append("}").toString();
    	scr.addElement(txt);
    	this.setRole(scr.toString());
    }
    return this;
  }
  

}
