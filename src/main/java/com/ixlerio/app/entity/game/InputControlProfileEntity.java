package com.ixlerio.app.entity.game;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * Structure of a profile
 */
public final class InputControlProfileEntity implements Serializable {
    /**
     * Whether current profile file is enable or not
     */
    public boolean enable = true;

    /**
     * Index for sorting in panel
     */
    public int sort = 0;

    /**
     * The ID of user profile file
     */
    public int profileId = 0;

    /**
     * Who Created this profile
     */
    public String author = "";

    /**
     * The profile's title
     */
    public String title = "";

    /**
     * The brief description of this profile
     */
    public String description = "";

    /**
     * Keeps the field defaults: enabled, sort and profileId 0, and empty strings.
     */
    public InputControlProfileEntity() {
    }

    public InputControlProfileEntity(boolean enable, int sort, int profileId,
                                     String author, String title,
                                     String description) {
        this.enable = enable;
        this.sort = sort;
        this.profileId = profileId;
        this.author = author;
        this.title = title;
        this.description = description;
    }

    /**
     * 判断InputControlProfileEntity是否相等
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        // Two profiles are equal when their profileIds match or, if the ids differ, when author,
        // title and description all match. The sort and enable fields never affect equality.
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InputControlProfileEntity)) {
            return false;
        }
        final int profileId = ((InputControlProfileEntity) obj).profileId;
        return this.profileId == profileId ||
                this.author.equals(((InputControlProfileEntity) obj).author) &&
                        this.title.equals(((InputControlProfileEntity) obj).title) &&
                        this.description.equals(((InputControlProfileEntity) obj).description);
    }

    /**
     * Equality may rest on profileId alone or on author, title and description alone,
     * so no field can be hashed without breaking the contract with equals.
     */
    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "InputControlProfileEntity{" +
                "enable=" + enable +
                ", sort=" + sort +
                ", profileId=" + profileId +
                ", author='" + author + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
