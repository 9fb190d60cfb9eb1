package fr.quanenix.adae.cybeo.searchengine.index.config;

/**
 * One field of search-config.xml: its id and its index type (keyword, text or unstored),
 * filled in by the digester.
 */
public class IndexField {

	/** The field id */
	private String id;

	/** The index type of the field */
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	/**
	 * Only keyword, text and unstored are matched by the indexer; any other type is indexed as
	 * text.
	 */
	public void setType(String type) {
		this.type = type;
	}
}
