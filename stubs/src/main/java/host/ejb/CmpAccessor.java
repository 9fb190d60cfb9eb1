// Part of the EJB container stand-in (JBoss CMP 2.x): body of the abstract cmp-field accessors of the
// generated bean classes (see CmpClassMaker).
package host.ejb;

import java.lang.reflect.Method;

import net.bytebuddy.implementation.bind.annotation.Argument;
import net.bytebuddy.implementation.bind.annotation.Origin;
import net.bytebuddy.implementation.bind.annotation.RuntimeType;
import net.bytebuddy.implementation.bind.annotation.This;

public class CmpAccessor
{
    @RuntimeType
    public static Object read(@This CmpInstance oBean, @Origin Method oMethod)
    {
        return oBean.getHostState().read(oMethod.getName());
    }

    public static void write(@This CmpInstance oBean, @Origin Method oMethod, @Argument(0) @RuntimeType Object oValue) throws Exception
    {
        oBean.getHostState().write(oMethod.getName(), oValue);
    }
}
