/*
 * Base of content value objects: subclasses supply type code, id, label, domain and content type;
 * getXMLId gives -1 unless overridden.
 */
package fr.quanenix.adae.cybeo.content.ejb;

public abstract class ContentObjectAbs
{
	public abstract int getType();
	
	public abstract long getId();
	public abstract String getLabel();
	public abstract long getDomainId();
	public abstract long getContentTypeId();

	public long getXMLId(){ return -1; }
}
