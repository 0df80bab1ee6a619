// Stand-in for Realm's io.realm.RealmConfiguration (Realm Java 0.90): the data file (named here,
// in the app's files folder), the modules whose mediators make the schema, and the schema version.
package io.realm;

import android.content.Context;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmProxyMediator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RealmConfiguration {
    final File file;
    final List<RealmProxyMediator> mediators;
    final long schemaVersion;
    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        // Without a name() call the name is null and File's constructor throws
        // NullPointerException, unlike Realm, whose default file is default.realm.
        file = new File(builder.folder, builder.name);
        mediators = builder.mediators;
        schemaVersion = builder.schemaVersion;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private final File folder;
        private String name;
        /**
         * Stays empty unless setModules is called, so no model gets a table, unlike Realm, which
         * then uses its default module.
         */
        private final List<RealmProxyMediator> mediators = new ArrayList<>();
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder(Context context) {
            folder = context.getFilesDir();
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder setModules(Object baseModule, Object... additionalModules) {
            mediators.add(mediatorOf(baseModule));
            for (Object module : additionalModules) {
                mediators.add(mediatorOf(module));
            }
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }

        // A module's mediator is the class io.realm.<module's simple name>Mediator.
        private static RealmProxyMediator mediatorOf(Object module) {
            if (!module.getClass().isAnnotationPresent(RealmModule.class)) {
                throw new IllegalArgumentException(module.getClass() + " is not a RealmModule.");
            }
            try {
                return (RealmProxyMediator) Class.forName("io.realm." + module.getClass().getSimpleName() + "Mediator").newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not find the mediator of " + module.getClass(), e);
            }
        }
    }
}
