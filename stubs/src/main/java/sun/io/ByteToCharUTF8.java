/*
 * Stands in for sun.io.ByteToCharUTF8, the JDK-internal UTF-8 decoder of JDK 1.1-7 (removed in
 * JDK 8). Decodes through the JDK's java.nio.charset UTF-8 decoder.
 */
package sun.io;

import java.io.CharConversionException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

public class ByteToCharUTF8 {

	private final CharsetDecoder m_oDecoder = StandardCharsets.UTF_8.newDecoder()
			.onMalformedInput(CodingErrorAction.REPORT)
			.onUnmappableCharacter(CodingErrorAction.REPORT);

	/**
	 * Decodes input[inOff..inEnd) into output[outOff..outEnd); returns the number of chars written.
	 */
	public int convert(byte[] input, int inOff, int inEnd, char[] output, int outOff, int outEnd)
			throws CharConversionException {
		ByteBuffer oIn = ByteBuffer.wrap(input, inOff, inEnd - inOff);
		CharBuffer oOut = CharBuffer.wrap(output, outOff, outEnd - outOff);
		m_oDecoder.reset();
		// A character split across calls is malformed here, where sun.io carried it over.
		CoderResult oResult = m_oDecoder.decode(oIn, oOut, true);
		if (oResult.isError()) {
			throw new CharConversionException("Malformed UTF-8 input at byte " + oIn.position());
		}
		if (oResult.isOverflow()) {
			throw new CharConversionException("Output buffer too small");
		}
		m_oDecoder.flush(oOut);
		return oOut.position() - outOff;
	}
}
