package com.belnetec.yinkai.data.entity;

import java.util.ArrayList;

/**
 * A list answer (a JSON array), read as the list itself.
 */
public class ShResult<T> extends ArrayList<T> {
}
