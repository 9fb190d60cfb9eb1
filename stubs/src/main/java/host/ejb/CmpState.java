// Part of the EJB container stand-in (JBoss CMP 2.x): the cmp-field values of one bean instance and
// its identity; setters of a stored entity are written through to its row.
package host.ejb;

import java.util.HashMap;
import java.util.Map;

public class CmpState
{
    final EntityDeployment m_oDeployment;
    final Map<String, Object> m_oValues = new HashMap<String, Object>();
    /** primary key of the entity the instance stands for, null while pooled or creating */
    Object m_oPk = null;

    CmpState(EntityDeployment oDeployment)
    {
        m_oDeployment = oDeployment;
        reset();
    }

    /** back to the pooled state: no identity, default values */
    void reset()
    {
        m_oPk = null;
        m_oValues.clear();
        for (Map.Entry<String, Class> oField : m_oDeployment.m_oStore.types().entrySet())
            m_oValues.put(oField.getKey(), oField.getValue().isPrimitive() ? EntityStore.defaultValue(oField.getValue()) : null);
    }

    Object read(String sAccessor)
    {
        return m_oValues.get(field(sAccessor));
    }

    void write(String sAccessor, Object oValue) throws Exception
    {
        String sField = field(sAccessor);
        m_oValues.put(sField, oValue);
        // A setter on a stored entity runs its UPDATE at once. JBoss instead writes the changed
        // cmp-fields when the instance is stored.
        if (m_oPk != null)
        {
            m_oDeployment.m_oStore.update(m_oPk, sField, oValue);
            m_oPk = m_oDeployment.m_oStore.pkOf(m_oValues);
        }
    }

    private String field(String sAccessor)
    {
        return m_oDeployment.m_oStore.fieldOfAccessor(sAccessor.substring(3));
    }
}
