/*
 * Struts form bean holding two paging values. isDoPaginator returns true whenever the paginator
 * value is non-null and non-empty, and samepage is stored and returned unchanged.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

public class ListAcceptedDocsBean extends org.apache.struts.action.ActionForm
{
    // Global content
    protected transient String m_sDomainId;
    private String m_sPaginator = "";
    private String m_sSamepage = "";

    public String getPaginator()
    {
        return m_sPaginator;
    }

    public void setPaginator(String newvalue)
    {
        m_sPaginator = newvalue;
    }

    public void setSamepage(String newValue)
    {
        m_sSamepage =  newValue;
    }

    public String getSamepage()
    {
        return m_sSamepage;
    }

    public boolean isDoPaginator()
    {
        return (m_sPaginator != null && m_sPaginator.length() > 0);
    }
}
