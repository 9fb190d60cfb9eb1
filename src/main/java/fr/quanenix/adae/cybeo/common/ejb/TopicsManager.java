/*
 * Remote EJB interface for managing localized text topics and email templates, and for sending
 * mail. Topics and templates are each addressed by a name plus a Locale. Each kind has create,
 * modify, delete, single get, count and listing calls.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.ejb.EJBObject;

public interface TopicsManager extends EJBObject
{
    public boolean createTopic( TopicsObject oTopic ) throws RemoteException;

    public boolean modifyTopic( TopicsObject oTopic ) throws RemoteException;

    /**
     * IllegalArgumentException is unchecked, so listing it is informational only. Every method
     * must declare RemoteException because this is an EJBObject remote interface.
     */
    public boolean deleteTopic( String sName, Locale oLocale ) throws IllegalArgumentException, RemoteException;

    public boolean deleteTopic( TopicsObject oTopic ) throws IllegalArgumentException, RemoteException;

    public long getTopicsCount( String sLabel ) throws RemoteException;

    public TopicsObject getTopicsObject( String sName, Locale oLocale ) throws IllegalArgumentException, RemoteException;

    public TopicsObject[] getTopics( String sName, String sLabel, int iStart, int iCount ) throws RemoteException;

    public String[] getTopics( Vector vNames, Locale oLocale ) throws IllegalArgumentException, RemoteException;

    /**
     * The three getTopic overloads differ only in their extra argument: none, a String array, or a
     * Hashtable.
     */
    public String getTopic( String sName, Locale oLocale ) throws IllegalArgumentException, RemoteException;

    public String getTopic( String sName, Locale oLocale, String[] aParameters ) throws IllegalArgumentException, RemoteException;

    public String getTopic( String sName, Locale oLocale, Hashtable hParameters ) throws IllegalArgumentException, RemoteException;

    public boolean deleteTopics( String sLike ) throws RemoteException;

    public boolean createEmailTemplate( EmailTemplatesObject oEmailTemplate ) throws RemoteException;

    public boolean modifyEmailTemplate( EmailTemplatesObject oEmailTemplate ) throws RemoteException;

    public boolean deleteEmailTemplate( String sName, Locale oLocale ) throws IllegalArgumentException, RemoteException;

    public boolean deleteEmailTemplate( EmailTemplatesObject oEmailTemplate ) throws IllegalArgumentException, RemoteException;

    public EmailTemplatesObject getEmailTemplate( String sName, Locale oLocale ) throws IllegalArgumentException, RemoteException;

    public long getEmailTemplatesCount( String sLabel ) throws RemoteException;

    public EmailTemplatesObject[] getEmailTemplates( String sName, String sLabel, int iStart, int iCount ) throws RemoteException;

    /**
     * This send takes a template name and Locale plus a Hashtable. The overload below instead
     * takes the subject and body text directly, along with a boolean bHtml.
     */
    public boolean send( String sName, Locale oLocale, String sFrom, String sTo, String sCC, String sCCi, String sSender, Hashtable hParameters )
                    throws RemoteException;

    public boolean send( String sFromDisplay, String sFrom, String sTo, String sCC, boolean bHtml, String sSubject, String sBody, String sParameters ) throws RemoteException;
}
