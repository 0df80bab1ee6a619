// Stand-in for Realm's io.realm.annotations.RealmModule (Realm Java 0.90): marks a module class
// that RealmConfiguration.Builder.setModules accepts; its mediator is io.realm.<Module>Mediator.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
    Class<?>[] classes() default {};
}
