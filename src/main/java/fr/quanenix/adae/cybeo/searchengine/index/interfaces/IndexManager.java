/*
 * Declares the remote business view of the index manager bean, which builds, queries and maintains
 * a Lucene index of assets. Clients obtain it through IndexManagerHome.create. Every call can fail
 * with RemoteException as well as its own I/O, parsing or persistence errors. IndexTask uses it to
 * run reindex at startup.
 */
package fr.quanenix.adae.cybeo.searchengine.index.interfaces;

import fr.quanenix.adae.cybeo.searchengine.index.document.DocumentHandlerException;

import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import org.apache.lucene.document.Document;
import org.apache.lucene.queryParser.ParseException;

public interface IndexManager extends EJBObject {

    void createIndex(String dossierGED) throws IOException,RemoteException;
    void checkIndex(String id) throws IOException,RemoteException;
    void setIndexRoot(String indexRoot) throws IOException,RemoteException;
    
    void indexHTMLDocument(String idAsset, String cheminGED, String textVersion) throws IOException, DocumentHandlerException, RemoteException;

    Document getDocument(String idAsset) throws java.lang.Exception,RemoteException;
    void updateDocumentIndex(String idAsset, String contenusDesVersions, String formatCode) throws java.lang.Exception,RemoteException;

    /**
     * Returns a raw Vector; the two overloads differ in whether results are bounded by a count or
     * by a start and end index.
     */
    Vector searchAllFields(String query, int nbMaxResult) throws IOException, ParseException,RemoteException;

    Vector searchAllFields(String query, int idxDebut, int idxFin) throws IOException, ParseException,RemoteException ;
  
    /**
     * Parses its query like searchAllFields, hence the shared ParseException.
     */
    int countMatchesForQuery(String query) throws IOException, ParseException,RemoteException;

    void removeDocumentFromIndex(String idAsset) throws IOException,RemoteException;
  
    int countDocuments() throws IOException,RemoteException;
    void reindex() throws SQLException, IOException, DocumentHandlerException, FinderException,RemoteException;

    void updateAssetMetadata(String idAsset, String name, String path) throws RemoveException, CreateException, IOException,RemoteException;
    void indexAsset(String idAsset) throws Exception,RemoteException;
    void unsetIndexRoot() throws IOException,RemoteException;
    public void doTask() throws RemoteException;
}
