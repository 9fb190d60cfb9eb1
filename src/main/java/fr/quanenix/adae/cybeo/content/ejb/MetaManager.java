/*
 * Declares the remote business interface for querying, creating, replacing, deleting and importing
 * SCORM metadata, obtained from MetaManagerHome.create. Nearly every method is scoped by a
 * domainId. Queries come in two families: findValuesBy... returns flat ScormMetadataValue arrays,
 * and findMetaBy... returns a single Meta. Each family accepts its filter as text, as a Meta
 * object or as the Meta in byte form, optionally with an ordering. Because the interface extends
 * EJBObject, every call can fail with RemoteException.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.gateway.meta.Element;
import fr.quanenix.adae.cybeo.gateway.meta.Meta;
import fr.quanenix.adae.cybeo.meta.lom.Lom;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Core API for the Meta. <br>
 * This interface defines EJB based services dedicated to manage Scorm Meta-data.
 * 
 */
public interface MetaManager extends EJBObject {

	/**
	 * The filter is passed as text and the caller is responsible for its content; no ordering or
	 * row window is applied.
	 */
	public ScormMetadataValue[] findValuesByWhere(String whereClause, long domainId)
			throws RemoteException;

	/**
	 * Adds an ordering and a row window given by from and count; the Meta-based overloads offer
	 * ordering but no window.
	 */
	public ScormMetadataValue[] findValuesByWhere(String whereClause, String orderBy,
			int from, int count, long domainId) throws RemoteException;

	public ScormMetadataValue[] findValuesByWhere(Meta meta, long domainId) throws RemoteException;

	public ScormMetadataValue[] findValuesByWhere(Meta meta, String orderBy, long domainId)
			throws RemoteException;

	/**
	 * The same query as the Meta overload, with the Meta supplied in byte form instead of as an
	 * object.
	 */
	public ScormMetadataValue[] findValuesByWhere(byte[] MetaAsBytes, long domainId)
			throws RemoteException;

	public ScormMetadataValue[] findValuesByWhere(byte[] MetaAsBytes, String orderBy,
			long domainId) throws RemoteException;

	/**
	 * Matches on a single element's value within a locale; a sibling method below takes the value
	 * as a long instead of a String.
	 */
	public ScormMetadataValue[] findValuesByElementStringValue(long elementId, String locale,
			String elementValue, long domainId) throws RemoteException;

	public ScormMetadataValue[] findValuesByElementNumberValue(long elementId, String locale,
			long elementValue, long domainId) throws RemoteException;

	public Meta findMetaByWhere(String whereClause, long domainId) throws RemoteException;

	public Meta findMetaByWhere(String whereClause, String orderBy, int from, int count,
			long domainId) throws RemoteException;

	public Meta findMetaByWhere(Meta meta, long domainId) throws RemoteException;

	public Meta findMetaByWhere(Meta meta, String orderBy, long domainId) throws RemoteException;

	public Meta findMetaByWhere(byte[] MetaAsBytes, long domainId) throws RemoteException;

	public Meta findMetaByWhere(byte[] MetaAsBytes, String orderBy, long domainId)
			throws RemoteException;

	public Meta findMetaByElementStringValue(long elementId, String locale,
			String elementValue, long domainId) throws RemoteException;

	public Meta findMetaByElementNumberValue(long elementId, String locale, long elementValue,
			long domainId) throws RemoteException;

	/**
	 * Unlike the neighbouring finders, this takes no domainId.
	 */
	public Meta findLinearLom(Meta meta) throws RemoteException;

	public Lom findLom(long lomId, int lomType, long domainId) throws RemoteException;

	/**
	 * Three overloads build a Lom from progressively more fields; the shortest takes only author
	 * and title.
	 */
	public boolean createLom(String locale, long domainId, long objectId, int objectType,
			String author, String title) throws RemoteException;

	public boolean createLom(String locale, long domainId, long objectId, int objectType,
			String author, String title, String format, String location,
			long size) throws RemoteException;

	public boolean createLom(String locale, long domainId, long objectId, int objectType,
			String author, String title, String description, String format,
			String location, long size) throws RemoteException;

	public Long createMetadata(Element element, long objectId, int objectType, long domainId)
			throws RemoteException;

	/**
	 * The batch form returns an array of Long, while the single forms return one Long.
	 */
	public Long[] createMetadata(ScormMetadataValue[] scormMetadataValues) throws RemoteException;

	public Long createMetadata(ScormMetadataValue scormMetadataValue) throws RemoteException;

	public boolean deleteMetadataByMetadataId(long scormMetadataId, long domainId)
			throws RemoteException;

	public boolean deleteMetadataByObjectId(long objectId, int objectType, long domainId)
			throws RemoteException;

	/**
	 * This deleteMetadataByObjectId overload omits the domainId that the overload above requires.
	 */
	public boolean deleteMetadataByObjectId(long objectId, int objectType) throws RemoteException;

	public boolean replaceMetadata(Lom lom, String locale, long objectId, int objectType,
			long domainId) throws RemoteException;

	public boolean modifyMetadata(Meta meta, long domainId) throws RemoteException;

	public boolean importXML(byte[] xmlAsBytes, String locale, long objectId, int objectType,
			long domainId) throws RemoteException;

	public boolean importXML(Lom lom, String locale, long objectId, int objectType,
			long domainId) throws RemoteException;

	/**
	 * Returns text built from a Meta and needs no domainId.
	 */
	public String buildSQL(Meta meta) throws RemoteException;
}
