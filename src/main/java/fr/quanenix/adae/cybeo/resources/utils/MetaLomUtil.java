package fr.quanenix.adae.cybeo.resources.utils;

import org.devlib.schmidt.imageinfo.ImageInfo;
import fr.quanenix.adae.cybeo.meta.lom.Copyrightandotherrestrictions;
import fr.quanenix.adae.cybeo.meta.lom.Cost;
import fr.quanenix.adae.cybeo.meta.lom.Description;
import fr.quanenix.adae.cybeo.meta.lom.General;
import fr.quanenix.adae.cybeo.meta.lom.Keyword;
import fr.quanenix.adae.cybeo.meta.lom.Langstring;
import fr.quanenix.adae.cybeo.meta.lom.Location;
import fr.quanenix.adae.cybeo.meta.lom.Lom;
import fr.quanenix.adae.cybeo.meta.lom.Metametadata;
import fr.quanenix.adae.cybeo.meta.lom.Rights;
import fr.quanenix.adae.cybeo.meta.lom.Source;
import fr.quanenix.adae.cybeo.meta.lom.Technical;
import fr.quanenix.adae.cybeo.meta.lom.Title;
import fr.quanenix.adae.cybeo.meta.lom.Value;

import java.io.FileWriter;
import java.io.Writer;

public class MetaLomUtil
{
	
    /**
     * Private, so instances can only be made inside the class, although every other member is
     * static.
     */
    private MetaLomUtil()
    {
        super();
    }

    public static void main(String[] args) throws Exception
    {
        MetaLomUtil util = new MetaLomUtil();
        Lom olom = new Lom();
        // The ImageInfo is freshly constructed and is given no input before its values are read.
        util.populateLom(olom, new ImageInfo());
        // A relative name, so the file is created in the working directory and replaced if it
        // already exists.
        Writer oWriter = new FileWriter("metalom.xml");
        olom.marshal(oWriter);
        oWriter.close();
    }

    public static void populateLom(Lom oLom, ImageInfo oImageInfo)
    {
        General oGeneral = new General();
        Title oTitle = new Title();

        Langstring oLangstring = new Langstring();
        oLangstring.setContent("content");
        oTitle.addLangstring(oLangstring);
        oGeneral.setTitle(oTitle);
        Keyword oWidthKeyword = new Keyword();
 
        
        Langstring owidth = new Langstring();
        // Each dimension becomes its own keyword holding the decimal number, so a width of 640
        // gives the text "640".
        owidth.setContent(String.valueOf(oImageInfo.getWidth()));
        oWidthKeyword.addLangstring(owidth);
        oGeneral.addKeyword(oWidthKeyword);
        Keyword oheightKeyword = new Keyword();
      
        Langstring oheight = new Langstring();
        oheight.setContent(String.valueOf(oImageInfo.getHeight()));
        oheightKeyword.addLangstring(oheight);
        oGeneral.addKeyword(oheightKeyword);
        Description oDescription = new Description();
        // This is the same Langstring object as the title, so the title and description always
        // carry the same content.
        oDescription.addLangstring(oLangstring);
        oGeneral.addDescription(oDescription);
        oLom.setGeneral(oGeneral);
        Metametadata oMetametadata = new Metametadata();
        oMetametadata.addMetadatascheme("metadatascheme");
        oLom.setMetametadata(oMetametadata);
        Technical oTechnical = new Technical();
        oTechnical.addFormat(oImageInfo.getFormatName());

        Location oLocation = new Location();
        oLocation.setContent("content");
        // The location type is left null, and only the placeholder content is set.
        oLocation.setType(null);
        // The size is width times height times bits per pixel, computed in int arithmetic, so it
        // counts bits: 100 by 50 pixels at 24 bits gives 120000.
        oTechnical.setSize(oImageInfo.getWidth() * oImageInfo.getHeight()* oImageInfo.getBitsPerPixel());
        oTechnical.addLocation(oLocation);
        oLom.setTechnical(oTechnical);
        Rights oRights = new Rights();
        oRights.setContent("content");
        Copyrightandotherrestrictions oCopyrightandotherrestrictions = new Copyrightandotherrestrictions();
        Source oSource = new Source();
        oSource.setLangstring(oLangstring);
        oCopyrightandotherrestrictions.setSource(oSource);
        Value oValue = new Value();
        oValue.setLangstring(oLangstring);
        oCopyrightandotherrestrictions.setValue(oValue);
        oRights.setCopyrightandotherrestrictions(oCopyrightandotherrestrictions);
        Cost oCost = new Cost();
        oCost.setSource(oSource);
        oCost.setValue(oValue);
        oRights.setCost(oCost);
        oLom.setRights(oRights);

    }

}
