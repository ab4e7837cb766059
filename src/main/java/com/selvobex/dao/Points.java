/*
 * Plain data holder for one knowledge point, with getters and setters only and no logic of its
 * own; int fields start at 0 and strings at null until set.
 */
package com.selvobex.dao;

/**
 * 知识点（树按先父后子展开成一列）
 */
public class Points {
    private String id;
    private String sectionname;
    /**
     * level and is_child are ints; nothing in this class checks their range.
     */
    private int level;
    private int is_child;
    /**
     * Stored as given; this class does not split or check it.
     */
    private String path;
    private int childError;
    private int hasquestionsnumber;
    /**
     * Defaults to false and changes only through setExpanded.
     */
    private boolean expanded;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSectionname() {
        return sectionname;
    }

    public void setSectionname(String sectionname) {
        this.sectionname = sectionname;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIs_child() {
        return is_child;
    }

    public void setIs_child(int is_child) {
        this.is_child = is_child;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getChildError() {
        return childError;
    }

    public void setChildError(int childError) {
        this.childError = childError;
    }

    public int getHasquestionsnumber() {
        return hasquestionsnumber;
    }

    public void setHasquestionsnumber(int hasquestionsnumber) {
        this.hasquestionsnumber = hasquestionsnumber;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
