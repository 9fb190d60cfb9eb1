/*
 * Read-only view of one group session together with the cursus or module it refers to, built once
 * in the constructor from a GroupSessionValue and a lookup through CatalogueUtilityBean. All
 * fields are transient, so Java serialization carries none of them and a deserialized copy holds
 * null or 0 in each.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.web.bean.CatalogueUtilityBean;

public class GroupCursusOrModuleObject implements java.io.Serializable
{

    // Global content
    protected transient String sGroupName = "";
    protected transient String sObjectName = "";
    protected transient long lSessionId = 0;
    protected transient long lId = 0;
    protected transient java.lang.Long lObjectId = null;
    protected transient java.lang.Integer iObjectType = null;

    private transient int iStatus = 0;

    public GroupCursusOrModuleObject(fr.quanenix.adae.cybeo.subscription.ejb.GroupSessionValue oGroupSession)
    {
        lId = oGroupSession.getId();
        sGroupName = oGroupSession.getLabel();
        lSessionId = oGroupSession.getSessionid();

        // get Cursus or Module
        java.util.Hashtable hObjects = null;
        CatalogueUtilityBean oBean = new CatalogueUtilityBean();
        hObjects = oBean.getCursusOrModule(oGroupSession);
        // The lookup returns a table keyed "label", "type" and "id". When it is null or empty, the
        // object name stays "" and the object id and type stay null.
        if(hObjects != null && !hObjects.isEmpty())
        {
            sObjectName = (String) hObjects.get("label");
            iObjectType = (java.lang.Integer) hObjects.get("type");
            lObjectId = (java.lang.Long) hObjects.get("id");
        }
    }

    public long getId()
    {
        return lId;
    }

    public String getGroupName()
    {
        return sGroupName;
    }

    public String getObjectName()
    {
        return sObjectName;
    }

    public java.lang.Long getObjectId()
    {
        return lObjectId;
    }

    public java.lang.Integer getObjectType()
    {
        return iObjectType;
    }

    public long getSessionId()
    {
        return lSessionId;
    }
}
