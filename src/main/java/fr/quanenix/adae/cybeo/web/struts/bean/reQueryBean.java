/*
 * Static helpers that refresh list data held in the HTTP session after an edit. Each fetches a
 * search bean that the session already holds, re-runs its query and stores the result under a
 * fixed attribute name. The modules, formations and cursus helpers reload the bean's EJB homes
 * first and also drop the "delete" and working-item attributes. When the search bean is absent,
 * those helpers and reQueryAttributes store null, while the partners and pools helpers leave their
 * attribute untouched.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.subscription.ejb.PoolValue;

import java.util.HashMap;

import javax.servlet.http.HttpSession;

public class reQueryBean {

	
	public static void reQueryModules( HttpSession p_oSession, long p_lDomainId ) {
		HashMap[] aoRecords = null;
		// The homes are reloaded before querying, and the modules list is sorted by name
		// ascending.
		SearchModulesBean oBean = ( SearchModulesBean ) p_oSession.getAttribute( "searchmodulesform" );
		if ( oBean != null ) {
			oBean.loadHome();
			aoRecords = oBean.getRecords( "name asc", p_lDomainId );
		}
		// Under the Servlet API, storing null removes the attribute, so a missing bean clears the
		// old list.
		p_oSession.setAttribute( "modulesrecords", aoRecords );
		p_oSession.removeAttribute( "delete" );
		p_oSession.removeAttribute( "workingmodule" );
	}
	
	public static void reQueryFormations( HttpSession p_oSession, long p_lDomainId ) {
		HashMap[] aoRecords = null;
		SearchFormationsBean oBean = ( SearchFormationsBean ) p_oSession.getAttribute( "searchformationsbean" );
		if ( oBean != null ) {
			oBean.loadHomes();
			aoRecords = oBean.getRecords( p_lDomainId, "formationname asc" );
		}
		p_oSession.setAttribute( "formationsrecords", aoRecords );
		p_oSession.removeAttribute( "delete" );
		p_oSession.removeAttribute( "workingformation" );
	}
	
	public static void reQueryPartners( HttpSession p_oSession, long p_lDomainId ) {
		SearchPartnersBean oBean = ( SearchPartnersBean ) p_oSession.getAttribute( "searchpartnersform" );
		if ( oBean != null ) {
			// No homes are reloaded here, and an empty result removes the attribute instead of
			// storing an empty array.
			Object[] aoPartners = oBean.getRecords(); 
			if ( aoPartners != null && aoPartners.length > 0 )
				p_oSession.setAttribute( "partners", aoPartners );
			else
				p_oSession.removeAttribute( "partners" );
		}
	}
	
	public static void reQueryCursus( HttpSession p_oSession, long p_lDomainId ) {
		HashMap[] aoRecords = null;
		SearchCursusBean oBean = ( SearchCursusBean ) p_oSession.getAttribute( "searchcursusform" );
		if ( oBean != null ) {
			oBean.loadHomes();
			aoRecords = oBean.getRecords( new Long( p_lDomainId ) );
		}
		p_oSession.setAttribute( "cursusrecords", aoRecords );
		p_oSession.removeAttribute( "delete" );
		p_oSession.removeAttribute( "workingcursus" );
	}
	
	public static void reQueryAttributes( HttpSession p_oSession, long p_lDomainId, String p_sAttributeType ) {
		String sParameterName = "";
		p_oSession.removeAttribute( "delete" );
		// Attribute type codes map to session names: "3" to competencies, "1" to poles and "2" to
		// themes.
		if ( "3".equals( p_sAttributeType ) )
			sParameterName = "competenciesrecords";
		else if ( "1".equals( p_sAttributeType ) )
			sParameterName = "polesrecords";
		else if ( "2".equals( p_sAttributeType ) )
			sParameterName = "themesrecords";
		SearchModulesAttributeBean oSearchBean =
			( SearchModulesAttributeBean ) p_oSession.getAttribute( "searchmodulesattributesform" );
		HashMap[] aoMap = null;
		if ( oSearchBean != null ) {
			oSearchBean.loadHomes();
			aoMap = oSearchBean.getRecords( p_lDomainId );
		}		
		// The records go under the name chosen from the attribute type above.
		p_oSession.setAttribute( sParameterName, aoMap );
	}
	
	public static void reQueryPools( HttpSession p_oSession ) {
		SearchPoolsBean oSearch = ( SearchPoolsBean ) p_oSession.getAttribute( "searchpoolsform" );
		if ( oSearch != null ) {
			PoolValue[] aPools = oSearch.getViewAllResult();
			// A null result is stored as an empty string, so the "listofpools" attribute is always
			// set whenever the search bean exists.
			if ( aPools != null )
				p_oSession.setAttribute( "listofpools", aPools );
			else
				p_oSession.setAttribute( "listofpools", "" );
		}
	}

}
