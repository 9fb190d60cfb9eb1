package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.HashMap;
import java.util.Vector;

import org.apache.struts.action.ActionForm;

/**
 * Formulaire: Rechercher un cursus
 */
public class SearchCursusBean extends ActionForm
{
  // Champ se trouvant dans le formulaire: Recherche par nom de cursus
  private String searchcursusname="";
  // Champ se trouvant dans le formulaire: Recherche par nom de modules
  private String searchmodulesname="";
  // Ordre de tri
  private String orderby;
  // Nom du bouton action
  private String submitaction;
  // Nom du radion bouton search
  private String search;
  // Nom du radion bouton view all
  private String viewall;
  // Home assemblage de tous les MD
  private SubscriptionManagerHome m_oSubscriptionManagerHome = null;
  // Stateless session bean pour assemblage de tous les MD
  private SubscriptionManager m_oSubscriptionManager = null;

	// Permet de choisir si la recherche se fait avec le champ AND ou avec le champ OR
	private String andor = "and";

	/**
	 * Récupère la valeur de la liste déroulante mot cle ET mot cle OR
	 * renvoie la valeur suivant le choix réalisé: and ou or
	 */
	public String getAndor()
	{
		return andor;
	}

	/**
	 * Insère la valeur de la liste déroulante mot cle ET mot cle OR
	 * @param andOr la nouvelle valeur de la liste déroulante mot cle ET mot cle OR
	 */
	public void setAndor(String andOr)
	{
		andor = andOr;
	}

  private static transient Logger m_oLogger = new Logger(SearchCursusBean.class);

  // Constructor
  public SearchCursusBean()
  {
  	// par defaut andor = and
  	andor = "and";
  }

  // Retourne le bouton view all
  public String getViewall() { return viewall;}
  // Retourne le bouton submit (soumission du formulaire)
  public String getSubmitaction(){ return submitaction;}
  // Retourne le bouton search
  public String getSearch(){ return search;}
  // Retourne la valeur du champ de recherche par nom de cursus
  public String getSearchcursusname(){	return searchcursusname;}
  //insère la valeur du bouton view all
  public void setViewall(String viewall)
  {
      this.viewall = viewall;
      // Selecting view all clears the search choice, so only the last radio setter called stays
      // active.
      this.search = null;
  }
  //insère la valeur du bouton d'action
  public void setSubmitaction(String submitaction){ this.submitaction = submitaction; }
  //insére la valeur du bouton radio Search
  public void setSearch(String search)
  {
      this.search = search;
      // Mirror of setViewall: choosing search clears view all, so the two modes never both report
      // true.
      this.viewall = null;
  }
  //insere la valeur du champ de recherche par nom de cursus
  public void setSearchcursusname(String searchcursusname){ this.searchcursusname = searchcursusname.trim(); }

  //renvoie la valeur du champ de recherche par nom de modules
  public String getSearchmodulesname(){	return searchmodulesname;}

  //insére la valeur du champ de recherche par nom de modules
  public void setSearchmodulesname(String searchmodulesname){ this.searchmodulesname = searchmodulesname.trim(); }

   /**
   * Détermine si le bouton d'action est un affichage complet ou non.
   * @return <code>true</code> si nécessaire, <code>false</code> sinon.
   */
  public boolean isActionViewAll()
  {
      return ((viewall != null) && (viewall.length() > 0));
  }

   /**
   * Détermine si le bouton d'action est un resultat de recherche.
   * @return <code>true</code> si nécessaire, <code>false</code> sinon.
   */
  public boolean isActionSearch()
  {
      return ((search != null) && (search.length() > 0));
  }

  /**
   * Charge les Homes des Statless Session Bean
   * @return boolean si toutes les homes ont été instanciées
   */
  public boolean loadHomes()
  {
      boolean bReturn = false;

      try
      {
          // A failure at lookup or at create() is only logged; m_oSubscriptionManager may then
          // stay null and later calls in getRecords and getWhere fail.
          m_oSubscriptionManagerHome = (SubscriptionManagerHome)EJBUtils.getHome(
                  "java:comp/env/ejb/SubscriptionManager",
                  fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome.class);
          m_oSubscriptionManager = m_oSubscriptionManagerHome.create();

          // Mark and return
          bReturn = true;
      }
      catch(Exception e){ m_oLogger.error("error loading home", e); }

      return bReturn;
  }

  /**
   * Récupére la liste des cursus
   */
  public HashMap[] getRecords(Long lDomainId)
  {
	  Vector vReturn = new Vector();
  	HashMap[] aoReturn = null;

  	try
    {
  		// Requête des cursus selon recherche
    	CursusValue[] aoCursus = m_oSubscriptionManager.getCursus(getWhere(lDomainId), orderby);
    	if (aoCursus != null)
    	{
    		// vérification action
    		if(isActionViewAll())
    		{
    			// View all gives one row per cursus with no module lookup, so "modules" is always
    			// empty and every row is editable.
    			aoReturn = new HashMap[aoCursus.length];

    			Long lCursusId = null;
    			HashMap oSubTable = null;
    			for(int iCount = 0; iCount < aoCursus.length; iCount++)
    			{
	    			lCursusId = aoCursus[iCount].getCursusid();
	    			oSubTable = new HashMap();
	    			oSubTable.put("cursusid", lCursusId);
	    			oSubTable.put("name", aoCursus[iCount].getCursusname());
	    			oSubTable.put("modules", "");

	    			if (!m_oSubscriptionManager.canDeleteCursus(lCursusId))
	    				oSubTable.put("delete", "false");
	    			else
	    				oSubTable.put("delete", "true");

    				oSubTable.put("edit", "true");

    				aoReturn[iCount] = oSubTable;
    			}
    		}
    		else
    		{
    			Long lCursusId = null;
    			ModulesValue[] aoModules = null;
    			boolean bCanDeleteCursus = true;
    			HashMap oSubTable = null;
    			for(int iCount = 0; iCount < aoCursus.length; iCount++)
    			{
    				lCursusId = aoCursus[iCount].getCursusid();
    				aoModules = m_oSubscriptionManager.getAssociatedModules(lCursusId);
    				// Asked once per cursus, so every module row of that cursus shares the same
    				// delete flag.
    				bCanDeleteCursus = m_oSubscriptionManager.canDeleteCursus(lCursusId);

    				// Cursus possede modules?
    				if (aoModules != null && aoModules.length > 0)
        		{
	    				// One row per module. Example: cursus A with modules m1, m2, m3 and cursus
	    				// B with none give 4 rows: A/m1 edit true, A/m2 and A/m3 edit false, then
	    				// B with empty modules and edit true.
	    				for(int iCountModules = 0; iCountModules < aoModules.length; iCountModules++)
	    				{
	    					oSubTable = new HashMap();
	    					oSubTable.put("cursusid", lCursusId);
	    					oSubTable.put("name", aoCursus[iCount].getCursusname());
	    					oSubTable.put("modules", aoModules[iCountModules].getName());

	    			    if (!bCanDeleteCursus)
	    			    	oSubTable.put("delete", "false");
	    			    else
	    			    	oSubTable.put("delete", "true");

	    			    // Possible d'editer uniquement la 1ere ligne du cursus
	    			    if(iCountModules > 0)
	    			    	oSubTable.put("edit", "false");
	    			    else
	    			    	oSubTable.put("edit", "true");

	    			    vReturn.add(oSubTable);
	    				}
        		}
        		else
        		{
        			// A cursus without modules still gets one row, so it stays listed and
        			// editable.
        			oSubTable = new HashMap();
      			  oSubTable.put("cursusid", lCursusId);
      			  oSubTable.put("name", aoCursus[iCount].getCursusname());
      			  oSubTable.put("modules", "");

      			  if (!bCanDeleteCursus)
      			  	oSubTable.put("delete", "false");
      			  else
      			  	oSubTable.put("delete", "true");

      			  oSubTable.put("edit", "true");

      			  vReturn.add(oSubTable);
        		}
    			}

    			// Création tableau de résultats
          aoReturn = new HashMap[vReturn.size()];
          // Copies in insertion order, keeping each cursus's module rows together and in the
          // manager's order.
          for(int iCount = 0; iCount < vReturn.size(); iCount++)
          {
            aoReturn[iCount] = (HashMap)vReturn.get(iCount);
          }
    		}
    	}
    	else
    	{
    		aoReturn = new HashMap[0];
    	}
    }
  	catch (Exception e)
    {
      m_oLogger.error("error loading records", e);
      aoReturn = new HashMap[0];
    }

    return aoReturn;
  }

	/**
	* Retourne la requête SQL en fonction de la recherche
	*/
  public String getWhere(Long lDomainId)
  {
    String sReturn = "";
		// Case-insensitive; null (as left by clearFields) or any value other than "and" selects
		// OR.
		boolean bIsAnd	= andor != null && andor.equalsIgnoreCase("and");

    if (isActionViewAll() == false)
    {
    	try
      {
				// On failure the trace is printed and the empty string is returned as the
				// condition.
				sReturn = m_oSubscriptionManager.generateSearchCursusQuery(
					searchcursusname,
					searchmodulesname,
					lDomainId,
					bIsAnd);
      }
    	catch(Exception ex){ ex.printStackTrace(); }
    }
    else
    {
    	// View all filters only by domain; a null lDomainId gives "domainid=null".
    	sReturn = "domainid=" + lDomainId;
    }

    return sReturn;
  }

	/**
    * Vide les valeurs des champs du bean utilisées pour la recherche
  */
  public void clearFields()
  {
		// Afterwards the name getters return null and getWhere runs an OR search with null names
		// until the setters are called again.
		andor = null;
		orderby = null;
  	searchcursusname = null;
    searchmodulesname = null;
    search = null;
    submitaction = null;
    viewall = null;
  }
}
