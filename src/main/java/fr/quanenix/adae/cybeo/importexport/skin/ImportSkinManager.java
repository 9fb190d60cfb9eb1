/*
 * Imports a zipped skin package. The zip is unpacked into a temp folder under the base URI, and
 * its manifest is parsed through a Castor mapping into a Skin. A skin record, plus one stylesheet
 * record per manifest type, is then created through the SkinManager bean. The skin record is
 * created first because its id names the skin folder; the manifest is rewritten with that folder
 * before the files are moved. On failure, the temp folder and any recorded rows are deleted and
 * false is returned.
 */
package fr.quanenix.adae.cybeo.importexport.skin;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.FileUtils;
import fr.quanenix.adae.cybeo.common.util.ZipUtils;
import fr.quanenix.adae.cybeo.content.ejb.SkinManager;
import fr.quanenix.adae.cybeo.content.ejb.SkinManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.SkinsObject;
import fr.quanenix.adae.cybeo.content.ejb.StyleSheetsObject;
import fr.quanenix.adae.cybeo.importexport.skin.tags.Skin;
import fr.quanenix.adae.cybeo.importexport.skin.tags.Type;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Holds one SkinManager bean per instance, obtained in the constructor and used by every database
 * step of importSkin.
 */
public class ImportSkinManager {

	/**
	 * Resolved against the base URI, e.g. "/data/" gives "/data/mapping-skin.xml"; no separator is
	 * added between them.
	 */
	private static final String MAPPING_SKIN = "mapping-skin.xml";
	private static final String SKIN_DIRECTORY = "skins/";
	
	/**
	 * Fixed temp folder under the base URI, so the manifest path is always
	 * "<base>tmp/manifest.xml".
	 */
	private static final String TEMP_DIRECTORY = "tmp/";

	private static final String MANIFEST = "manifest.xml";

	private SkinManagerHome m_oSkinManagerHome = null;
	private SkinManager m_oSkinManager = null;

	/**
	 * Static, so it is shared by all instances; importSkin replaces it before unmarshall and
	 * marshall read it.
	 */
	private static Mapping m_oMapping = null;

	private static Logger oLogger =
		new Logger(ImportSkinManager.class);

	/**
	 * Looks up the home through JNDI and creates the bean; creation errors are only logged,
	 * leaving m_oSkinManager null, and importSkin then skips each bean call guarded by a null
	 * check.
	 */
	public ImportSkinManager() {
		try {
			m_oSkinManagerHome =
				(SkinManagerHome) EJBUtils.getHome("java:comp/env/ejb/SkinManager", SkinManagerHome.class);  
		}
		catch (Exception ex) {
			oLogger.error("Exception in ImportSkinManager.ImportSkinManager()", ex);
		}

		try {
			m_oSkinManager = m_oSkinManagerHome.create();
		}
		catch (CreateException ex) {
			oLogger.error("Create Exception in ImportSkinManager.ImportSkinManager()", ex);
		}
		catch (RemoteException e) {
			oLogger.error("Remote Exception in ImportSkinManager.ImportSkinManager()", e);
		}
	}

	/** 
	 * Imports a zipped skin: unzips it to a temp directory, registers the skin
	 * and its stylesheets in the database and moves the files to the skin directory.
	 * On failure, the temp directory and inserted objects are cleaned up.
	 */
	public boolean importSkin(String sZipPath, String sBaseUri, long lDomainId, long lCreatedby) {
		// Paired with optiEnd just before the return, so every path through the method is timed.
		oLogger.optiStart("ImportSkin");
		Skin oSkin = null;
		File oZipDirectory = null;

		//Input streams
		InputSource oInputSource = null;
		FileInputStream oInputStream = null;

		// Drives all later steps: each stage runs only while this is still true, and its final
		// value is the result.
		boolean bValidImport = true;
		// Set once skin creation has been attempted, so the failure branch tries to delete the
		// skin row.
		boolean bSkinInsert = false;
		// Set once the stylesheet loop is reached, so the failure branch deletes whatever
		// oVecStyleSheet collected.
		boolean bStylesheetInsert = false;
		SkinsObject oSLocalObject = null;
		Vector oVecStyleSheet = new Vector();
		StringBuffer oTempDirectoryPath = new StringBuffer();
		// With sBaseUri "/data/" this is "/data/tmp/", the folder the zip is unpacked into.
		oTempDirectoryPath.append(sBaseUri).append(TEMP_DIRECTORY);

		//Provide Zip file as an input to extract as a stream
		try {
			oInputStream = new FileInputStream(sZipPath);
		}
		catch (Exception ex) {
			oInputStream = null;
			oLogger.error("Error in importSkin() : Zip File not found", ex);
			bValidImport = false;
		}

		if ((oInputStream != null) && bValidImport) {
			StringBuffer oMappingPath = new StringBuffer();
			StringBuffer oManifestPath = new StringBuffer();
			
			oMappingPath.append(sBaseUri).append(MAPPING_SKIN); 
		
			oManifestPath.append(oTempDirectoryPath).append(MANIFEST);

			//Create a tmp Directory for the skin
			oZipDirectory = new File(oTempDirectoryPath.toString());
			if (!oZipDirectory.exists()) {
				oZipDirectory.mkdirs();
			}

			//Unzip the Input stream to tmp directory
			oLogger.info(
				"----------- Unzipping Zip File to tmp directory ---------- ");
			try {
				// The input stream is closed only after a successful unzip.
				ZipUtils.unzipFile(oInputStream, oZipDirectory);
				oInputStream.close();
			}
			catch (Exception ex) {
				bValidImport = false;
				oLogger.error("Exception in importSkin() : could not unzip file", ex);
			}

			//Load the mapping file in Mapping Object 
			if (bValidImport) {
				// A fresh mapping is loaded on each import, before unmarshall reads it and before
				// marshall reuses it.
				m_oMapping = new Mapping();
				try {
					m_oMapping.loadMapping(oMappingPath.toString());
				}
				catch (Exception ex) {
					bValidImport = false;
					oLogger.error("Exception in importSkin() : could not load mapping", ex);
				}

				//Create an InputSource on the manifest
				if (bValidImport) {
					try {
						oInputSource =
							new InputSource(new FileReader(oManifestPath.toString()));
					}
					catch (FileNotFoundException ex) {
						oInputSource = null;
						bValidImport = false;
						oLogger.error("FileNotFoundException in importSkin() : could not find manifest", ex);
					}

					//Unmarshall manifest into a Skin object
					oLogger.info("----------- Parsing Manifest -------------");
					if ((oInputSource != null) && bValidImport) {
						oSkin = unmarshall(oInputSource);
						String sLabel = null;

						if (oSkin != null) {
							
							// The manifest label's name becomes the skin's stored name.
							sLabel = oSkin.getLabel().getName();

							SkinsObject oSkinsObject = new SkinsObject(lDomainId, sLabel, lCreatedby);
							// Set to "." until the database id is known and the real folder can be
							// set.
							oSkinsObject.directory = ".";

							//Insert into database
							oLogger.info(
								"----------- Inserting SkinObject into database ----------");
							try {					
								if (null != m_oSkinManager) {					
									// The returned object carries the generated id used below for
									// the folder and the stylesheets.
									oSkinsObject = m_oSkinManager.createSkin(oSkinsObject);
								}
								oSLocalObject = oSkinsObject;
							}
							catch (Exception ex) {
								oSkinsObject = null;
								bValidImport = false;
								oLogger.error("Exception in importSkin() : could not create skinobject", ex);
							}

							// Set after the try, so it is true whether or not createSkin
							// succeeded.
							bSkinInsert = true;

							//If Insertion successfull
							if (oSkinsObject != null && bValidImport) {
								int iTypeNo = 0;
								long lSkinId = -1;
								boolean bValidUpdate = false;

								StringBuffer oDirectory = new StringBuffer();
								StringBuffer oSkinPath = new StringBuffer();
								
								lSkinId = oSkinsObject.getId();
								// The folder is the id plus a slash, e.g. id 42 gives "42/".
								oDirectory.append(oSkinsObject.getId()).append("/");
								oSkinsObject.setDirectory(oDirectory.toString());
								
								try {
									if (null != m_oSkinManager) {
										// If no bean is available, bValidUpdate stays false and
										// every later step is skipped.
										bValidUpdate =	m_oSkinManager.updateSkin(oSkinsObject);										
										bValidImport = bValidUpdate;
									}
								}
								catch (Exception ex) {
									bValidImport = false;
									oLogger.error("Exception in importSkin(): could not update Skin", ex);
								}
								
								//If update successful marshall the manifest into directory tag
								if (bValidUpdate && bValidImport) {
								
									FileOutputStream oFileOutputStream = null;
									// The manifest records the folder relative to the base, e.g.
									// "skins/42/".
									oSkin.setDirectory(new StringBuffer().append(SKIN_DIRECTORY).
												append(oDirectory.toString()).toString()); 
									try {
										// Overwrites the unpacked manifest in the temp folder, so
										// the moved copy carries the directory tag.
										oFileOutputStream = new FileOutputStream(oManifestPath.toString());
									}
									catch (FileNotFoundException ex) {
										bValidImport = false;
										oFileOutputStream = null; 
										oLogger.error("FileNotFoundException in importSkin(): could not find manifest", ex);
									}
									
									if (oFileOutputStream != null && bValidImport) {
										Type oType = null;
										String sUri = null;
										Enumeration oEnumType = null;
										long lContentTypeId = -1;
										Vector oVecType = new Vector();

										//Marshall the skin into manifest 
										oLogger.info("----------- Inserting directory tag in manifest ------------");
										
										// marshall also closes this stream when it succeeds.
										boolean bValidMarshall = marshall(oSkin, oFileOutputStream);
										bValidImport = bValidMarshall;
										if (bValidMarshall) {
											//Retrieving a type Object
											//in a StyleSheetsObject creating it into database
											oLogger.info("----------- Inserting StylesheetObject in database ----------");
											oVecType = oSkin.getTypes();
											oEnumType = oVecType.elements();
											// Each manifest type yields one stylesheet row,
											// linking its content type id and path to the new skin
											// id.
											while (oEnumType.hasMoreElements()) {
												
												oType = (Type) oEnumType.nextElement();
												lContentTypeId = oType.getId();
												sUri = oType.getPath();
												StyleSheetsObject oStyleSheetsObject =
													new StyleSheetsObject(
														lDomainId,
														lContentTypeId,
														lSkinId,
														sUri,
														lCreatedby);
														
												try {
													if (null != m_oSkinManager) {
														oStyleSheetsObject =
															m_oSkinManager.createStylesheet(oStyleSheetsObject);
													}
													// Kept so the failure branch can delete each
													// stylesheet already created.
													oVecStyleSheet.addElement(oStyleSheetsObject);												
												}
												catch (Exception ex) {
													bValidImport = false;
													bStylesheetInsert = true;
													oLogger.error("Exception in importSkin() : could not create StyleSheetsObject", ex);
													// Stops at the first failure; rows created before it
													// remain in oVecStyleSheet for cleanup.
													break;
												}
											}
											
											bStylesheetInsert = true;
											//Move files from tmp Directory to Skins Directory
											if (bValidImport) {
												File oDestDir = null;
												oLogger.info(
													"----------- Moving Skin from tmp directory to skin directory ------------");
												// With base "/data/" and id 42 this gives
												// "/data//skins/42/"; a slash is inserted here,
												// unlike in the temp path.
												oSkinPath.append(sBaseUri).append("/")
												    .append(SKIN_DIRECTORY).append(oDirectory);
												oDestDir = new File(oSkinPath.toString());
												try {
													// Moves the whole temp folder, including the
													// rewritten manifest, into the skin folder.
													FileUtils.MoveDir(
														new File(oTempDirectoryPath.toString()), oDestDir);
												}
												catch (Exception ex) {
													bValidImport = false;
													oLogger.error("Error in importSkin() : could not move files to skin directory", ex);
												}
											}
										}
									}
								}//bValidUpdate
								
							}
						}
					}
				}
			}
		}
		
		if (bValidImport) { //Success
			oLogger.info("----------- Import Skin completed!--------------");
		}
		
		else { //Clean Up for failure
			oLogger.info("----------- Import Skin failed!------------");
			oLogger.info("----------- Cleaning up ! -------------");
			
			// Runs on any failure, including failures that occur before any database step.
			if (new File(oTempDirectoryPath.toString()).exists()) { 
				try {
					FileUtils.DeleteDirectory(new File(oTempDirectoryPath.toString()));
				}
				catch (IOException ex) {
					oLogger.error("Error in importSkin(): could not delete temp directory");
					oLogger.error("Cleaning up failed");
				}
			}
			
			// Deletes the skin row even when only the stylesheets or the file move failed.
			if (bSkinInsert) {
				try {
					m_oSkinManager.deleteSkin(oSLocalObject);					
				}
				catch (Exception ex) {
					oLogger.error(
						"Error in importSkin() - could not delete skin",
						ex);
					oLogger.error("Cleaning up failed");
				}				
			}
			
			if (bStylesheetInsert) {
				if (!oVecStyleSheet.isEmpty()) {
					Enumeration oEnum = oVecStyleSheet.elements();
					while (oEnum.hasMoreElements()) {
						try {
							// Each deletion has its own try, so one failure is logged and the
							// remaining stylesheets are still processed.
							m_oSkinManager.deleteStyleSheets((StyleSheetsObject)oEnum.nextElement());
						}
						catch (Exception ex) {
							oLogger.error(
								"Error in importSkin() - could not delete stylesheetsobjects ",
								ex);
							oLogger.error("Cleaning up failed");
						}
					}
				}
			}
			
		}
		oLogger.optiEnd("ImportSkin");
		// True only if every stage from reading the zip to moving the files succeeded.
		return bValidImport;
	}

	/** 
	 * Unmarshalls the manifest into a Skin object.
	 * 
	 * @param oInputSource org.xml.sax.InputSource of the manifest
	 * @return the Skin, or null on error
	 * 
	 * @preconditions
	 * Mapping is loaded.
	 */
	private Skin unmarshall(InputSource oInputSource) {
		Unmarshaller oUnmarshaller = null;
		Skin oSkin = null;

		try {
			// Binds the unmarshaller to the shared mapping, which importSkin must load first.
			oUnmarshaller = new Unmarshaller(m_oMapping);
			DocumentBuilderFactory oFactory = DocumentBuilderFactory.newInstance();
			oFactory.setNamespaceAware(true);
			// These features and the disabled entity expansion keep external entities and external
			// DTDs named in the manifest from being fetched or expanded during parsing.
			oFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			oFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			oFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			oFactory.setExpandEntityReferences(false);
			Document oDocument = oFactory.newDocumentBuilder().parse(oInputSource);
			// Castor maps the parsed DOM to a Skin through the mapping; any parse or mapping error
			// is logged and null is returned.
			oSkin = (Skin) oUnmarshaller.unmarshal(oDocument);
		}
		catch (Exception ex) {
			oSkin = null;				
			oLogger.error("Exception in ImportSkinManager.unmarshall()", ex);
		}
		return oSkin;
	}

	/**
	 * Marshalls the Skin into the given stream and closes it.
	 * 
	 * @param oSkin Skin Object which is to be marshalled.
	 * @param oOutput OutputStream where xml is to be written.
	 * @return true if marshalling succeeded
	 * 
	 * @preconditions
	 * Mapping is loaded.
	 */
	private boolean marshall(Skin oSkin, OutputStream oOutput) {

		Marshaller oMarshaller = null;
		boolean bValidMarshall = true;
		
		try {
			// The writer uses the platform default charset; the mapping must be set before marshal
			// is called.
			oMarshaller = new Marshaller(new OutputStreamWriter(oOutput));
			oMarshaller.setMapping(m_oMapping);
			oMarshaller.marshal(oSkin);
			// Closing here flushes the writer's buffered output to the manifest file; on an
			// exception the method returns false.
			oOutput.close();
		}
		catch (Exception ex) {
			bValidMarshall = false;
			oLogger.error("Exception in ImportSkinManager.marshall()", ex);
		}
		return bValidMarshall;
	}
}
