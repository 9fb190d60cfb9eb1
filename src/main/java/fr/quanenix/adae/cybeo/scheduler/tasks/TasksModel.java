package fr.quanenix.adae.cybeo.scheduler.tasks;

import java.util.Collection;

/**
 * This interface is implemented by task lists.
 * <p>
 * It is derived from <code>java.util.Collection</code> and 
 * implements a method that returns the next task item in the list.
 * 
 * @see SchedulableTaskBean
 */
public interface TasksModel extends Collection {

	/**
	 * Based on a comparison criteria, it obtains the next task
	 * item in the list of schedulable (i.e. runnable) items.
	 * @param sTaskName is a comparison criteria.
	 * @return the next task item.
	 */
	public Object executeNextItem(String sTaskName);
}
