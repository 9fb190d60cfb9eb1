package fr.quanenix.adae.cybeo.scheduler.tasks;

import fr.quanenix.adae.cybeo.scheduler.system.ServiceMBean;

/**
 * This interface declare methods used by other beans or clients to obtain
 * informations about the state of a <code>SchedulableTask</code> bean.
 * @see SchedulableTaskBean
 */
public interface SchedulableTaskMBean extends ServiceMBean {

	/**
	 * Executes the next item of the named task.
	*/
	public Object executeNextItem(String sTaskName);
}
