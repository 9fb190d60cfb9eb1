/*
 * Tells Castor that a resources element in the packaging namespace holds any number of resource
 * child elements, all mapped onto the Resource list of a Resources object. A single multivalued
 * field descriptor does the mapping. Its handler returns the whole list for writing and appends
 * one Resource per element when reading.
 */
package fr.quanenix.adae.cybeo.importexport.manifest;

/**
 * Castor descriptor for Resources, XML name resources.
 */
public class ResourcesDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * Left unassigned, so getNameSpacePrefix returns null.
     */
    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public ResourcesDescriptor() {
        super();
        nsURI = "http://www.imsproject.org/xsd/imscp_rootv1p1p2";
        xmlName = "resources";
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _resourceList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(fr.quanenix.adae.cybeo.importexport.manifest.Resource.class, "_resourceList", "resource", org.exolab.castor.xml.NodeType.Element);
        // The handler works on Resources, the class that getJavaClass reports.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                Resources target = (Resources) object;
                // The array is a copy, so the marshaller iterates a snapshot of the list taken at
                // this moment.
                return target.getResource();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Resources target = (Resources) object;
                    // Called once per resource element, so the list ends up in document order.
                    target.addResource( (fr.quanenix.adae.cybeo.importexport.manifest.Resource) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Castor obtains a blank Resource here and fills it from one resource element
                // before setValue adds it.
                return new fr.quanenix.adae.cybeo.importexport.manifest.Resource();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.imsproject.org/xsd/imscp_rootv1p1p2");
        // Marks resource as repeating, so all resource children map onto the one list.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // An empty resources element is valid.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // The constructor stores no identity, so this returns null.
        return identity;
    }

    public java.lang.Class getJavaClass() {
        return fr.quanenix.adae.cybeo.importexport.manifest.Resources.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor validates instances itself, using the FieldValidator registered for
        // resource.
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }
}
