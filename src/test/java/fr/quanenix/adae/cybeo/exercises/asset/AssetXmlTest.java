package fr.quanenix.adae.cybeo.exercises.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import fr.quanenix.adae.cybeo.exercises.asset.types.ActionTypeNameType;
import fr.quanenix.adae.cybeo.exercises.asset.types.AssetTypeTypeType;
import fr.quanenix.adae.cybeo.exercises.asset.types.PartyTypeTypeType;
import java.io.StringReader;
import java.io.StringWriter;
import org.junit.Test;

/** A quiz with a question, a hint and an action is read from its XML and written back the same. */
public class AssetXmlTest {

    @Test
    public void quizRoundTrip() throws Exception {
        String sXml = "<asset id=\"12\" type=\"asset_quiz\">"
            + "<action name=\"request_save\" status=\"OK\"/><party id=\"3\" type=\"producer\"/>"
            + "<quiz mark=\"10\" trialnumber=\"2\" sendtotutor=\"true\"><name><langstring locale=\"fr\">Quiz 1</langstring></name>"
            + "<question id=\"1\" type=\"MCQ\" mark=\"5\"><langstring locale=\"fr\">Combien ?</langstring>"
            + "<response id=\"1\"><langstring locale=\"fr\">Deux</langstring></response>"
            + "<hint><resourceid>4</resourceid><text locale=\"fr\">Compter</text></hint></question></quiz></asset>";

        Asset oAsset = Asset.unmarshal(new StringReader(sXml));
        assertSame(AssetTypeTypeType.ASSET_QUIZ, oAsset.getType());
        assertSame(ActionTypeNameType.REQUEST_SAVE, oAsset.getAction().getName());
        assertSame(PartyTypeTypeType.PRODUCER, oAsset.getParty().getType());
        Question oQuestion = oAsset.getQuiz().getQuestion(0);
        assertEquals("Deux", oQuestion.getResponse(0).getLangstring(0).getContent());
        assertEquals(4, oQuestion.getHint(0).getResourceid().getLongvalue());

        StringWriter oWriter = new StringWriter();
        oAsset.marshal(oWriter);
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + sXml, oWriter.toString());
    }
}
