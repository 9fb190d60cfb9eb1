/*
 * Holds one resource of a content package manifest: string attributes for identifier, type, base
 * and href, a typed SCORM type, optional Metadata, ordered Vectors of File and Dependency entries,
 * and an optional Grp_any container. The two lists follow one pattern. Add appends or inserts, get
 * returns one entry or a copied array, set replaces one entry or the whole list, remove deletes
 * one entry or all, and enumerate walks the live Vector. Concrete subclasses do the marshalling,
 * and validate or isValid check the object with a Castor Validator.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

import java.io.Serializable;

/**
 * Data binding for a manifest resource: its identifier, type, base, SCORM type
 * and href, optional metadata, the lists of files and dependencies, and a
 * container for any other content.
 **/
public abstract class ResourceType implements Serializable {

    private java.lang.String _identifier;

    private java.lang.String _type;

    private java.lang.String _base;

    /**
     * Typed with ResourceTypeScormtypeType rather than String, so setScormtype accepts only values
     * of that type.
     */
    private fr.quanenix.adae.cybeo.importexport.manifest.types.ResourceTypeScormtypeType _scormtype;

    private java.lang.String _href;

    private fr.quanenix.adae.cybeo.importexport.manifest.Metadata _metadata;

    /**
     * Both lists are created with the object and never reassigned, so they are never null. A new
     * resource starts with zero files and zero dependencies.
     */
    private java.util.Vector _fileList = new java.util.Vector();

    private java.util.Vector _dependencyList = new java.util.Vector();

    private fr.quanenix.adae.cybeo.importexport.manifest.Grp_any _grp_any;

    public void addDependency(fr.quanenix.adae.cybeo.importexport.manifest.Dependency vDependency) throws java.lang.IndexOutOfBoundsException {
        _dependencyList.addElement(vDependency);
    }

    /**
     * Inserts at index and shifts later dependencies right. Vector allows 0 through the current
     * size, where size appends, and throws for anything else.
     */
    public void addDependency(int index, fr.quanenix.adae.cybeo.importexport.manifest.Dependency vDependency) throws java.lang.IndexOutOfBoundsException {
        _dependencyList.insertElementAt(vDependency, index);
    }

    public void addFile(fr.quanenix.adae.cybeo.importexport.manifest.File vFile) throws java.lang.IndexOutOfBoundsException {
        _fileList.addElement(vFile);
    }

    public void addFile(int index, fr.quanenix.adae.cybeo.importexport.manifest.File vFile) throws java.lang.IndexOutOfBoundsException {
        _fileList.insertElementAt(vFile, index);
    }

    /**
     * Both enumerate methods read the underlying Vector, so changes made while enumerating show up
     * in the walk.
     */
    public java.util.Enumeration enumerateDependency() {
        return _dependencyList.elements();
    }

    public java.util.Enumeration enumerateFile() {
        return _fileList.elements();
    }

    public java.lang.String getBase() {
        return this._base;
    }

    public fr.quanenix.adae.cybeo.importexport.manifest.Dependency getDependency(int index) throws java.lang.IndexOutOfBoundsException {
        if (index >= 0 && index <= _dependencyList.size()) {
            return (fr.quanenix.adae.cybeo.importexport.manifest.Dependency) _dependencyList.elementAt(index);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Copies references into a new array sized to the current count. Changing the array does not
     * change the list, but the Dependency objects are shared. With no dependencies it returns an
     * empty array, not null.
     */
    public fr.quanenix.adae.cybeo.importexport.manifest.Dependency[] getDependency() {
        int size = _dependencyList.size();
        fr.quanenix.adae.cybeo.importexport.manifest.Dependency[] mArray = new fr.quanenix.adae.cybeo.importexport.manifest.Dependency[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.importexport.manifest.Dependency) _dependencyList.elementAt(index);
        }
        return mArray;
    }

    public int getDependencyCount() {
        return _dependencyList.size();
    }

    public fr.quanenix.adae.cybeo.importexport.manifest.File getFile(int index) throws java.lang.IndexOutOfBoundsException {
        if (index >= 0 && index <= _fileList.size()) {
            return (fr.quanenix.adae.cybeo.importexport.manifest.File) _fileList.elementAt(index);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Copies the same way as getDependency: for three files the result is a length-3 array in
     * insertion order.
     */
    public fr.quanenix.adae.cybeo.importexport.manifest.File[] getFile() {
        int size = _fileList.size();
        fr.quanenix.adae.cybeo.importexport.manifest.File[] mArray = new fr.quanenix.adae.cybeo.importexport.manifest.File[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (fr.quanenix.adae.cybeo.importexport.manifest.File) _fileList.elementAt(index);
        }
        return mArray;
    }

    public int getFileCount() {
        return _fileList.size();
    }

    public fr.quanenix.adae.cybeo.importexport.manifest.Grp_any getGrp_any() {
        return this._grp_any;
    }

    public java.lang.String getHref() {
        return this._href;
    }

    /**
     * Returns null until setIdentifier is called, as with each scalar field here.
     */
    public java.lang.String getIdentifier() {
        return this._identifier;
    }

    public fr.quanenix.adae.cybeo.importexport.manifest.Metadata getMetadata() {
        return this._metadata;
    }

    public fr.quanenix.adae.cybeo.importexport.manifest.types.ResourceTypeScormtypeType getScormtype() {
        return this._scormtype;
    }

    public java.lang.String getType() {
        return this._type;
    }

    /**
     * Reports a validation failure as false; any other exception from validate still propagates.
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

    public void removeAllDependency() {
        _dependencyList.removeAllElements();
    }

    public void removeAllFile() {
        _fileList.removeAllElements();
    }

    /**
     * elementAt runs first, so an out-of-range index throws before the list changes. The removed
     * Dependency is returned to the caller.
     */
    public fr.quanenix.adae.cybeo.importexport.manifest.Dependency removeDependency(int index) {
        java.lang.Object obj = _dependencyList.elementAt(index);
        _dependencyList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.importexport.manifest.Dependency) obj;
    }

    /**
     * Works like removeDependency, on the file list.
     */
    public fr.quanenix.adae.cybeo.importexport.manifest.File removeFile(int index) {
        java.lang.Object obj = _fileList.elementAt(index);
        _fileList.removeElementAt(index);
        return (fr.quanenix.adae.cybeo.importexport.manifest.File) obj;
    }

    public void setBase(java.lang.String _base) {
        this._base = _base;
    }

    public void setDependency(int index, fr.quanenix.adae.cybeo.importexport.manifest.Dependency vDependency) throws java.lang.IndexOutOfBoundsException {
        if (index >= 0 && index <= _dependencyList.size()) {
            _dependencyList.setElementAt(vDependency, index);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Clears the dependencies, then appends the array's entries in order, so after the call the
     * list matches the array exactly. An empty array simply clears it.
     */
    public void setDependency(fr.quanenix.adae.cybeo.importexport.manifest.Dependency[] dependencyArray) {
        _dependencyList.removeAllElements();
        for (int i = 0; i < dependencyArray.length; i++) {
            _dependencyList.addElement(dependencyArray[i]);
        }
    }

    public void setFile(int index, fr.quanenix.adae.cybeo.importexport.manifest.File vFile) throws java.lang.IndexOutOfBoundsException {
        if (index >= 0 && index <= _fileList.size()) {
            _fileList.setElementAt(vFile, index);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Replaces the whole file list the same way setDependency does for dependencies.
     */
    public void setFile(fr.quanenix.adae.cybeo.importexport.manifest.File[] fileArray) {
        _fileList.removeAllElements();
        for (int i = 0; i < fileArray.length; i++) {
            _fileList.addElement(fileArray[i]);
        }
    }

    public void setGrp_any(fr.quanenix.adae.cybeo.importexport.manifest.Grp_any _grp_any) {
        this._grp_any = _grp_any;
    }

    public void setHref(java.lang.String _href) {
        this._href = _href;
    }

    public void setIdentifier(java.lang.String _identifier) {
        this._identifier = _identifier;
    }

    public void setMetadata(fr.quanenix.adae.cybeo.importexport.manifest.Metadata _metadata) {
        this._metadata = _metadata;
    }

    public void setScormtype(fr.quanenix.adae.cybeo.importexport.manifest.types.ResourceTypeScormtypeType _scormtype) {
        this._scormtype = _scormtype;
    }

    public void setType(java.lang.String _type) {
        this._type = _type;
    }

    /**
     * Builds a new Castor Validator on each call and throws ValidationException on failure;
     * isValid relies on this.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
