package com.veldeza.cookhouse.widget.shopselect;

import java.util.List;

/**
 * One row of the spec chooser: its title and its options.
 */
public class BigClassification {

    public String title;
    private List<SmallClassification> list;

    public List<SmallClassification> getList() {
        return list;
    }

    public void setList(List<SmallClassification> list) {
        this.list = list;
    }

    /**
     * One option: the name shown, the code of a spec value (nameCode) and, for a pickup-time
     * option, the time (pickTime).
     */
    public static class SmallClassification {

        private String name;
        public String nameCode;
        public String pickTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
