/*
 * A Struts form holds a partner's editable fields across a two-step edit, checks them for the
 * current step, and saves them through a subscription manager obtained by a lookup. The
 * constructor looks up and creates the manager. getPartner loads an existing partner into the
 * fields and caches it. process then updates that cached partner, or creates a new one when
 * nothing is cached. setPartnerValues copies the fields onto a value object and stamps creator,
 * domain and modification data. A list of user ids given to setUserPartners is checked against
 * other partners during step-2 validation and is sent along with the create or update.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ejb.PartnersValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.UserPartnerValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class EditPartnersBean extends ActionForm {

    private SubscriptionManagerHome m_oManagerHome = null;

    /**
     * Every lookup and save goes through this reference. createPartner calls it without a null
     * check, so a failed lookup shows up there as an exception, which is caught and reported as a
     * create error.
     */
    private SubscriptionManager m_oManager = null;

    /**
     * Set by getPartner or by a pre-create; while it is non-null, process takes the update path
     * instead of creating another partner.
     */
    private PartnersValue m_oPartner = null;

    /**
     * Holds user id strings: checkPartenersExist casts each element to String and parses it as a
     * long.
     */
    private Vector m_vUserPartners = null;

    /**
     * Records that setUserPartners was called at all, even with a null or empty vector.
     * updatePartner uses this to tell an emptied selection, whose existing links are deleted, from
     * a selection that was never submitted.
     */
    private boolean m_bHasBeenSetUserPartner = false;

    private static transient Logger m_oLogger = new Logger( EditPartnersBean.class );

    private Long lPartnerId;

    private String sName;

    private String sDescription;

    private String sAddress;

    private String sPostalCode;

    private String sCity;

    private String sCountry;

    private String sEmail;

    private String sTelephone;

    /**
     * validate treats "1" (any case) as step 1 and every other value, including null, as step 2.
     */
    private String sStep = "1"; // initialisé par défaut à l'étape 1

    /**
     * id du domaine courant
     */
    private Long m_lDomainId;

    private Long m_lUserId;

    /**
     * Looks up the manager at once; a failure is only logged, and both references stay null.
     */
    public EditPartnersBean() {
        super();
        loadHome();
    }

    public Long getPartnerid() {
        return this.lPartnerId;
    }

    /**
     * A posted 0 is normalised to null, so setting 0 makes the form count as a new partner, e.g.
     * setPartnerid(0L) leaves getPartnerid() returning null.
     */
    public void setPartnerid( Long newValue ) {
        this.lPartnerId = newValue;
        if ( this.lPartnerId != null && this.lPartnerId.equals( new Long( 0 ) ) )
            this.lPartnerId = null;
    }

    public Long getDomainid() {
        return this.m_lDomainId;
    }

    public void setDomainid( Long newValue ) {
        this.m_lDomainId = newValue;
    }

    public Long getUserid() {
        return this.m_lUserId;
    }

    public void setUserid( Long newValue ) {
        this.m_lUserId = newValue;
    }

    public String getName() {
        return sName;
    }

    /**
     * Trimming here means a name of only spaces becomes "" and then fails the length check in
     * validate; setPostalcode and setTelephone store their values untrimmed.
     */
    public void setName( String sName ) {
        if ( sName != null )
            this.sName = sName.trim(); 
        else
            this.sName = sName;
    }

    public String getDescription() {
        return sDescription;
    }

    public void setDescription( String sDescription ) {
        if ( sDescription != null )
            this.sDescription = sDescription.trim(); 
        else
            this.sDescription = sDescription;
    }

    public String getAddress() {
        return sAddress;
    }

    public void setAddress( String sAddress ) {
        if ( sAddress != null )
            this.sAddress = sAddress.trim();
        else
            this.sAddress = sAddress;
    }

    public String getPostalcode() {
        return sPostalCode;
    }

    public void setPostalcode( String sPostalCode ) {
        this.sPostalCode = sPostalCode;
    }

    public String getCity() {
        return sCity;
    }

    public void setCity( String sCity ) {
        if ( sCity != null )
            this.sCity = sCity.trim(); 
        else
            this.sCity = sCity;
    }

    public String getCountry() {
        return sCountry;
    }

    public void setCountry( String sCountry ) {
        if ( sCountry != null )
            this.sCountry = sCountry.trim(); 
        else
            this.sCountry = sCountry;
    }

    public String getEmail() {
        return sEmail;
    }

    public void setEmail( String sEmail ) {
        if ( sEmail != null )
            this.sEmail = sEmail.trim();
        else
            this.sEmail = sEmail;
    }

    public String getTelephone() {
        return sTelephone;
    }

    public void setTelephone( String sTelephone ) {
        this.sTelephone = sTelephone;
    }

    public String getStep() {
        return sStep;
    }

    public void setStep( String step ) {
        this.sStep = step;
    }

    /**
     * Since && binds tighter than ||, the request is valid when partnerid is non-empty, or when
     * both submit and step are non-empty, or when cancel is non-empty; e.g. submit=x with no step
     * and nothing else gives false.
     */
    public boolean isURLValid( HttpServletRequest request ) {
        boolean bValid = false;
        String sSave = request.getParameter( "submit" );
        String sCancel = request.getParameter( "cancel" );
        String sPartnerId = request.getParameter( "partnerid" );
        String sStep = request.getParameter( "step" );

        if ( sPartnerId != null && sPartnerId.length() > 0 || sSave != null && sSave.length() > 0 && sStep != null && sStep.length() > 0
                || sCancel != null && sCancel.length() > 0 )
            bValid = true;
        else
            bValid = false;

        return bValid;
    }

    public void setUserPartners( Vector vUserPartners ) {
        m_vUserPartners = vUserPartners;
        // Set even when the vector is null or empty, which updatePartner reads as a request to
        // remove existing links.
        m_bHasBeenSetUserPartner = true;
    }

    public Vector getUserPartners() {
        return m_vUserPartners;
    }

    /**
     * Returns true only when a manager was created. Any exception is logged and yields false; if
     * the home lookup succeeded but create failed, the home is replaced and the manager keeps its
     * previous value.
     */
    public boolean loadHome() {
        boolean bReturn = false;
        try {
            m_oManagerHome = ( SubscriptionManagerHome ) EJBUtils.getHome( "java:comp/env/ejb/SubscriptionManager", SubscriptionManagerHome.class );
            m_oManager = m_oManagerHome.create();
            bReturn = ( m_oManager != null );
        } catch ( Exception e ) {
            m_oLogger.fatal( "error loading subscription manager facade in SearchPartnersBean", e );
        }
        return bReturn;

    }

    /**
     * Reloads the home only when none is held, then fills the form fields through the setters, so
     * the loaded strings are trimmed. The lPartnerId field is not changed here. If the manager is
     * null or the call throws RemoteException, the previously cached partner, possibly null, is
     * returned.
     */
    public PartnersValue getPartner( long lPartnerId ) {

        if ( m_oManagerHome == null )
            loadHome();

        if ( m_oManager != null ) {
            try {
                m_oPartner = m_oManager.getPartner( new Long( lPartnerId ) );

                if ( m_oPartner != null ) {
                    setAddress( m_oPartner.getAddress() );
                    setDescription( m_oPartner.getDescription() );
                    setName( m_oPartner.getName() );
                    setCity( m_oPartner.getCity() );
                    setCountry( m_oPartner.getCountry() );
                    setEmail( m_oPartner.getEmail() );
                    setPostalcode( m_oPartner.getPostalcode() );
                    setTelephone( m_oPartner.getTelephone() );
                }

            } catch ( RemoteException ex ) {
                m_oLogger.error( "Error getting partner for id=" + lPartnerId, ex );

            }

        }
        return m_oPartner;

    }

    /**
     * An empty or null address is stored as "" and an empty or null country becomes "fr_FR"; the
     * other fields are copied as they are, nulls included. Dates are milliseconds since the epoch.
     */
    private PartnersValue setPartnerValues( PartnersValue oPartner ) {
        if ( oPartner != null ) {
            if ( this.sAddress != null && this.sAddress.length() > 0 )
                oPartner.setAddress( this.sAddress );
            else
                oPartner.setAddress( "" );

            oPartner.setCity( this.sCity );

            if ( this.sCountry != null && this.sCountry.length() > 0 )
                oPartner.setCountry( this.sCountry );
            else
                oPartner.setCountry( "fr_FR" );

            oPartner.setEmail( this.sEmail );
            oPartner.setDescription( this.sDescription );
            oPartner.setName( this.sName );
            oPartner.setPostalcode( this.sPostalCode );
            oPartner.setTelephone( this.sTelephone );

            // A null or zero id counts as new and also gets the creator, creation date and domain;
            // e.g. an id of 42 only refreshes the modified date and modifier.
            if ( ( this.lPartnerId == null ) || ( this.lPartnerId != null && this.lPartnerId.longValue() == 0 ) ) {
                oPartner.setCreatedby( this.m_lUserId );
                oPartner.setDatecreated( new Long( new Date().getTime() ) );
                oPartner.setDomainid( this.m_lDomainId );
                oPartner.setDatemodified( new Long( new Date().getTime() ) );
                oPartner.setModifiedby( this.m_lUserId );
            } else {
                oPartner.setDatemodified( new Long( new Date().getTime() ) );
                oPartner.setModifiedby( this.m_lUserId );
            }

        }

        return oPartner;
    }

    /**
     * Returns null on success or a message key on failure. With bPreCreate the created partner and
     * its id are kept, so a later process call updates that partner instead of inserting a second
     * one.
     */
    public String createPartner( boolean bPreCreate ) {

        String sReturn = null;

        PartnersValue oPartner = new PartnersValue();
        oPartner = setPartnerValues( oPartner );

        try {

            // Si on rentre dans cette partie du code, c'est que l'on a ajouter simultanément l'utiliser et les partenaire
            // ce qui ne crée pas d'erreur
            if ( m_vUserPartners != null && m_vUserPartners.size() > 0 ) {
                oPartner = m_oManager.createPartner( oPartner, m_vUserPartners );
            } else {
                oPartner = m_oManager.createPartner( oPartner );
            }

            if ( oPartner == null ) {
                sReturn = "error.partner.create";
            } else if ( bPreCreate ) {
                m_oPartner = oPartner; // on garde en mémoire le partenaire créé
                this.lPartnerId = m_oPartner.getPartnerid();
            }

        } catch ( Exception e ) {
            m_oLogger.error( "error creating partner", e );
            sReturn = "error.partner.create";
        }

        return sReturn;
    }

    /**
     * When nothing is cached, lPartnerId must be set, because it is unboxed before the lookup. If
     * the partner still cannot be loaded, nothing is saved and null is returned.
     */
    public String updatePartner() {
        String sReturn = null;

        if ( m_oPartner == null ) {
            m_oPartner = getPartner( this.lPartnerId.longValue() );
        }

        if ( m_oPartner != null ) {

            m_oPartner = setPartnerValues( m_oPartner );

            try {
                boolean bResult = false;

                // Si on rentre dans cette partie du code, c'est que l'on a ajouter simultanément l'utiliser et les partenaire
                // ce qui ne crée pas d'erreur
                if ( m_vUserPartners != null && m_vUserPartners.size() > 0 ) {
                    bResult = m_oManager.updatePartner( m_oPartner, m_vUserPartners );
                } else {
                    // An emptied selection deletes all user links of this partner with a clause
                    // such as "partnerid=42" before the plain update.
                    if ( m_bHasBeenSetUserPartner )
                        m_oManager.deleteUserPartner( "partnerid=" + m_oPartner.getPartnerid().longValue() );

                    bResult = m_oManager.updatePartner( m_oPartner );
                }

                // The manager reports failure through its boolean result, which is turned into the
                // update message key here.
                if ( !bResult )
                    sReturn = "error.partner.update";
            } catch ( Exception e ) {
                m_oLogger.error( "error updating partner", e );
                sReturn = "error.partner.update";
            }
        }
        return sReturn;
    }

    /**
     * The path depends only on the cached partner: after getPartner or a pre-create the form
     * updates, and otherwise it creates.
     */
    public String process( boolean bPreCreate ) {

        String sReturn = null;

        if ( m_oPartner != null ) {
            sReturn = updatePartner();
        } else {
            sReturn = createPartner( bPreCreate );
        }

        return sReturn;
    }

    /**
     * Left empty, so fields missing from a request keep the values they had before, including the
     * cached partner, user list and step.
     */
    public void reset( ActionMapping mapping, HttpServletRequest request ) {

    }

    /**
     * Step 1 requires only name and description. Any other step requires those two again, plus
     * address, city, country, e-mail and telephone, and also rejects users already linked to
     * another partner.
     */
    public ActionErrors validate( ActionMapping mapping, HttpServletRequest request ) {

        ActionErrors errors = new ActionErrors();

        if ( sStep != null && sStep.equalsIgnoreCase( "1" ) ) {

            // Validation de l'étape 1 : ici, sStep = 1 par défaut :
            // ces champs ont été remontés lors de la recherche d'un partenaire ou de la creation d'un nouveau partenaire
            // ici vient donc s'executer un validate de ces champs lors du passage à l'étape 2 ...
            if ( sName == null || sName.length() < 1 ) {
                errors.add( "name", new ActionError( "error.partner.name.required" ) );
            }
            if ( sDescription == null || sDescription.length() < 1 ) {
                errors.add( "description", new ActionError( "error.partner.description.required" ) );
            }
        } else {
            // Validation de l'étape 2 : les infos précédemment chargées sont revalidées ici au cas ou elles auraient été changées entre temps
            // Puis on rajoute d'autres champs postérieurs à l'étape 1

            // Revalidation des champs de l'étape 1
            if ( sName == null || sName.length() < 1 ) {
                errors.add( "name", new ActionError( "error.partner.name.required" ) );
            }

            if ( sDescription == null || sDescription.length() < 1 ) {
                errors.add( "description", new ActionError( "error.partner.description.required" ) );
            }

            // Validation des champs de l'étape 2
            if ( sAddress == null || sAddress.length() < 1 ) {
                errors.add( "address", new ActionError( "error.partner.address.required" ) );
            }

            if ( sCity == null || sCity.length() < 1 ) {
                errors.add( "city", new ActionError( "error.partner.city.required" ) );
            }

            if ( sCountry == null || sCountry.length() < 1 ) {
                errors.add( "country", new ActionError( "error.partner.country.required" ) );
            }

            if ( sEmail == null || sEmail.length() == 0 || sEmail.length() > 256 || sEmail.indexOf( '@' ) < 0 || sEmail.indexOf( '.' ) < 0 ) {
                errors.add( "email", new ActionError( "error.partner.email.required" ) );
            }

            if ( sTelephone == null || sTelephone.length() < 1 ) {
                errors.add( "telephone", new ActionError( "error.partner.telephone.required" ) );
            }

            // vérification des partenaires d'utilisateurs existants
            if ( checkPartenersExist() ) {
                errors.add( "userpartner", new ActionError( "error.userpartner.create" ) );
            }

        }

        return errors;
    }

    /*
     * Vérifie si un des utilisateurs sélectionnés est déjà rattaché à un autre partenaire
     */

    public boolean checkPartenersExist() {

        boolean bFound = false;

        loadHome();

        String sUserid = null;

        if ( m_vUserPartners != null && m_vUserPartners.size() > 0 ) {
            Iterator iter = m_vUserPartners.iterator();

            String sWhere = null;

            while ( iter.hasNext() ) {

                sUserid = ( String ) iter.next();

                try {
                    // Builds a clause such as " userid =7"; a non-numeric id throws
                    // NumberFormatException, which is caught below so that this id is skipped.
                    sWhere = " userid =" + Long.parseLong( sUserid.trim() );
                    // For an existing partner its own links are excluded, e.g. " userid =7 AND
                    // partnerid != 42", so re-saving a partner with its current users is not
                    // rejected.
                    if ( this.lPartnerId != null && this.lPartnerId > 0 )
                        sWhere += " AND partnerid != " + this.lPartnerId.longValue();

                    UserPartnerValue[] aUserPartners = m_oManager.getUserPartner( sWhere );
                    if ( aUserPartners != null && aUserPartners.length > 0 ) {
                        bFound = true;
                        return bFound;
                    }
                } catch ( Exception e ) {
                    m_oLogger.error( "Error in EditPartnersBean.CheckPartnersExist:" + e );
                }

            }
        }

        return bFound;
    }

    /**
     * The error list is created fresh just above, so the check always passes and the save always
     * runs; a returned key is added under "error".
     */
    public ActionErrors process( ActionMapping mapping, HttpServletRequest request, boolean bPreCreate ) {

        ActionErrors errors = new ActionErrors();

        String sReturn = null;

        if ( errors == null || errors.isEmpty() ) {

            sReturn = process( bPreCreate );

            if ( sReturn != null && sReturn.length() > 0 )
                errors.add( "error", new ActionError( sReturn ) );
        }

        return errors;
    }

    /**
     * Only the editable fields and the id are cleared. The cached partner, user list, step, domain
     * and user ids stay, so a later process call still takes the update path if a partner was
     * cached.
     */
    public void clearFields() {

        this.lPartnerId = null;
        this.sName = null;
        this.sDescription = null;

        this.sCity = null;
        this.sCountry = null;
        this.sPostalCode = null;
        this.sEmail = null;
        this.sTelephone = null;
        this.sAddress = null;
    }

}
