package fr.quanenix.adae.cybeo.stats.ejb;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.ejb.SessionBean;

import org.jdom.Document;
import org.jdom.Element;

public class ReportManagerEJB implements SessionBean {

    private transient ForumLogLocalHome m_oForumLogLocalHome;

    /**
     * deletes a forumlogValue object for its primary key
     * 
     * @param lPrimaryKey
     *            primary key
     * @return forumlogValue object deleted
     */

    public ForumLogValue deleteForumLog(java.lang.Long lPrimaryKey) {

        ForumLogValue oReturn = null;
        try {
            ForumLogLocal oForumLogLocal = m_oForumLogLocalHome.findByPrimaryKey(lPrimaryKey);
            if (oForumLogLocal == null) {
                oLogger.info("ReportManager.deleteForumLog: Cannot delete ForumLog since row does not exist");
            } else {

                oReturn = oForumLogLocal.getForumLogValue();
                oForumLogLocal.remove();
            }
        } catch (java.lang.Exception e) {
            oLogger.error("ReportManager.deleteForumLog(" + lPrimaryKey.longValue()
                    + "): Unable to delete ForumLog", e);

        }
        return oReturn;

    }

    /**
     * deletes a set of forumlogValue objects
     * 
     * @param asPrimaryKeys
     *            array of primary keys for the object to delete
     * @return true if the operation successed
     */

    public boolean deleteForumLog(java.lang.String[] asPrimaryKeys) {

        boolean bReturn = true;
        try {
            if ((asPrimaryKeys != null) && (asPrimaryKeys.length > 0)) {
                for (int iCount = 0; iCount < asPrimaryKeys.length; iCount++) {
                    bReturn = deleteForumLog(new Long(asPrimaryKeys[iCount])) != null;
                    if (!bReturn) {
                    	break;
                    }
                }
            }
        } catch (Exception e) {
            oLogger.error("Error deleting records for ForumLog", e);
            bReturn = false;
        }
        return bReturn;

    }

    /**
     * deletes a set of ForumLogValue objects
     * 
     * @param sWhere
     *            where statement
     * @return true if the operation succeeded
     */

    public boolean deleteForumLog(java.lang.String sWhere) {

        boolean bReturn = true;
        if ((sWhere != null) && (sWhere.length() > 0)) {
            try {
                m_oForumLogLocalHome.deleteItems(sWhere);
            } catch (Exception e) {
                oLogger.error("ReportManager.deleteForumLog(" + sWhere
                        + "):Error deleting ForumLog", e);
                bReturn = false;
            }
        } else {
            oLogger.error("missing where statement for deleting ForumLog");
            bReturn = false;
        }
        return bReturn;

    }

    /**
     * updates a ForumLogValueObject to the database
     * 
     * @param oNewForumLogValue
     *            new values to update
     * @return the updated ForumLogValue object
     */

    public ForumLogValue updateForumLog(ForumLogValue oNewForumLogValue) {

        ForumLogValue oReturn = null;
        try {
            ForumLogLocal oForumLogLocal = m_oForumLogLocalHome.findByPrimaryKey(oNewForumLogValue
                    .getPrimaryKey());
            oForumLogLocal.setForumLogValue(oNewForumLogValue);
            oReturn = oForumLogLocal.getForumLogValue();

        } catch (java.lang.Exception e) {
            oLogger.error("ReportManager.updateForumLog:Error updating ForumLog", e);
            oReturn = null;
        }
        return oReturn;

    }

    /**
     * gets a ForumLogValue object for its primary key
     * 
     * @param lPrimaryKey
     *            primary key
     * @return ForumLogValue object
     */

    public ForumLogValue getForumLog(java.lang.Long lPrimaryKey) {

        ForumLogValue oReturn = null;
        try {
            oReturn = m_oForumLogLocalHome.findByPrimaryKey(lPrimaryKey).getForumLogValue();
            if (oReturn == null) {
                oLogger.info("ReportManager.getForumLog(" + lPrimaryKey.longValue()
                        + "):row does not exist");

            }
        } catch (java.lang.Exception e) {
            oLogger.error("ReportManager.getForumLog(" + lPrimaryKey.longValue()
                    + "):Error getting record", e);
        }
        return oReturn;

    }

    /**
     * gets a set of ForumLogValue objects according to a where statement
     * 
     * @param sWhere
     *            where statement
     * @return ForumLogValue objects
     */

    public ForumLogValue[] getForumLog(java.lang.String sWhere) {

        return getForumLog(sWhere, null, 1, -1);

    }

    /**
     * gets a set of ForumLogValue objects according to a nwhere statement and
     * according to an order by statement
     * 
     * @param sWhere
     *            where statement
     * @param sOrderBy
     *            order by statement
     * @return ForumLogValue objects
     */

    public ForumLogValue[] getForumLog(java.lang.String sWhere, java.lang.String sOrderBy) {

        return getForumLog(sWhere, sOrderBy, 1, -1);

    }

    /**
     * gets a set of ForumLogValue objects according to a nwhere statement and
     * according to an order by statement and numbering (from, nb)
     * 
     * @param sWhere
     *            where statement
     * @param sOrderBy
     *            order by statement
     * @param iFrom numbering from
     * @param NB numbering count
     * @return ForumLogValue objects
     */

    public ForumLogValue[] getForumLog(java.lang.String sWhere, java.lang.String sOrderBy,
            int iFrom, int NB) {

        Object[] aoForumLogLocal = null;
        ForumLogValue[] aoReturn = null;
        String sQuery = " 0=0 ";
        if ((sWhere != null) && (sWhere.length() > 0)) {
            sQuery = sQuery + " AND " + sWhere;
        }

        try {
            aoForumLogLocal = m_oForumLogLocalHome.findBySQL(sQuery, sOrderBy, iFrom, NB).toArray();
            if (aoForumLogLocal != null) {
                aoReturn = new ForumLogValue[aoForumLogLocal.length];
                ForumLogValue oForumLogValue = null;
                for (int iCount = 0; iCount < aoForumLogLocal.length; iCount++) {
                    oForumLogValue = ((ForumLogLocal) aoForumLogLocal[iCount]).getForumLogValue();
                    aoReturn[iCount] = oForumLogValue;
                }
            }

        } catch (Exception e) {
            oLogger.error("Error getForumLog", e);

        }
        return aoReturn;

    }

    private Element setXmlColumn(String sName, String sStyle, Element eTable) {

        Element eColumn = new Element("column");
        eColumn.setAttribute("name", sName == null ? "" : sName);
        eColumn.setAttribute("style", sStyle == null ? "" : sStyle);

        eTable.addContent(eColumn);

        return eTable;
    }

    private Element setXmlHeading(String sName, String sStyle, Element eSubtable) {

        Element eHeading = new Element("heading");
        eHeading.setAttribute("name", sName == null ? "" : sName);
        eHeading.setAttribute("style", sStyle == null ? "" : sStyle);

        eSubtable.addContent(eHeading);

        return eHeading;

    }

    private Element setXmlData(String sName, String sStyle, Element eRow) {

        Element eData = new Element("data");
        eData.setAttribute("name", sName == null ? "" : sName);
        eData.setAttribute("style", sStyle == null ? "" : sStyle);

        eRow.addContent(eData);

        return eData;
    }

    private Element setXmlTable(Element eTable, String sTitle, String sType, String sStyle) {

        eTable.setAttribute("title", sTitle == null ? "" : sTitle);
        eTable.setAttribute("type", sType == null ? "" : sType);
        eTable.setAttribute("style", sStyle == null ? "" : sStyle);
        return eTable;
    }

    private Element setColumnRowData(Vector vRowData, String sStyle) {
        Element eRow = new Element("row");
        if ((vRowData != null) && (!vRowData.isEmpty())) {
            for (Iterator oIter = vRowData.iterator(); oIter.hasNext();) {
                String sData = (String) oIter.next();
                setXmlData(sData, sStyle, eRow);
            }
        }
        return eRow;

    }

    public static String XmlToString(Document doc) {
        String sXml = "";
        org.jdom.output.XMLOutputter out = new org.jdom.output.XMLOutputter("   ", true,
                "ISO-8859-1");
        sXml = out.outputString(doc);
        return sXml;
    }

    private Element setParam(String sName, String sValue, Element eParty) {
        Element eParam = new Element("param");
        eParam.setAttribute("name", sName == null ? "" : sName);
        eParam.setAttribute("value", sValue == null ? "" : sValue);
        eParty.addContent(eParam);

        return eParty;
    }

    private Element setColumn(String sName, String sStyle, Element eTable) {
        Element eColumn = new Element("column");
        eColumn.setAttribute("name", sName == null ? "" : sName);
        eColumn.setAttribute("style", sStyle == null ? "" : sStyle);

        eTable.addContent(eColumn);

        return eTable;
    }

    private Element setHeadBlock(String sName, String sStyle, Element eBlock) {
        Element eHeadBlock = new Element("headblock");
        eHeadBlock.setAttribute("name", sName == null ? "" : sName);
        eHeadBlock.setAttribute("style", sStyle == null ? "" : sStyle);

        eBlock.addContent(eHeadBlock);

        return eBlock;

    }

    public static byte[] writeToZip(Hashtable hFiles) throws IOException,
            IllegalArgumentException {
        byte[] content = null;
        if ((hFiles == null) || (hFiles.isEmpty())) {
            throw new IllegalArgumentException("Argument is invalid");
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(baos);

        // Add files into zip
        Enumeration enumeration = hFiles.keys();
        String sKey = null;
        while (enumeration.hasMoreElements()) {
            sKey = (String) enumeration.nextElement();

            zos.putNextEntry(new ZipEntry(sKey));
            zos.write((byte[]) hFiles.get(sKey));
            zos.closeEntry();

        }

        zos.close();

        content = baos.toByteArray();

        baos.close();

        return content;
    }

    public static byte[] writeReportToZip(byte[] aReport, String sFilename, String sContextPath)
            throws IOException, IllegalArgumentException {
        byte[] content = null;
        Hashtable hFiles = new Hashtable();
        hFiles.put(sFilename, aReport);

        String sPathCss = sContextPath + "/xsl/stats_report.css";
        new File(sPathCss);
        InputStream in = ReportManagerEJB.class
                .getResourceAsStream("/fr/quanenix/adae/cybeo/stats/resources/css/stats_report.css");

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int iRead;
        while ((iRead = in.read(buffer)) != -1) {
            baos.write(buffer, 0, iRead);
        }

        hFiles.put("stats_report.css", baos.toByteArray());

        content = writeToZip(hFiles);

        return content;
    }

}
