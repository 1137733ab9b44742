/*
 * Groups a list of PatchEntity rules with the same kind of metadata a single rule carries: enable
 * flag, sort value, engine, engine version, author, title and description. The list is stored by
 * reference, so later changes to the list given to the constructor or setPatches, or returned by
 * getPatches, show up in this group. equals treats two groups as the same when their rule lists
 * hold matching rules, and falls back to engine and title only when both lists are null.
 */
package com.ixlerio.app.entity.patch;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 补丁
 */
public class PatchGroupEntity implements Serializable {

    /**
     * 是否启用
     */
    private boolean enable = true;

    /**
     * 排序
     */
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
     * 补丁列表
     */
    private List<PatchEntity> patches = null;

    public PatchGroupEntity() {

    }

    /**
     * Takes the list as given, including null, which selects the engine-and-title branch of
     * equals.
     */
    public PatchGroupEntity(boolean enable, int sort, int engine, String engineVersion, String author, String title, String description, List<PatchEntity> patches) {
        this.enable = enable;
        this.sort = sort;
        this.engine = engine;
        this.engineVersion = engineVersion;
        this.author = author;
        this.title = title;
        this.description = description;
        this.patches = patches;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (null == obj) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof PatchGroupEntity)) {
            return false;
        }
        PatchGroupEntity patchGroup = (PatchGroupEntity) obj;

        // Each retainAll keeps the elements of one list that the other contains under
        // PatchEntity.equals, and the size checks then demand equal lengths with every element
        // matched on both sides, order ignored. Example: [a, b] against [B, A] gives listA 2 and
        // listB 2 with both sizes 2, so true; [a, a] against [a, c] gives listA 2 but listB 1, so
        // false.
        if (patches != null && patchGroup.patches != null) {
            ArrayList<PatchEntity> listA = new ArrayList<>(patches);
            listA.retainAll(patchGroup.patches);
            ArrayList<PatchEntity> listB = new ArrayList<>(patchGroup.patches);
            listB.retainAll(patches);

            if (patches.size() == listA.size() && patchGroup.patches.size() == listA.size()
                    && patchGroup.patches.size() == listB.size()) {
                return true;
            }
        } else if (patches == null && patchGroup.patches == null) {
            // Without lists, groups match on the same engine and a case-insensitive title; a group
            // with a list never equals one without.
            return engine == patchGroup.engine && title.equalsIgnoreCase(patchGroup.title);
        }

        return false;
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

    public List<PatchEntity> getPatches() {
        return patches;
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

    public void setPatches(List<PatchEntity> patches) {
        this.patches = patches;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "PatchGroupEntity{" +
                "enable=" + enable +
                ", sort=" + sort +
                ", engine=" + engine +
                ", engineVersion='" + engineVersion + '\'' +
                ", author='" + author + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", patches=" + patches +
                '}';
    }

}
