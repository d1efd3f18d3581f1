package com.icbc.ifop.ocr.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A result map that travels in an Intent. */
public class SerMap implements Serializable {

    public Map<String, String> map;

    public SerMap(Map<String, String> map) {
        this.map = new HashMap<>(map);
    }
}
