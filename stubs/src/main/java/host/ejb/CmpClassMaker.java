// Part of the EJB container stand-in (JBoss CMP 2.x): makes the concrete subclass of an abstract CMP
// bean class, whose abstract cmp-field accessors keep the values in the instance's CmpState.
package host.ejb;

import static net.bytebuddy.matcher.ElementMatchers.isAbstract;
import static net.bytebuddy.matcher.ElementMatchers.named;
import static net.bytebuddy.matcher.ElementMatchers.none;
import static net.bytebuddy.matcher.ElementMatchers.takesArguments;

import java.lang.invoke.MethodHandles;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.description.method.MethodDescription;
import net.bytebuddy.description.modifier.Visibility;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.FieldAccessor;
import net.bytebuddy.implementation.MethodDelegation;
import net.bytebuddy.matcher.ElementMatcher;

public class CmpClassMaker
{
    /** made once per bean class: the class is defined in the bean's own package and class loader */
    private static final Map<Class, Class> s_oMade = new HashMap<Class, Class>();

    static synchronized Class make(Class oBeanClass, Collection<String> oCmpFields) throws IllegalAccessException
    {
        Class oMade = s_oMade.get(oBeanClass);
        if (oMade != null)
            return oMade;
        ElementMatcher.Junction<MethodDescription> oGetters = none();
        ElementMatcher.Junction<MethodDescription> oSetters = none();
        // Only abstract getters and setters named after cmp-fields get a body. Abstract cmr-field
        // accessors and ejbSelect methods are left unimplemented here, whereas JBoss implements
        // them.
        for (String sField : oCmpFields)
        {
            String sSuffix = Character.toUpperCase(sField.charAt(0)) + sField.substring(1);
            oGetters = oGetters.or(named("get" + sSuffix).and(takesArguments(0)));
            oSetters = oSetters.or(named("set" + sSuffix).and(takesArguments(1)));
        }
        oMade = new ByteBuddy()
                .subclass(oBeanClass)
                .name(oBeanClass.getName() + "$Host")
                .defineField("hostState", CmpState.class, Visibility.PRIVATE)
                .implement(CmpInstance.class).intercept(FieldAccessor.ofField("hostState"))
                .method(oGetters.and(isAbstract()))
                .intercept(MethodDelegation.withDefaultConfiguration().filter(named("read")).to(CmpAccessor.class))
                .method(oSetters.and(isAbstract()))
                .intercept(MethodDelegation.withDefaultConfiguration().filter(named("write")).to(CmpAccessor.class))
                .make()
                .load(oBeanClass.getClassLoader(), ClassLoadingStrategy.UsingLookup.of(MethodHandles.privateLookupIn(oBeanClass, MethodHandles.lookup())))
                .getLoaded();
        s_oMade.put(oBeanClass, oMade);
        return oMade;
    }
}
