/*
 * Runs one scheduled export job whose parameters arrive as serialized user data, and returns that
 * data updated with the outcome. executeNextItem parses the data into an ExportUserData and asks
 * cTor for a SCORM or Cybeo2 manager chosen by the export type. It then runs three steps in a
 * fixed order: export the content item, dump the manifest, then zip. Each step casts the manager
 * back to its concrete class by the same type test. On success the tasklist records the zip
 * location and "Done". On any failure it records the exception message and "failed".
 */
package fr.quanenix.adae.cybeo.importexport.tasks;

import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.importexport.manager.Cybeo2Export;
import fr.quanenix.adae.cybeo.importexport.manager.ExportManagerAbs;
import fr.quanenix.adae.cybeo.importexport.manager.ScormExport;
import fr.quanenix.adae.cybeo.scheduler.tasks.SchedulableTask;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.IOException;
import java.util.Locale;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

public class ExportTask extends SchedulableTask {

    /** Logger */
    final static Logger m_oLogger = new Logger(ExportTask.class);

    /**
     * Runs the export described by the user data (1 = SCORM, 2 = Cybeo2).
     * @param sUserData
     * @return the updated user data
     */
    public synchronized Object executeNextItem(String sUserData) {
    	ExportUserData oExportUserData = null;
        String sZipLocation = null;
    	try {
    		// If parsing throws, oExportUserData stays null, and the catch returns the incoming
    		// string unchanged.
    		oExportUserData = new ExportUserData (sUserData);
            // The status change lives only in the parsed object and reaches the caller through the
            // re-serialized string.
            oExportUserData.getTasklist().setStatus("Processing");
                        
            int exporttype = oExportUserData.getExporttype();
            
			// cTor returns null when construction fails or the type is unknown. A null manager
			// makes the first step's method call throw inside that step's catch, so the run ends
			// in the failure branch.
			ExportManagerAbs oExportManagerAbs =cTor(oExportUserData);
	        // The || chain short-circuits, so the manifest is dumped only after a successful
	        // export and the zip only after the manifest. For an unknown type such as 3, the first
	        // two steps do nothing and return true, while zipAll returns false, so "Export failed"
	        // is thrown.
	        if (!exportCaFromList (oExportManagerAbs, oExportUserData)
	        		|| !dumpManifest (oExportManagerAbs, oExportUserData)
	        		|| !zipAll (oExportManagerAbs,oExportUserData)) {
	        	throw new Exception("Export failed");
	        }
	        // Stays empty unless the type is 1 or 2. The casts below match the class cTor built
	        // for the same type.
	        sZipLocation="";
	        if ( exporttype == 1 ) {
	        	ScormExport oScormExport = (ScormExport)oExportManagerAbs;
	        	sZipLocation = oScormExport.getZipLocation();
	        } else
	        if ( exporttype == 2 ) {
	        	Cybeo2Export oCybeo2Export = (Cybeo2Export)oExportManagerAbs;
	        	sZipLocation = oCybeo2Export.getZipLocation();
	        }
	    	m_oLogger.debug("sZipLocation :="+sZipLocation);
            oExportUserData.getTasklist().setResults(sZipLocation);
            oExportUserData.getTasklist().setStatus("Done");
            // Finds the item by the method name that populateTasklist gives it.
            oExportUserData.getItem("executeNextItem").setResult("done");
            sUserData = oExportUserData.getUserData ();
            m_oLogger.info ("executeNextItem :: userdata :=" + sUserData);
            return sUserData;
        } catch (Exception ex) {
            // A null object means the constructor failed, so there is no tasklist to mark.
            if (oExportUserData == null) {
                m_oLogger.error ("executeNextItem ::", ex);
                return sUserData;
            }
            oExportUserData.getTasklist().setResults(ex.getMessage());
            oExportUserData.getTasklist().setStatus("failed");
            m_oLogger.error ("executeNextItem ::", ex);
            // Serialization errors here are swallowed, and the original input string is returned
            // instead.
            try {
                sUserData = oExportUserData.getUserData ();
            } catch (MarshalException ex1) {} catch (ValidationException ex1) {}
            return sUserData;
        }
    	
    }
    
    /**
     * Builds the manager for the export type: 1 gives ScormExport and 2 gives Cybeo2Export. Any
     * other value gives null, as does a constructor exception, which is logged.
     */
    public static ExportManagerAbs cTor (ExportUserData oExportUserData){
    	ExportManagerAbs oExportManagerAbs = null;
    	
        long lUserId = oExportUserData.getUserId();
        int iType = oExportUserData.getType();
        int iExportType = oExportUserData.getExporttype();
        String sExportLocation = oExportUserData.getExportLocation();
        String sImportLocation = oExportUserData.getImportLocation();
        String sWebAppPath = oExportUserData.getWebAppPath();
        String sLocale = oExportUserData.getLocale();
        StringUtils oStringUtil = new StringUtils();
        Locale oLocale = oStringUtil.getLocaleFromString(sLocale);
        
        try {
			if (1 == iExportType) {
				oExportManagerAbs = new ScormExport(sWebAppPath, lUserId,
						iType, sExportLocation, sImportLocation, oLocale, 1);
			} else if (2 == iExportType) {
				oExportManagerAbs = new Cybeo2Export(sWebAppPath, lUserId,
						iType, sExportLocation, sImportLocation, oLocale,
						iExportType);
			}
		} catch (Exception ex) {
			m_oLogger.error(ex);
			return null;
		}
        
        return oExportManagerAbs;
    }
    
    //Messy ?  : we should use an Interface 
    static boolean exportCaFromList (ExportManagerAbs oExportManagerAbs, ExportUserData oExportUserData) {
        // The managers take a list of ids, so the single caid is wrapped in a one-element array.
        long[] caList = new long[1];
        caList[0] = oExportUserData.getCaid();
        try {
        	if ( oExportUserData.getExporttype()==1 ) {
        		ScormExport oScormExport = (ScormExport)oExportManagerAbs;
        		oScormExport.exportCaFromList (caList);
         	} else
        	if ( oExportUserData.getExporttype()==2 ) {
        		Cybeo2Export oCybeo2Export = (Cybeo2Export)oExportManagerAbs;
        		oCybeo2Export.exportCaFromList (caList);
        	}
        } catch (Exception ex) {
            m_oLogger.error(ex);
            return false;
        }



        return true;
    }

    /**
     * Returns true only for types 1 and 2 after zipping. Only an IOException is caught here, so
     * other runtime exceptions propagate to executeNextItem's catch.
     */
    static boolean zipAll (ExportManagerAbs oExportManagerAbs, ExportUserData oExportUserData) {
    	
    	m_oLogger.optiStart("zipAll");
        try {
	       	 if ( oExportUserData.getExporttype()==1 ) {
	       		 ScormExport oScormExport = (ScormExport) oExportManagerAbs;
	       	     oScormExport.zipAll();
	       	     m_oLogger.optiEnd("zipAll");
	       	     return true;
	       	 } else 
	      	 	 if ( oExportUserData.getExporttype()==2 ) {
	      	 		Cybeo2Export oCybeo2Export = (Cybeo2Export) oExportManagerAbs;
	      	 		oCybeo2Export.zipAll();
	       	     m_oLogger.optiEnd("zipAll");
	       	     return true;
	       	 }
	     } catch (IOException ex) {
	    	 m_oLogger.error (ex);
	    	 return false;
	     }
		return false;
    }

    //Messy ?  : we should use an Interface 
    static boolean dumpManifest (ExportManagerAbs oExportManagerAbs, ExportUserData oExportUserData) {
 
    	// An unrecognised type falls through with no work and still reports success.
    	try {
	    	if ( oExportUserData.getExporttype()==1 ) {
	    		ScormExport oScormExport = (ScormExport)oExportManagerAbs;
	    		oScormExport.dumpManifest();
	    	} else
	    	if ( oExportUserData.getExporttype()==2 ) {
	    		Cybeo2Export oCybeo2Export = (Cybeo2Export)oExportManagerAbs;
	    		oCybeo2Export.dumpManifest();
	    	}
	    } catch (Exception ex) {
	    	 m_oLogger.error (ex);
	    	 return false;
	    }
		return true;        
    }
}
