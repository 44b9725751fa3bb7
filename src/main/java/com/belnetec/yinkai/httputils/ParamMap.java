package com.belnetec.yinkai.httputils;

import java.util.HashMap;

/**
 * Request parameters as text, for a form or query map. A null value is left out.
 */
public class ParamMap extends HashMap<String, String> {

    public static class Builder {
        private final ParamMap map = new ParamMap();

        public Builder add(String key, Object value) {
            if (value != null) {
                map.put(key, String.valueOf(value));
            }
            return this;
        }

        public ParamMap build() {
            return map;
        }
    }
}
