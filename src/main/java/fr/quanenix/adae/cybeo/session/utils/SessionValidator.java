/*
 * Static checks that throw one Exception listing what is wrong with a session, activity, user
 * session or security rule object, with the message prefixed by a header. Each method appends
 * lines to a buffer and throws only when the buffer is non-empty. validateSession and
 * validateActivity are single else-if chains and report one problem at most. validateUserSession
 * and validateSecurityRule mix independent checks with chains, so they can report several. Dates
 * are checked for null before their getTime values are compared.
 */
package fr.quanenix.adae.cybeo.session.utils;

import fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.session.ejb.UserSessionObject;

public class SessionValidator
{
	/**
	 * Private so the class is never instantiated; every method is static.
	 */
	private SessionValidator(){}

	private static boolean isEmpty(String sValue)
	{
		// Only null and the empty string count as empty; a string of spaces passes.
		return ((sValue==null)||(sValue.equals(""))) ? true : false; 
	}

	/**
	 * Checks stop at the first failure, so at most one message is reported. createdBy, modifiedBy
	 * and domainId are checked only when the start date is not after the end date.
	 */
	public static void validateSession(SessionObject oObj) throws Exception
	{
		StringBuffer sMessage = new StringBuffer();
		// Example: a session id of -1 together with an empty name reports only the sessionid line.
		if (oObj.getSessionId()<0)
		{
			sMessage.append("sessionid must not be less than 0 \n");
		}
		else if(isEmpty(oObj.getName()))
		{
			sMessage.append("The name should not be empty \n");
		}
		else if(isEmpty(oObj.getDescription()))
		{
			sMessage.append("The description should not be empty \n");
		}
		else if (oObj.getStartDate() == null)
		{
			sMessage.append("The start date should not be empty \n");
		}
		else if (oObj.getEndDate() == null)
		{
			sMessage.append("The end date should not be empty \n");
		}
		else if (oObj.getStartDate().getTime() > oObj.getEndDate().getTime())
		{
			// Both times are in milliseconds, and equal dates pass, while a start of 2000 with an
			// end of 1000 reaches this message.
			long lStartDate = oObj.getStartDate().getTime();
			long lEndDate = oObj.getEndDate().getTime();
			if (lStartDate > lEndDate)
			{
				sMessage.append("The start date should not be greater than the end date \n");
			}
		}
		else if(oObj.getCreatedBy() <= 0l)
		{
			// Reached for a createdBy of zero as well as negatives, the same bound modifiedBy uses
			// below.
			sMessage.append("The createdBy field should be greater than 0 \n");
		}
		else if(oObj.getModifiedBy() <= 0)
		{
			sMessage.append("The modifiedBy field should not be less than 0 \n");
		}
		else if(oObj.getDomainId() < 0)
		{
			// Reached only for a negative domain id; zero passes.
			sMessage.append("The domainid should be greater than 0 \n");
		}
		
		if(sMessage.length() > 0)
		{
			// A plain java.lang.Exception is thrown, with the header followed by every collected
			// line, each ending in " \n", as its message.
			Exception exception = null;
			String sMessageStr = "SessionObject invalid :\n" + sMessage.toString();
			exception = new Exception(sMessageStr);
			throw exception;
		}
	}
	
	/**
	 * Same first-failure chain as validateSession; session id, domain id and accessible are
	 * reached only when the start date is not after the end date.
	 */
	public static void validateActivity(ActivityObject oObj) throws Exception
	{
		StringBuffer sMessage = new StringBuffer();
		// An activity id of 0 passes, and only negatives are rejected; this chain has no
		// description check.
		if (oObj.getActivityId()<0)
		{
			sMessage.append("activityid must not be less than 0 \n");
		}
		else if(isEmpty(oObj.getName()))
		{
			sMessage.append("The name should not be empty \n");
		}
		else if (oObj.getStartDate() == null)
		{
			sMessage.append("The start date should not be empty \n");
		}
		else if (oObj.getEndDate() == null)
		{
			sMessage.append("The end date should not be empty \n");
		}
		else if (oObj.getStartDate().getTime() > oObj.getEndDate().getTime())
		{
			long lStartDate = oObj.getStartDate().getTime();
			long lEndDate = oObj.getEndDate().getTime();
			if (lStartDate > lEndDate)
			{
				sMessage.append("The start date should not be greater than the end date \n");
			}
		}
		else if(oObj.getSessionId() <= 0l)
		{
			sMessage.append("The session ID is invalid \n");
		}
		else if(oObj.getDomainId() < 0)
		{
			sMessage.append("The domainid should be greater than 0 \n");
		}
		else if(oObj.getAccessible() < 0)
		{
			// Reached only for a negative value; zero is an allowed value of accessible.
			sMessage.append("The field 'accessible' should be greater or equal to 0 \n");
		}
		
		if(sMessage.length() > 0)
		{
			Exception exception = null;
			String sMessageStr = "ActivityObject invalid :\n" + sMessage.toString();
			exception = new Exception(sMessageStr);
			throw exception;
		}
	}
	
	public static void validateUserSession(UserSessionObject oObj) throws Exception
	{
		StringBuffer sMessage = new StringBuffer();
		// At most one of the user-session, session and activity id messages appears. The user,
		// role and security rule checks that follow each run on their own, so a user id of 0, role
		// 0 and rule id 0 give three lines.
		if (oObj.getUserSessionId()<0)
		{
			sMessage.append("usersessionid must not be less than 0 \n");
		}
		else if(oObj.getSessionId() <= 0l)
		{
			sMessage.append("session ID is invalid. It must be greater than 0 \n");
		}
		else if(oObj.getActivityId() <= 0l)
		{
			sMessage.append("activity ID is invalid. It must be greater than 0 \n");
		}
		if(oObj.getUserId() <= 0)
		{
			sMessage.append("userid is invalid. It must be greater than 0 \n");
		}
		if(oObj.getUserRole() <= 0)
		{
			sMessage.append("user role is invalid. It must be greater than 0 \n");
		}
		if(oObj.getSecutityRuleId() <= 0)
		{
			sMessage.append("security rule ID is invalid. It must be greater than 0 \n");
		}
		// A non-negative status sends control to the date check, and domain id is checked
		// unless both connection times are set with the first after the last.
		if(oObj.getStatus() < 0)
		{
			sMessage.append("status is invalid. It must not be less than 0 \n");
		}
		else if (oObj.getFirstConnectionDateInMilli() != 0 && oObj.getLastConnectionDateInMilli() != 0
				&& oObj.getFirstConnectionDateInMilli() > oObj.getLastConnectionDateInMilli())
		{
			sMessage.append("The first connection date should not be superior than the last connection date \n");
		}
		else if(oObj.getDomainId() < 0)
		{
			sMessage.append("The domainid should be greater than 0 \n");
		}
		
		if(sMessage.length() > 0)
		{
			Exception exception = null;
			String sMessageStr = "UserSessionObject invalid :\n" + sMessage.toString();
			exception = new Exception(sMessageStr);
			throw exception;
		}
	}
	
	public static void validateSecurityRule(SecurityRuleValue oObj) throws Exception
	{
		StringBuffer sMessage = new StringBuffer();
		// The id is a nullable wrapper: null passes, and only a set negative value is reported.
		if (oObj.getSecurityRuleId() != null && oObj.getSecurityRuleId() < 0)
		{
			sMessage.append("securityroleid must be greater than 0 \n");
		}
		// These checks are independent, so each failing field adds its own line.
		if (oObj.getSubjectId() <= 0)
		{
			sMessage.append("subjectid must be greater than 0 \n");
		}
		if (oObj.getRoleId() <= 0)
		{
			sMessage.append("roleid must be greater than 0 \n");
		}
		if (oObj.getSubjectType() <= 0)
		{
			sMessage.append("subjectitype must be greater than 0 \n");
		}
		if (oObj.getDateCreated() == null)
		{
			sMessage.append("date created should not be empty \n");
		}
		if (oObj.getCreatedBy() <= 0)
		{
			sMessage.append("createdby must be greater than 0 \n");
		}
		// modifiedBy heads an else-if chain, so a non-positive value skips the date and domain
		// checks; for example, modifiedBy 0 with a null start date reports only the modifiedBy
		// line.
		if (oObj.getModifiedBy() <= 0)
		{
			sMessage.append("modifiedby must be greater than 0 \n");
		}
		else if (oObj.getStartDate() == null)
		{
			sMessage.append("The start date should not be empty \n");
		}
		else if (oObj.getEndDate() == null)
		{
			sMessage.append("The end date should not be empty \n");
		}
		else if (oObj.getStartDate().getTime() > oObj.getEndDate().getTime())
		{
			long lStartDate = oObj.getStartDate().getTime();
			long lEndDate = oObj.getEndDate().getTime();
			if (lStartDate > lEndDate)
			{
				sMessage.append("The start date should not be greater than the end date \n");
			}
		}
		else if(oObj.getDomainId() < 0)
		{
			sMessage.append("The domainid should be greater than 0 \n");
		}
		
		if(sMessage.length() > 0)
		{
			Exception exception = null;
			// The header here is the same one validateSession uses.
			String sMessageStr = "SessionObject invalid :\n" + sMessage.toString();
			exception = new Exception(sMessageStr);
			throw exception;
		}
	}
	
	
}
