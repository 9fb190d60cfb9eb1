package fr.quanenix.adae.cybeo.scheduler.tasks;

import org.jboss.system.ServiceMBeanSupport;

/**
 * Base of the tasks run by the scheduler: a service MBean whose
 * <code>executeNextItem</code> receives the user data of the schedule
 * (a marshalled <code>Taskslist</code>) and returns its result, usually
 * the updated user data.
 */
public abstract class SchedulableTask extends ServiceMBeanSupport implements SchedulableTaskMBean {

	/**
	 * Sets no state; subclass constructors call it implicitly.
	 */
	public SchedulableTask() {
	}
}
