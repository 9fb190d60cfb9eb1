/*
 * Holds the contents of an organizations element: an untyped default reference, an ordered Vector
 * of Organization objects and an optional Grp_any container. Castor reaches these through the
 * handlers that OrganizationsTypeDescriptor registers, which call getDefault/setDefault,
 * getOrganization/addOrganization and getGrp_any/setGrp_any. Concrete subclasses supply
 * marshalling, and validate and isValid check the object with a Castor Validator.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

import java.io.Serializable;

/**
 * Data binding for the "organizationsType" complex type: an optional default
 * reference, a list of organizations and a container for any other content.
 **/
public abstract class OrganizationsType implements Serializable {

    private java.lang.Object _default;

    /**
     * Created with the object and never reassigned, so the list is never null and starts empty.
     * Entries are stored untyped and cast back to Organization when read.
     */
    private java.util.Vector _organizationList = new java.util.Vector();

    private fr.quanenix.adae.cybeo.importexport.manifest.Grp_any _grp_any;

    public void addOrganization(fr.quanenix.adae.cybeo.importexport.manifest.Organization vOrganization) throws java.lang.IndexOutOfBoundsException {
        _organizationList.addElement(vOrganization);
    }

    /**
     * Inserts before the element now at index and shifts later ones. Vector accepts 0 through
     * size, so an index equal to size appends.
     */
    public void addOrganization(int index, fr.quanenix.adae.cybeo.importexport.manifest.Organization vOrganization) throws java.lang.IndexOutOfBoundsException {
        _organizationList.insertElementAt(vOrganization, index);
    }

    /**
     * The Enumeration reads the Vector directly, so it reflects later changes rather than a
     * snapshot.
     */
    public java.util.Enumeration enumerateOrganization() {
        return _organizationList.elements();
    }

    public java.lang.Object getDefault() {
        return this._default;
    }

    public fr.quanenix.adae.cybeo.importexport.manifest.Grp_any getGrp_any() {
        return this._grp_any;
    }

    public fr.quanenix.adae.cybeo.importexport.manifest.Organization getOrganization(int index) throws java.lang.IndexOutOfBoundsException {
        if (index >= 0 && index <= _organizationList.size()) {
            return (fr.quanenix.adae.cybeo.importexport.manifest.Organization) _organizationList.elementAt(index);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Copies into a new array sized to the current count, so changing the array leaves the list
     * untouched, though the Organization objects are shared. An empty list gives a zero-length
     * array.
     */
    public fr.quanenix.adae.cybeo.importexport.manifest.Organization[] getOrganization() {
        int size = _organizationList.size();
        fr.quanenix.adae.cybeo.importexport.manifest.Organization[] mArray = new fr.quanenix.adae.cybeo.importexport.manifest.Organization[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.importexport.manifest.Organization) _organizationList.elementAt(index);
        }
        return mArray;
    }

    public int getOrganizationCount() {
        return _organizationList.size();
    }

    /**
     * Turns a ValidationException from validate into false instead of propagating it.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public abstract void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    public abstract void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException;

    public void removeAllOrganization() {
        _organizationList.removeAllElements();
    }

    /**
     * elementAt throws for an out-of-range index before anything is removed, so the list is
     * unchanged on failure.
     */
    public fr.quanenix.adae.cybeo.importexport.manifest.Organization removeOrganization(int index) {
        java.lang.Object obj = _organizationList.elementAt(index);
        _organizationList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.importexport.manifest.Organization) obj;
    }

    public void setDefault(java.lang.Object _default) {
        this._default = _default;
    }

    public void setGrp_any(fr.quanenix.adae.cybeo.importexport.manifest.Grp_any _grp_any) {
        this._grp_any = _grp_any;
    }

    public void setOrganization(int index, fr.quanenix.adae.cybeo.importexport.manifest.Organization vOrganization) throws java.lang.IndexOutOfBoundsException {
        if (index >= 0 && index <= _organizationList.size()) {
            _organizationList.setElementAt(vOrganization, index);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Clears the list first, then copies entries in array order. An empty array leaves no
     * organizations.
     */
    public void setOrganization(fr.quanenix.adae.cybeo.importexport.manifest.Organization[] organizationArray) {
        _organizationList.removeAllElements();
        for (int i = 0; i < organizationArray.length; i++) {
            _organizationList.addElement(organizationArray[i]);
        }
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
