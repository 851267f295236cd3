/*
 * Pairs an advice type label with a checked flag, so a list of them can record which types are
 * marked.
 */
package com.veldeza.cookhouse.entity;

public class AdviseTypeResponse {

    public String type;
    public boolean isChecked;
}
