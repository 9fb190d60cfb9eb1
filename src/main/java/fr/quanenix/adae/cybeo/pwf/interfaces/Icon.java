/*
 * Marker type with no methods, returned by FolderObject.getImageIcon.
 */
package fr.quanenix.adae.cybeo.pwf.interfaces;

public interface Icon {
}
