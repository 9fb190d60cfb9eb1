/*
 * Empty base class with no fields or methods.
 */
package fr.quanenix.adae.cybeo.communication.adapters;

public class AdapterBase
{
}
