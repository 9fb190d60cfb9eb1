package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ConstantSubscription;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusValue;
import fr.quanenix.adae.cybeo.subscription.ejb.FormDetailsValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ProceduresValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionFormDataValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.ejb.CreateException;

import org.apache.struts.action.ActionForm;

/**
 * This class lists and looks for docs.
 * <p/>
 * - View All returns the subscriptions found by the given where clause <br>
 * - If nothing to display, list is empty<br>
 * - Last name is the last name of the student
 */

public class SearchDocsBean extends ActionForm
{
    private transient String m_Viewall = "";
    private transient String m_sSearch = "";
    private transient String m_sCursusName = "";
    private transient String m_sFirstName = "";
    private transient String m_sLastName = "";
    private transient String m_sStatus = "";
    private transient String m_sAndOr = "and";
    private transient String m_sDomainid = "";
    private transient String m_sLocale = "";

	protected transient UserSubscriptionManagerHome m_oUserSubscriptionManagerHome = null;
	protected transient UserSubscriptionManager m_oUserSubscriptionManager = null;
	protected transient SubscriptionManagerHome m_oSubscriptionManagerHome = null;
	protected transient SubscriptionManager m_oSubscriptionManager = null;
	
    private static transient Logger m_oLogger = new Logger( ListDocsBean.class );

	/**
     * Construct a Bean
     */
    public SearchDocsBean ()
    {
        super();
        // The session beans are created once for each bean instance, when it is built.
        loadHomes();
    }

    /**
     * Set the Last Name value.
     * @param newValue Value the last name text field.
     */
    public void setLastName ( String newValue )
    {
        m_sLastName = newValue.trim();
    }

    /**
     * Get the Last Name value.
     * @return java.lang.String The last name field text.
     */
    public String getLastName ()
    {
        return m_sLastName;
    }

    /**
     * Set the First Name value.
     * @param newValue The first name text field.
     */
    public void setFirstName ( String newValue )
    {
        m_sFirstName = newValue.trim();
    }

    /**
     * Get the First Name value.
     * @return java.lang.String The first name field text.
     */
    public String getFirstName ()
    {
        return m_sFirstName;
    }

    /**
     * Set the Cursus Name value.
     * @param newValue The cursus name text field.
     */
    public void setCursusName ( String newValue )
    {
        m_sCursusName = newValue.trim();
    }

    /**
     * Get the Cursus Name value.
     * @return java.lang.String The cursus name field text.
     */
    public String getCursusName ()
    {
        return m_sCursusName;
    }

    /**
     * Set the Status value.
     * @param newValue The status name field.
     */
    public void setStatus ( String newValue )
    {
        m_sStatus = newValue;
    }

    /**
     * Get the Status value.
     * @return java.lang.String The status name field.
     */
    public String getStatus ()
    {
        return m_sStatus;
    }

    /**
     * Gets value of and/or field.
     * @return the value of and/or field.
     */
    public String getAndOr ()
    {
        return m_sAndOr;
    }

    /**
     * Sets value of and/or field.
     * @param andOr the new value of and/or field.
     */
    public void setAndOr ( String andOr )
    {
        m_sAndOr = andOr;
    }

    /**
     * Get the view all field.
     * @return java.lang.String From the view all text field.
     */
    public String getViewall ()
    {
        return m_Viewall;
    }

    /**
     * Set the view all field.
     * @param newValue Value the view all text field.
     */
    public void setViewall ( String newValue )
    {
        // Setting view-all clears the search text, so isDoSearch and isDoViewAll are never both
        // true and the setter called last decides the mode.
        m_sSearch = "";
        m_Viewall = newValue;
    }

    /**
     * Get the search text field.
     * @return java.lang.String The search text field.
     */
    public String getSearch ()
    {
        return m_sSearch;
    }

    /**
     * Set the search text field
     * @param newValue Value the search text field.
     */
    public void setSearch ( String newValue )
    {
        // Clears view-all for the same reason: the two modes exclude each other and the last
        // setter called wins.
        m_Viewall = "";
        m_sSearch = newValue;
    }

    /**
     * Get the domain ID of the logged in user.
     * @return The current domain ID.
     */
    public String getDomainid ()
    {
        return m_sDomainid;
    }

    /**
     * Set the domain ID of the logged in user.
     * @param newValue Value the domain id
     */
    public void setDomainid ( String newValue )
    {
        m_sDomainid = newValue;
    }

    /**
     * Get the locale.
     * @return The current locale.
     */
    public String getLocale ()
    {
        return m_sLocale;
    }

    /**
     * Set the locale.
     * @param newValue The new locale.
     */
    public void setLocale ( String newValue )
    {
        m_sLocale = newValue;
    }

    /**
     * Did the user clic the search button?
     * @return True if user did a search, else false.
     */
    public boolean isDoSearch ()
    {
        if ( ( m_sSearch != null ) && ( m_sSearch.length() > 0 ) )
        {
            return true;
        }
        return false;
    }

    /**
     * Did the user clic the viewall button?
     * @return True if user clic the viewall button, else false.
     */
    public boolean isDoViewAll ()
    {
        if ( ( m_Viewall != null ) && ( m_Viewall.length() > 0 ) )
        {
            return true;
        }
        return false;
    }

    /**
     * Look up the subscription EJB homes and create the session beans.
     */
    private void loadHomes()
    {    	
		try
		{
			 // A failed lookup is logged and leaves the home null, so the create step below is
			 // skipped.
			 m_oUserSubscriptionManagerHome = (UserSubscriptionManagerHome)EJBUtils.getHome("java:comp/env/ejb/UserSubscriptionManager",UserSubscriptionManagerHome.class);
		}
		catch ( Exception ex )
		{
			m_oLogger.error( "Unable to get UserSubscriptionManagerHome in SubscriptionDetailsBean", ex.getCause() ); 
		}
		
		if ( m_oUserSubscriptionManagerHome != null )
		{
			try
			{
				m_oUserSubscriptionManager = m_oUserSubscriptionManagerHome.create();
			}
			catch ( CreateException ex )
			{
				m_oLogger.error( "Unable to create m_oUserSubscriptionManagerHome in SubscriptionDetailsBean ", ex.getCause() );
			}
			catch ( java.rmi.RemoteException ex )
			{
				m_oLogger.error( "Unable to create in SubscriptionDetailsBean ", ex.getCause() );
			}
		}
		

		try
		{
			// A failed lookup is logged and leaves the home null, so the manager is not created.
			m_oSubscriptionManagerHome = (SubscriptionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SubscriptionManager",SubscriptionManagerHome.class);
		}
		catch ( Exception ex )
		{
			m_oLogger.error( "Unable to get SubscriptionManagerHome in SubscriptionDetailsBean ", ex.getCause() );
		}
		
		if ( m_oSubscriptionManagerHome != null )
		{
			try
			{
				m_oSubscriptionManager = m_oSubscriptionManagerHome.create();
			}
			catch ( CreateException ex )
			{
				m_oLogger.error( "Unable to create SubscriptionManager in SubscriptionDetailsBean ", ex.getCause() );
			}
			catch ( java.rmi.RemoteException ex )
			{
				m_oLogger.error( "Unable to create SubscriptionManager in SubscriptionDetailsBean ", ex.getCause() );
			}
		}
		
    }

    /**
     * @param sWhere where clause to display
     * @return SubscriptionDetailsObject[] all details of the corresponding subscription
     */
    public SubscriptionDetailsObject[] getViewAllResult ( String sWhere )
    {
    	// Keys are subscription ids and values are their procedures, as built by
    	// getAllSubscription.
    	Hashtable hSubProcedures = new Hashtable();
        hSubProcedures = getAllSubscription( sWhere );

        SubscriptionDetailsObject[] aDocs = null;
        SubscriptionDetailsObject oDoc = null;
        SubscriptionFormDataValue oSubscriptionForm = null;
        ProceduresValue oProcedure = null;
        CursusValue oCursus = null;
        
        String sLastName = "";
        String sFirstName = "";
        String sName = "";
        long lObjectId = 0L;
        int status = 0;
        int iCount = 0;
        
        if ( hSubProcedures != null && !hSubProcedures.isEmpty() )
        {
        	// The array is sized to the number of subscriptions in the map and trimmed after the
        	// loop to the slots filled.
        	aDocs = new SubscriptionDetailsObject[hSubProcedures.size()];
            Enumeration enumeration = hSubProcedures.keys();
            Long lSubscriptionId = null;
            Hashtable hFormDetails = new Hashtable();
	        
            while ( enumeration.hasMoreElements() )
            {
	            // The key is turned into a Long through its text so that the map lookup uses a
	            // Long key. Hashtable enumeration order is not defined, so the result order need
	            // not match the query order.
	            lSubscriptionId = new Long( String.valueOf(enumeration.nextElement()));
	            oProcedure = (ProceduresValue)hSubProcedures.get( lSubscriptionId );
	            oSubscriptionForm = null;
	            
				try
				{
					oSubscriptionForm = m_oUserSubscriptionManager.getSubscriptionFormData( lSubscriptionId );
				}
				catch ( RemoteException ex )
				{
					m_oLogger.error( "ListDocsBean getSubscriptionDetails() failed: could not getSubscriptionFormData()", ex.getCause() );
				}
		        
            	if ( oSubscriptionForm != null )
    		    {
            		status = oSubscriptionForm.getStatus();
            		try
					{
						// m_sDomainid must hold a decimal long; Long.parseLong throws
						// NumberFormatException for any other text, including the empty default.
						hFormDetails = m_oUserSubscriptionManager.loadForm( Long.parseLong(m_sDomainid), oSubscriptionForm.getSubscriptionid() );
					}
					catch ( RemoteException ex )
					{
						m_oLogger.error( "ListDocsBean getSubscriptionDetails() failed: could not getSubscriptionUser()", ex.getCause() );
					}
					if ( hFormDetails != null && !hFormDetails.isEmpty() )
					{
						// The form details map holds field values by field name; "patronymicname"
						// is the last name and "name" is the first name, as in getWhere.
						sLastName = (String)hFormDetails.get( "patronymicname" );
						sFirstName = (String)hFormDetails.get( "name"  );
					}
	            }
	            
	            if ( oProcedure != null )
                {
	                try
					{
	                    // Association type 1 is a cursus, 2 is a module
	                    if ( oProcedure.getAssociationtype().intValue() == ConstantSubscription.ASSOCIATIONTYPE_CURSUS )
						{
	                    	oCursus = m_oSubscriptionManager.getCursus( oProcedure.getObjectid() );
							if ( oCursus != null )
							{
							    sName = oCursus.getCursusname();
							    lObjectId = oCursus.getCursusid();
							}
						}
	                    else if ( oProcedure.getAssociationtype().intValue() == ConstantSubscription.ASSOCIATIONTYPE_MODULE )
						{
						    ModulesValue oModule = m_oSubscriptionManager.getModule( oProcedure.getObjectid() );
						
						    if ( oModule != null )
						    {
						    	sName = oModule.getName();
						    	lObjectId = oModule.getModuleid();
						    }
						}
					}
	                catch ( RemoteException ex )
					{
	                    m_oLogger.error( "ListDocsBean getSubscriptionDetails() failed: could not getCursus()", ex.getCause() );
					}
                }
            		
            	if ( oSubscriptionForm == null )
            	{
            		continue;
            	}
        		oDoc = new SubscriptionDetailsObject(sLastName,
									    			 sFirstName, 
									    			 sName,
									    			 oSubscriptionForm.getDatecreated(),
									    			 0L,
									    			 status,
									    			 new Locale( m_sLocale ),
									    			 oSubscriptionForm.getSubscriptionid(),
									    			 oSubscriptionForm.getProcedureid(),
									    			 lObjectId,
							                 		 false );
		    	aDocs[iCount] = oDoc;
				iCount++;
            }
            if ( iCount < aDocs.length )
            {
            	SubscriptionDetailsObject[] aFound = new SubscriptionDetailsObject[iCount];
            	System.arraycopy( aDocs, 0, aFound, 0, iCount );
            	aDocs = aFound;
            }
        }
        // Returns null, not an empty array, when no subscription was found.
        return aDocs;
    }

    /*
	 * Get all subscription from the origina viewAll clause
	 * 
	 * @param sWhere_: The original where clause for viewall
	 * @return subscriptionFormId, Procedure
	 */
	private Hashtable getAllSubscription( String sWhere_)
    {
    	SubscriptionFormDataValue[] aSubsForms = null;
    	try
		{
			aSubsForms = m_oUserSubscriptionManager.getSubscriptionFormData( sWhere_ );
		}
		catch ( RemoteException ex )
		{
			m_oLogger.error( "SubscriptionDetailsBean.getSubscriptionDetails() failed: Could not getSubscriptionFormData ( " + sWhere_ + ")", ex.getCause() );
		}

		Hashtable hSubForms = new Hashtable();
		ProceduresValue oProcedure = null;
		if ( aSubsForms != null && aSubsForms.length > 0 )
        {
			for ( int i = 0; i < aSubsForms.length; i++ )
			{
				// Only forms with status 7, 8 or 9 are kept; null entries in the array are
				// skipped.
				if ( aSubsForms[i] != null && ( ( aSubsForms[i].getStatus().intValue() == ConstantSubscription.SUBSCRIPTION_PRE_ACCEPTED )
												|| ( aSubsForms[i].getStatus().intValue() == ConstantSubscription.SUBSCRIPTION_ACCEPTED_RES )
												|| ( aSubsForms[i].getStatus().intValue() == ConstantSubscription.SUBSCRIPTION_IN_PROCESS ) ) )
				{
					try
					{
						// A procedure that cannot be loaded leaves oProcedure as it was, and a
						// form whose procedure is null is not put in the map.
						oProcedure = m_oSubscriptionManager.getProcedure( aSubsForms[i].getProcedureid() );
					}
					catch ( RemoteException ex )
					{
						// Procedure not found.
					}
					if ( !hSubForms.contains( aSubsForms[i].getSubscriptionid() ) )
					{
						if ( oProcedure != null )
						{
							// Keyed by subscription id, so a second form with the same
							// subscription id replaces the first entry.
							hSubForms.put( aSubsForms[i].getSubscriptionid(), oProcedure );
						}
					}
				}
			}
        }
		// Never null: the map is empty when the query fails or returns no form with a kept status.
		return hSubForms;
    }

    /**
     * Double the single quotes of a value put inside a quoted SQL literal.
     */
    private static String escapeSql ( String sValue )
    {
        // Doubling each single quote keeps the value inside its quoted literal; for example a'b is
        // written as 'a''b'.
        return sValue.replace( "'", "''" );
    }

    /**
     * Only an integer status may be put in the where clause.
     */
    private static boolean isInteger ( String sValue )
    {
        // Decides whether the status text may be appended to the where clause unquoted; "12"
        // passes, while "12a" and "" fail.
        try
        {
            Integer.parseInt( sValue );
            return true;
        }
        catch ( NumberFormatException ex )
        {
            return false;
        }
    }

    /**
     * The and/or operator as written in the where clause.
     */
    private String getSqlAndOr ()
    {
        // Any value other than "or", in any case, gives "and", so the and/or form field is never
        // copied into the where clause as typed.
        return "or".equalsIgnoreCase( m_sAndOr ) ? "or" : "and";
    }
    
    /**
     * Get the where clause to search by user given parameters.
     * @param sWhere_ Where clause for viewall feature
     * @return the where clause.
     */
    public String getWhere( String sWhere_ )
    {
        StringBuffer sbWhere1 = new StringBuffer();
        StringBuffer sbWhere2 = new StringBuffer();
        StringBuffer sbWhere = new StringBuffer();
        
        // The view-all set is fetched once and used twice: to narrow the cursus procedures and to
        // restrict the final clause to its subscription ids.
        Hashtable hSubscription = getAllSubscription( sWhere_ );

        // Where Step 1  If there are users then do this part
        if ( m_sFirstName != null && m_sFirstName.length() > 0 )
        {
            sbWhere1.append( "fieldname='name' and lower(fieldvalue) " );
            sbWhere1.append( "like lower('%" ).append( escapeSql( m_sFirstName ) ).append( "%')" );
        }

        if ( m_sLastName != null && m_sLastName.length() > 0 )
        {
            sbWhere2.append( "(fieldname='patronymicname' or fieldname='maritalname') and lower(fieldvalue) " );
            sbWhere2.append( "like lower('%" ).append( escapeSql( m_sLastName ) ).append( "%')" );
        }
        
        // Turns the first and last name conditions on the form details into subscription id lists;
        // the result is empty only when neither name is set.
        StringBuffer sbWhereUsers = getUserWhere( sbWhere1, sbWhere2 );

        // Where Step 2  If there are cursus then do this part
        sbWhere = new StringBuffer();
        if ( m_sCursusName != null && m_sCursusName.length() > 0 )
        {
            sbWhere.append( " lower(cursusname) " );
            sbWhere.append( "like lower('%" ).append( escapeSql( m_sCursusName ) ).append( "%')" );
        }

        // Turns the cursus name into a procedure id list; the result is empty when no cursus name
        // is set or no procedure matches.
        StringBuffer sbWhereCursus = getCursusWhere( sbWhere, hSubscription );
        if ( sbWhereCursus.length() == 0 && sbWhere.length() > 0 )
        {
            sbWhereCursus.append( "1=0" );
        }
  
        // Combine Queries into Single Query
        sbWhere = new StringBuffer();
        
        /* If there are cursus and user restrictions combine them */
        if ( sbWhereCursus.length() > 0 && sbWhereUsers.length() > 0 )
        {
            sbWhere.append( sbWhereCursus ).append( " " ).append( getSqlAndOr() ).append( " " ).append( sbWhereUsers );
        }
        else if ( sbWhereCursus.length() == 0 && sbWhereUsers.length() > 0 ) /* if there is no cursus restriction and user restrictions then use all found users */
        {
            sbWhere.append( sbWhereUsers );
        }
        else if ( sbWhereCursus.length() > 0 && sbWhereUsers.length() == 0 ) /* if there is cursus restrictions and no user then use all found cursus */
        {
            sbWhere.append( sbWhereCursus );
        }

        // A status is added only when it is a non-empty integer other than "-1", so "-1" adds no
        // status condition. It stands alone when no cursus or user condition was built.
        if ( m_sStatus != null && m_sStatus.length() > 0 && !m_sStatus.equalsIgnoreCase( "-1" ) && isInteger( m_sStatus ) && sbWhere.length() == 0 )
        {
            sbWhere.append( " status=" ).append( m_sStatus );
        }
        else if ( m_sStatus != null && m_sStatus.length() > 0 && !m_sStatus.equalsIgnoreCase( "-1" ) && isInteger( m_sStatus ) )
        {
            sbWhere.append( " " ).append( getSqlAndOr() ).append( " status=" ).append( m_sStatus );
        }

        if ( sbWhere.length() > 0 )
        {
            // The brackets group the user, cursus and status conditions, so the view-all
            // restriction added after them applies to the whole group even when they are joined by
            // "or".
            sbWhere.insert( 0, "(" );
            sbWhere.append( ")" );
            if ( hSubscription != null && !hSubscription.isEmpty() )
            {
                sbWhere.append( " and subscriptionid in (" );
                Enumeration enumeration = hSubscription.keys();
                while ( enumeration.hasMoreElements() )
                {
                    // Each view-all subscription id is quoted and followed by a comma; with keys 5
                    // and 9 the text becomes "subscriptionid in ('5','9',".
                    sbWhere.append( "'" ).append( String.valueOf(enumeration.nextElement()) ).append( "'," );
                }
                // Removes the trailing comma, giving "subscriptionid in ('5','9')" in that
                // example.
                sbWhere.deleteCharAt( sbWhere.length() - 1 );
                sbWhere.append( ")" );
            }
            else
            {
                sbWhere.append( " and 1=0" );
            }
        }
 
        // An empty string means no criterion produced a condition; the view-all restriction is
        // added only to a non-empty clause.
        return sbWhere.toString();
    }

    /**
     * @param oLocale_
     * @param sWhere_
     * @param ldomainid
     * @return SubscriptionDetailsObject[]
     */
    public SubscriptionDetailsObject[] getSearchResult ( Locale oLocale_, String sWhere_, long ldomainid )
    {
        SubscriptionDetailsObject[] aDocs = null;
        SubscriptionFormDataValue[] aFormDocs = null;

		try
		{
			// The where clause is passed as given; a remote failure is logged and leaves aFormDocs
			// null.
			aFormDocs = m_oUserSubscriptionManager.getSubscriptionFormData( sWhere_ );
		}
		catch ( RemoteException ex )
		{
			m_oLogger.error( new StringBuffer().append("SearchDocsBean.getSearch failed :  could not getSubscriptionFormData( " ).append( sWhere_ ).append( " )" ).toString(), ex.getCause() );
        }

        int iCount = 0;
        SubscriptionDetailsObject oDocs;
        String sLastname = "";
        String sFirstname = "";
        int sStatus = 0;
        Hashtable hFormDetails = new Hashtable();
        ProceduresValue oProcedure = null;
        CursusValue oCursus = null;
        String sName = "";
        long lObjectId = 0L;
		
        if ( aFormDocs != null && aFormDocs.length > 0 )
        {
            // One result per form returned, in the order the query returned them; null is returned
            // when no form was found.
            aDocs = new SubscriptionDetailsObject[aFormDocs.length];

            for ( int i = 0; i < aFormDocs.length; i++ )
            {
                try
				{
					// A form that cannot be loaded leaves hFormDetails as it was; the name fields
					// are read only from a non-empty map.
					hFormDetails = m_oUserSubscriptionManager.loadForm( Long.parseLong(m_sDomainid), aFormDocs[i].getSubscriptionid());
				}
				catch ( RemoteException ex1 )
				{
					// Form not found.
				}
                
                /*
                 * Pour chaque doc trouve, on recupere ses infos de Cursus ou de Module
                 */
                try
				{
					oProcedure = m_oSubscriptionManager.getProcedure( aFormDocs[i].getProcedureid());
				}
				catch ( RemoteException ex2 )
				{
					// Procedure not found.
				}
                
                if ( oProcedure != null )
				{
				    try
				    {
				        // Association type 1 is a cursus, 2 is a module
				        if ( oProcedure.getAssociationtype().intValue() == ConstantSubscription.ASSOCIATIONTYPE_CURSUS )
				        {
				            oCursus = m_oSubscriptionManager.getCursus( oProcedure.getObjectid() );
				            if ( oCursus != null )
				            {
				                sName = oCursus.getCursusname();
				                lObjectId = oCursus.getCursusid();
				            }
				        }
				        else if ( oProcedure.getAssociationtype().intValue() == ConstantSubscription.ASSOCIATIONTYPE_MODULE )
				        {
				            ModulesValue oModule = m_oSubscriptionManager.getModule( oProcedure.getObjectid() );
				            if ( oModule != null )
				            {
				                sName = oModule.getName();
				                lObjectId = oModule.getModuleid();
				            }
				        }
				        
				    }
				    catch ( RemoteException ex3 )
				    {
				        // Course or module not found.
				    }
				}
				if ( hFormDetails != null && !hFormDetails.isEmpty() )
                {
                    sLastname = (String) hFormDetails.get( "patronymicname" );
                    sFirstname = (String) hFormDetails.get( "name" );
                }
                sStatus = aFormDocs[i].getStatus();
                oDocs = new SubscriptionDetailsObject(sLastname, sFirstname, sName, aFormDocs[i].getDatecreated(), 0L, sStatus, new Locale( m_sLocale ),
                        aFormDocs[i].getSubscriptionid(), aFormDocs[i].getProcedureid(), lObjectId, false );
                aDocs[iCount] = oDocs;
                iCount++;
            }
		}
        return aDocs;
    }

    /**
     * @param sbWhere1
     *            first name where clause on the form details
     * @param sbWhere2
     *            last name where clause on the form details
     * @return StringBuffer
     */
    public StringBuffer getUserWhere ( StringBuffer sbWhere1, StringBuffer sbWhere2 )
    {
        FormDetailsValue[] aFormDetails = null;
        // The first name query runs only when a first name condition was built.
        if ( sbWhere1.length() > 0 )
        {
            try
            {
                aFormDetails = m_oUserSubscriptionManager.getFormDetails( sbWhere1.toString() );
            }
            catch ( RemoteException ex )
            {
                m_oLogger.error(new StringBuffer().append( "SearchDocsBean.getWhere failed :  could not getformDetails( " ).append( sbWhere1.toString() ).append( " )" ).toString(), ex.getCause() );
            }
        }

        // Where Step 1  If there are users found then add them to the list of objects to search
        boolean bFirstName = sbWhere1.length() > 0;
        sbWhere1 = new StringBuffer();
        if ( aFormDetails != null && aFormDetails.length > 0 )
        {
            // Builds "subscriptionid in ('3','7')" from the matching form details; the buffer
            // holds "1=0" when a first name was given and none matched.
            sbWhere1.append( "subscriptionid in (" );
            for ( int i = 0; i < aFormDetails.length; i++ )
            {
                sbWhere1.append( "'" ).append( aFormDetails[i].getSubscriptionid().longValue() ).append( "'," );
            }
            sbWhere1.deleteCharAt( sbWhere1.length() - 1 );
            sbWhere1.append( ")" );
        }
        else if ( bFirstName )
        {
            sbWhere1.append( "1=0" );
        }

        // The last name query runs only when a last name condition was built; its results are
        // turned into a second id list the same way.
        if ( sbWhere2.length() > 0 )
        {
            try
            {
            aFormDetails = m_oUserSubscriptionManager.getFormDetails( sbWhere2.toString() );
            }
            catch ( RemoteException ex )
            {
                m_oLogger.error(new StringBuffer().append( "SearchDocsBean.getWhere failed :  could not getformDetails( " ).append(sbWhere2.toString()).append(" )").toString(), ex.getCause() );
            }
        }
        // Where Step 1  If there are users found then add them to the list of objects to search
        boolean bLastName = sbWhere2.length() > 0;
        sbWhere2 = new StringBuffer();
		if ( aFormDetails != null && aFormDetails.length > 0 )
        {
            sbWhere2.append( "subscriptionid in (" );
            for ( int i = 0; i < aFormDetails.length; i++ )
            {
                sbWhere2.append( "'" ).append( aFormDetails[i].getSubscriptionid().longValue() ).append( "'," );
            }
            sbWhere2.deleteCharAt( sbWhere2.length() - 1 );
            sbWhere2.append( ")" );
        }
        else if ( bLastName )
        {
            sbWhere2.append( "1=0" );
        }

        StringBuffer sbWhereUsers = new StringBuffer();

        // Both lists are joined with the and/or operator; when one is empty the other is used
        // alone, and when both are empty the result is empty.
        if ( sbWhere1.length() > 0 && sbWhere2.length() > 0 )
        {
            sbWhereUsers.append(sbWhere1).append(" ").append(getSqlAndOr()).append(" ").append(sbWhere2);
        }
        else if ( sbWhere1.length() == 0 && sbWhere2.length() > 0 )
        {
            sbWhereUsers.append( sbWhere2 );
        }
        else if ( sbWhere1.length() > 0 && sbWhere2.length() == 0 )
        {
            sbWhereUsers.append( sbWhere1 );
        }

        return sbWhereUsers;
    }

    /**
     * @param sbWhere
     *            cursus name where clause
     * @param hSubscription
     *            subscription id, procedure of the viewall subscriptions
     * @return StringBuffer
     */
    public StringBuffer getCursusWhere ( StringBuffer sbWhere, Hashtable hSubscription )
    {
	    ProceduresValue[] aProcedures = null;

        // Without a cursus name condition no query runs and an empty buffer is returned.
        if ( sbWhere.length() > 0 )
        {
            CursusValue[] aCursus_ = null;
            try
            {
                aCursus_ = m_oSubscriptionManager.getCursus( sbWhere.toString() );
            }
            catch ( RemoteException ex1 )
            {
				m_oLogger.error(new StringBuffer().append("SearchDocsBean.getWhere failed :  could not getCursus( ").append( sbWhere.toString()).append( " )" ).toString(), ex1.getCause());
            }
            // Where Step 2  If there are cursus found then get their procedures
            sbWhere = new StringBuffer();
		    if ( aCursus_ != null && aCursus_.length > 0 )
            {
                // Procedures are matched on their object id against the found cursus ids, for
                // example "objectid in ('4','6')".
                sbWhere.append( "objectid in (" );
            	for ( int i = 0; i < aCursus_.length; i++ )
                {
                    sbWhere.append( "'" ).append( aCursus_[i].getCursusid() ).append( "'," );
                }
                sbWhere.deleteCharAt( sbWhere.length() - 1 );
                sbWhere.append( ")" );
                ProceduresValue oProc = null;
                if ( hSubscription != null && !hSubscription.isEmpty() )
                {
                    // When view-all procedures exist, only those procedures are kept, through
                    // their procedure ids.
                    sbWhere.append( " and procedureid in (" );
                    Enumeration enumeration = hSubscription.elements();
                    while ( enumeration.hasMoreElements() )
                    {
                    	oProc = (ProceduresValue)enumeration.nextElement();
                        sbWhere.append( "'" ).append( oProc.getProcedureid().longValue() ).append( "'," );
                    }
                    sbWhere.deleteCharAt( sbWhere.length() - 1 );
                    sbWhere.append( ")" );
                }
                try
                {
                    aProcedures = m_oSubscriptionManager.getProcedures( sbWhere.toString() );
                }
                catch ( RemoteException ex2 )
                {
	                m_oLogger.error(new StringBuffer().append( "SearchDocsBean.getWhere failed :  could not getProcedures( ").append( sbWhere.toString()).append( " )" ).toString(), ex2.getCause() );
                }
            }
        }

        // Where Step 3  If there are procedures found then add to the list of objects to search
        sbWhere = new StringBuffer();
        StringBuffer sbWhereCursus = new StringBuffer();
	    if ( aProcedures != null && aProcedures.length > 0 )
	    {
	        // The result is "procedureid in (...)" listing the procedures found, or empty when
	        // none was found.
	        sbWhereCursus.append( "procedureid in (" );
	        for ( int i = 0; i < aProcedures.length; i++ )
	        {
	            sbWhereCursus.append( "'" ).append( aProcedures[i].getProcedureid() ).append( "'," );
	        }
	        sbWhereCursus.deleteCharAt( sbWhereCursus.length() - 1 );
	        sbWhereCursus.append( ")" );
	    }

        return sbWhereCursus;
    }

    /**
     * @param aProcedures
     * @return StringBuffer
     */
    public StringBuffer getProcWhere ( ProceduresValue[] aProcedures )
    {
        StringBuffer sbProcWhere = new StringBuffer();

        // Null or empty input gives an empty buffer; otherwise, for procedures 2 and 5, it gives
        // "procedureid in ('2','5')".
        if ( aProcedures != null && aProcedures.length > 0 )
        {
            sbProcWhere.append( "procedureid in (" );
	        for ( int i = 0; i < aProcedures.length; i++ )
            {
                sbProcWhere.append( "'" ).append( aProcedures[i].getProcedureid().longValue() ).append( "'," );
	        }
	        sbProcWhere.deleteCharAt( sbProcWhere.length() - 1 );
	        sbProcWhere.append( ")" );
        }

        return sbProcWhere;
    }
}
