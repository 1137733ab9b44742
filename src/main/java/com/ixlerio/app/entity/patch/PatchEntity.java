/*
 * Holds one text-replacement rule: a pattern, the replacement text and an inFile value, plus an
 * enable flag, a sort value, engine data and descriptive strings. Every string field starts empty
 * rather than null, and the class is Serializable so a rule can be stored or passed whole.
 * PatchGroupEntity compares its lists of these rules through equals, which looks only at pattern
 * and replacement.
 */
package com.ixlerio.app.entity.patch;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class PatchEntity implements Serializable {

    /**
     * New rules start enabled, and the no-argument constructor keeps that default along with sort
     * and engine at zero.
     */
    private boolean enable = true;

    private int sort = 0;

    private int engine = 0;

    /**
     * 引擎版本
     */
    private String engineVersion = "";

    /**
     * 脚本作者
     */
    private String author = "";

    /**
     * 脚本标题
     */
    private String title = "";

    /**
     * 脚本描述
     */
    private String description = "";

    /**
     * Carried along with the rule but plays no part in equals, so two rules that differ only here
     * compare equal.
     */
    private String inFile = "";

    /**
     * 正则表达式/替换
     */
    private String replacement = "";

    /**
     * 正则表达式
     */
    private String pattern = "";

    public PatchEntity() {

    }

    /**
     * The arguments take pattern before replacement, the reverse of the field order above;
     * swapping them at a call site still compiles but turns the rule around.
     */
    public PatchEntity(boolean enable, int sort, int engine, String engineVersion, String author, String title, String description, String inFile, String pattern, String replacement) {
        this.enable = enable;
        this.sort = sort;
        this.engine = engine;
        this.engineVersion = engineVersion;
        this.author = author;
        this.title = title;
        this.description = description;
        this.inFile = inFile;
        this.pattern = pattern;
        this.replacement = replacement;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // A null argument returns false before any field is read, so a null never reaches the
        // string comparison below.
        if (null == obj) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof PatchEntity)) {
            return false;
        }
        PatchEntity patch = (PatchEntity) obj;

        // Two rules match when pattern and replacement both agree ignoring case, so "abc" to "x"
        // equals "ABC" to "X" whatever their titles, flags or authors. This object's own pattern
        // and replacement must be non-null, while nulls on the other object simply give false.
        return pattern.equalsIgnoreCase(patch.pattern) &&
                replacement.equalsIgnoreCase(patch.replacement);
    }

    @Override
    public String toString() {
        return "PatchEntity{" +
                "enable=" + enable +
                ", sort=" + sort +
                ", engine=" + engine +
                ", engineVersion='" + engineVersion + '\'' +
                ", author='" + author + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", inFile='" + inFile + '\'' +
                ", pattern='" + pattern + '\'' +
                ", replacement='" + replacement + '\'' +
                '}';
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public int getEngine() {
        return engine;
    }

    public String getEngineVersion() {
        return engineVersion;
    }

    public String getInFile() {
        return inFile;
    }

    public String getPattern() {
        return pattern;
    }

    public String getReplacement() {
        return replacement;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEngine(int engine) {
        this.engine = engine;
    }

    public void setEngineVersion(String engineVersion) {
        this.engineVersion = engineVersion;
    }

    public void setInFile(String inFile) {
        this.inFile = inFile;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setReplacement(String replacement) {
        this.replacement = replacement;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
