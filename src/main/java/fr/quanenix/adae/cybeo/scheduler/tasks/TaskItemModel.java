package fr.quanenix.adae.cybeo.scheduler.tasks;

/**
 * This class encapsulates TaskItem's data.
 * <p>
 * A task item represents an atomic unit of work executed by 
 * a <code>Schedule</code> class.
 * </p>
 */
public interface TaskItemModel {	
	
	/**
	 * @return the id of this task item	 
	 */
	public int getId();

	/**
	 * Set the id for this items.
	 * @param id to be set for this item.	 
	 */
	public void setId(int id);

	/**
	 *@return the Id of the user 
	 */
	public long getUserId();

	/**
	 * @param userId set the user id;
	 */
	public void setUserId(long userId);

	/**
	 * Gets the object name identifying the target
	 * MBean for this task item.
	 * @return the MBean ObjectName
	 */
	public String getMBeanObjectName();

	/**
	 * @param mBeanObjectName set the mBeanObjectName.
	 */
	public void setMBeanObjectName(String mBeanObjectName);

	/**
	 * @return the task's priority.
	 */
	public int getPriority();

	/**
	 * @param priority set the task's priority.
	 */
	public void setPriority(int priority);

	/**
	 * @return the task's description.
	 */
	public String getDescription();

	/**
	 * @param description set the task's description.
	 */
	public void setDescription(String description);

	/**
	 * @return the task's value.
	 */
	public Object getValue();

	/**
	 * @param value set the task value.
	 */
	public void setValue(Object value);

	/**
	 * @return the task's status.
	 */
	public int getStatus();

	/**
	 * @param status set the task status.
	 */
	public void setStatus(int status);

	/**
	 * @return the task's recovery description.	 
	 */
	public String getRecovery();

	/**
	 * @param recovery set the task's recovery method name.	 
	 */
	public void setRecovery(String recovery);
}
