/*
 * HashMap whose add returns itself, so puts chain: new ParamHashMap().add("a", 1).add("b", 2).
 */
package com.eltetor.rabbit.utils;

import java.util.HashMap;

public class ParamHashMap extends HashMap<String,Object> {




    public ParamHashMap add(String key, Object value) {
        put(key,value);
        return this;
    }



}
