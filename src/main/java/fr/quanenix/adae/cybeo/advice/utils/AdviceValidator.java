/*
 * Checks advice-related value objects field by field and, on failure, throws a plain Exception
 * whose message names the object type and then lists the collected reasons. Each group of checks
 * is an else-if sequence, so it reports only the first failing field in that group;
 * validateAdviceResponse has two groups and can report up to two reasons. Passing null throws
 * NullPointerException at the first getter call.
 */
package fr.quanenix.adae.cybeo.advice.utils;

import fr.quanenix.adae.cybeo.advice.ejb.AdviceResponseObject;
import fr.quanenix.adae.cybeo.advice.ejb.TutorAdviceObject;
import fr.quanenix.adae.cybeo.advice.ejb.UserAdviceObject;

public class AdviceValidator {

	/**
	 * Private so the class is used only through its static methods.
	 */
	private AdviceValidator() {
    }
	
	/**
	 * Treats null and the empty string alike; a blank string such as " " does not count as empty.
	 */
	private static boolean isEmpty(String sValue) {
		if (sValue==null || sValue.equals(""))
			return true;
		return false;
	}

	/**
	 * Example: a response with an empty title and a null date created yields two lines, one from
	 * each group. An empty content next to that empty title is not reported, because the title
	 * test already matched.
	 */
	public static void validateAdviceResponse(AdviceResponseObject oObj) throws Exception {
		StringBuffer sMessage=new StringBuffer();
		if (oObj.getId()<0) {
			sMessage.append("adviceresponseid must not be less than 0 \n");
		} else if (isEmpty(oObj.getTitle())) {
			sMessage.append("The title should not be empty \n");
		} else if(isEmpty(oObj.getContent())) {
			sMessage.append("The content should not be empty \n");
		}
		// This group runs whatever the first one found, so its message is appended after any id,
		// title or content message.
		if(oObj.getType()<0) {
			sMessage.append("Type must not be less than 0 \n");
		} else if (oObj.getDateCreated()==null) {
			sMessage.append("The date created should not be empty \n");
		} else if (oObj.getDateModified()==null) {
			sMessage.append("The date modified should not be empty \n");
		} else if (oObj.getCreatedBy()<=0) {
			sMessage.append("The createdBy field should be greater than 0 \n");
		} else if (oObj.getModifiedBy()<=0) {
			sMessage.append("The modifiedBy field should not be less than 0 \n");
		} else if (oObj.getDomainId()<0) {
			sMessage.append("The domainid should be greater than 0 \n");
		}
		// The type header is put in front of the collected reasons; nothing is thrown when every
		// check passed.
		if (sMessage.length()>0) {
			sMessage=new StringBuffer().append("AdviceResponseObject invalid :\n").append(sMessage.toString());
			Exception exception=new Exception(sMessage.toString());
			throw exception;
		}
	}

	/**
	 * Follows the same pattern as validateAdviceResponse with a single group. Ids and status may
	 * be 0, but createdBy and modifiedBy must be at least 1.
	 */
	public static void validateTutorAdvice(TutorAdviceObject oObj) throws Exception {
		StringBuffer sMessage=new StringBuffer();
		if (oObj.getId()<0) {
			sMessage.append("activityid must not be less than 0 \n");
		} else if (oObj.getTutorId()<0) {
			sMessage.append("tutorid must not be less than 0 \n");
		} else if(oObj.getAdviceId()<0) {
			sMessage.append("adviceid must not be less than 0 \n");
		} else if(oObj.getResponseId()<0) {
			sMessage.append("responseid must not be less than 0 \n");
		} else if(oObj.getUserId()<0) {
			sMessage.append("userid must not be less than 0 \n");
		} else if (oObj.getStatus()<0) {
			sMessage.append("status must not be less than 0 \n");
		} else if (oObj.getDateCreated()==null) {
			sMessage.append("The date created should not be empty \n");
		} else if (oObj.getDateModified()==null) {
			sMessage.append("The date modified should not be empty \n");
		} else if (oObj.getCreatedBy()<=0) {
			sMessage.append("The createdBy field should be greater than 0 \n");
		} else if (oObj.getModifiedBy()<=0) {
			sMessage.append("The modifiedBy field should not be less than 0 \n");
		} else if (oObj.getDomainId()<0) {
			sMessage.append("The domainid should be greater than 0 \n");
		}
		if (sMessage.length()>0) {
			sMessage=new StringBuffer().append("TutorAdviceObject invalid :\n").append(sMessage.toString());
			Exception exception=new Exception(sMessage.toString());
			throw exception;
		}
	}

	/**
	 * Uses a single group like validateTutorAdvice and does not look at status. An object from the
	 * five-argument UserAdviceObject constructor passes the date checks because both dates are set
	 * to the current time.
	 */
	public static void validateUserAdvice(UserAdviceObject oObj) throws Exception {
		StringBuffer sMessage=new StringBuffer();
		if (oObj.getId()<0) {
			sMessage.append("activityid must not be less than 0 \n");
		} else if(oObj.getUserId()<0) {
			sMessage.append("userid must not be less than 0 \n");
		} else if(oObj.getAdviceId()<0) {
			sMessage.append("adviceid must not be less than 0 \n");
		} else if(oObj.getResponseId()<0) {
			sMessage.append("responseid must not be less than 0 \n");
		} else if (oObj.getDateCreated()==null) {
			sMessage.append("The date created should not be empty \n");
		} else if (oObj.getDateModified()==null) {
			sMessage.append("The date modified should not be empty \n");
		} else if (oObj.getCreatedBy()<=0) {
			sMessage.append("The createdBy field should be greater than 0 \n");
		} else if (oObj.getModifiedBy()<=0) {
			sMessage.append("The modifiedBy field should not be less than 0 \n");
		} else if (oObj.getDomainId()<0) {
			sMessage.append("The domainid should be greater than 0 \n");
		}
		if (sMessage.length()>0) {
			sMessage=new StringBuffer().append("UserAdviceObject invalid :\n").append(sMessage.toString());
			Exception exception=new Exception(sMessage.toString());
			throw exception;
		}
	}

}
