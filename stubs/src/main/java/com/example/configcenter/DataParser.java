// Stand-in for the config centre's parser: builds a config's data from its properties (name -> JSON text).
package com.example.configcenter;

import java.util.Map;

public interface DataParser<T> {
    T parse(Map<String, String> paths);
}
