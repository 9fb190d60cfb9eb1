/*
 * Callback for traverseDir: doContinue is asked before each visit.
 */
package fr.quanenix.adae.cybeo.utils;

public interface Visitor {

	public void visit(Object arg);
	public boolean doContinue();
	
}
