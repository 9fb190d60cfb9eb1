package fr.quanenix.adae.cybeo.searchengine.index.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ejb.ScormMetadataLocal;
import fr.quanenix.adae.cybeo.content.ejb.ScormMetadataLocalHome;
import fr.quanenix.adae.cybeo.searchengine.index.config.ConfigHolder;
import fr.quanenix.adae.cybeo.searchengine.index.document.DocumentHandlerException;
import fr.quanenix.adae.cybeo.searchengine.index.document.JTidyHTMLHandler;
import fr.quanenix.adae.cybeo.searchengine.index.interfaces.SearchAttribute;
import fr.quanenix.adae.cybeo.searchengine.index.interfaces.SearchAttributeHome;
import fr.quanenix.adae.cybeo.searchengine.index.interfaces.SearchAttributePk;
import fr.quanenix.adae.cybeo.searchengine.index.util.SearchAttributeUtil;
import fr.quanenix.adae.cybeo.searchengine.index.value.SearchAttributeValue;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.lucene.analysis.SimpleAnalyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.MultiFieldQueryParser;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;

/**
 * Session bean managing the Lucene search index: indexing, removal, search
 * and full reindexing of content aggregations, SCOs and assets.
 * 
 * Every read or write operation waits for the reindex lock to be released
 * before opening the search index.
 */
@SuppressWarnings("unchecked")
public class IndexManagerSession implements SessionBean {
  
  private SearchAttributeHome m_oSearchAttributeHome = null;
  private ScormMetadataLocalHome m_oScormMLHome = null;
  private Logger log = new Logger(IndexManagerSession.class);
  private ConfigHolder m_oConfig = null;
  private final String [] DefaultFields = {"id","general.title","general.description","body"};
  private String[] Fields = DefaultFields;

  /** Location of our Lucene index */
  private String sIndexRoot = null;

  /**
   * Creates a new, empty search index under the given root.
   * 
   * @param indexDirectory
   *          location of the index
   * @throws IOException
   */
  public void createIndex(String indexDirectory) throws IOException {
    IndexWriter writer = createIndexWriter(indexDirectory);
    closeIndexWriter(writer);
  }

  /**
   * Just a test we can reach the index. An exception
   * is thrown when problem
   * 
   * @param indexDirectory
   *          location of the index
   * @throws IOException
   */
  public void checkIndex(String indexDirectory) throws IOException {
    IndexWriter writer = openIndexWriter(indexDirectory);
    closeIndexWriter(writer);
  }

  /**
   * Sets the root directory of the index this bean works with.
   * 
   * @param indexDirectory
   *          location of the index
   * @throws IOException
   */
  public void setIndexRoot(String indexDirectory) throws IOException {
    this.sIndexRoot = indexDirectory;
  }
  
  
  /**
   * Indexes an HTML document being presented as a String to this method.
   * @param DocumentId The Document ID is how the document will be referenced from now on.
   * @param Title This value will be searchable as the title index value. 
   * @param DocumentHTMLContent The HTMl Content to be indexed
   * @throws IOException In case there is any IO problem
   */
  public void indexHTMLDocument(String DocumentId, String Title, String DocumentHTMLContent) throws IOException, DocumentHandlerException 
  {
      ByteArrayInputStream is = new ByteArrayInputStream(DocumentHTMLContent.getBytes("UTF-8"));
      if ( sIndexRoot != null )
      {
    	IndexReader reader = openIndexReader(sIndexRoot);
        reader.delete(new Term("id", DocumentId)); // This deletes any previous document that might have the same ID
        reader.close();
        // Get the Index Writer
        IndexWriter oIndexWriter = openIndexWriter(this.sIndexRoot);
        try {
        // Get our Tidy / DOM Html Parser
        JTidyHTMLHandler HTMLHandler = new JTidyHTMLHandler();
        // Process the Document
        Document doc = HTMLHandler.getDocument(is,DocumentId,Title);
        // Add the Document to the Search Index
        oIndexWriter.addDocument(doc);
        } finally {
        // Optimize and close the writer
        closeIndexWriter(oIndexWriter);
        }
      }
      else
    	  log.debug("Tried to index a document, but the index root has not been set");
  }
  
  /**
   * Returns a Lucene Document from the index.
   * The key is the ID field of the document.
   * @param DocumentId ID of the document when it was indexed
   */
  public Document getDocument(String DocumentId) throws Exception
  {
	Document doc = null;
	if ( sIndexRoot!= null)
	{
	  IndexSearcher searcher = openIndexSearcher(sIndexRoot);
	  try {
      Query q = new TermQuery(new Term("id", DocumentId));
      Hits hits = searcher.search(q);  // Should return an single document if indexed properly
      if (hits != null && hits.length() !=0) 
      {
        if ( hits.length() == 1)
           return hits.doc(0);
        else
           throw new Exception("getDocument returned more than one document from the index");
      }
	  } finally {
	    searcher.close();
	  }
	}
	else
		log.debug("Tried to retrieve a document from the index, but the index root has not been set");
	
	return doc;
  }

  /**
   * Replaces one field of an indexed document, or indexes a new document
   * holding only the ID and this field.
   *@param DocumentId
   *@param sFieldName
   *@param sValue
   *@throws Exception
   */
  public void updateDocumentIndex(String DocumentId, String sFieldName, String sValue ) throws Exception
  {
    Document doc = getDocument(DocumentId); // Retrieve the actual document from the index
    if ( doc != null)  // We got it, so now we will update the Field
    {
      doc.removeField(sFieldName);             // Remove field (not existing raises no error)
      doc.add(Field.Text(sFieldName,sValue));  // And add it again with updated value
      try
      {
		IndexReader reader = openIndexReader(sIndexRoot);
        reader.delete(new Term("id", DocumentId)); // This deletes the previous version of document that might have the same ID
        reader.close();
      }
      catch (IOException e)
      {
    	log.error("Cannot update: failed removing previous document version");
      }
    }
    else  // We could not find it, let's create a basic document with ID Field and the Field/Value Pair.
    {
    	doc = new Document();
    	doc.add(Field.Keyword("id",DocumentId)); 
    	doc.add(Field.Text(sFieldName,sValue));
    }
    try
    {
      IndexWriter writer = openIndexWriter(this.sIndexRoot);
      writer.addDocument(doc); // Add the (updated) document to the Search Index
      closeIndexWriter(writer);
    }
    catch (IOException e)
    {
      log.error("Cannot write the updated document. You might need to regenerate the index");
    }
  }
  
  /**
   * Returns the documents matching this query, starting from the first one
   * @param sSearchQuery Query to run against all the search fields
   * @param numberOfDocuments Number of documents that a search request allows (if more matches, only the 'numberOfDocuments' are sent back
   */
  public Vector searchAllFields(String sSearchQuery, int numberOfDocuments) throws IOException, ParseException 
  {
	 return searchAllFields(sSearchQuery, 0, numberOfDocuments);
  }
  
    
  /**
   * Returns the documents matching this query, starting from FirstDocument up to number of Documents requested
   * @param sSearchQuery Query to run against all the search fields
   * @param FirstDocument Number of FirstDocument to send back (usefull if the we want to start at, say result #10 instead of #0
   * @param numberOfDocuments
   */
  public Vector searchAllFields(String sSearchQuery, int FirstDocument, int numberOfDocuments) throws IOException, ParseException
  {
	int maxDoc;
	Vector Results = new Vector();
	if ( sIndexRoot != null)
	{
	  IndexSearcher searcher = openIndexSearcher(sIndexRoot);
	  Query query = MultiFieldQueryParser.parse(sSearchQuery,Fields,new SimpleAnalyzer());
      Hits hits = searcher.search(query);
	  if ( hits.length() < FirstDocument+numberOfDocuments)
		maxDoc = hits.length();
	  else
		maxDoc = FirstDocument+numberOfDocuments;   // Range limit
	  for (int i = FirstDocument; i < maxDoc; i++) 
	  {
		Results.add(hits.doc(i));
      }
	searcher.close();
	}
	return Results;
  }
  
  public int countMatchesForQuery(String sSearchQuery) throws IOException, ParseException
  {
	int iNumberOfMatches = 0;
	if ( this.sIndexRoot != null)
	{
	  IndexSearcher searcher = openIndexSearcher(sIndexRoot);
	  Query query = MultiFieldQueryParser.parse(sSearchQuery,Fields,new SimpleAnalyzer());
      Hits hits = searcher.search(query);
	  if ( hits != null)
		iNumberOfMatches = hits.length();
	  searcher.close();
	}
	return iNumberOfMatches;
  }
    
  /**
   * Removes the document from the Lucene Index
   * @param DocumentId ID of the document when it was indexed (delete operation uses the Document ID)
   */
  public void removeDocumentFromIndex(String DocumentId) throws IOException 
  {
	if ( sIndexRoot != null)
	{
	  IndexReader reader = openIndexReader(sIndexRoot);
	  reader.delete(new Term("id",DocumentId));
	  reader.close();
	}
	else
	   log.debug("Tried to remove document from the index, but the index root has not been set");
  }  

  /**
   * This method counts the number of (non deleted) documents in the index. 
   */
  public int countDocuments() throws  IOException
  {
    if ( sIndexRoot != null)
	{
      IndexReader reader = openIndexReader(sIndexRoot);
      int iNumDocs = reader.numDocs();
      reader.close();
      return iNumDocs;
	}
    else
		log.debug("Tried to count documents referenced in the index, but the index root has not been set");
    return 0;
  }
      
  /**
   * Reindexes content. This method creates the complete Index and overwrites a actual index, if any.
   * Assets, SCO, ContentAggregation are all reindexed.
   */
   public void reindex() throws SQLException , IOException, DocumentHandlerException, FinderException
   {
     log.debug("Executing Lucene Reindex");
     IndexManagerRotation imr = new IndexManagerRotation();
     ResultSet oRs;
     Statement oStmt;
     Connection oConn;
     
     //The lock file prevents two reindex processes from running at the same time
     String sLockFileName = sIndexRoot + IndexManagerRotation.getSeparator() + "indextmp.lck";
     if ( imr.doesLockExist(sLockFileName))
     {
       log.debug("Reindexation abort: lock file indextmp.lck exist: Another index process must be running");
       return;
     }
     else
       imr.createLock( sLockFileName);

     try {
     if ( sIndexRoot != null)
     {
       String sTmpIndex = getWriteIndex(sIndexRoot);
       IndexWriter writer = createTmpIndexWriter(sTmpIndex);
       log.debug("Created a new empty Lucene index: "+sTmpIndex);

       //Obtain a database connection
       try {
     	 oConn = getConnection();
       } catch (Exception e) {
     	 log.error("Reindex() : Unable to get a connection");
     	 throw new SQLException("Reindex() : Unable to get a connection");
       }
       if ( oConn == null )
       {
         log.error("Reindex() : Unable to get a connection");
         throw new SQLException("Reindex() : Unable to get a connection");
       }
	       
       //Obtain the list of all the Content Aggregation
       //Add them to the index
       oStmt = oConn.createStatement();
       String sQuery = "select id,label from contentaggregations";
       oRs = oStmt.executeQuery(sQuery);
       while (oRs.next() )
       {
         String sObjectId = oRs.getString(1);
         String sTitle = oRs.getString(2);
         String sDescription = getScormDescription(oConn, sObjectId);
         addCA(writer,sObjectId,sTitle,sDescription);
       }
       //Obtain the list of all the SCO
       //Add them to the index
       sQuery = "select id,label,xmldata from contentobjects";
       oRs = oStmt.executeQuery(sQuery);
       while (oRs.next() )
       { 
    	 String sObjectId = oRs.getString(1);
    	 String sTitle = oRs.getString(2);
    	 String sContent = oRs.getString(3);
         String sDescription = getScormDescription(oConn, sObjectId);
    	 addSCO(writer,sObjectId,sTitle,sContent,sDescription);
       }
       //Obtain the list of all the assets
       //Add them to the index
       sQuery = "select distinct(objectid),stringvalue from scormmetadata where objecttype=3 and elementid=1020000;";
       oRs = oStmt.executeQuery(sQuery);
       while (oRs.next() )
       {
         String sObjectId = oRs.getString(1);
         String sTitle = oRs.getString(2);
         String sDescription = getScormDescription(oConn, sObjectId);
    	 String sTechFmt = getScormTechFmt(oConn, sObjectId);
         addAsset( writer, sObjectId, sTitle, sDescription,sTechFmt);
       }
       oRs.close();
       oStmt.close();
       oConn.close();
        
       closeIndexWriter(writer);

       //Call the Index Rotation
       imr.replaceSearchIndex(sIndexRoot, getWriteIndex(sIndexRoot), getSearchIndex(sIndexRoot));
       

       
       log.debug("Finished Lucene Reindexing");
     }
     else
       log.debug( "Tried to reindex the documents, but the index root has not been set: Indexation failed.");
     } finally {
       //Remove the lock file
       imr.releaseLock( sLockFileName);
     }
   }
   
   
   /**
    * Updates a search attribute (just update the persistent value)
    */
   public void updateAssetMetadata( String sResId, String sFieldId, String sFieldValue) throws RemoveException, CreateException, IOException 
   {
     SearchAttributePk Pk = new SearchAttributePk(Long.valueOf(sResId),sFieldId); 
     SearchAttribute oSearchAttribute = null;
     try
     {
       oSearchAttribute = m_oSearchAttributeHome.findByPrimaryKey(Pk);
     }
     catch( FinderException e )
     {
       log.debug("Search attribute not found");
     }

     if ( (sFieldValue!=null) && (sFieldValue.length() > 0))
     {
       if ( oSearchAttribute != null)  // We got the value, update
       {
         oSearchAttribute.setAttributeValue(sFieldValue);
     }
     else  // No value found: create value
     {
         SearchAttributeValue oSAValue = new SearchAttributeValue();
         oSAValue.setObjectId(Long.valueOf(sResId));
         oSAValue.setAttributeId(sFieldId);
         oSAValue.setAttributeValue(sFieldValue);
         m_oSearchAttributeHome.create(oSAValue);
       }
     }
     else // We didn't get a value for the field (empty), we need to delete field info if any is stored
     {
       if ( oSearchAttribute != null ) oSearchAttribute.remove();
     }
            
   }
   
   
   /**
    * This method reindex the content of an asset.
    * Use when the media attributes have been changed and the document index must be updated
    * @param sResourceId
    * @throws Exception
    */
   public void indexAsset(String sResourceId) throws Exception
   {
     if ( sIndexRoot != null && sResourceId != null)
     {
     
       String sQuery = "select objectid,stringvalue from scormmetadata where objecttype=3 and elementid=1020000 and objectid=?";
       Connection oConn = getConnection();
       PreparedStatement oStmt = oConn.prepareStatement(sQuery);
       oStmt.setLong(1, Long.parseLong(sResourceId));
       ResultSet oRs = oStmt.executeQuery();
       if (oRs.next() )
       {
         String sObjectId = oRs.getString(1);
         String sTitle = oRs.getString(2);
         String sDescription =getScormDescription(oConn,sObjectId);
         String sTechFmt = getScormTechFmt(oConn,sObjectId);
         // Remove actual document if any
         removeDocumentFromIndex(sResourceId);
         IndexWriter oIndexWriter = openIndexWriter(this.sIndexRoot);
         addAsset(oIndexWriter, sObjectId, sTitle,sDescription,sTechFmt);
         closeIndexWriter(oIndexWriter);
       }
       oRs.close();
       oStmt.close();
       oConn.close();
     }
   }
   
   
  /**
   * Resets sIndexRoot value to null. No document should be indexed from that point on.
   */
  public void unsetIndexRoot() throws IOException
  {
	  sIndexRoot = null;
  }
  
  /**
   * This method loads service and metadata homes, reads the index root from
   * the "index.dir" system property and loads the search field configuration.
   * 
   * @throws CreateException
   *           when the homes cannot be looked up
   */
  public void ejbCreate() throws CreateException {

    if (!loadHomes())
      throw new CreateException("IndexManager: Unable to lookup homes");
    
    String indexDir = System.getProperty("index.dir");
    log.debug("index.dir environment value is: "+indexDir);
    if (indexDir!=null)
      sIndexRoot = indexDir;
    
    // Read the ConfigHolder
    m_oConfig = ConfigHolder.getConfig(); // Read the configuration file
      
    // Obtain the list of fields to search (this list is used as part of the multifield search
    Fields = m_oConfig.getAllFieldIds(DefaultFields);
    
    log.debug("IndexManagerSession created (IndexRoot="+sIndexRoot+")");
  }
  
  
  /**
   * Called by the container to set the session context. We
   * don't make any use of this.
   * @param sessionContext Not used
   */
  public void setSessionContext(SessionContext sessionContext)
      throws EJBException {
  }

  /**
   * This method destroys the currently loaded homes.
   * 
   * @see #unloadHomes()
   */
  public void ejbRemove() throws EJBException {
    unloadHomes();
  }

  /**
   * This method acts during the activation process of a passivated session
   * bean. It reloads homes.
   * 
   * @see #loadHomes
   */
  public void ejbActivate() throws EJBException {
    loadHomes();
  }

  /**
   * This method acts during the passivation process of a session bean. It
   * releases the loaded homes.
   */
  public void ejbPassivate() throws EJBException {
    unloadHomes();
  }

  /**
   * This method creates an indexWriter object for creation
   * 
   * @param sIndexRoot
   *          root directory of the index
   * @return indexWriter Lucene indexer class
   */
  private IndexWriter createIndexWriter(String sIndexRoot) throws IOException {
    String sSearchIndex = getSearchIndex(sIndexRoot);
    IndexWriter writer = new IndexWriter(sSearchIndex, new StandardAnalyzer(), true);
    writer.setUseCompoundFile(false);
    return writer;
  }
  
  
  /**
   * Returns a fresh index reader, waiting until the reindex lock is released before returning
   * @return reader
   * @throws IOException
   */
  private IndexReader openIndexReader(String sIndexRoot) throws IOException
  {
    new IndexManagerRotation().waitForLockRelease(sIndexRoot);
    
    //Return the actual search index IndexReader
    return IndexReader.open(getSearchIndex(sIndexRoot));
  }
  
  /**
   * Creates a fresh index searcher, waiting until the reindex lock is released before returning
   * @return searcher
   * @throws IOException
   */
  private IndexSearcher openIndexSearcher(String sIndexRoot) throws IOException
  {
    //Do not start a new search until the lock is not present anymore
    new IndexManagerRotation().waitForLockRelease(sIndexRoot);
    
    //Return the actual search index IndexSearcher
    return new IndexSearcher(getSearchIndex(sIndexRoot));
  }
  
  /**
   * Method for optimizing and closing the writer we are using
   * @param writer
   * @throws IOException
   */
  private void closeIndexWriter(IndexWriter writer) throws IOException 
  {
    if ( writer != null)
    {
      writer.optimize();
      writer.close();
    }
  }
  
  
  /**
   * This method opens an indexWriter on the existing search index
   * 
   * @param sIndexRoot
   *          root directory of the index
   * @return indexWriter Lucene document creator
   */
  private IndexWriter openIndexWriter(String sIndexRoot) throws IOException {
    new IndexManagerRotation().waitForLockRelease(sIndexRoot);
    
	String sSearchIndex = getSearchIndex(sIndexRoot);
    IndexWriter writer = new IndexWriter(sSearchIndex, new StandardAnalyzer(), false);
    writer.setUseCompoundFile(false);
    return writer;
  }
  
  /**
   * This method creates an indexWriter object for creation (always start from a new index)
   * 
   * @param sIndexDirectory
   *          directory where the index is
   * @return indexWriter Lucene indexer class
   */
  private IndexWriter createTmpIndexWriter(String sIndexDirectory) throws IOException {
    IndexWriter writer = new IndexWriter(sIndexDirectory, new StandardAnalyzer(), true);
    writer.setUseCompoundFile(false);
    return writer;
  }

  /**
   * This method loads the home objects using the naming service provided by
   * the J2EE framework. This is called by ejbCreate, ejbActivate.
   * 
   * @return failure or success of the home loading
   */
  private boolean loadHomes() {
    boolean bResult = false;
    try {
      m_oSearchAttributeHome = SearchAttributeUtil.getHome();
      m_oScormMLHome = 
        (ScormMetadataLocalHome) EJBUtils.getLocalHome(
            "fr.quanenix.adae.cybeo.ejb.scorm.ScormMetadataHome",
            ScormMetadataLocalHome.class);
      bResult = (m_oSearchAttributeHome != null) && (m_oScormMLHome!=null);
    }
    catch (Exception ex) {
      log.error("m_oSearchAttributeHome.loadHomes: Unable to lookup homes", ex);
    }
    
    return bResult;
  }

  /**
   * This method let the homes clean, simply by removing the local variable for
   * the SearchAttributeHome
   * 
   * @see #loadHomes
   */
  private void unloadHomes() {
    m_oSearchAttributeHome = null;
  }

  /**
   * Adds a single field Document that will serve as the container for a
   * Content Aggregation.
   * Default \Title\Desc searchable
   * @param writer
   * @param sId
   * @param sTitle
   */
  private void addCA(IndexWriter writer, String sId, String sTitle, String sDescription) throws IOException
  {
    Document doc = new Document();
    doc.add(Field.Keyword("id", sId));
    doc.add(Field.Text("general.title", sTitle));
    doc.add(Field.Text("general.description", sDescription));
    doc.add(Field.Text("objecttype", "CA"));
    writer.addDocument(doc);
  }
  
  /**
   * Parses a SCO and Indexes it using HTML rules
   * @param writer The Lucene Index Writer
   * @param sId DocumentID to use when indexing content
   * @param sHTMLContent XML Fragment as a String value containing the HTML that will need to be Indexed
   */
  private void addSCO(IndexWriter writer, String sId, String sTitle, String sHTMLContent, String sDescription) throws IOException, DocumentHandlerException 
  {
    ByteArrayInputStream is = new ByteArrayInputStream(sHTMLContent.getBytes("UTF-8"));
    JTidyHTMLHandler HTMLHandler = new JTidyHTMLHandler();
    Document doc = HTMLHandler.getDocument(is,sId,sTitle);
    doc.add(Field.Text("general.description", sDescription));
    doc.add(Field.Text("objecttype", "SCO"));
    writer.addDocument(doc);
  }
  
  /**
   * Indexes an Asset Metadata Search Attribute Document As well as Asset scorm metadata
   */
  private void addAsset(IndexWriter writer, String sId, String sTitle, String sDescription, String sType) throws IOException, FinderException 
  {
    Document doc = new Document();
    doc.add(Field.Keyword("id", sId));
    doc.add(Field.Text("general.title", sTitle));
    doc.add(Field.Text("general.description", sDescription));
    doc.add(Field.Text("technical.format", sType));
    doc.add(Field.Text("objecttype", "ASSET"));
    Document doc2 = indexExtraMetadata(doc,sId);
    mnhnScormUpdate(Long.valueOf(sId),doc);
    writer.addDocument(doc2);  
  }
  
  
  /**
   * Indexes the extra metadata that were not part of the initial indexation build
   * @throws RemoteException 
   */
  private Document indexExtraMetadata(Document doc, String sObjectId) throws FinderException, RemoteException
  {
    Collection Result = m_oSearchAttributeHome.findByObjectId(Long.valueOf(sObjectId));
    Iterator iterator = Result.iterator();
    while (iterator.hasNext())
    {
      SearchAttribute oAttr = (SearchAttribute)iterator.next();
      String sIndexFieldId = oAttr.getAttributeId();
      String sValue = oAttr.getAttributeValue();
      doc.add(getFieldType(m_oConfig, sIndexFieldId,sValue));
    }
    return doc;
  }
  
  
  /**
   * Builds a typed field depending on the type configured for the field id
   */
  private Field getFieldType(ConfigHolder ch, String sIndexFieldId, String sValue) 
  {
    if ( ch.getFieldType(sIndexFieldId).equals("keyword"))
    return Field.Keyword(sIndexFieldId, sValue);
    else 
    if ( ch.getFieldType(sIndexFieldId).equals("text"))
    return Field.Text(sIndexFieldId, sValue);
    else
    if ( ch.getFieldType(sIndexFieldId).equals("unstored"))
    return Field.UnStored(sIndexFieldId, sValue);
    else  // We did not find a matching type, defaulting to tokenized
    return Field.Text(sIndexFieldId, sValue);
  }
  
  
  private String getScormDescription(Connection oConn, String sObjectId) throws SQLException
  {
     Statement oStmt = oConn.createStatement();
     String sDescription = "";
     String sQuery = "select stringvalue from scormmetadata where objectid="+sObjectId+" and elementid="+1050000L;
     ResultSet oRs = oStmt.executeQuery(sQuery);
     if ( oRs != null )
     {
       if ( oRs.next() ) 
       {
         sDescription = oRs.getString(1);
       }
       oRs.close();
     }
     oStmt.close();
     return sDescription;
  }
  
  private String getScormTechFmt(Connection oConn, String sObjectId) throws SQLException
  {
     Statement oStmt = oConn.createStatement();
     String sScormType = "";
     String sQuery = "select stringvalue from scormmetadata where objectid="+sObjectId+" and elementid="+4010000L;
     ResultSet oRs = oStmt.executeQuery(sQuery);
     if ( oRs != null )
     {
       if ( oRs.next() ) 
       {
          sScormType = oRs.getString(1);
       }
       oRs.close();
     }
     oStmt.close();
     return sScormType;
  }
  
  
  
  /**
   * Looks up the datasource named by the "DataSourceRef" environment entry
   * (falling back to Cybeo2DS) and returns a connection from it.
   */
  private Connection getConnection() throws Exception {
    Context oContext = null;
    // Get a DataSource from Server
    String sDatasourceRef;
    // Try to get the datasource environment property key
    try {
      oContext = new InitialContext();
      sDatasourceRef =
          (String) oContext.lookup("java:comp/env/DataSourceRef");
      log.debug("Datasource cybeo="+ sDatasourceRef );
    } catch (Exception e) {
      log.error("Cannot get a connection to datasource : "+e);
      sDatasourceRef = null;
    }
    if (sDatasourceRef==null || sDatasourceRef.length()==0 || sDatasourceRef.equals("${xdoclet.project.datasource}"))
    {
       log.error("Environment Property for DatasourceRef set to: Cybeo2DS" );
       sDatasourceRef = "Cybeo2DS";
    }
    try {
      DataSource oDs =
          (DataSource) oContext.lookup("java:/" + sDatasourceRef);
      log.debug("getConnection() on DataSource");
      return oDs.getConnection();
    } catch (Exception e) {
        throw new Exception("Cannot get a connection to datasource "+sDatasourceRef+" : "+e);
    }
  }
  
  
  /**
   * Reloads the homes and rebuilds the whole index.
   */
  public void doTask()
  {
    try
    {
      if (loadHomes())
        reindex();
    } catch (Exception ex) {
      log.error("Exception in IndexManagerSession",ex);
    }
  }
  
  
  /** 
   * Returns the name of the writable (temporary) index
   * @param sIndexRoot The Root (dir) name of the application index. Under that dir, the index will be built.
   */
  private String getWriteIndex(String sIndexRoot)
  {
      return sIndexRoot + IndexManagerRotation.getSeparator() + "indextmp";
  }
    
  /** Get the Name of the index that will be opened for search */
  private String getSearchIndex(String sIndexRoot)
  {
      return (sIndexRoot + IndexManagerRotation.getSeparator() + "searchindex");
  }
  
  
  /**
   * Copies some extra asset fields (keywords, headline, userfield4, userfield14)
   * into the scorm general description of the asset.
   */
  private void mnhnScormUpdate(Long lObjectId, Document doc)
  {
    String sNewDesc = "";
    if ( doc.get("keywords")!=null)
      sNewDesc += " "+doc.get("keywords");
    if ( doc.get("headline")!=null)
      sNewDesc += " "+doc.get("headline");
    if ( doc.get("userfield4")!=null)
      sNewDesc += " " + doc.get("userfield4");
    if ( doc.get("userfield14")!=null)
      sNewDesc += " " + doc.get("userfield14");
    
    try {
      if (m_oScormMLHome!=null && sNewDesc.length()>0)
      {
        Collection oColl = m_oScormMLHome.findAssetByObjectIdElementId(lObjectId, 1050000L );
        Iterator i = oColl.iterator();
        while (i.hasNext())
        {
          ScormMetadataLocal oScormML = (ScormMetadataLocal) i.next();
          if ( oScormML!=null)
            oScormML.setStringValue(sNewDesc);
        }
      }
    } catch (FinderException e) {
      e.printStackTrace();
    }
  }
  
}
