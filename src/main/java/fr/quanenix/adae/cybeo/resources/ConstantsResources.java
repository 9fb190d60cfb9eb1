/*
 * Groups shared numeric constants: codes for system kinds, the photo width and height, and the
 * identifiers of the default male and female photos.
 */
package fr.quanenix.adae.cybeo.resources;

public class ConstantsResources {
	public final static int SYSTEM_CONTENT_TYPE = 1;
	public final static int SYSTEM_SYSTEM_TYPE = 2;
	public final static int SYSTEM_ICONE_TYPE = 3;
	public final static int SYSTEM_PERSONNEL_TYPES = 4;
	public final static int SYSTEM_WIMBA = 101;
	
	public final static int PHOTO_WIDTH = 80;
	public final static int PHOTO_HEIGHT = 92;
	
	public final static long DEFAULT_PHOTO_MALE = 458;
	public final static long DEFAULT_PHOTO_FEMALE = 459;
}
