/*
 * Checks the SQL that MetaManagerEJB.buildSQL builds from a parsed query, calling it directly on a
 * new instance without a container. Each element gets its own alias of scormmetadata, numbered in
 * document order, and the and/or nesting becomes nested parentheses. The aliases are then chained
 * on equal objectid.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import static org.junit.Assert.assertEquals;

import fr.quanenix.adae.cybeo.gateway.meta.Meta;
import java.io.StringReader;
import org.junit.Test;

/** A metadata query XML (and/or of criteria) is turned into the self-join SQL on scormmetadata. */
public class MetaQuerySqlTest {

    @Test
    public void queryXmlToSql() throws Exception {
        String sQuery = "<meta action=\"search\"><where><and>"
            + "<element elementid=\"5\" locale=\"fr\"><stringvalue operator=\"like\">abc</stringvalue></element>"
            + "<or><element elementid=\"6\"><numbervalue operator=\"&gt;=\">12</numbervalue></element>"
            + "<element elementid=\"7\"><stringvalue operator=\"=\">x</stringvalue></element></or>"
            + "</and></where></meta>";
        Meta oMeta = Meta.unmarshal(new StringReader(sQuery));

        // Three elements give aliases s1 to s3: the like value is wrapped in %, the number is
        // written unquoted after the operator that was escaped as &gt;= in the XML, and the string
        // value is quoted.
        String sSQL = new MetaManagerEJB().buildSQL(oMeta);

        assertEquals("select distinct(s1.objectid) from scormmetadata as s1 , scormmetadata as s2 , scormmetadata as s3 "
            + " where (((s1.elementid = 5 and s1.locale = 'fr' and s1.stringvalue like '%abc%' )"
            + " and ((s2.elementid = 6 and s2.numbervalue >=12 ) or (s3.elementid = 7 and s3.stringvalue = 'x' ))))"
            + " and s1.objectid = s2.objectid and s2.objectid = s3.objectid", sSQL);
    }

    @Test
    public void notIlikeExcludes() throws Exception
    {
        String sQuery = "<meta action=\"search\"><where><and>"
            + "<element elementid=\"5\"><stringvalue operator=\"not ilike\">Droit</stringvalue></element>"
            + "</and></where></meta>";

        // With one element there is a single alias and no objectid join.
        String sSQL = new MetaManagerEJB().buildSQL(Meta.unmarshal(new StringReader(sQuery)));

        // "not ilike" becomes lower() on the column, not like, and the lowered value, so "Droit"
        // is matched as '%droit%'.
        assertEquals("select distinct(s1.objectid) from scormmetadata as s1 "
            + " where (((s1.elementid = 5 and lower(s1.stringvalue) not like '%droit%' )))", sSQL);
    }
}
