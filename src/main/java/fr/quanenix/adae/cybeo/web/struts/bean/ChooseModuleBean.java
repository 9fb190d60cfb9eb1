/*
 * Holds a module-selection form with two groups, optional modules and component modules, each
 * limited by a fixed count or a min/max range, and checks the selection against those limits.
 * validateFields first rebuilds each group's list, preferring the submitted module arrays over the
 * ";"-joined strings. It then applies the count rules and records a message key for each failing
 * field in m_hErrors, which getError and containsErrors read back. The optional group is checked
 * only when moduleoption is "1", while the component group is always checked. Errors build up
 * across calls, so clearErrors has to run before a fresh validation.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.StringUtils;

import java.util.Hashtable;

import org.apache.struts.action.ActionForm;

public class ChooseModuleBean extends ActionForm {
	//attributes
	private	String						selectedpartners;
	/**
	 * Component module ids joined by ";". validateFields rewrites this string from saModulesComp
	 * whenever that array is set, so after validation the two hold the same list.
	 */
	private	String 						selectedcompmodules;
	private	String						selectedfacmodules;
	/**
	 * Only the value "1" turns on the optional-module checks in validateFields. Any other value
	 * skips the optional group entirely.
	 */
	private String              moduleoption;
	/**
	 * facmax, facmin and facfixed limit how many optional modules may be chosen. Null or 0 means
	 * that limit is unset, and a positive facfixed overrides the min/max range.
	 */
	private	Integer						facmax;
	private	Integer						facmin;
	private	Integer						facfixed;
	/**
	 * The component counterparts of the fac limits. Unlike the optional group, leaving all three
	 * unset is itself a validation error.
	 */
	private	Integer						compmax;
	private	Integer						compmin;
	private	Integer						compfixed;
	private String              submitaction;
	private boolean             m_bTypingError     = false;
	private boolean             m_bNumericError    = false;
	/**
	 * Maps a field name such as "compmin" to a message key such as "catalogue.error.compmin". Only
	 * validateFields adds entries and only clearErrors removes them.
	 */
	private Hashtable           m_hErrors          = new Hashtable();
	/**
	 * When non-null, these arrays replace the lists parsed from selectedfacmodules and
	 * selectedcompmodules during validation.
	 */
	private String[]						saModulesOpt;
	private String[]						saModulesComp;
      
	public String getSelectedpartners() {
	   return this.selectedpartners;
	 }
	
	public String getSelectedfacmodules() {
	   return this.selectedfacmodules;
	 }
	
	public String getSelectedcompmodules() {
	   return this.selectedcompmodules;
	 }

	public String[] getModulesOpt() {
		return this.saModulesOpt;
	}
 
	public void setModulesOpt(String[] newvalue) {
		this.saModulesOpt = newvalue;
	}

	public String[] getModulesComp() {
		return this.saModulesComp;
	}
 
	public void setModulesComp(String[] newvalue) {
		this.saModulesComp = newvalue;
	}
	
	 public String getModuleoption() {
	   return this.moduleoption;
	 }
	 
	 public void setModuleoption(String moduleoption) {
	   this.moduleoption = moduleoption;
	 }

	 
	public Integer getFacmin() {
	   return this.facmin;
	 }
	 
	 public Integer getFacmax() {
	   return this.facmax;
	 }
	 
	 public Integer getFacfixed() {
	   return this.facfixed;
	 }

	 public Integer getCompmin() {
	   return this.compmin;
	 }
	 
	 public Integer getCompmax() {
	   return this.compmax;
	 }
	 
	 public Integer getCompfixed() {
	   return this.compfixed;
	 }
			 
	public void setSelectedpartners(String selectedpartners) {
	   this.selectedpartners = selectedpartners;
	 }
	
	public void setSelectedfacmodules(String selectedfacmodules) {
	   this.selectedfacmodules = selectedfacmodules;
	}
	
	public void setSelectedcompmodules(String selectedcompmodules) {
	   this.selectedcompmodules = selectedcompmodules;
	}

	public void setFacmin(Integer facmin) {
	   this.facmin = facmin;
	 }
	 
	 public void setFacmax(Integer facmax) {
	   this.facmax = facmax;
	 }
	 
	 public void setFacfixed(Integer facfixed) {
	   this.facfixed = facfixed;
	 }

	public void setCompmin(Integer compmin) {
	   this.compmin = compmin;
	 }
	 
	 public void setCompmax(Integer compmax) {
	   this.compmax = compmax;
	 }
	 
	 public void setCompfixed(Integer compfixed) {
	   this.compfixed = compfixed;
	 }
	 public String getSubmitaction() {
	   return submitaction;
	 }

	 public void setSubmitaction(String submitaction) {
	   this.submitaction = submitaction;
	  }
	   
	 public boolean isActionAccept()
	 {
	    return (submitaction != null && submitaction.equals("accept"));
	  }

	   public boolean isActionCancel()
	 {
	    return (submitaction != null && submitaction.equals("cancel"));
	  }   
	// method : getError
	/** returns the error for the passed form field */
	public String getError(String sKey) {
	  String sReturn = "";
	  // A field with no recorded error yields "" rather than null. Otherwise the stored message
	  // key is returned.
	  if(m_hErrors.containsKey(sKey) == true) sReturn = m_hErrors.get(sKey).toString();
	  return sReturn;
	}

	// method : Clear errors
	/** clears errors */
	public void clearErrors() {
	  m_hErrors.clear();
	}
	
	public boolean containsErrors() {
		// True as soon as the table holds any entry, whichever field it belongs to.
		boolean	bErrors = m_hErrors.keys().hasMoreElements();		
	  return bErrors;
	}

	/** joins the array items, each followed by ";" */
	private String SerialiseString (String[] myArray) {
		// For example, ["a","b"] gives "a;b;" with a trailing separator, and a null or empty array
		// gives "".
		String s = "";
		if (myArray!= null) {
			if(myArray.length > 0) {
				for (int p = 0; p < myArray.length; p++) {
					s = s + myArray[p] + ";";
					}
 				}
			}
		return s;
		}
	
	// method : validate
	/** validates the text fields */
	public boolean validateFields() {
	   boolean bReturn = true;
	   String[] asFacModulesSelected=null;
	   String[] asCompModulesSelected=null;
	   
	   
	   // Facultatifs
	   if (moduleoption.equals("1")) {
		   asFacModulesSelected = StringUtils.splitString(selectedfacmodules, ";");
		   // The submitted array wins over the split string, and the string is rebuilt from it so
		   // both forms agree.
		   if (getModulesOpt() != null) {
			   asFacModulesSelected = getModulesOpt();
			   selectedfacmodules = SerialiseString(asFacModulesSelected); }
		   
		// Champs initially à zéro et valeur != 0 implique min à 1
		   if ((facmax != null) && (facmax.intValue() > 0) && ((facmin == null) || (facmin.intValue() == 0))) 
	       {         facmin = new Integer("1"); }
		   
		   // Cas particulier nombre fixe ====================================================================
		   
		   if ( (facfixed  != null) && (facfixed.intValue() > 0) ){ 
			   
		     // A fixed count fails when fewer modules are selected than required, or when there is
		     // no list at all. For example, facfixed=3 with two modules selected sets the facfixed
		     // error.
		     if ( (facfixed.intValue() > 0) &&
		    		 (((asFacModulesSelected != null) && (facfixed.intValue() > asFacModulesSelected.length)) || (asFacModulesSelected == null)) ) {
		    	 bReturn = false;
			     m_hErrors.put("facfixed", "catalogue.error.facfixed");
		    	 }
		     // Whether or not the fixed check passed, min and max are zeroed, so the fixed count
		     // replaces any range the user typed.
		     facmin = new Integer("0");
		       facmax = new Integer("0");
		       }
		   else {
			   
		   	// On ne tient compte que des parties remplies
		   	// Pour que cela n'induise pas de contraintes inutiles

		   // Champs min les et max tous remplis et > 0
		   if ((facmin != null) && (facmax != null) && (facmin.intValue() > 0) && (facmax.intValue() > 0)) {
		     // min supérieur à max
		     if (facmin.intValue() > facmax.intValue()) {
		        // Both limits are flagged when min exceeds max, e.g. facmin=4 with facmax=2.
		        bReturn = false;
		        m_hErrors.put("facmax", "catalogue.error.facmax");
		        m_hErrors.put("facmin", "catalogue.error.facmin");
		       }
		     else {         
		     	// La condition Max > longeur
		     	// n'est pas vérifiée. Si Max pas soumis, il est forcé à l'exécution (écrasé si valide)
		     	//	à 0 d'où pb en cochant sans valeurs présentes ...
		       
		     	if ( ((asFacModulesSelected != null) && (asFacModulesSelected.length < facmin.intValue())) || (asFacModulesSelected == null)) {
		     		// Only the lower limit is enforced here, so selecting more than facmax
		     		// optional modules is not flagged. With facmin=2, facmax=5 and one module
		     		// selected, both fields get errors.
		     		bReturn = false;
		     		m_hErrors.put("facmax", "catalogue.error.facmax");
		     		m_hErrors.put("facmin", "catalogue.error.facmin");
		     		}
		       }
		     }
		   else {
		     // Champ min rempli et > 0, max vide ou à 0
		     if ((facmin != null) && (facmin.intValue() > 0)) {
		            // A min given without a max flags only facmin when too few modules are
		            // selected. If neither min nor max is set, the optional group passes with no
		            // error.
		            if ((asFacModulesSelected != null) && (asFacModulesSelected.length < facmin.intValue())
		               || (asFacModulesSelected == null)) {
		               bReturn = false;
		               m_hErrors.put("facmin", "catalogue.error.facmin");
		              }
		            }
		     } 
		   
		   }	// Cas particulier fixed= ===============================================================
		   
	} 
		   
	   // Composants
	   asCompModulesSelected = StringUtils.splitString(selectedcompmodules, ";");
	   // Same precedence as for optional modules: the submitted component array replaces the
	   // parsed string and is serialised back into selectedcompmodules.
	   if (getModulesComp() != null) {
		   asCompModulesSelected = getModulesComp();
		   selectedcompmodules = SerialiseString(asCompModulesSelected); }
	   
	// Champs initially à zéro et valeur != 0 implique min à 1
	   if ((compmax != null) && (compmax.intValue() > 0) && ((compmin == null) || (compmin.intValue() == 0))) 
	       {         compmin = new Integer("1"); }
	   
	   // By this point a positive compmax with no compmin has become the range 1..compmax, so
	   // compmax=3 alone means 1..3. A positive compfixed takes precedence over that range.
	   if ((compfixed  != null) && (compfixed.intValue() > 0)) {
	     if ((compfixed.intValue() > 0) && (((asCompModulesSelected != null) && (compfixed.intValue() > asCompModulesSelected.length))
	    		 ||  (asCompModulesSelected == null))) {
	       // compfixed=2 with one component selected, or with no list, fails here.
	       bReturn = false;
	       m_hErrors.put("compfixed", "catalogue.error.compfixed");
	       }
	     // The range is discarded once a fixed count is given, even if the fixed check failed.
	     compmin = new Integer("0");
	     compmax = new Integer("0");
	     }
	   else {
		   
	   	// On ne tient compte que des parties remplies
	   	// Pour que cela n'induise pas de contraintes inutiles

	   // Champs min les et max tous remplis et > 0
	   if ((compmin != null) && (compmax != null) && (compmin.intValue() > 0) && (compmax.intValue() > 0)) {
	     // min supérieur à max
	     if (compmin.intValue() > compmax.intValue()) {
	        bReturn = false;
	        m_hErrors.put("compmax", "catalogue.error.compmax");
	        m_hErrors.put("compmin", "catalogue.error.compmin");
	       }
	     else {         
	     	// Nombre de modules sélectionnés hors de l'intervalle min / max
	     	if ( ( (asCompModulesSelected != null)&& ((asCompModulesSelected.length < compmin.intValue())||
	     			(asCompModulesSelected.length > compmax.intValue()))) ||  (asCompModulesSelected == null)) {
	     		// Unlike the optional group, the component count must lie within both limits. For
	     		// example, compmin=2 and compmax=3 with four modules selected flags both fields.
	     		bReturn = false;
	            m_hErrors.put("compmax", "catalogue.error.compmax");
	            m_hErrors.put("compmin", "catalogue.error.compmin");
	            }
	       }
	     }
	   else {
	     // Champ min rempli et > 0, max vide ou à 0
	     if ((compmin != null) && (compmin.intValue() > 0)) {
	            if ((asCompModulesSelected != null) && (asCompModulesSelected.length < compmin.intValue())
	               || (asCompModulesSelected == null)) {
	               // Min without max: three components required but only two selected flags
	               // compmin alone.
	               bReturn = false;
	               m_hErrors.put("compmin", "catalogue.error.compmin");
	              }
	            }
	     else {
	       // Tous les champs vides ou à 0
	       bReturn = false;
	       // With no fixed count, no min and no max, the component group is rejected outright and
	       // all three fields are flagged, so at least one limit is required.
	       m_hErrors.put("compfixed", "catalogue.error.compfixed");
	       m_hErrors.put("compmax", "catalogue.error.compmax");
	       m_hErrors.put("compmin", "catalogue.error.compmin");
	       }
	     } 

	   }	// Cas particulier fixed= ===============================================================
	   
	   // The typing and numeric flags are cleared only on success. A failing run leaves them as
	   // they were.
	   if(bReturn) {
	     m_bTypingError  = false;
	     m_bNumericError = false;
	   }
	   
	   return bReturn;
	}

	// method : is numeric
	/** returns true if the passed string is a number */
	public boolean isNumeric(String sNum) {
		boolean bReturn = true;
		try {
			// Parsing decides the result: "12" passes. Null, "", "12a" or an out-of-range value
			// such as "3000000000" raise NumberFormatException and give false.
			new Integer(sNum);
		} catch(NumberFormatException ex) {
			bReturn = false;
		} catch(NullPointerException ex) {
			bReturn = false;
		 }
		 return bReturn;
	}
	public void clearFields() {
		  // Resets the selections to "" and every limit to 0. moduleoption, submitaction, the
		  // module arrays and any recorded errors are left unchanged.
		  selectedpartners="";	
		  selectedcompmodules= "" ;
		  selectedfacmodules="";
		  facmax = new Integer(0);
		  facmin = new Integer(0);
		  facfixed = new Integer(0);
		  compmax = new Integer(0);
		  compmin = new Integer(0);
		  compfixed = new Integer(0);
		}
		
	public boolean isNumericError() {
	   return m_bNumericError;
	}

	public boolean isTypingError() {
	   return m_bTypingError;
	}
}
