/*
 * Copies each field between APIProtocole and the XML-bound Apiprotocole, in both directions. The
 * string status is mapped to and from BooleanType. The command, key, value and error fields pass
 * through unchanged.
 */
package fr.quanenix.adae.cybeo.scorm.api.util;

import fr.quanenix.adae.cybeo.scorm.api.common.APIProtocole;
import fr.quanenix.adae.cybeo.scorm.xml.protocole.Apiprotocole;
import fr.quanenix.adae.cybeo.scorm.xml.protocole.types.BooleanType;

/**
 * Classe d'utilitaires pour convertir une API Protocole en XML
 * 
 */

public class ConvertProtocol {

		public static  Apiprotocole getApiprotocolXML(APIProtocole oAPIProtocole) {
			Apiprotocole oApiprotocoleXML = new Apiprotocole() ;
			
			oApiprotocoleXML.setCommand(oAPIProtocole.getCommand()) ;
			oApiprotocoleXML.setErrorid(oAPIProtocole.getErrorId()) ;
			oApiprotocoleXML.setErrormessage(oAPIProtocole.getErrorMessage()) ;
			oApiprotocoleXML.setKey(oAPIProtocole.getKey()) ;
			oApiprotocoleXML.setValue(oAPIProtocole.getValue()) ;		
			// Goes through isValid, so only the exact text "true" becomes BooleanType.TRUE.
			oApiprotocoleXML.setStatus(oAPIProtocole.isValid() ? BooleanType.TRUE : BooleanType.FALSE) ;
			
			return oApiprotocoleXML ;	
		}
		
		
		public static  APIProtocole getAPIProtocol(Apiprotocole oApiprotocoleXML) {
			APIProtocole oResult = new APIProtocole() ;
			
			oResult.setCommand(oApiprotocoleXML.getCommand()) ;
			oResult.setErrorId(oApiprotocoleXML.getErrorid()) ;
			oResult.setErrorMessage(oApiprotocoleXML.getErrormessage()) ;
			oResult.setKey(oApiprotocoleXML.getKey()) ;
			oResult.setValue(oApiprotocoleXML.getValue()) ;		
			// Any status other than BooleanType.TRUE, null included, gives false. Because this
			// runs last, a true status resets the error id and message just copied from the XML to
			// "0"/"No Error".
			oResult.setStatus(oApiprotocoleXML.getStatus() == BooleanType.TRUE) ;
			
			return oResult ;	
		}

	}
