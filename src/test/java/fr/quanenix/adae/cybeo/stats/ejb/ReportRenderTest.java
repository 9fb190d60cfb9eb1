/*
 * Checks how statistics reports are rendered: reportXml builds a small report tree with JDOM
 * (title, dates, one table with two columns and one data row) and serialises it with
 * ReportManagerEJB.XmlToString. transform feeds that text to ConvertXML.XMLtoHTML with a
 * stylesheet from src/main/webapp/xsl and an output method. The HTML output is then zipped with
 * writeReportToZip and the entry names read back, the CSV output is checked line by line, and a
 * cut-short document must fail the transform. All paths are relative, so the tests run from the
 * project root.
 */
package fr.quanenix.adae.cybeo.stats.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.xsl.ConvertXML;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.Test;

/**
 * Report rendering as generateReports does it after building the report XML:
 * XSL transform (html / csv stylesheets of the web root), then zip with the CSS.
 */
public class ReportRenderTest {

    /**
     * Header, title and data elements share this shape; an empty style comes out as class="" in
     * the HTML, as the assertions expect.
     */
    private static Element cell(String sTag, String sName, String sStyle) {
        Element e = new Element(sTag);
        e.setAttribute("name", sName);
        e.setAttribute("style", sStyle);
        return e;
    }

    private static String reportXml() {
        // The nesting table/subtable/block/row is the shape the stylesheets read; the row holds
        // one data cell per column.
        Element eReport = new Element("report");
        eReport.addContent(cell("htmltitle", "Rapport statistique", ""));
        eReport.addContent(cell("title", "Rapport statistique", ""));
        Element eDates = new Element("dates");
        eDates.setAttribute("from", "Du 01/03/2005");
        eDates.setAttribute("to", "au 31/03/2005");
        eReport.addContent(eDates);
        Element eTable = new Element("table");
        eTable.setAttribute("type", "Connexions");
        eTable.setAttribute("title", "");
        eTable.setAttribute("style", "light_purple");
        eTable.addContent(cell("column", "Date", "purple"));
        eTable.addContent(cell("column", "Durée", "purple"));
        Element eSubtable = new Element("subtable");
        Element eBlock = new Element("block");
        Element eRow = new Element("row");
        eRow.addContent(cell("data", "02/03/2005", ""));
        eRow.addContent(cell("data", "01:30:00", ""));
        eBlock.addContent(eRow);
        eSubtable.addContent(eBlock);
        eTable.addContent(eSubtable);
        eReport.addContent(eTable);
        // XmlToString turns the tree into the text that is parsed again below.
        return ReportManagerEJB.XmlToString(new Document(eReport));
    }

    private static String transform(String sXsl, String sMethod) throws Exception {
        StringWriter writer = new StringWriter();
        // The text is encoded as ISO-8859-1 before parsing; the é of Durée reaches both outputs,
        // as &eacute; in HTML and as é in CSV.
        ConvertXML.XMLtoHTML(new ByteArrayInputStream(reportXml().getBytes("ISO-8859-1")),
                "src/main/webapp/xsl/" + sXsl, writer, sMethod);
        return writer.toString();
    }

    @Test
    public void htmlReportIsZippedWithItsStylesheet() throws Exception {
        String sHtml = transform("statshtml.xsl", "html");
        // The html output method writes é as the entity &eacute;, and the column's style becomes
        // its class.
        assertTrue(sHtml, sHtml.contains("<th class=\"purple\">Dur&eacute;e</th>"));
        assertTrue(sHtml, sHtml.contains("<td class=\"\">01:30:00</td>"));

        // Takes the HTML as UTF-8 bytes, the entry name to use and the web root, under which the
        // CSS is looked up.
        byte[] aZip = ReportManagerEJB.writeReportToZip(sHtml.getBytes("UTF-8"), "dupont_marie.html", "src/main/webapp");
        ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(aZip));
        Set entries = new HashSet();
        // getNextEntry returns null after the last entry, which ends the loop; only the names are
        // kept.
        for (ZipEntry e = zis.getNextEntry(); e != null; e = zis.getNextEntry()) {
            entries.add(e.getName());
        }
        assertTrue(entries.contains("dupont_marie.html"));
        // The stylesheet is added beside the report so that the HTML opened from the zip finds it.
        assertTrue(entries.contains("stats_report.css"));
    }

    @Test
    public void csvReportHasOneLinePerRow() throws Exception {
        // With the text method no markup is written: columns are joined by ';' and each row ends
        // with '\n'.
        String sCsv = transform("statscsv.xsl", "text");
        assertTrue(sCsv, sCsv.contains("Date;Durée\n"));
        assertTrue(sCsv, sCsv.contains("02/03/2005;01:30:00\n"));
        // The first line is the report title alone.
        assertEquals("Rapport statistique", sCsv.substring(0, sCsv.indexOf('\n')));
    }

    /** a report whose XML is cut short: the transform fails and the caller is told so */
    @Test(expected = javax.xml.transform.TransformerException.class)
    public void truncatedReportFailsTheTransform() throws Exception {
        // The document stops inside an unclosed table element, so parsing fails and the exception
        // reaches the test instead of an empty output.
        ConvertXML.XMLtoHTML(new ByteArrayInputStream("<report><table type=\"Connexions\">".getBytes("ISO-8859-1")),
                "src/main/webapp/xsl/statshtml.xsl", new StringWriter(), "html");
    }
}
