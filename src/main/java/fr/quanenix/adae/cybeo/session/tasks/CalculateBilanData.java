/*
 * Holds the seven values of one bilan calculation and converts them to and from the scheduler's
 * task-list form. The value constructor fills a Taskslist with one item that names method
 * executeNextItem on the MBean in m_sMBeanName, storing each value as a named, typed string
 * attribute. The string constructor lets the UserData parent parse stored user data, then reads
 * the values back from the first item by the same names. Both constructors set erase-on-completion
 * to true.
 */
package fr.quanenix.adae.cybeo.session.tasks;

import fr.quanenix.adae.cybeo.scheduler.tasks.UserData;
import fr.quanenix.adae.cybeo.scheduler.xml.Attribute;
import fr.quanenix.adae.cybeo.scheduler.xml.Item;
import fr.quanenix.adae.cybeo.scheduler.xml.Mbean;
import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;

public final class CalculateBilanData extends UserData 
{
	/**
	 * Object name written into the task list's mbean entry, alongside the item's method name
	 * executeNextItem.
	 */
	String m_sMBeanName = "cybeo:type=schedulable,name=CalculateBilanTask";

	long m_lActivityId;
	long m_lContentId;
	int m_iContentType;
    long m_lDomainId;
    long m_lSubjectId;
    int m_iSubjectType;
	long m_lUserId;
    
	/**
	 * Attribute names here must match those written by populateTasklist, and the casts require
	 * "long" attributes to come back as Long and "int" ones as Integer. Any other result makes the
	 * cast or the unboxing throw, and that exception reaches the caller.
	 */
	public CalculateBilanData(String sUserData) throws Exception {
		super(sUserData);
		// Item 0 is selected before any attribute lookup; populateTasklist adds only that one
		// item.
		getAttributesForItem(0);
		this.bErase_On_Completion = true;
		this.m_lActivityId = ((Long)getAttributeFromName("activityid")).longValue();
		this.m_lContentId = ((Long)getAttributeFromName("contentid")).longValue();
		this.m_iContentType = ((Integer)getAttributeFromName("contenttype")).intValue();
		this.m_lDomainId = ((Long)getAttributeFromName("domainid")).longValue();
		this.m_lSubjectId = ((Long)getAttributeFromName("subjectid")).longValue();
		this.m_iSubjectType = ((Integer)getAttributeFromName("subjecttype")).intValue();
		this.m_lUserId = ((Long)getAttributeFromName("userid")).longValue();
	}

	public CalculateBilanData(long lActivityId, long lContentId, int iContentType, long lDomainId, long lSubjectId, int iSubjectType, long lUserId) {
		this.m_lActivityId = lActivityId;
		this.m_lContentId = lContentId;
		this.m_iContentType = iContentType;
		this.m_lDomainId = lDomainId;
		this.m_lSubjectId = lSubjectId;
		this.m_iSubjectType = iSubjectType;
		this.m_lUserId = lUserId;
		this.bErase_On_Completion = true;
		// Called last so that the attributes are built from the fields just assigned.
		populateTasklist();
	}
	  
	public void populateTasklist() {
		Taskslist oTaskslist = new Taskslist();
		Mbean mbean = new Mbean();
		mbean.setObjectname(this.m_sMBeanName);
		oTaskslist.setMbean(mbean);
		Item oItem = new Item();
		oItem.setMethodname("executeNextItem");
		oItem.setResult(getResults());
			  
		// Each value is written as its decimal string with a type tag; for example, activity id 42
		// becomes activityid = "42" of type long.
		Attribute[] attributes = {
		    createNewAttribute("activityid", String.valueOf(this.m_lActivityId), "long"), 
		    createNewAttribute("contentid", String.valueOf(this.m_lContentId), "long"),
		    createNewAttribute("contenttype", String.valueOf(this.m_iContentType), "int"),
		    createNewAttribute("domainid", String.valueOf(this.m_lDomainId), "long"),
		    createNewAttribute("subjectid", String.valueOf(this.m_lSubjectId), "long"),
		    createNewAttribute("subjecttype", String.valueOf(this.m_iSubjectType), "int"),
		    createNewAttribute("userid", String.valueOf(this.m_lUserId), "long")
		};
			      
		oItem.setAttribute(attributes);
			      
		// New task lists start as "Not Started" with empty results; CalculateBilanTask later sets
		// "Processing", then "Done" or "failed".
		oTaskslist.setStatus("Not Started");
		oTaskslist.setResults("");
		oTaskslist.addItem(oItem);
		setTasksList(oTaskslist);
	}
	  
	public boolean getEraseStatus() {
		return this.bErase_On_Completion;
	}
	  
	public long getActivityId() {
		return this.m_lActivityId;
	}

	public long getContentId() {
		return this.m_lContentId;
	}

	public int getContentType() {
		return this.m_iContentType;
	}

	public long getDomainId() {
		return this.m_lDomainId;
	}

	public long getSubjectId() {
		return this.m_lSubjectId;
	}

	public int getSubjectType() {
		return this.m_iSubjectType;
	}

	public long getUserId() {
		return this.m_lUserId;
	}

}
