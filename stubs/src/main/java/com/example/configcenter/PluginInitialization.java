// Stand-in for the config centre's generated registration: puts a plug-in's configs under their data classes.
package com.example.configcenter;

import java.util.Map;

public interface PluginInitialization {
    void loadInto(Map<Class<?>, BaseConfig<?>> config);
}
