/*
 * One peg: a stack of disks with the top pushed last, a running pixel height and a fixed side
 * name.
 */
package com.landedor.htower.domain;

import java.util.Stack;

public class Tower {
    public Stack<Disk> shapes = new Stack<>();
    public int height = 0;
    private String sideName;

    public Tower(String sideName) {
        this.sideName = sideName;
    }

    public String getSideName() {
        return sideName;
    }
}
