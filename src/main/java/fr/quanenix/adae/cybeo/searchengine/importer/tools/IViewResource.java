/*
 * Mutable record of one resource: the file's directory and name plus text metadata fields that
 * IViewImporter.addResource sends as search attributes. Each setter replaces its field except
 * setKeywords, which appends. toString gives the file name and headline for progress messages.
 */
package fr.quanenix.adae.cybeo.searchengine.importer.tools;

public class IViewResource {

	/**
	 * Every field starts null except Keywords, which starts empty so that appending in setKeywords
	 * never produces a leading null.
	 */
	private String
		Filename,
		Filepath,
		Status,
		Classification,
		Keywords = "",
		Country,
		Headline,
		Credit,
		Source,
		AuthorTitle,
		Category,
		Product,
		Author,
		Caption,
		UserField1,
		UserField2,
		UserField3,
		UserField4,
		UserField5,
		UserField6,
		UserField7,
		UserField8,
		UserField9,
		UserField10,
		UserField11,
		UserField13,
		UserField15,
		UserField16,
		UserField17,
		UserField18;
	
	/**
	 * String concatenation prints null for unset fields; a file a.jpg with headline Rain gives
	 * a.jpg: Rain.
	 */
	public String toString() {
		
		return getFilename() + ": " + getHeadline();
	}
	
	/**
	 * Passed to the upload as the file name, with Filepath as the directory.
	 */
	public String getFilename() {
		return Filename;
	}
	public void setFilename(String filename) {
		Filename = filename;
	}
	public String getFilepath() {
		return Filepath;
	}
	public void setFilepath(String filepath) {
		Filepath = filepath;
	}
	/**
	 * Status, like the other single-valued fields, is sent only when non-empty.
	 */
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getClassification() {
		return Classification;
	}
	public void setClassification(String classification) {
		Classification = classification;
	}
	/**
	 * Never null; holds every keyword appended so far, each followed by one space.
	 */
	public String getKeywords() {
		return Keywords;
	}
	/**
	 * Appends rather than replaces, so repeated calls accumulate: sun then beach gives sun beach
	 * with a trailing space. A null argument appends the text null followed by a space.
	 */
	public void setKeywords(String keyword) {
		Keywords += keyword + " ";
	}
	public String getCountry() {
		return Country;
	}
	public void setCountry(String country) {
		Country = country;
	}
	public String getHeadline() {
		return Headline;
	}
	public void setHeadline(String headline) {
		Headline = headline;
	}
	public String getCredit() {
		return Credit;
	}
	public void setCredit(String credit) {
		Credit = credit;
	}
	public String getSource() {
		return Source;
	}
	public void setSource(String source) {
		Source = source;
	}
	/**
	 * The user fields are plain replace-on-set properties; addResource sends each under the
	 * lowercase name userfield followed by its number.
	 */
	public String getUserField1() {
		return UserField1;
	}
	public void setUserField1(String userField1) {
		UserField1 = userField1;
	}
	public String getUserField2() {
		return UserField2;
	}
	public void setUserField2(String userField2) {
		UserField2 = userField2;
	}
	public String getUserField3() {
		return UserField3;
	}
	public void setUserField3(String userField3) {
		UserField3 = userField3;
	}
	public String getUserField4() {
		return UserField4;
	}
	public void setUserField4(String userField4) {
		UserField4 = userField4;
	}
	public String getUserField5() {
		return UserField5;
	}
	public void setUserField5(String userField5) {
		UserField5 = userField5;
	}
	public String getUserField6() {
		return UserField6;
	}
	public void setUserField6(String userField6) {
		UserField6 = userField6;
	}
	public String getUserField7() {
		return UserField7;
	}
	public void setUserField7(String userField7) {
		UserField7 = userField7;
	}
	public String getUserField8() {
		return UserField8;
	}
	public void setUserField8(String userField8) {
		UserField8 = userField8;
	}
	public String getUserField9() {
		return UserField9;
	}
	public void setUserField9(String userField9) {
		UserField9 = userField9;
	}
	public String getUserField10() {
		return UserField10;
	}
	public void setUserField10(String userField10) {
		UserField10 = userField10;
	}
	public String getUserField11() {
		return UserField11;
	}
	public void setUserField11(String userField11) {
		UserField11 = userField11;
	}
	public String getUserField13() {
		return UserField13;
	}
	public void setUserField13(String userField13) {
		UserField13 = userField13;
	}
	public String getUserField15() {
		return UserField15;
	}
	public void setUserField15(String userField15) {
		UserField15 = userField15;
	}
	public String getUserField16() {
		return UserField16;
	}
	public void setUserField16(String userField16) {
		UserField16 = userField16;
	}
	public String getUserField17() {
		return UserField17;
	}
	public void setUserField17(String userField17) {
		UserField17 = userField17;
	}
	public String getUserField18() {
		return UserField18;
	}
	public void setUserField18(String userField18) {
		UserField18 = userField18;
	}
	/**
	 * AuthorTitle is sent under the attribute name authortitle.
	 */
	public String getAuthorTitle() {
		return AuthorTitle;
	}
	public void setAuthorTitle(String authorTitle) {
		AuthorTitle = authorTitle;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		Category = category;
	}
	public String getProduct() {
		return Product;
	}
	public void setProduct(String product) {
		Product = product;
	}
	public String getAuthor() {
		return Author;
	}
	public void setAuthor(String author) {
		Author = author;
	}
	/**
	 * Caption is stored as the caption attribute; like the other plain fields, a later setter call
	 * overwrites an earlier value.
	 */
	public String getCaption() {
		return Caption;
	}
	public void setCaption(String caption) {
		Caption = caption;
	}
	
	
}
