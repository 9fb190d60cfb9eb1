package fr.quanenix.adae.cybeo.searchengine.index.document;

import java.io.InputStream;

import org.apache.lucene.document.Document;

/**
 * 
 * Interface to ensure that every handled file format has 
 * the same abstracted access method.
 * 
 */
public interface DocumentHandler {

	/**
	 * Reads the stream into a Lucene Document; failures reach the caller as
	 * DocumentHandlerException.
	 */
	public Document getDocument(InputStream is, String sType) throws DocumentHandlerException;
	
}
