package fr.quanenix.adae.cybeo.scheduler.util;

import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Static class for helping out with the updates of the
 * user data object. After a task has been completed it 
 * is important to update the corresponding user data
 * object.
 */
public class TaskslistUtil {

	static final Logger m_oLogger = new Logger(TaskslistUtil.class);

	public static final String STATUS_NOT_STARTED = "Not Started";
	public static final String STATUS_PROCESSING  = "Processing";
	public static final String STATUS_DONE        = "Done";
	public static final String STATUS_HALT        = "Halt";
	public static final String STATUS_FAILED      = "failed";

	/**
	 * Serializes only the unmarshal in getTaskList; the other parse methods here take no lock.
	 */
	private static Object lock = new Object();

	public static boolean bRemoveStatus = false;

	/**
	 * Update the object's user data to reflect
	 * what has been done. It is mainly geard toward recording task's result.
	 * @param oResult The results received by a task.
	 * @return the updated user data, or the original one if it could not be processed.
	 */
	public static String update(String sUserData, Object oResult) {

		m_oLogger.optiStart("update(String sUserData,Object oResult)");

		if (m_oLogger.isDebugEnabled()) {
				m_oLogger.debug("UserData not equals to nul:= " + (sUserData != null));
				m_oLogger.debug("oResult := " + oResult);
		}

		StringWriter writer = null;
		Reader oReader = null;
		Taskslist tasks = null;

		try {


			oReader = new StringReader(sUserData);
			tasks = Taskslist.unmarshal(oReader);
			// Only the results field is changed; other fields go through unmarshal and marshal
			// again.
			tasks.setResults(getString(oResult));
			// The input length is used only as an initial buffer size.
			writer = new StringWriter(sUserData.length());
			tasks.marshal(writer);		

		} catch (MarshalException ex) {
			m_oLogger.error(ex.getMessage() + "did not marshal");
			// On parse or marshal failure the input comes back unchanged, so callers cannot tell
			// failure from success by the return value.
			return sUserData;
		} catch (ValidationException ex) {
			m_oLogger.error(ex.getMessage() + "Did not Validate");
			return sUserData;
		}

		// Skipped on the error paths, so optiStart is not always paired with optiEnd.
		m_oLogger.optiEnd("update(String sUserData,Object oResult)");
		return writer.toString();
	}

	/**
	 * Sets whether the status information of a task should be removed.
	 * @param bRemove will
	 * be true by for removing the status. By default it is false.
	 */
	public static void setRemoveStatus(boolean bRemove) {
		bRemoveStatus = bRemove;
	}

	/**
	 *  Indicates whether to erase the task status.
	 * @return true if the status must be erased. False otherwise.
	 */
	public static boolean getRemoveStatus() {
		return bRemoveStatus;
	}

	/**
	 * Gets the status of a TaskItem.
	 * @param sUserData is the user data object to be checked.
	 * @return the status.
	 * @except an exception may be by xml parsing of the document.
	 */
	public static String getStatus(String sUserData) throws Exception {
		Reader oReader   = new StringReader(sUserData);
		Taskslist tasks  = Taskslist.unmarshal(oReader);
		return tasks.getStatus();
	}

	/**
	 * Only indicates whether a task is yet to be process or not.
	 * @retrun true if the task is done, false otherwise.
	 */
	public static boolean isTaskDone(String sUserData) {

		boolean bReturn = false;

		try {
			String sStatus = getStatus(sUserData);
			// A null status throws here and, like any parse failure, ends up as false.
			bReturn = sStatus.equals(STATUS_DONE);
		} catch (Exception ex) {
		}
		return bReturn;
	}

	/**
	 * Retrives a task's result. Based
	 * on the user data object sent and provide the actual values.
	 * @param sUserData is an xml document
	 * @return the result (i.e. important information).
	 * @except an exception may be thrown when parsing the document.
	 */
	public static String getResultFrom(String sUserData) throws Exception {

		// Newlines become spaces before parsing, so any newline inside the result text is returned
		// as a space.
		sUserData = sUserData.replace('\n', ' ');
		Reader oReader   = new StringReader(sUserData);
		Taskslist tasks  = Taskslist.unmarshal(oReader);
		return tasks.getResults();
	}

	/**
	 * Gets a string representation for the result of a Schedule.
	 * This can assume any type but, we assume the Schedule developper
	 * overrides the toSTring method for its returned object.
	 */
	public static String getString(Object oResult) {

		if (oResult instanceof Boolean) {
			// A Boolean is reported as its own value.
			return oResult.toString();
		}
		// A null result is stored as an empty string.
		return null != oResult ? oResult.toString() : "";
	}

	/**
	 * Marshals a task list into a String.
	 * @param oTaskslist to be covnerted
	 */
	public static String getStringFrom(Taskslist oTaskslist) {

		StringWriter writer = new StringWriter();
		try {
			oTaskslist.marshal(writer);
		}catch(MarshalException ex) {
			m_oLogger.error(ex);
		}catch(ValidationException ex) {
			m_oLogger.error(ex);
		}	
		return writer.toString();
	}

	/** 
	 * Uses a StringReader to read task and attributes information
	 */
	public static Taskslist getTaskList(final String sData)
		throws Exception {

		Taskslist oTaskslist = null;
		Reader oReader = new StringReader(sData);

		try {
			synchronized (lock) {
				oTaskslist = Taskslist.unmarshal(oReader);
			}
			return oTaskslist;
		} catch (Exception ex) {
			m_oLogger.error(ex.getMessage());
			// Rethrows with the message only, so the original exception type and stack trace are
			// lost.
			throw new Exception(ex.getMessage());
		}
	}
}
