// Part of the EJB container stand-in (JBoss): one bean of META-INF/ejb-jar.xml (with its
// jbosscmp-jdbc.xml table and column names).
package host.ejb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class BeanInfo
{
    String m_sEjbName;
    boolean m_bEntity;
    String m_sHome;
    String m_sRemote;
    String m_sLocalHome;
    String m_sLocal;
    String m_sEjbClass;
    String m_sPrimKeyClass;
    String m_sPrimKeyField;
    final List<String> m_oCmpFields = new ArrayList<String>();
    /** finder signature ("findByDomainId(java.lang.Long)") to EJB-QL */
    final Map<String, String> m_oQueries = new HashMap<String, String>();
    /** table and cmp-field to column, from jbosscmp-jdbc.xml */
    String m_sTable;
    final Map<String, String> m_oColumns = new HashMap<String, String>();
    Environment m_oEnvironment;

    static BeanInfo read(Element oBean)
    {
        BeanInfo oInfo = new BeanInfo();
        oInfo.m_sEjbName = Xml.text(oBean, "ejb-name");
        oInfo.m_bEntity = oBean.getNodeName().equals("entity");
        oInfo.m_sHome = Xml.text(oBean, "home");
        oInfo.m_sRemote = Xml.text(oBean, "remote");
        oInfo.m_sLocalHome = Xml.text(oBean, "local-home");
        oInfo.m_sLocal = Xml.text(oBean, "local");
        oInfo.m_sEjbClass = Xml.text(oBean, "ejb-class");
        oInfo.m_sPrimKeyClass = Xml.text(oBean, "prim-key-class");
        oInfo.m_sPrimKeyField = Xml.text(oBean, "primkey-field");
        for (Element oField : Xml.children(oBean, "cmp-field"))
            oInfo.m_oCmpFields.add(Xml.text(oField, "field-name"));
        for (Element oQuery : Xml.children(oBean, "query"))
            oInfo.m_oQueries.put(signature(Xml.child(oQuery, "query-method")), Xml.text(oQuery, "ejb-ql"));
        oInfo.m_oEnvironment = Environment.read(oBean);
        return oInfo;
    }

    /** adds the jbosscmp-jdbc.xml entity entry */
    void readJbossCmp(Element oEntity)
    {
        // Only table-name and the column-name of each cmp-field are taken from the
        // jbosscmp-jdbc.xml entry. Further settings there, such as datasource or create-table,
        // have no effect here, unlike in JBoss.
        m_sTable = Xml.text(oEntity, "table-name");
        for (Element oField : Xml.children(oEntity, "cmp-field"))
            m_oColumns.put(Xml.text(oField, "field-name"), Xml.text(oField, "column-name"));
    }

    /** "name(type,type)" of a query-method element */
    static String signature(Element oMethod)
    {
        StringBuilder oSb = new StringBuilder(Xml.text(oMethod, "method-name")).append('(');
        List<Element> oParams = Xml.children(Xml.child(oMethod, "method-params"), "method-param");
        for (int i = 0; i < oParams.size(); i++)
            oSb.append(i > 0 ? "," : "").append(oParams.get(i).getTextContent().trim());
        return oSb.append(')').toString();
    }

    /** the env-entry value of sName, or null */
    String env(String sName)
    {
        for (String[] asEntry : m_oEnvironment.m_oEntries)
        {
            if (asEntry[0].equals(sName))
                return asEntry[2];
        }
        return null;
    }
}
