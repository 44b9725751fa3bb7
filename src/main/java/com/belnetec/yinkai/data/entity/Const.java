package com.belnetec.yinkai.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of a constant list (basic_check, surgery_mode …): an item and the choices under it.
 */
public class Const implements Serializable {
    private Item item;

    public Item getItem() {
        return item;
    }

    public static class Item implements Serializable {
        private String name;
        private List<ItemData> data;

        public String getName() {
            return name;
        }

        public List<ItemData> getData() {
            return data;
        }
    }

    /**
     * A choice; danwei is the unit of a value typed in for it.
     */
    public static class ItemData implements Serializable {
        private String name;
        private String danwei;

        public String getName() {
            return name;
        }

        public String getDanwei() {
            return danwei;
        }
    }
}
